/*
 * Turns Firestore documents into app models, and profile drafts into payloads for callable
 * functions. Readers put defaults (empty strings, empty lists, 0, fixed labels) in place of
 * missing or mistyped fields. Only a profile without an email, or a pool or message document that
 * does not exist, maps to null. The helpers string, stringList, nested and timestampMillis look
 * fields up with FieldPath.of, so a dotted name counts as one field and is not a path.
 */
package com.eltenex.app.data

import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FieldPath

fun DocumentSnapshot.toUserProfile(): UserProfile? {
    // Email is the one required field, so a document without it maps to null.
    val email = getString("email") ?: return null
    // Coordinates are read as Number, so stored integers and doubles both work; batch and year
    // default to 1.
    return UserProfile(
        uid = id,
        name = getString("name").orEmpty(),
        email = email,
        branch = getString("branch").orEmpty(),
        division = getString("division").orEmpty(),
        campus = CampusOption.from(getString("campus")),
        batch = getLong("batch")?.toInt() ?: 1,
        year = getLong("year")?.toInt() ?: 1,
        gender = GenderOption.from(getString("gender")),
        genderPreference = GenderOption.from(getString("genderPreference")),
        stayHomeLabel = getString("stayHomeLabel").orEmpty(),
        plusCode = getString("plusCode").orEmpty(),
        latitude = get("latitude", Number::class.java)?.toDouble() ?: 0.0,
        longitude = get("longitude", Number::class.java)?.toDouble() ?: 0.0,
        notes = getString("notes").orEmpty(),
    )
}

/**
 * Keeps only the string elements, so ["a", 3, null] gives ["a"].
 */
fun DocumentSnapshot.stringList(field: String): List<String> =
    (get(FieldPath.of(field)) as? List<*>)?.mapNotNull { it as? String } ?: emptyList()

/**
 * A missing or non-string field gives an empty string.
 */
fun DocumentSnapshot.string(field: String): String = get(FieldPath.of(field)) as? String ?: ""

/**
 * A missing or non-map field gives an empty map.
 */
@Suppress("UNCHECKED_CAST")
fun DocumentSnapshot.nested(field: String): Map<String, Any?> =
    (get(FieldPath.of(field)) as? Map<String, Any?>).orEmpty()

/**
 * A ride request that exists and still waits for a pool.
 */
fun DocumentSnapshot.isActivePendingRequest(): Boolean = exists() && string("status") == "pending"

/**
 * A Timestamp is converted through Date to epoch milliseconds. A number is returned as is and
 * truncated to Long, so 1.5 gives 1. Any other value, including a missing field, gives 0.
 */
fun DocumentSnapshot.timestampMillis(field: String): Long =
    when (val value = get(FieldPath.of(field))) {
        is Timestamp -> value.toDate().time
        is Number -> value.toLong()
        else -> 0L
    }

fun DocumentSnapshot.toRidePool(): RidePool? {
    if (!exists()) return null
    // Each member's state is kept in the map confirmations, as "pending" or "confirmed".
    val confirmations = nested("confirmations")
    // A member that is missing from confirmations, or that has any other value there, goes into
    // neither list. The confirmed and pending lists therefore need not add up to memberIds.
    return RidePool(
        id = id,
        status = getString("status").orEmpty(),
        memberIds = stringList("memberIds"),
        confirmedMemberIds = stringList("memberIds").filter { confirmations[it] == "confirmed" },
        pendingMemberIds = stringList("memberIds").filter { confirmations[it] == "pending" },
        departureMillis = timestampMillis("departureAt"),
    )
}

@Suppress("UNCHECKED_CAST")
fun DocumentSnapshot.toMatchSuggestion(): MatchSuggestion {
    val rawCandidates = (get(FieldPath.of("candidates")) as? List<Map<String, Any?>>).orEmpty()
    // A candidate without a user map or a string uid is dropped; other fields take defaults, such
    // as "Rider" for the name.
    val candidates = rawCandidates.mapNotNull { candidate ->
        val userMap = candidate["user"] as? Map<String, Any?> ?: return@mapNotNull null
        val uid = userMap["uid"] as? String ?: return@mapNotNull null
        MatchCandidate(
            user = RiderSummary(
                uid = uid,
                name = userMap["name"] as? String ?: "Rider",
                branch = (userMap["branch"] as? String).orEmpty(),
                division = (userMap["division"] as? String).orEmpty(),
                campus = CampusOption.from(userMap["campus"] as? String),
                stayHomeLabel = (userMap["stayHomeLabel"] as? String).orEmpty(),
                notes = (userMap["notes"] as? String).orEmpty(),
            ),
            departureGapMinutes = (candidate["departureGapMinutes"] as? Number)?.toInt() ?: 0,
            proximityLabel = candidate["proximityLabel"] as? String ?: "Nearby",
        )
    }
    // A stored candidateCount wins even if it differs from the parsed list. When both count and
    // summary are unset and two candidates parse, the count is 2 and the summary reads "2
    // compatible riders nearby".
    return MatchSuggestion(
        candidateCount = getLong("candidateCount")?.toInt() ?: candidates.size,
        suggestedPoolUserIds = stringList("suggestedPoolUserIds"),
        candidates = candidates,
        summary = getString("summary") ?: "${candidates.size} compatible riders nearby",
    )
}

fun DocumentSnapshot.toChatMessage(): ChatMessage? {
    if (!exists()) return null
    return ChatMessage(
        id = id,
        senderId = getString("senderId").orEmpty(),
        senderName = getString("senderName") ?: "Rider",
        content = getString("content").orEmpty(),
        createdMillis = timestampMillis("createdAt"),
    )
}

/**
 * Text is trimmed, and enums are sent as their raw keys, the same keys that CampusOption.from and
 * GenderOption.from read back.
 */
fun ProfileDraft.toCallablePayload(): Map<String, Any?> =
    mapOf(
        "name" to name.trim(),
        "branch" to branch.trim(),
        "division" to division.trim(),
        "campus" to campus.raw,
        "batch" to batch,
        "year" to year,
        "gender" to gender.raw,
        "genderPreference" to genderPreference.raw,
        "stayHomeLabel" to stayHomeLabel.trim(),
        "plusCode" to plusCode.trim(),
        "latitude" to latitude,
        "longitude" to longitude,
        "notes" to notes.trim(),
    )
