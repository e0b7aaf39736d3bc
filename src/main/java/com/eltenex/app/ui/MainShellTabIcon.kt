package com.eltenex.app.ui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Draws one tab's icon; item pairs a title with its icon value, and both go to Icon.
 */
internal class MainShellTabIcon(
    private val item: Pair<String, ImageVector>
) {

    @Composable
    operator fun invoke() {
        Icon(
            item.second,
            item.first
        )
    }

}
