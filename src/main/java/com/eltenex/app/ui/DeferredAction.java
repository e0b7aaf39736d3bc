package com.eltenex.app.ui;

import com.eltenex.app.data.AuthRepository;

import core.ValuePair;

import coroutines.TaskScope;

import functions.Func0;
import functions.Func1;

import material.MessageHost;

import runtime.MutableValue;

public final class DeferredAction implements Func0 {
    // Selects which deferred action invoke() runs.
    public final int kind;
    /**
     * These field names fit kinds 0 and 1 only. For other kinds the three fields hold a Func1, a
     * ValuePair and a MutableValue, in that order.
     */
    public final Object repository;
    public final Object navigator;
    public final Object state;

    public DeferredAction(Object obj, Object obj2, Object obj3, int kind) {
        this.kind = kind;
        this.repository = obj;
        this.navigator = obj2;
        this.state = obj3;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ElteNexAppKt$ElteNexApp$3.launchSignOut((AuthRepository) this.repository, (TaskScope) this.navigator, (MessageHost) this.state);
            case 1:
                return ElteNexAppKt$ElteNexApp$3.launchReload((AuthRepository) this.repository, (TaskScope) this.navigator, (MessageHost) this.state);
            // Every kind above 1 selects the dropdown option.
            default:
                return ElteNexAppKt$EnumLikeDropdown$2$5.selectOption((Func1) this.repository, (ValuePair) this.navigator, (MutableValue) this.state);
        }
    }
}
