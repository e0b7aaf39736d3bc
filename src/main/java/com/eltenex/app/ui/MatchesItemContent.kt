/*
 * Renders one Matches row as an info card, built from the list entry at the given index.
 */
package com.eltenex.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.eltenex.app.data.MatchCandidate

/**
 * Item content passed to LazyListScope.items for each candidate in the
 * Matches list.
 */
class MatchesItemContent(private val items: List<Any?>) {
    @Composable
    operator fun invoke(item: LazyItemScope, index: Int) {
        // Each entry must be a MatchCandidate, or this cast throws.
        val candidate = items[index] as MatchCandidate
        // The subtitle joins branch-division, proximity and gap, for example "A-2 . Near . 15 min
        // gap".
        InfoCard(
            candidate.user.name,
            candidate.user.branch + "-" + candidate.user.division + " . " + candidate.proximityLabel + " . " + candidate.departureGapMinutes + " min gap"
        )
    }
}
