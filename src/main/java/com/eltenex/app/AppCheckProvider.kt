package com.eltenex.app

import Q2.a_2
import Q2.b_2

import R2.e_2

import V2.d_2

/**
 * Android-specific App Check provider installation.
 */
fun b_2.installElteNexAppCheckProvider() {
    // The cast throws ClassCastException if this b_2 is not an e_2.
    val appCheck = this as e_2

    // Read the app-wide flag before the provider is swapped in, then apply it.
    val dataCollectionEnabled = appCheck.a.j()
    appCheck.l = appCheck.a.b(d_2::class.java) as a_2
    appCheck.f.f = dataCollectionEnabled
}
