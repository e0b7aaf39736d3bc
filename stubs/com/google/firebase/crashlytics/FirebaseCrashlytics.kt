// Stand-in for firebase-crashlytics: its dependencies do not resolve in this build, and
// getInstance() needs the library manifests merged. It keeps the recorded exceptions, one list
// per FirebaseApp, and reports nothing anywhere.
package com.google.firebase.crashlytics

import com.google.firebase.FirebaseApp
import java.util.concurrent.CopyOnWriteArrayList

class FirebaseCrashlytics private constructor(private val app: FirebaseApp) {
    val recordedExceptions = CopyOnWriteArrayList<Throwable>()

    fun recordException(throwable: Throwable) {
        recordedExceptions += throwable
    }

    companion object {
        private var instance: FirebaseCrashlytics? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): FirebaseCrashlytics = FirebaseApp.getInstance().let { app ->
            instance?.takeIf { it.app === app } ?: FirebaseCrashlytics(app).also { instance = it }
        }
    }
}
