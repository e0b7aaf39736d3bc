/*
 * One-argument callback for the main shell: kind 0 takes a TripDirection and calls
 * selectTripDirection, and any other kind takes a ProfileDraft and calls saveProfile. Both pass
 * the captured repository, state, coroutine scope and snackbar state, so one class serves both
 * handlers, differing only in how the argument and state are cast.
 */
package com.eltenex.app.ui;

import androidx.compose.material3.SnackbarHostState;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import com.eltenex.app.data.ElteNexRepository;
import com.eltenex.app.data.ProfileDraft;
import com.eltenex.app.data.TripDirection;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

public final class MainShellFunction implements Function1 {
    // Selects which main shell action invoke() runs.
    public final int kind;
    public final ElteNexRepository repository;
    public final MutableState state;
    public final CoroutineScope scope;
    public final SnackbarHostState stateHolder;

    /**
     * Nothing is checked here; a wrong argument or state type shows up only when invoke runs.
     */
    public MainShellFunction(ElteNexRepository elteNexRepository, MutableState state, CoroutineScope scope, SnackbarHostState stateHolder, int kind) {
        this.kind = kind;
        this.repository = elteNexRepository;
        this.state = state;
        this.scope = scope;
        this.stateHolder = stateHolder;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // Casts happen inside each case, so kind 0 rejects a ProfileDraft and other kinds
                // reject a TripDirection.
                TripDirection direction = (TripDirection) obj;
                // For kind 0 the state must be a MutableIntState, or the cast throws
                // ClassCastException.
                MutableIntState slot = (MutableIntState) this.state;
                return ElteNexAppKt$MainShell$4.selectTripDirection(this.repository, slot, this.scope, this.stateHolder, direction);
            default:
                ProfileDraft draft = (ProfileDraft) obj;
                return ElteNexAppKt$MainShell$4.saveProfile(this.repository, this.state, this.scope, this.stateHolder, draft);
        }
    }
}
