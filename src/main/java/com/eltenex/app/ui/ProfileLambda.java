/*
 * Composable content callback that calls one of three screens from ElteNexAppKt, chosen by kind: 0
 * rideScreen, 1 simpleField, and any other value profileSummaryScreen. Each case casts the two
 * held values and the callback to the types its screen needs, then passes them with the fixed
 * flags and the Composer and Integer from invoke.
 */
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
    public final Object first;
    public final Object second;
    /**
     * Typed only as FunctionBase; kinds 0 and 1 cast it to Function1 and the rest to Function0.
     */
    public final FunctionBase callback;
    public final int flags;

    /**
     * The constructor checks no types, so a value that does not fit its kind fails with
     * ClassCastException only when invoke runs.
     */
    public ProfileLambda(Object obj, Object obj2, FunctionBase callback, int flags, int kind) {
        this.kind = kind;
        this.first = obj;
        this.second = obj2;
        this.callback = callback;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                // Unboxing throws NullPointerException if the second argument is null.
                int intValue = ((Integer) obj2).intValue();
                Function1 onAction = (Function1) this.callback;
                // Kind 0 expects a UserProfile, a MatchSuggestion and a Function1.
                return ElteNexAppKt.rideScreen((UserProfile) this.first, (MatchSuggestion) this.second, onAction, this.flags, composer, intValue);
            case 1:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                Function1 onChange = (Function1) this.callback;
                // Kind 1 expects two Strings and a Function1.
                return ElteNexAppKt.simpleField((String) this.first, (String) this.second, onChange, this.flags, composer2, intValue2);
            default:
                Composer composer3 = (Composer) obj;
                int intValue3 = ((Integer) obj2).intValue();
                Function0 onClick = (Function0) this.callback;
                // Any other kind expects a UserProfile and two Function0 values.
                return ElteNexAppKt.profileSummaryScreen((UserProfile) this.first, (Function0) this.second, onClick, this.flags, composer3, intValue3);
        }
    }
}
