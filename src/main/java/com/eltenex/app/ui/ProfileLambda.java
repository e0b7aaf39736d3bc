package com.eltenex.app.ui;

import androidx.compose.runtime.Composer;

import com.eltenex.app.data.MatchSuggestion;
import com.eltenex.app.data.UserProfile;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionBase;

public final class ProfileLambda implements Function2 {
    // Selects which composable invoke() calls.
    public final int kind;
    public final Object state;
    public final Object repository;
    public final FunctionBase action;
    public final int flags;

    public ProfileLambda(Object obj, Object obj2, FunctionBase action, int flags, int kind) {
        this.kind = kind;
        this.state = obj;
        this.repository = obj2;
        this.action = action;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The Composer and Integer are unpacked inside each case. A null obj2 throws on unboxing
        // whichever kind runs.
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                Function1 onAction = (Function1) this.action;
                // Kind 0 expects a UserProfile, a MatchSuggestion and a Function1.
                return ElteNexAppKt.rideScreen((UserProfile) this.state, (MatchSuggestion) this.repository, onAction, this.flags, composer, intValue);
            case 1:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                Function1 onChange = (Function1) this.action;
                // Kind 1 expects two Strings and a Function1.
                return ElteNexAppKt.simpleField((String) this.state, (String) this.repository, onChange, this.flags, composer2, intValue2);
            default:
                Composer composer3 = (Composer) obj;
                int intValue3 = ((Integer) obj2).intValue();
                Function0 onClick = (Function0) this.action;
                // Any other kind expects a UserProfile and two Function0 values.
                return ElteNexAppKt.profileSummaryScreen((UserProfile) this.state, (Function0) this.repository, onClick, this.flags, composer3, intValue3);
        }
    }
}
