package com.eltenex.app.data

import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.Transaction

internal class CancelPoolTransaction(
    private val pool: DocumentSnapshot,
    private val memberIds: List<String>,
    private val repository: ElteNexRepository
) : Transaction.Function<Void?> {
    /**
     * Deletes the pool and resets every listed member's request in one atomic write. memberIds
     * comes from the caller; members who left the pool since are left alone.
     */
    override fun apply(transaction: Transaction): Void? {
        val current = transaction.get(pool.reference).stringList("memberIds")
        val memberIds = memberIds.filter { it in current }
        transaction.delete(pool.reference)
        // The current user's request is cancelled; every other member goes back to pending.
        memberIds.forEach { memberId ->
            transaction.update(
                repository.db.collection("rideRequests").document(memberId),
                mapOf(
                    "status" to if (memberId == repository.uid) "cancelled" else "pending",
                    "poolId" to FieldValue.delete(),
                    "updatedAt" to FieldValue.serverTimestamp()
                )
            )
        }
        // Transaction.Function<Void?> has no result to return.
        return null
    }
}
