package com.eltenex.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.eltenex.app.data.ProfileDraft

/**
 * Unlike the text fields, the entered number goes through coerceIn with bounds 1 and 5 before it
 * is stored.
 */
internal class YearFieldItem(
    private val draftState: MutableState<ProfileDraft>
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // The entered year is kept between 1 and 5.
        NumberField("Year", currentDraft(draftState).year, { value ->
            setDraft(draftState, currentDraft(draftState).copy(year = value.coerceIn(1, 5)))
        })
    }
}
