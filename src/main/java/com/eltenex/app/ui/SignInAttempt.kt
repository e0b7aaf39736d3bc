/*
 * Suspends while the auth repository signs in with the given credentials.
 */
package com.eltenex.app.ui

import com.eltenex.app.data.AuthRepository

internal suspend fun signInAttempt(authRepository: AuthRepository, email: String, password: String) {
    authRepository.signIn(email, password)
}
