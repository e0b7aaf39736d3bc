/*
 * Renders an editable Plus Code field bound to the profile draft, with a helper line below it.
 * Each edit goes to updatePlusCode along with both the draft and the error state.
 */
package com.eltenex.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.eltenex.app.data.ProfileDraft

class PlusCodeItem(
    private val plusCodeError: MutableState<String?>,
    private val draftState: MutableState<ProfileDraft>,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        SimpleField(
            "Plus code",
            draftState.value.plusCode,
            {
                updatePlusCode(
                    plusCodeError,
                    draftState,
                    it
                )
            }
        )
        // While plusCodeError is null, the hint shows in the muted onSurfaceVariant colour. Any
        // message replaces the hint and uses the error colour.
        Text(
            plusCodeError.value
                ?: "Latitude and longitude auto-fill from a full Plus Code.",
            color = if (plusCodeError.value == null) {
                MaterialTheme.colorScheme.onSurfaceVariant
            } else {
                MaterialTheme.colorScheme.error
            }
        )
    }
}
