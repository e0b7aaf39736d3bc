/*
 * Read-only subset of a rider's profile keyed by uid, omitting batch, year, gender and location.
 */
package com.eltenex.app.data

data class RiderSummary(
    val uid: String,
    val name: String,
    val branch: String,
    val division: String,
    val campus: CampusOption,
    val stayHomeLabel: String,
    val notes: String
)
