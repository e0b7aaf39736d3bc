package com.eltenex.app

import com.google.firebase.FirebaseApp
import com.google.firebase.appcheck.FirebaseAppCheck
import com.google.firebase.appcheck.playintegrity.PlayIntegrityAppCheckProviderFactory

/**
 * Android-specific App Check provider installation.
 */
fun FirebaseAppCheck.installElteNexAppCheckProvider() {
    // Read the app-wide flag before the provider is swapped in, then apply it.
    val dataCollectionEnabled = FirebaseApp.getInstance().isDataCollectionDefaultEnabled
    installAppCheckProviderFactory(PlayIntegrityAppCheckProviderFactory.getInstance(), dataCollectionEnabled)
}
