/*
 * Shows the body of the signed-in shell and picks one screen by selectedTab: 0 is the ride
 * request, 1 is matches and pool, 2 is chat, and any other value is the profile. Every repository
 * call a screen triggers goes to launchAction along with the shared scope and snackbar host state.
 * The caller owns the tab and profile edit state, and this composable only reports changes to them
 * through onSelectedTabChanged and onEditingProfileChanged.
 */
package com.eltenex.app.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.eltenex.app.data.MatchSuggestion
import com.eltenex.app.data.RidePool
import com.eltenex.app.data.RiderSummary
import com.eltenex.app.data.UserProfile
import com.eltenex.app.data.ElteNexRepository
import com.eltenex.app.data.toProfileDraft
import kotlinx.coroutines.CoroutineScope

@Composable
internal fun MainShellContent(
    padding: PaddingValues,
    profile: UserProfile,
    selectedTab: Int,
    isEditingProfile: Boolean,
    activePool: RidePool?,
    activePoolMembers: List<RiderSummary>,
    suggestion: MatchSuggestion?,
    repository: ElteNexRepository,
    scope: CoroutineScope,
    snackbarHostState: SnackbarHostState,
    onSelectedTabChanged: (Int) -> Unit,
    onEditingProfileChanged: (Boolean) -> Unit,
    onSignOut: () -> Unit,
) {
    // The caller's padding is applied first so content clears the outer layout, then 16dp of inner
    // spacing is added.
    Column(
        modifier = Modifier
            .padding(padding)
            .fillMaxSize()
            .padding(16.dp),
    ) {
        // Values other than 0, 1 and 2, such as 3 or -1, all fall through to the profile branch.
        when (selectedTab) {
            // RideScreen supplies the chosen direction, which is passed unchanged to requestRide.
            0 -> RideScreen(profile, suggestion) { direction ->
                launchAction(scope, snackbarHostState) {
                    // The tab switches only after requestRide returns; if it throws, the user stays
                    // on this tab.
                    repository.requestRide(direction)
                    onSelectedTabChanged(1)
                }
            }
            // These callbacks are positional, so their order must match MatchesScreen's
            // parameters: refresh, confirm pool, confirm pending, reject, leave, cancel.
            1 -> MatchesScreen(
                suggestion,
                activePool,
                activePoolMembers,
                {
                    launchAction(scope, snackbarHostState) { repository.refreshMatches() }
                },
                {
                    launchAction(scope, snackbarHostState) {
                        // The suggestion is the one captured when this lambda was built; if it is
                        // null, confirming does nothing and shows no error. The user is not part of
                        // the list of riders to pool with.
                        val match = suggestion ?: return@launchAction
                        // For example, if suggestedPoolUserIds is [a, uid, b] and uid is the
                        // user's own id, confirmPool receives [a, b].
                        repository.confirmPool(match.suggestedPoolUserIds.filter { it != profile.uid })
                    }
                },
                {
                    launchAction(scope, snackbarHostState) { repository.confirmPendingPool() }
                },
                {
                    launchAction(scope, snackbarHostState) { repository.rejectPool() }
                },
                {
                    launchAction(scope, snackbarHostState) { repository.leavePool() }
                },
                {
                    launchAction(scope, snackbarHostState) { repository.cancelPool() }
                },
            )
            // ChatScreen builds its own actions and hands them back here, so they run with the
            // same scope and snackbar host as the other tabs.
            2 -> ChatScreen(profile, suggestion, repository) { action ->
                launchAction(scope, snackbarHostState, action)
            }
            else -> if (isEditingProfile) {
                // The form is prefilled from the current profile through toProfileDraft, and the
                // email is passed to it separately.
                ProfileFormScreen(
                    email = profile.email,
                    title = "Edit profile",
                    draft = profile.toProfileDraft(),
                    actionLabel = "Update profile",
                    onSubmit = { draft ->
                        launchAction(scope, snackbarHostState) {
                            repository.completeProfile(draft)
                            // A failed refresh still closes the form.
                            runCatching { repository.refreshMatches() }
                            // The form closes only after completeProfile returns, so if that call
                            // throws, the form stays open.
                            onEditingProfileChanged(false)
                        }
                    },
                    cancelLabel = "Cancel",
                    onCancel = { onEditingProfileChanged(false) },
                )
            } else {
                // The summary screen only switches into edit mode or passes sign-out through to
                // the caller.
                ProfileSummaryScreen(
                    profile = profile,
                    onEditProfile = { onEditingProfileChanged(true) },
                    onSignOut = onSignOut,
                )
            }
        }
    }
}
