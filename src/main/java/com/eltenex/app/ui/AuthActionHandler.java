/*
 * Turns a two-string callback into an auth request: invoke passes both strings, with the captured
 * repository, coroutine scope and snackbar state, to signInAndLaunch for kind 0 or
 * registerAndLaunch for any other kind, and returns that call's result.
 */
package com.eltenex.app.ui;

import androidx.compose.material3.SnackbarHostState;

import com.eltenex.app.data.AuthRepository;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class AuthActionHandler implements Function2 {
    // Selects which auth action invoke() launches.
    public final int kind;
    public final AuthRepository repository;
    public final CoroutineScope scope;
    public final SnackbarHostState stateHolder;

    public AuthActionHandler(AuthRepository authRepository, CoroutineScope scope, SnackbarHostState stateHolder, int kind) {
        this.kind = kind;
        this.repository = authRepository;
        this.scope = scope;
        this.stateHolder = stateHolder;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Both casts run before the switch, so a non-String argument throws ClassCastException for
        // either kind, while null passes through.
        String firstText = (String) obj;
        String secondText = (String) obj2;
        switch (this.kind) {
            case 0:
                return ElteNexAppKt$ElteNexApp$3.signInAndLaunch(this.repository, this.scope, this.stateHolder, firstText, secondText);
            default:
                return ElteNexAppKt$ElteNexApp$3.registerAndLaunch(this.repository, this.scope, this.stateHolder, firstText, secondText);
        }
    }
}
