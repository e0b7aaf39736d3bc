package com.eltenex.app.ui;

import com.eltenex.app.data.ProfileDraft;
import com.eltenex.app.data.TripDirection;
import com.eltenex.app.data.ElteNexRepository;

import coroutines.TaskScope;

import functions.Func1;

import material.MessageHost;

import runtime.MutableValue;
import runtime.ValueSlot;

public final class MainShellFunction implements Func1 {
    // Selects which main shell action invoke() runs.
    public final int kind;
    public final ElteNexRepository repository;
    public final MutableValue state;
    public final TaskScope scope;
    public final MessageHost stateHolder;

    public MainShellFunction(ElteNexRepository elteNexRepository, MutableValue state, TaskScope scope, MessageHost stateHolder, int kind) {
        this.kind = kind;
        this.repository = elteNexRepository;
        this.state = state;
        this.scope = scope;
        this.stateHolder = stateHolder;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument's type depends on kind: kind 0 needs a TripDirection, and every other kind
        // needs a ProfileDraft.
        switch (this.kind) {
            case 0:
                TripDirection direction = (TripDirection) obj;
                // For kind 0 the state must be a ValueSlot, or the cast throws ClassCastException.
                ValueSlot slot = (ValueSlot) this.state;
                return ElteNexAppKt$MainShell$4.selectTripDirection(this.repository, slot, this.scope, this.stateHolder, direction);
            default:
                ProfileDraft draft = (ProfileDraft) obj;
                return ElteNexAppKt$MainShell$4.saveProfile(this.repository, this.state, this.scope, this.stateHolder, draft);
        }
    }
}
