/*
 * Streams the user's match suggestion document, keyed by uid in matchSuggestions, into a producer
 * channel. The snapshot listener is removed when the channel closes. Both errors and missing data
 * emit a default MatchSuggestion() instead of ending the flow.
 */
package com.eltenex.app.data

import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestoreException
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal class MatchSuggestionCollector(
    private val repository: ElteNexRepository
) {
    suspend operator fun invoke(producer: ProducerScope<MatchSuggestion>) {
        val registration = repository.db.collection("matchSuggestions")
            .document(repository.uid)
            .addSnapshotListener { snapshot, error ->
                handleMatchSuggestionSnapshot(repository, producer, snapshot, error)
            }
        producer.awaitClose { registration.remove() }
    }

    private companion object {
        fun handleMatchSuggestionSnapshot(
            repository: ElteNexRepository,
            producer: ProducerScope<MatchSuggestion>,
            snapshot: DocumentSnapshot?,
            error: FirebaseFirestoreException?
        ) {
            if (error != null) {
                repository.reportListenerError("match suggestions", error)
                producer.trySend(MatchSuggestion())
                return
            }
            // A null snapshot, or a null result from toMatchSuggestion, falls back to the default
            // value, so subscribers always receive a non-null MatchSuggestion.
            producer.trySend(snapshot?.toMatchSuggestion() ?: MatchSuggestion())
        }
    }
}
