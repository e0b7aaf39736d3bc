/*
 * Composable content callback that calls one of five screens from ElteNexAppKt, chosen by kind,
 * with three captured values, a callback, fixed flags and the Composer and Integer that invoke
 * receives. Fields are untyped, so each case casts them to what its screen needs. The constructors
 * check nothing, so a mismatch shows only as a ClassCastException on invoke.
 */
package com.eltenex.app.ui;

import androidx.compose.material3.SnackbarHostState;
import androidx.compose.runtime.Composer;

import com.eltenex.app.data.ElteNexRepository;
import com.eltenex.app.data.MatchSuggestion;
import com.eltenex.app.data.UserProfile;
import com.google.firebase.auth.FirebaseUser;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionBase;

public final class ContentLambda implements Function2 {
    // Selects which composable invoke() calls.
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object callback;
    public final int flags;

    public ContentLambda(Object first, Object second, Object third, Object callback, int flags, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.callback = callback;
        this.flags = flags;
    }

    /**
     * Same fields, but the second and third parameters swap places and the callback must be a
     * FunctionBase; a caller whose fourth argument has that static type gets this overload, so
     * which value lands in second depends on the constructor chosen.
     */
    public ContentLambda(Object first, Object third, Object second, FunctionBase callback, int flags, int kind) {
        this.kind = kind;
        this.first = first;
        this.third = third;
        this.second = second;
        this.callback = callback;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Both casts run first, so every kind needs a Composer and a non-null Integer.
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        switch (this.kind) {
            case 0:
                SnackbarHostState stateHolder = (SnackbarHostState) this.callback;
                return ElteNexAppKt.mainShell((UserProfile) this.first, (ElteNexRepository) this.second, (Function0) this.third, stateHolder, this.flags, composer, intValue);
            case 1:
                Function0 action = (Function0) this.callback;
                // Third is passed before second here, as in the default case.
                return ElteNexAppKt.verifyEmailScreen((FirebaseUser) this.first, (Function0) this.third, (Function0) this.second, action, this.flags, composer, intValue);
            case 2:
                Function1 onSelect = (Function1) this.callback;
                return ElteNexAppKt.enumDropdown((String) this.first, (String) this.second, (List) this.third, onSelect, this.flags, composer, intValue);
            case 3:
                Function1 onChoose = (Function1) this.callback;
                // Second goes through uncast; only this kind accepts any type there.
                return ElteNexAppKt.enumLikeDropdown((String) this.first, this.second, (List) this.third, onChoose, this.flags, composer, intValue);
            default:
                Function1 onAction = (Function1) this.callback;
                return ElteNexAppKt.chatScreen((UserProfile) this.first, (MatchSuggestion) this.third, (ElteNexRepository) this.second, onAction, this.flags, composer, intValue);
        }
    }
}
