/*
 * Holds every editable profile field as an immutable value with defaults, so a blank draft starts
 * with empty text, batch 1, year 1 and preset coordinates.
 */
package com.eltenex.app.data

data class ProfileDraft(
    val name: String = "",
    val branch: String = "",
    val division: String = "",
    val campus: CampusOption = CampusOption.Bibwewadi,
    val batch: Int = 1,
    val year: Int = 1,
    val gender: GenderOption = GenderOption.Male,
    val genderPreference: GenderOption = GenderOption.Any,
    val stayHomeLabel: String = "",
    val plusCode: String = "",
    val latitude: Double = 18.4634,
    val longitude: Double = 73.8682,
    val notes: String = ""
)
