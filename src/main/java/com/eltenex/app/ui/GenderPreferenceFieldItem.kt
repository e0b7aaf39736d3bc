/*
 * Picks the draft's gender preference from a dropdown listing every GenderOption entry, unlike the
 * gender field, which lists only Male and Female; each pick replaces the shared draft with a copy.
 */
package com.eltenex.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.eltenex.app.data.ProfileDraft
import com.eltenex.app.data.GenderOption

internal class GenderPreferenceFieldItem(
    private val draftState: MutableState<ProfileDraft>
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        EnumDropdown(
            "Gender preference",
            currentDraft(draftState).genderPreference,
            GenderOption.entries,
            { value -> setDraft(draftState, currentDraft(draftState).copy(genderPreference = value)) },
        )
    }
}
