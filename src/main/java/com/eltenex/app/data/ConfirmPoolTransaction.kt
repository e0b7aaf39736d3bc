/*
 * Creates a pool awaiting confirmation for a chosen set of riders in a single transaction. It
 * first checks that each selected rider's request is still pending, then writes the pool and marks
 * each selected request as matched with the pool's id. The current user is counted as already
 * confirmed.
 */
package com.eltenex.app.data

import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.Transaction
import java.util.Date

internal class ConfirmPoolTransaction(
    private val selectedIds: List<String>,
    private val poolRef: DocumentReference,
    private val repository: ElteNexRepository,
    private val departureMillis: Long
) : Transaction.Function<Void?> {
    override fun apply(transaction: Transaction): Void? {
        selectedIds.forEach { memberId ->
            val snapshot = transaction.get(repository.db.collection("rideRequests").document(memberId))
            // A failed check throws IllegalStateException and aborts the transaction, so no writes
            // apply. A missing request document reads its status as null and fails the check too.
            check(snapshot.get("status") == "pending") { "One or more riders no longer have active matching." }
        }

        val now = FieldValue.serverTimestamp()
        // set replaces any existing content at poolRef. pendingMemberIds holds everyone except the
        // caller, so selected [u, a, b] with caller u gives pending [a, b].
        transaction.set(
            poolRef,
            mapOf(
                "status" to "pending_confirmation",
                "memberIds" to selectedIds,
                "confirmedMemberIds" to listOf(repository.uid),
                "pendingMemberIds" to selectedIds.filter { it != repository.uid },
                "departureAt" to Timestamp(Date(departureMillis)),
                "createdAt" to now,
                "updatedAt" to now
            )
        )
        selectedIds.forEach { memberId ->
            transaction.update(
                repository.db.collection("rideRequests").document(memberId),
                mapOf(
                    "status" to "matched",
                    "poolId" to poolRef.id,
                    "updatedAt" to now
                )
            )
        }
        return null
    }
}
