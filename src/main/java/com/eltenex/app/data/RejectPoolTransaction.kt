package com.eltenex.app.data

import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.Transaction

internal class RejectPoolTransaction(
    private val pool: DocumentSnapshot,
    private val memberIds: List<String>,
    private val repository: ElteNexRepository,
) : Transaction.Function<Void?> {
    /**
     * Deletes the pool and returns every member request to pending in one transaction; a missing
     * request document aborts it all.
     * Members who left the pool since are left alone.
     */
    override fun apply(transaction: Transaction): Void? {
        val current = transaction.get(pool.reference).stringList("memberIds")
        val memberIds = memberIds.filter { it in current }
        transaction.delete(pool.reference)
        memberIds.forEach { requestId ->
            transaction.update(
                repository.db.collection("rideRequests").document(requestId),
                mapOf(
                    "status" to "pending",
                    "poolId" to FieldValue.delete(),
                    "updatedAt" to FieldValue.serverTimestamp(),
                ),
            )
        }
        return null
    }
}
