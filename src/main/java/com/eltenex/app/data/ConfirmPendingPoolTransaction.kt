/*
 * Records the current user's confirmation of a pool inside a Firestore transaction. The pool is
 * read again first, so the confirmed and pending lists come from its latest state. When no member
 * is left pending, the pool and every member's ride request are also set to confirmed.
 */
package com.eltenex.app.data

import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.Transaction

internal class ConfirmPendingPoolTransaction(
    private val pool: DocumentSnapshot,
    private val repository: ElteNexRepository
) : Transaction.Function<Void?> {
    override fun apply(transaction: Transaction): Void? {
        val current = transaction.get(pool.reference)
        val memberIds = current.stringList("memberIds")
        // Adding uid and then calling distinct() stops a repeated confirmation from listing the
        // user twice. For example, confirmed [a] with uid b gives [a, b], and members [a, b, c]
        // then leave pending [c].
        val confirmed = (current.stringList("confirmedMemberIds") + repository.uid)
            .distinct()
        val pending = memberIds.filter { it !in confirmed }
        val now = FieldValue.serverTimestamp()

        val updates = mutableMapOf<String, Any>(
            "confirmedMemberIds" to confirmed,
            "pendingMemberIds" to pending,
            "updatedAt" to now
        )
        // Once every member has confirmed, the pool and all member requests become confirmed.
        if (pending.isEmpty()) {
            updates["status"] = "confirmed"
            // The only read in this method happens before any write, as Firestore transactions
            // require.
            memberIds.forEach { memberId ->
                transaction.update(
                    repository.db.collection("rideRequests").document(memberId),
                    mapOf(
                        "status" to "confirmed",
                        "updatedAt" to now
                    )
                )
            }
        }

        transaction.update(pool.reference, updates)
        return null
    }
}
