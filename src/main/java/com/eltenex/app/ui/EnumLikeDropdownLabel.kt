/*
 * Composable wrapper that draws the dropdown's caption string as plain Text.
 */
package com.eltenex.app.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class EnumLikeDropdownLabel(
    private val label: String
) {

    @Composable
    operator fun invoke() {
        Text(label)
    }

}
