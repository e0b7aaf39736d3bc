/*
 * Edits the draft's division as a free text field; each change replaces the shared draft with a
 * copy of the current draft that carries the new division.
 */
package com.eltenex.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.eltenex.app.data.ProfileDraft

internal class DivisionFieldItem(
    private val draftState: MutableState<ProfileDraft>
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        SimpleField("Division", currentDraft(draftState).division, { value ->
            setDraft(draftState, currentDraft(draftState).copy(division = value))
        })
    }
}
