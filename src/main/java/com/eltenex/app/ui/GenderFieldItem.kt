/*
 * Picks the draft's gender from a dropdown listing only Male and Female, while the preference
 * field lists every GenderOption entry; each pick replaces the shared draft with a copy.
 */
package com.eltenex.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.eltenex.app.data.ProfileDraft
import com.eltenex.app.data.GenderOption

internal class GenderFieldItem(
    private val draftState: MutableState<ProfileDraft>
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        EnumDropdown(
            "Gender",
            currentDraft(draftState).gender,
            listOf(GenderOption.Male, GenderOption.Female),
            { value -> setDraft(draftState, currentDraft(draftState).copy(gender = value)) },
        )
    }
}
