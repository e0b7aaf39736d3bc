/*
 * Immutable ride request: trip direction, free-text status and predicted departure time.
 */
package com.eltenex.app.data

data class RideRequest(
    val id: String,
    val tripDirection: TripDirection,
    val status: String,
    val predictedDepartureMillis: Long
)
