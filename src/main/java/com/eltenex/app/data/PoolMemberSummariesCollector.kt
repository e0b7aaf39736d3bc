/*
 * Streams rider summaries for a fixed list of member ids into a producer scope from a live query
 * on the users collection. The output keeps the order of the requested ids, and the listener is
 * removed once the consumer stops collecting.
 */
package com.eltenex.app.data

import com.google.firebase.firestore.FieldPath
import com.google.firebase.firestore.Filter
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal class PoolMemberSummariesCollector(
    private val memberIds: List<String>,
    private val repository: ElteNexRepository,
) {
    suspend operator fun invoke(scope: ProducerScope<List<RiderSummary>>) {
        val ids = memberIds.toList()
        // Firestore rejects an empty in filter, so an empty id list sends one empty result without
        // querying.
        if (ids.isEmpty()) {
            scope.trySend(emptyList())
            scope.awaitClose { }
            return
        }

        val query = repository.db.collection("users").where(Filter.inArray(FieldPath.documentId(), ids))
        val registration = query.addSnapshotListener { snapshot, error ->
            if (error != null) {
                repository.reportListenerError("pool members", error)
                // Errors emit an empty list and keep the flow open.
                scope.trySend(emptyList())
                return@addSnapshotListener
            }
            // Documents that fail to convert are dropped. For example, ids [a, b, c] with no
            // usable b yield [a, c].
            val byUid = snapshot?.documents.orEmpty().mapNotNull { it.toUserProfile()?.toRiderSummary() }.associateBy { riderSummary -> riderSummary.uid }
            // Keep the order of the requested member ids
            scope.trySend(ids.mapNotNull { riderUid -> byUid[riderUid] })
        }
        scope.awaitClose { registration.remove() }
    }
}
