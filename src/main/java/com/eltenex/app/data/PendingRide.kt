/*
 * A rider's open trip request, which the matching functions filter and compare.
 */
package com.eltenex.app.data

data class PendingRide(
    val uid: String,
    val tripDirection: TripDirection,
    val predictedDepartureMillis: Long,
    val user: UserProfile
)
