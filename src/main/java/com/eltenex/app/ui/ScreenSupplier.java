package com.eltenex.app.ui;

import functions.Func0;
import functions.Func1;

import runtime.MutableValue;

public final class ScreenSupplier implements Func0 {
    // Selects which screen action invoke() runs.
    public final int kind;
    public final Func1 action;
    public final MutableValue state;

    public ScreenSupplier(Func1 action, MutableValue state, int kind) {
        this.kind = kind;
        this.action = action;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Both kinds receive the same action and state. Kind 0 submits the profile form, and every
        // other kind submits a ride request.
        switch (this.kind) {
            case 0:
                return ElteNexAppKt$ProfileFormScreen$1$1$15.onSubmit(this.action, this.state);
            default:
                return ElteNexAppKt.submitRideRequest(this.action, this.state);
        }
    }
}
