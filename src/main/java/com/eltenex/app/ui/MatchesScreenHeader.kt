package com.eltenex.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.eltenex.app.data.MatchSuggestion

/**
 * LazyListScope.item content for the Matches screen header: the title plus the
 * refresh and confirm-suggested-pool actions.
 */
class MatchesScreenHeader(
    private val onRefresh: () -> Unit,
    private val onConfirmSuggestedPool: () -> Unit,
    private val suggestion: MatchSuggestion,
) {
    /**
     * Header content for one lazy list item. Refresh is always enabled, while Confirm pool depends
     * on the current suggestion.
     */
    @Composable
    operator fun invoke(item: LazyItemScope) {
        Text("Matches", style = MaterialTheme.typography.headlineSmall)
        // Both actions share one row with an 8 dp gap between them.
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            TextButton(onClick = onRefresh) {
                Text("Refresh")
            }
            // A pool can only be confirmed once at least two members are suggested.
            Button(
                onClick = onConfirmSuggestedPool,
                enabled = suggestion.suggestedPoolUserIds.size >= 2
            ) {
                Text("Confirm pool")
            }
        }
    }
}
