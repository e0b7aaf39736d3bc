/*
 * Draws one option's display text, which is the second half of its value/label pair.
 */
package com.eltenex.app.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class EnumLikeDropdownOptionText(
    private val option: Pair<Any?, String>
) {

    @Composable
    operator fun invoke() {
        Text(
            option.second
        )
    }

}
