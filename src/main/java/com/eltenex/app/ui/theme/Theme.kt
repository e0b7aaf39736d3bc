/*
 * Chooses between two fixed Material 3 color schemes from the night-mode bits of the current
 * Configuration. It then applies that scheme, with default typography, around the given content.
 * Code inside the content reads these colors through MaterialTheme.
 */
package com.eltenex.app.ui.theme

import android.content.res.Configuration

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration

/**
 * Roles not set here keep lightColorScheme's defaults, for example onSecondary and error.
 */
private val LightColors: ColorScheme = lightColorScheme(
    primary = Color(0xFF0F6B5F),
    onPrimary = Color.White,
    secondary = Color(0xFF365B6D),
    tertiary = Color(0xFF7C5B24),
    background = Color(0xFFF8FAF9),
    surface = Color(0xFFFFFFFF),
    surfaceVariant = Color(0xFFE1E7E4)
)

/**
 * Only these roles differ from material3's dark defaults.
 */
private val DarkColors = darkColorScheme(
    primary = Color(0xFF72D7C8),
    secondary = Color(0xFFA8CFE0),
    tertiary = Color(0xFFEAC784),
    background = Color(0xFF111816),
    surface = Color(0xFF18211F),
    surfaceVariant = Color(0xFF394340),
    surfaceTint = Color(0xFF72D7C8)
)

/**
 * Because it reads LocalConfiguration, this recomposes with the other scheme when the system night
 * mode changes at runtime.
 */
@Composable
fun ElteNexTheme(content: @Composable () -> Unit) {
    // Only UI_MODE_NIGHT_YES picks the dark scheme, so UI_MODE_NIGHT_UNDEFINED and
    // UI_MODE_NIGHT_NO both fall back to the light scheme.
    val configuration: Configuration = LocalConfiguration.current
    // night mode bits of uiMode
    val isDark = (configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    // The arguments are positional in MaterialTheme's order: colorScheme, shapes, typography,
    // content. Shapes are taken from any enclosing theme, or are the defaults.
    MaterialTheme(
        if (isDark) DarkColors else LightColors,
        MaterialTheme.shapes,
        Typography(),
        content
    )
}
