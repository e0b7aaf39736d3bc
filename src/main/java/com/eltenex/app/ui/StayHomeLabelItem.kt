/*
 * Renders an editable stay/home label field bound to the shared profile draft. Each keystroke is
 * written back as a copy of the draft.
 */
package com.eltenex.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.eltenex.app.data.ProfileDraft

class StayHomeLabelItem(private val draftState: MutableState<ProfileDraft>) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        SimpleField(
            "Stay/home label",
            draftState.value.stayHomeLabel,
            { updateStayHomeLabel(draftState, it) }
        )
    }

    companion object {
        /**
         * This reads draftState.value at call time. Fields that other items changed after this one
         * composed are therefore kept in the copy.
         */
        private fun updateStayHomeLabel(draftState: MutableState<ProfileDraft>, value: String) {
            draftState.value = draftState.value.copy(stayHomeLabel = value)
        }
    }
}
