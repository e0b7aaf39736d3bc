/*
 * Streams the signed-in Firebase user through a producer: a listener forwards every auth change,
 * and closing the producer removes that listener.
 */
package com.eltenex.app.data

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal fun ProducerScope<FirebaseUser?>.emitAuthState(repository: AuthRepository) {
    trySend(repository.auth.currentUser)
}

internal suspend fun ProducerScope<FirebaseUser?>.observeAuthState(repository: AuthRepository) {
    val listener = FirebaseAuth.AuthStateListener { auth -> trySend(auth.currentUser) }

    repository.auth.addAuthStateListener(listener)
    // Sent only after the listener is registered, so an auth change between the two steps is not
    // missed.
    emitAuthState(repository)

    awaitClose {
        repository.auth.removeAuthStateListener(listener)
    }
}
