/*
 * Saves draft through the repository. Any Throwable is caught and shown in a snackbar, using
 * "Profile could not be saved" when the error has no message.
 */
package com.eltenex.app.ui

import androidx.compose.material3.SnackbarHostState
import com.eltenex.app.data.ProfileDraft
import com.eltenex.app.data.ElteNexRepository

internal suspend fun completeProfile(
    repository: ElteNexRepository,
    draft: ProfileDraft,
    snackbarHostState: SnackbarHostState
) {
    try {
        repository.completeProfile(draft)
    } catch (error: Throwable) {
        snackbarHostState.showSnackbar(
            error.message ?: "Profile could not be saved"
        )

    }
}
