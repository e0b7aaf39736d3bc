/*
 * Edits the draft's name as a free text field; every change replaces the shared draft with a copy
 * of the current draft that holds the new name.
 */
package com.eltenex.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.eltenex.app.data.ProfileDraft

internal class NameFieldItem(
    private val draftState: MutableState<ProfileDraft>
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        SimpleField("Name", currentDraft(draftState).name, { value ->
            setDraft(draftState, currentDraft(draftState).copy(name = value))
        })
    }
}
