/*
 * Draws a tab's title from the first element of item. The second element is not read.
 */
package com.eltenex.app.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class MainShellTabLabel(
    private val item: Pair<String, *>
) {

    @Composable
    operator fun invoke() {
        Text(
            item.first
        )
    }

}
