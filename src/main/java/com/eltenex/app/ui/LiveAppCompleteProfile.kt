package com.eltenex.app.ui

import D.y1_2
import com.eltenex.app.data.ProfileDraft
import com.eltenex.app.data.ElteNexRepository

internal suspend fun completeProfile(
    repository: ElteNexRepository,
    draft: ProfileDraft,
    snackbarHostState: y1_2
) {
    try {
        repository.completeProfile(draft)
    } catch (error: Throwable) {
        y1_2.b(
            snackbarHostState,
            error.message ?: "Profile could not be saved"
        )

    }
}
