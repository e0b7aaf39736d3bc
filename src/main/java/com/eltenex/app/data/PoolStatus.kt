package com.eltenex.app.data

/**
 * The stored values of a ride pool's status.
 */
object PoolStatus {
    const val PENDING_CONFIRMATION = "pending_confirmation"
    const val CONFIRMED = "confirmed"
    const val CANCELLED = "cancelled"
}
