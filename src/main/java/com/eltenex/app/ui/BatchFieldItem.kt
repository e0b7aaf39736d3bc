/*
 * Shows the draft's batch as a dropdown limited to 1, 2 and 3, and stores each pick by replacing
 * the shared draft with a copy holding the new batch.
 */
package com.eltenex.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.eltenex.app.data.ProfileDraft

internal class BatchFieldItem(
    private val draftState: MutableState<ProfileDraft>
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        IntDropdown(
            "Batch",
            currentDraft(draftState).batch,
            listOf(1, 2, 3),
            { value -> setDraft(draftState, currentDraft(draftState).copy(batch = value)) },
        )
    }
}
