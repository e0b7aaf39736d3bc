package com.eltenex.app.ui.theme

import D.A_2
import D.U1_2
import D.s0
import D.y_2

import D4.e_2

import F.a_2

import Z.I_2
import Z.t_2

import android.content.res.Configuration

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt

private val LightColors: y_2 = A_2.e(
    primary = I_2.d(0xFF0F6B5F),
    onPrimary = t_2.c,
    secondary = I_2.d(0xFF365B6D),
    tertiary = I_2.d(0xFF7C5B24),
    background = I_2.d(0xFFF8FAF9),
    surface = I_2.d(0xFFFFFFFF),
    surfaceVariant = I_2.d(0xFFE1E7E4)
)

/**
 * Arguments are positional, so their order must match y_2's parameters; moving one shifts every
 * later color into another role.
 */
private val DarkColors = y_2(
    I_2.d(0xFF72D7C8),
    a_2.i,
    a_2.s,
    a_2.j,
    a_2.d,
    I_2.d(0xFFA8CFE0),
    a_2.k,
    a_2.u,
    a_2.l,
    I_2.d(0xFFEAC784),
    a_2.o,
    a_2.C,
    a_2.p,
    I_2.d(0xFF111816),
    a_2.f,
    I_2.d(0xFF18211F),
    a_2.m,
    I_2.d(0xFF394340),
    a_2.n,
    I_2.d(0xFF72D7C8),
    a_2.e,
    a_2.c,
    a_2.a,
    a_2.g,
    a_2.b,
    a_2.h,
    a_2.q,
    a_2.r,
    a_2.t,
    a_2.v,
    a_2.B,
    a_2.w,
    a_2.x,
    a_2.y,
    a_2.z,
    a_2.A
)

@Composable
fun ElteNexTheme(content: e_2) {
    // Masking uiMode with 48 (0x30) keeps only the night bits; only 32 (0x20) picks the dark
    // scheme, so undefined (0) and not-night (16) both fall back to the light scheme.
    val configuration: Configuration = AndroidCompositionLocals_androidKt.a.current
    // night mode bits of uiMode
    val isDark = (configuration.uiMode and 48) == 32
    s0.a(
        if (isDark) DarkColors else LightColors,
        null,
        U1_2(),
        content
    )
}
