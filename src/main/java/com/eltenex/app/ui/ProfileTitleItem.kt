/*
 * A lazy-list header that shows the given title in the headline style, with the supplied email
 * below it in a muted colour.
 */
package com.eltenex.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

class ProfileTitleItem(
    private val title: String,
    private val initialEmail: String,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        Text(
            title,
            style = MaterialTheme.typography.headlineSmall
        )
        // This shows initialEmail exactly as it was given when the item was built.
        Text(
            initialEmail,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}
