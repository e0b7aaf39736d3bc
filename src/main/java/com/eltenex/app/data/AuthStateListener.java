package com.eltenex.app.data;

import auth.AuthStateObserver;

import com.google.firebase.auth.FirebaseAuth;

import flow.ProducerChannel;

public final class AuthStateListener implements AuthStateObserver {
    public final ProducerChannel owner;

    public AuthStateListener(ProducerChannel producerScope) {
        this.owner = producerScope;
    }

    @Override
    public final void onAuthStateChanged(FirebaseAuth firebaseAuth) {
        // Passes each auth state change, with its FirebaseAuth instance, to the channel given at
        // construction.
        AuthRepository$authState$1.emitAuthState(this.owner, firebaseAuth);
    }
}
