/*
 * Immutable ride-group snapshot: all member ids, their confirmed and pending subsets, a status
 * string, and a departure time.
 */
package com.eltenex.app.data

data class RidePool(
    val id: String,
    val status: String,
    val memberIds: List<String>,
    val confirmedMemberIds: List<String>,
    val pendingMemberIds: List<String>,
    val departureMillis: Long
)
