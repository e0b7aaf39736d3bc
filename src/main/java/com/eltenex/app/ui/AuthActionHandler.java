package com.eltenex.app.ui;

import com.eltenex.app.data.AuthRepository;

import coroutines.TaskScope;

import functions.Func2;

import material.MessageHost;

public final class AuthActionHandler implements Func2 {
    // Selects which auth action invoke() launches.
    public final int kind;
    public final AuthRepository repository;
    public final TaskScope scope;
    public final MessageHost stateHolder;

    public AuthActionHandler(AuthRepository authRepository, TaskScope scope, MessageHost stateHolder, int kind) {
        this.kind = kind;
        this.repository = authRepository;
        this.scope = scope;
        this.stateHolder = stateHolder;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Both arguments are cast before the switch, so a non-String argument fails for either
        // kind.
        String firstText = (String) obj;
        String secondText = (String) obj2;
        // Kind 0 signs in and every other kind registers. The two strings are passed on in the
        // order received.
        switch (this.kind) {
            case 0:
                return ElteNexAppKt$ElteNexApp$3.signInAndLaunch(this.repository, this.scope, this.stateHolder, firstText, secondText);
            default:
                return ElteNexAppKt$ElteNexApp$3.registerAndLaunch(this.repository, this.scope, this.stateHolder, firstText, secondText);
        }
    }
}
