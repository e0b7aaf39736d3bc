// Stand-in for firebase-appcheck (not served here): a plain holder of the installed provider
// factory, reached through FirebaseApp's components as the real one is. It issues no tokens.
package com.google.firebase.appcheck

import com.google.firebase.FirebaseApp
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.components.Dependency

interface AppCheckProviderFactory

class FirebaseAppCheck internal constructor(val app: FirebaseApp) {
    var installedProviderFactory: AppCheckProviderFactory? = null
        private set
    var isTokenAutoRefreshEnabled = false
        private set

    fun installAppCheckProviderFactory(factory: AppCheckProviderFactory, isTokenAutoRefreshEnabled: Boolean) {
        installedProviderFactory = factory
        this.isTokenAutoRefreshEnabled = isTokenAutoRefreshEnabled
    }
}

/** Named in the manifest's ComponentDiscoveryService, as firebase-appcheck's own manifest does. */
class FirebaseAppCheckRegistrar : ComponentRegistrar {
    override fun getComponents(): List<Component<*>> = listOf(
        Component.builder(FirebaseAppCheck::class.java)
            .add(Dependency.required(FirebaseApp::class.java))
            .factory { container -> FirebaseAppCheck(container.get(FirebaseApp::class.java)) }
            .build(),
    )
}
