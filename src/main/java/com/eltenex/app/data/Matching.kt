/*
 * Finds and ranks riders who could share a trip with a given pending ride, and checks whether a
 * chosen group still fits together. findCompatibleCandidates keeps rides with the same direction
 * and campus, mutual gender acceptance, a 15-minute departure window and homes within 1 km, then
 * sorts them by a weighted score. Its output feeds buildSuggestedPool, which caps the pool at the
 * base rider plus three. compatibleGroup re-checks a final selection against the same window,
 * using a looser pairwise distance. Distances come from the haversine formula and are shown
 * rounded up to coarse metre steps.
 */
package com.eltenex.app.data

import kotlin.math.abs
import kotlin.math.asin
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

private const val MAX_DISTANCE_KM = 1.0
private const val TIME_WINDOW_MINUTES = 15
private const val EARTH_RADIUS_KM = 6371.0

/**
 * Returns candidates best first, and a lower score ranks higher: a 6 minute gap at 0.4 km scores
 * 6/15 + 0.4 × 1.7 = 1.08, so distance counts for more than time, and equal scores fall back to
 * ride uid order. The base ride is dropped by uid, so the pending list may contain it.
 */
fun findCompatibleCandidates(
    base: PendingRide,
    pending: List<PendingRide>
): List<MatchCandidate> {
    return pending.asSequence()
        .filter { it.uid != base.uid }
        .filter { it.tripDirection == base.tripDirection }
        .filter { it.user.campus == base.user.campus }
        .filter { genderCompatible(base.user, it.user) }
        .map { candidate ->
            val diffMinutes = abs(candidate.predictedDepartureMillis - base.predictedDepartureMillis) / 60000
            val distanceKm = haversineKm(
                base.user.latitude,
                base.user.longitude,
                candidate.user.latitude,
                candidate.user.longitude
            )
            // The Long division truncates the minutes shown and scored; the window below is checked
            // on the exact gap, as compatibleGroup does, so a 15 min 59 s gap is out.
            Triple(candidate, diffMinutes.toInt(), distanceKm)
        }
        .filter { (candidate, _, distanceKm) ->
            abs(candidate.predictedDepartureMillis - base.predictedDepartureMillis) <= TIME_WINDOW_MINUTES * 60_000L &&
                distanceKm <= MAX_DISTANCE_KM
        }
        // Weighted score of time gap and distance, ties broken by ride uid
        .sortedWith(
            compareBy(
                { it.second.toDouble() / TIME_WINDOW_MINUTES + it.third * 1.7 },
                { it.first.uid }
            )
        )
        .map { (candidate, minuteDiff, distanceKm) ->
            MatchCandidate(
                candidate.user.toRiderSummary(),
                minuteDiff,
                "Within ${roundUpMetres(distanceKm)} metres"
            )
        }
        .toList()
}

/**
 * Gives the base uid followed by the user uids of the first three candidates, at most four
 * members, which is the largest size compatibleGroup accepts. With no candidates it returns an
 * empty list rather than a lone base.
 */
fun buildSuggestedPool(baseUid: String, candidates: List<MatchCandidate>): List<String> {
    if (candidates.isEmpty()) return emptyList()
    return listOf(baseUid) + candidates.take(3).map { it.user.uid }
}

/**
 * Pairs are checked against a 1.35 km limit, looser than the 1 km used for suggestions, so riders
 * who are all close to each other can pass even if some are not within 1 km of the base.
 */
fun compatibleGroup(base: PendingRide, selected: List<PendingRide>): Boolean {
    // A group needs two to four rides and must include the base ride itself.
    if (selected.size !in 2..4 || selected.none { it.uid == base.uid }) return false
    val direction = base.tripDirection
    val campus = base.user.campus
    // Direction, campus and the exact-millisecond 15-minute window are checked against the base
    // ride only, not between every pair.
    return selected.all {
        it.tripDirection == direction &&
            it.user.campus == campus &&
            abs(it.predictedDepartureMillis - base.predictedDepartureMillis) <= TIME_WINDOW_MINUTES * 60_000L
    } &&
        selected.indices.all { left ->
            (left + 1 until selected.size).all { right ->
                genderCompatible(selected[left].user, selected[right].user) &&
                    haversineKm(
                        selected[left].user.latitude,
                        selected[left].user.longitude,
                        selected[right].user.latitude,
                        selected[right].user.longitude
                    ) <= 1.35
            }
        }
}

/**
 * Acceptance must go both ways: a preference of Any accepts everyone, and any other preference
 * must equal the other rider's gender.
 */
private fun genderCompatible(left: UserProfile, right: UserProfile): Boolean {
    val leftAcceptsRight = left.genderPreference == GenderOption.Any || left.genderPreference == right.gender
    val rightAcceptsLeft = right.genderPreference == GenderOption.Any || right.genderPreference == left.gender
    return leftAcceptsRight && rightAcceptsLeft
}

/**
 * Great-circle distance in kilometres between two points given in degrees, treating the Earth as a
 * sphere.
 */
private fun haversineKm(
    lat1: Double,
    lon1: Double,
    lat2: Double,
    lon2: Double
): Double {
    val latDelta = Math.toRadians(lat2 - lat1)
    val lonDelta = Math.toRadians(lon2 - lon1)
    val latitude1 = Math.toRadians(lat1)
    val latitude2 = Math.toRadians(lat2)

    val a = sin(latDelta / 2).pow(2.0) + cos(latitude1) * cos(latitude2) * sin(lonDelta / 2).pow(2.0)
    val c = 2 * asin(sqrt(a))
    return EARTH_RADIUS_KM * c
}

fun UserProfile.toRiderSummary(): RiderSummary {
    return RiderSummary(
        uid,
        name,
        branch,
        division,
        campus,
        stayHomeLabel,
        notes
    )
}

private fun roundUpMetres(distanceKm: Double): Int {
    // Anything under 50 m is shown as 50, and larger distances round up to coarser steps: 20 m
    // becomes 50, 370 m becomes 400 and 1201 m becomes 1250.
    val metres = maxOf(50, ceil(distanceKm * 1000.0).toInt())
    val step = when {
        metres <= 500 -> 50
        metres <= 1_000 -> 100
        else -> 250
    }
    return ceil(metres.toDouble() / step).toInt() * step
}
