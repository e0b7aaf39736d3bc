/*
 * Stores a label string and draws it as plain Text inside the button's row. It adds nothing else
 * to the row.
 */
package com.eltenex.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Secondary-action label slot content:
 * `{ Text(secondaryActionLabel) }` (TextButton's `content` parameter).
 */
class SecondaryActionLabelContent(private val secondaryActionLabel: String) {
    @Composable
    operator fun invoke(scope: RowScope) {
        Text(secondaryActionLabel)
    }
}
