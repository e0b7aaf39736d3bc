/*
 * Extension helpers turning pool and profile records into display names and a clamped, editable
 * profile draft.
 */
package com.eltenex.app.data

fun RidePool.memberDisplayNames(members: List<RiderSummary>): List<String> {
    val namesByUid = members.associate { it.uid to it.name.trim() }
    // Keeps memberIds order; uses the uid itself when no member matches or the trimmed name is
    // blank.
    return memberIds.map { uid ->
        namesByUid[uid]?.takeIf { it.isNotBlank() } ?: uid
    }
}

/**
 * Out-of-range values are clamped, so a stored year 7 becomes 5.
 */
fun UserProfile.toProfileDraft(): ProfileDraft =
    ProfileDraft(
        name = name,
        branch = branch,
        division = division,
        campus = campus,
        batch = batch.coerceIn(1, 3),
        year = year.coerceIn(1, 5),
        gender = gender,
        genderPreference = genderPreference,
        stayHomeLabel = stayHomeLabel,
        plusCode = plusCode,
        latitude = latitude,
        longitude = longitude,
        notes = notes,
    )
