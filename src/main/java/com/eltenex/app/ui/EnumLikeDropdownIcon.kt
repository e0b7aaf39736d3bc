/*
 * Draws the standard dropdown arrow. It reads the same expandedDelegate as the menu, so the
 * arrow's open or closed look matches the menu's state.
 */
package com.eltenex.app.ui

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class EnumLikeDropdownIcon(
    private val expandedDelegate: MutableState<Boolean>
) {

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke() {
        ExposedDropdownMenuDefaults.TrailingIcon(
            isDropdownExpanded(
                expandedDelegate
            )
        )
    }

}
