package com.eltenex.app.ui;

import com.eltenex.app.data.UserProfile;

import core.FunctionBase;

import functions.Func0;
import functions.Func2;

import runtime.Composer;

public final class ProfileContentLambda implements Func2 {
    // Selects which composable invoke() calls.
    public final int kind;
    public final Object repository;
    public final FunctionBase navigator;
    public final int flags;

    /**
     * The field names do not limit the types. For kind 0 both held values are Func2; for every
     * other kind they are a UserProfile and a Func0.
     */
    public ProfileContentLambda(Object obj, FunctionBase navigator, int flags, int kind) {
        this.kind = kind;
        this.repository = obj;
        this.navigator = navigator;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        switch (kind) {
            case 0:
                Func2 onSubmit = (Func2) this.navigator;
                return ElteNexAppKt.authScreen((Func2) this.repository, onSubmit, this.flags, composer, intValue);
            // Any kind other than 0 renders the top bar.
            default:
                Func0 onAction = (Func0) this.navigator;
                return ElteNexAppKt.appTopBar((UserProfile) this.repository, onAction, this.flags, composer, intValue);
        }
    }
}
