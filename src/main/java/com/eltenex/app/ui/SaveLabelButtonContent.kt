/*
 * Button content slot that shows the fixed save label passed in at construction.
 */
package com.eltenex.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

class SaveLabelButtonContent(private val saveLabel: String) {
    @Composable
    operator fun invoke(scope: RowScope) {
        Text(saveLabel)
    }
}
