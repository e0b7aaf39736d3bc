/*
 * Renders an editable Notes field bound to the shared profile draft. Each edit replaces the draft
 * with a copy that holds the new notes.
 */
package com.eltenex.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.eltenex.app.data.ProfileDraft

class NotesItem(private val draftState: MutableState<ProfileDraft>) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        SimpleField(
            "Notes",
            draftState.value.notes,
            { updateNotes(draftState, it) }
        )
    }

    companion object {
        private fun updateNotes(draftState: MutableState<ProfileDraft>, value: String) {
            // Assigning a new object to the state is what notifies Compose. The other draft fields
            // carry over from the current value.
            draftState.value = draftState.value.copy(notes = value)
        }
    }
}
