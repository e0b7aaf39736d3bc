/*
 * Runs Firebase setup once when the process starts: it initializes the default app, installs the
 * Play Integrity App Check provider, then enables Firestore disk persistence, and each later step
 * reads the instance the first step creates.
 */
package com.eltenex.app

import android.app.Application

import com.google.firebase.FirebaseApp
import com.google.firebase.appcheck.FirebaseAppCheck
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreSettings

class ElteNexApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        // Runs before FirebaseApp.getInstance() is used below.
        FirebaseApp.initializeApp(this)

        // App Check
        val appCheck: FirebaseAppCheck = FirebaseApp.getInstance().get(FirebaseAppCheck::class.java)
        appCheck.installElteNexAppCheckProvider()

        // Firestore settings — must be set before any Firestore usage
        val firestore = FirebaseFirestore.getInstance()
        val builder = FirebaseFirestoreSettings.Builder()
        // Persistence lets Firestore cache data on the device for offline reads.
        builder.setPersistenceEnabled(true)
        val settings = builder.build()
        firestore.firestoreSettings = settings
    }
}
