package com.eltenex.app.ui

import androidx.compose.runtime.State
import com.eltenex.app.data.MatchSuggestion
import com.eltenex.app.data.UserProfile
import com.eltenex.app.data.ElteNexRepository

/**
 * The suggestion is read when the function runs, so it confirms the current value rather than one
 * captured earlier.
 */
internal suspend fun mainShellConfirmPool(
    repository: ElteNexRepository,
    suggestion: State<MatchSuggestion>,
    profile: UserProfile,
) {
    // The current user is not part of the list of riders to pool with.
    repository.confirmPool(
        suggestion.value.suggestedPoolUserIds.filter { it != profile.uid },
    )
}
