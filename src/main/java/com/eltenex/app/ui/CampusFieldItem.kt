/*
 * Edits the draft's campus through a dropdown offering every CampusOption entry, storing each pick
 * as a copy of the draft.
 */
package com.eltenex.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.eltenex.app.data.ProfileDraft
import com.eltenex.app.data.CampusOption

internal class CampusFieldItem(
    private val draftState: MutableState<ProfileDraft>
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // The callback reads the draft again when a pick arrives, rather than reusing the value
        // read for display.
        EnumDropdown(
            "Campus",
            currentDraft(draftState).campus,
            CampusOption.entries,
            { value -> setDraft(draftState, currentDraft(draftState).copy(campus = value)) },
        )
    }
}
