/*
 * Streams the users document for the repository's uid as live profile updates, removing the
 * listener when collection ends.
 */
package com.eltenex.app.data

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal class ProfileCollector(
    private val repository: ElteNexRepository,
) {
    suspend operator fun invoke(scope: ProducerScope<UserProfile?>) {
        val registration = repository.db.collection("users")
            .document(repository.uid).addSnapshotListener { snapshot, error ->
            if (error != null) {
                repository.reportListenerError("profile", error)
                // A listener error sends null, the same value as a missing document.
                scope.trySend(null)
                return@addSnapshotListener
            }
            scope.trySend(snapshot?.toUserProfile())
        }
        scope.awaitClose { registration.remove() }
    }
}
