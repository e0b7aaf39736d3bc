/*
 * Composable content callback: invoke takes a Composer and an Integer, then calls liveAppRoot for
 * kind 0 or liveAppScreen for any other kind, passing the captured user, repository, snackbar
 * state and flags ahead of those two values.
 */
package com.eltenex.app.ui;

import androidx.compose.material3.SnackbarHostState;
import androidx.compose.runtime.Composer;

import com.eltenex.app.data.AuthRepository;
import com.google.firebase.auth.FirebaseUser;

import kotlin.jvm.functions.Function2;

public final class AuthContentLambda implements Function2 {
    // Selects which composable invoke() calls.
    public final int kind;
    public final FirebaseUser user;
    public final AuthRepository repository;
    public final SnackbarHostState stateHolder;
    /**
     * Fixed at construction and passed unchanged; the per-call Integer comes from invoke's second
     * argument.
     */
    public final int flags;

    public AuthContentLambda(FirebaseUser user, AuthRepository authRepository, SnackbarHostState stateHolder, int flags, int kind) {
        this.kind = kind;
        this.user = user;
        this.repository = authRepository;
        this.stateHolder = stateHolder;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                // Unboxing throws NullPointerException if the second argument is null, and the
                // casts throw ClassCastException on other types.
                int intValue = ((Integer) obj2).intValue();
                return ElteNexAppKt.liveAppRoot(this.user, this.repository, this.stateHolder, this.flags, composer, intValue);
            default:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                return ElteNexAppKt.liveAppScreen(this.user, this.repository, this.stateHolder, this.flags, composer2, intValue2);
        }
    }
}
