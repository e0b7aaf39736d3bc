/*
 * Chooses which screen fills the scaffold body from the current auth user, held in a State. A null
 * user gets AuthScreen, a user with a verified e-mail gets LiveApp, and any other user gets
 * VerifyEmailScreen. Each screen callback is a remembered lambda that passes the matching
 * AuthRepository call to a companion helper. The helper starts that call in the shared scope
 * through launchWithSnackbar, using the shared snackbar host.
 */
package com.eltenex.app.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.google.firebase.auth.FirebaseUser
import com.eltenex.app.data.AuthRepository
import kotlinx.coroutines.CoroutineScope

// Scaffold body: shows the sign-in screen, the e-mail verification screen or the
// live app, depending on the signed-in user.
internal class ScaffoldContent(
  private val scope: CoroutineScope,
  private val authRepository: AuthRepository,
  private val snackbarHostState: SnackbarHostState,
  private val userDelegate: State<FirebaseUser?>,
) {
  @Composable
  operator fun invoke(padding: PaddingValues) {
    // Reading the State through the delegate subscribes this composable, so signing in, signing
    // out or refreshing the user recomposes it and can switch branches.
    val user by userDelegate
    Column(Modifier.padding(padding).fillMaxSize()) {
      if (user == null) {
        // The lambdas are remembered with scope and repository as keys, so recomposition hands
        // AuthScreen the same instances until either key changes.
        AuthScreen(
          onSignIn = remember(scope, authRepository) {
            { email: String, password: String ->
              signInAndLaunch(authRepository, scope, snackbarHostState, email, password)
            }
          },
          onRegister = remember(scope, authRepository) {
            { email: String, password: String ->
              registerAndLaunch(authRepository, scope, snackbarHostState, email, password)
            }
          },
        )
      } else if (user?.isEmailVerified == true) {
        // This branch is reached only when the user is non-null, but a delegated property cannot
        // be smart-cast, which is why the non-null assertion is used.
        LiveApp(user!!, authRepository, snackbarHostState)
      } else {
        VerifyEmailScreen(
          user = user,
          onRefresh = remember(scope, authRepository) {
            { refreshUserAndLaunch(authRepository, scope, snackbarHostState) }
          },
          onResend = remember(scope, authRepository) {
            { resendVerificationAndLaunch(authRepository, scope, snackbarHostState) }
          },
          onSignOut = remember(authRepository) { authRepository::signOut },
        )
      }
    }
  }

  /**
   * The helpers take every dependency as a parameter and keep no state. Each returns as soon as it
   * has launched, and the repository call runs later in the scope.
   */
  private companion object {
    fun signInAndLaunch(
      authRepository: AuthRepository,
      scope: CoroutineScope,
      snackbarHostState: SnackbarHostState,
      email: String,
      password: String,
    ) {
      scope.launchWithSnackbar(snackbarHostState) {
        authRepository.signIn(email, password)
      }
    }

    fun registerAndLaunch(
      authRepository: AuthRepository,
      scope: CoroutineScope,
      snackbarHostState: SnackbarHostState,
      email: String,
      password: String,
    ) {
      scope.launchWithSnackbar(snackbarHostState) {
        authRepository.register(email, password)
      }
    }

    fun resendVerificationAndLaunch(
      authRepository: AuthRepository,
      scope: CoroutineScope,
      snackbarHostState: SnackbarHostState,
    ) {
      scope.launchWithSnackbar(snackbarHostState) {
        authRepository.resendVerification()
      }
    }

    fun refreshUserAndLaunch(
      authRepository: AuthRepository,
      scope: CoroutineScope,
      snackbarHostState: SnackbarHostState,
    ) {
      scope.launchWithSnackbar(snackbarHostState) {
        authRepository.refreshUser()
      }
    }
  }
}
