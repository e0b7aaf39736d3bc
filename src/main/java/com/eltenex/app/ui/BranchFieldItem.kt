/*
 * Edits the draft's branch as a free text field; each change replaces the shared draft with a copy
 * of the current draft that carries the new branch.
 */
package com.eltenex.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.eltenex.app.data.ProfileDraft

internal class BranchFieldItem(
    private val draftState: MutableState<ProfileDraft>
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        SimpleField("Branch", currentDraft(draftState).branch, { value ->
            setDraft(draftState, currentDraft(draftState).copy(branch = value))
        })
    }
}
