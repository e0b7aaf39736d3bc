/*
 * Draws a read-only dropdown picker: an outlined text field shows selectedLabel and anchors a menu
 * that lists options. expandedDelegate is the shared open/closed state. The trailing icon reads
 * it, a dismiss request writes false to it, and each menu item closes it before passing its value
 * to onSelected. Everything must run inside the single ExposedDropdownMenuBoxScope passed in.
 */
package com.eltenex.app.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.MenuAnchorType
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

@OptIn(ExperimentalMaterial3Api::class)
internal class EnumLikeDropdownContent(
    private val selectedLabel: String,
    private val label: String,
    private val expandedDelegate: MutableState<Boolean>,
    private val options: List<Pair<Any?, String>>,
    private val onSelected: (Any?) -> Unit
) {

    @Composable
    operator fun invoke(
        boxScope: ExposedDropdownMenuBoxScope
    ) {
        // menuAnchor exists only inside the box scope, hence the with. PrimaryNotEditable marks
        // the field as an anchor the user does not type into.
        val anchorModifier = with(boxScope) { Modifier.menuAnchor(MenuAnchorType.PrimaryNotEditable) }
        // Anchors the menu to the text field and fills the available width.
        val textFieldModifier = anchorModifier
            .fillMaxWidth()

        // remember keeps one no-op lambda across recompositions instead of creating a new callback
        // each time.
        val onValueChange = remember { { value: String -> ignoreText(value) } }

        // The two positional trues are enabled and readOnly, so the field stays active but cannot
        // be edited.
        OutlinedTextField(
            selectedLabel,
            onValueChange,
            textFieldModifier,
            true,
            true,
            label = { EnumLikeDropdownLabel(label)() },
            trailingIcon = { EnumLikeDropdownIcon(expandedDelegate)() },
        )

        val expanded = isDropdownExpanded(
            expandedDelegate
        )

        // Keyed on expandedDelegate, so the lambda is rebuilt only when a different state object
        // is passed.
        val onDismissRequest = remember(expandedDelegate) { { collapseMenu(expandedDelegate) } }

        with(boxScope) {
            ExposedDropdownMenu(
                expanded,
                onDismissRequest,
            ) {
                EnumLikeDropdownMenu(
                    options,
                    onSelected,
                    expandedDelegate
                )(this)
            }
        }
    }

    companion object {

        private fun collapseMenu(expandedDelegate: MutableState<Boolean>) {
            setDropdownExpanded(expandedDelegate, false)
        }

        // The field is read-only, so typed text is ignored.
        private fun ignoreText(
            text: String
        ) { }

    }

}
