/*
 * One suggested rider, with the departure gap in minutes and a proximity label.
 */
package com.eltenex.app.data

data class MatchCandidate(
    val user: RiderSummary,
    val departureGapMinutes: Int,
    val proximityLabel: String,
)
