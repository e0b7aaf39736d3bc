/*
 * Bridges Firebase auth callbacks into a coroutine producer: each auth state change passes the
 * stored ProducerScope and the FirebaseAuth instance to emitAuthState.
 */
package com.eltenex.app.data;

import com.google.firebase.auth.FirebaseAuth;

import kotlinx.coroutines.channels.ProducerScope;

public final class AuthStateListener implements FirebaseAuth.AuthStateListener {
    public final ProducerScope owner;

    public AuthStateListener(ProducerScope producerScope) {
        this.owner = producerScope;
    }

    @Override
    public final void onAuthStateChanged(FirebaseAuth firebaseAuth) {
        AuthRepository$authState$1.emitAuthState(this.owner, firebaseAuth);
    }
}
