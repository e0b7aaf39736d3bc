/*
 * Builds the row content for a navigation bar with four labelled icon items, where each item's
 * position in the list is its tab index. An item shows as selected when its index equals the
 * shared MutableIntState, and tapping it writes that index back. Any composable that reads the
 * same state then recomposes with the new tab.
 */
package com.eltenex.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Chat
import androidx.compose.material.icons.filled.DirectionsCar
import androidx.compose.material.icons.filled.Groups
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState

/**
 * Returns a RowScope lambda rather than being composable itself, so the caller passes it in as bar
 * content; reordering the list remaps indices, which currently put Matches at 1.
 */
@Suppress("LongMethod")
internal fun MainShellNavigationBarContent(selectedTab: MutableIntState): @Composable RowScope.() -> Unit = {
    val mainTabs =
        listOf(
            Pair("Ride", Icons.Filled.DirectionsCar),
            Pair(
                "Matches",
                Icons.Filled.Groups,
            ),
            Pair("Chat", Icons.Filled.Chat),
            Pair(
                "Profile",
                Icons.Filled.Person,
            ),
        )
    mainTabs.forEachIndexed { index, tab ->
        NavigationBarItem(
            selected = selectedTab.intValue == index,
            onClick = { selectedTab.intValue = index },
            icon = { Icon(tab.second, contentDescription = null) },
            label = { Text(tab.first) },
        )
    }
}
