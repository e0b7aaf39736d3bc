package com.eltenex.app.data

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.tasks.await

class AuthRepository(
    val auth: FirebaseAuth = FirebaseAuth.getInstance(),
) {
    private val refreshes = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /**
     * The signed-in user now, on each sign-in and sign-out, and again after refreshUser so that a
     * newly verified e-mail is seen.
     */
    val authState: Flow<FirebaseUser?> = merge(
        callbackFlow { observeAuthState(this@AuthRepository) },
        refreshes.map { auth.currentUser },
    )

    suspend fun signIn(email: String, password: String) {
        auth.signInWithEmailAndPassword(normalizeEmailInput(email), password).await()
    }

    // A new account is signed in at once and gets its verification mail.
    suspend fun register(email: String, password: String) {
        auth.createUserWithEmailAndPassword(normalizeEmailInput(email), password).await()
        resendVerification()
    }

    suspend fun resendVerification() {
        (auth.currentUser ?: error("Not signed in")).sendEmailVerification().await()
    }

    suspend fun refreshUser() {
        auth.currentUser?.reload()?.await()
        refreshes.emit(Unit)
    }

    fun signOut() {
        auth.signOut()
    }
}
