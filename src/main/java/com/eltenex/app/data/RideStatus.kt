package com.eltenex.app.data

/**
 * The stored values of a ride request's status that are set by name.
 */
object RideStatus {
    const val CANCELLED = "cancelled"
}
