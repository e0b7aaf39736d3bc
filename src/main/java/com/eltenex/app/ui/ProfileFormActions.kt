/*
 * Renders the form's two actions: a full-width save button that hands onSave the draft as read at
 * click time, and a text button that calls onSecondaryAction without reading the draft. Whether
 * saving is enabled is decided by reading the shared plus-code error state on each composition.
 */
package com.eltenex.app.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Button
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import com.eltenex.app.data.ProfileDraft

internal class ProfileFormActions(
    private val onSave: (ProfileDraft) -> Unit,
    private val draftState: MutableState<ProfileDraft>,
    private val onSecondaryAction: () -> Unit,
    private val plusCodeErrorState: MutableState<String?>,
    private val saveLabel: String,
    private val secondaryActionLabel: String
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // Saving is only enabled while the plus code has no error.
        Button(
            { onSave(currentDraft(draftState)) },
            Modifier.fillMaxWidth(),
            plusCodeErrorOf(plusCodeErrorState) == null,
        ) {
            // The content lambda runs with the button's RowScope as receiver, which is passed on
            // explicitly to the label content.
            SaveLabelButtonContent(saveLabel)(this)
        }
        TextButton(
            onSecondaryAction,
        ) {
            SecondaryActionLabelContent(secondaryActionLabel)(this)
        }
    }
}
