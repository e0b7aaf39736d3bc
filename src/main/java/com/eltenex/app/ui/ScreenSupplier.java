/*
 * No-argument callback that passes the captured action and state to onSubmit for kind 0 or
 * submitRideRequest for any other kind, returning that call's result.
 */
package com.eltenex.app.ui;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ScreenSupplier implements Function0 {
    // Selects which screen action invoke() runs.
    public final int kind;
    public final Function1 action;
    public final MutableState state;

    public ScreenSupplier(Function1 action, MutableState state, int kind) {
        this.kind = kind;
        this.action = action;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Both cases use the same two fields; only the target call differs.
        switch (this.kind) {
            case 0:
                return ElteNexAppKt$ProfileFormScreen$1$1$15.onSubmit(this.action, this.state);
            default:
                return ElteNexAppKt.submitRideRequest(this.action, this.state);
        }
    }
}
