package com.eltenex.app.data

import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.Transaction

internal class LeavePoolTransaction(
    private val repository: ElteNexRepository,
    private val remaining: List<String>,
    private val pool: DocumentSnapshot
) : Transaction.Function<Void?> {
    /**
     * The pool is read again inside this transaction, so members who left it after the snapshot
     * passed in are not written back.
     */
    override fun apply(transaction: Transaction): Void? {
        val pool = transaction.get(pool.reference)
        val remaining = remaining.filter { it in pool.stringList("memberIds") }
        val requestRef = repository.db.collection("rideRequests").document(repository.uid)
        val now = FieldValue.serverTimestamp()
        transaction.update(
            requestRef,
            mapOf(
                "status" to "cancelled",
                "updatedAt" to now
            )
        )

        // A pool with fewer than two members left is dissolved and its members go back to pending.
        if (remaining.size < 2) {
            // With two members, one leaving leaves remaining size 1, so the pool is deleted and
            // that member returns to pending.
            transaction.delete(pool.reference)
            remaining.forEach { memberId ->
                transaction.update(
                    repository.db.collection("rideRequests").document(memberId),
                    mapOf(
                        "status" to "pending",
                        "poolId" to FieldValue.delete(),
                        "updatedAt" to now
                    )
                )
            }
        } else {
            // Removes the leaving user from the member, confirmed and pending lists.
            transaction.update(
                pool.reference,
                mapOf(
                    "memberIds" to remaining,
                    "confirmedMemberIds" to pool.stringList("confirmedMemberIds").filter { it != repository.uid },
                    "pendingMemberIds" to pool.stringList("pendingMemberIds").filter { it != repository.uid },
                    "updatedAt" to now
                )
            )
        }

        return null
    }
}
