/*
 * Immutable profile record holding identity, campus, batch and year, gender settings, home
 * location as plus code and coordinates, and free-form notes.
 */
package com.eltenex.app.data

data class UserProfile(
    val uid: String,
    val name: String,
    val email: String,
    val branch: String,
    val division: String,
    val campus: CampusOption,
    val batch: Int,
    val year: Int,
    val gender: GenderOption,
    val genderPreference: GenderOption,
    val stayHomeLabel: String,
    val plusCode: String,
    val latitude: Double,
    val longitude: Double,
    val notes: String,
)
