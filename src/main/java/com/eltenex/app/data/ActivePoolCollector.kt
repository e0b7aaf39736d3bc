/*
 * Streams the signed-in user's most recently updated ride pool into a producer channel. invoke
 * registers a Firestore snapshot listener, and the companion handler turns each snapshot or error
 * into one RidePool? emission, with null standing for no pool.
 */
package com.eltenex.app.data

import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal class ActivePoolCollector(
    private val repository: ElteNexRepository
) {
    suspend operator fun invoke(producer: ProducerScope<RidePool?>) {
        // memberIds must contain the user's uid, and newest updatedAt first with limit(1) keeps
        // only the latest such pool.
        val registration = repository.db.collection("ridePools")
            .whereArrayContains("memberIds", repository.uid)
            .orderBy("updatedAt", Query.Direction.DESCENDING)
            .limit(1)
            .addSnapshotListener { snapshot, error ->
                handleActivePoolSnapshot(repository, producer, snapshot, error)
            }
        // awaitClose suspends until the channel is closed or cancelled, then removes the listener
        // so callbacks stop.
        producer.awaitClose { registration.remove() }
    }

    private companion object {
        fun handleActivePoolSnapshot(
            repository: ElteNexRepository,
            producer: ProducerScope<RidePool?>,
            snapshot: QuerySnapshot?,
            error: FirebaseFirestoreException?
        ) {
            if (error != null) {
                repository.reportListenerError("active pool", error)
                producer.trySend(null)
                return
            }
            val pool = snapshot?.documents?.firstOrNull()?.toRidePool()
            // trySend does not suspend inside the listener callback, and its result is ignored, so
            // a value the channel refuses is not delivered.
            producer.trySend(pool)
        }
    }
}
