/*
 * Passes the active pool, its member summaries and the four action callbacks to PoolCard
 * unchanged, as one lazy-list item.
 */
package com.eltenex.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.eltenex.app.data.RidePool
import com.eltenex.app.data.RiderSummary

/**
 * LazyListScope.item content for the Matches screen's active pool card (the
 * [PoolCard] content).
 */
class MatchesScreenPoolCard(
    private val pool: RidePool,
    private val members: List<RiderSummary>,
    private val onConfirmPending: () -> Unit,
    private val onReject: () -> Unit,
    private val onLeave: () -> Unit,
    private val onCancel: () -> Unit,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // The arguments are passed by position, so swapping two of them here changes which
        // callback PoolCard receives for each action.
        PoolCard(
            pool,
            members,
            onConfirmPending,
            onReject,
            onLeave,
            onCancel
        )
    }
}
