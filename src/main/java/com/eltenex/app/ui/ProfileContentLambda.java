package com.eltenex.app.ui;

import androidx.compose.runtime.Composer;

import com.eltenex.app.data.UserProfile;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionBase;

public final class ProfileContentLambda implements Function2 {
    // Selects which composable invoke() calls.
    public final int kind;
    public final Object first;
    public final FunctionBase second;
    public final int flags;

    /**
     * The field names do not limit the types. For kind 0 both held values are Function2; for every
     * other kind they are a UserProfile and a Function0.
     */
    public ProfileContentLambda(Object obj, FunctionBase second, int flags, int kind) {
        this.kind = kind;
        this.first = obj;
        this.second = second;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        switch (kind) {
            case 0:
                Function2 onSubmit = (Function2) this.second;
                return ElteNexAppKt.authScreen((Function2) this.first, onSubmit, this.flags, composer, intValue);
            // Any kind other than 0 renders the top bar.
            default:
                Function0 onAction = (Function0) this.second;
                return ElteNexAppKt.appTopBar((UserProfile) this.first, onAction, this.flags, composer, intValue);
        }
    }
}
