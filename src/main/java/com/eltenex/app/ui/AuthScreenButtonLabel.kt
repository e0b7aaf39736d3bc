/*
 * Labels the auth screen's submit button. The boolean in registeringDelegate, read through
 * isRegistering, picks "Create account" when true and "Sign in" otherwise.
 */
package com.eltenex.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class AuthScreenButtonLabel(
    private val registeringDelegate: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        val registering = isRegistering(registeringDelegate)
        val label = if (registering) {
            "Create account"
        } else {
            "Sign in"
        }

        Text(label)
    }
}
