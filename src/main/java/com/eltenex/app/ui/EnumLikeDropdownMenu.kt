/*
 * Emits one DropdownMenuItem per option. Each item shows the pair's second element and reports the
 * first element as the selected value.
 */
package com.eltenex.app.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class EnumLikeDropdownMenu(
    private val options: List<Pair<Any?, String>>,
    private val onSelected: (Any?) -> Unit,
    private val expandedDelegate: MutableState<Boolean>
) {

    @Composable
    operator fun invoke(
        columnScope: ColumnScope
    ) {
        options.forEach { option ->
            val onClick = remember(onSelected, option) {
                {
                    // The menu is closed before onSelected runs, so it stays closed even if the
                    // callback throws.
                    setDropdownExpanded(expandedDelegate, false)
                    onSelected(option.first)
                }
            }
            DropdownMenuItem({ EnumLikeDropdownOptionText(option)() }, onClick)
        }
    }
}
