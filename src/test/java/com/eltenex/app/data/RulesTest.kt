/*
 * Checks the matching rules, Plus Code parsing and snapshot mappers directly, without going
 * through the repository. ride() builds a pending ride whose profile and timing equal a shared
 * default except for the named parameters, so each case breaks exactly one rule. The mapper test
 * writes partial documents to a fresh Firebase app through the world helper and reads them back.
 * It checks which fields fall back to defaults and when a document maps to null.
 */
package com.eltenex.app.data

import android.app.Application
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RulesTest {
    private val minute = 60_000L

    /**
     * Every ride shares longitude 73.8682 and the same profile fields. For example, ride("late",
     * minutes = 16) departs at 1,000,000 + 16 × 60,000 = 1,960,000 ms.
     */
    private fun ride(
        uid: String,
        latitude: Double = 18.4634,
        minutes: Long = 0,
        direction: TripDirection = TripDirection.CollegeToStay,
        campus: CampusOption = CampusOption.Bibwewadi,
        gender: GenderOption = GenderOption.Male,
        preference: GenderOption = GenderOption.Any,
    ) = PendingRide(
        uid, direction, 1_000_000L + minutes * minute,
        UserProfile(uid, uid, "$uid@vit.edu", "CS", "A", campus, 1, 2, gender, preference, "", "", latitude, 73.8682, ""),
    )

    @Test
    fun compatibleCandidatesShareDirectionCampusGenderTimeAndPlace() {
        val base = ride("base")
        // Only near and far meet every rule against base. 0.0037° of latitude is about 411 m,
        // 0.01° is about 1.1 km, and a 16-minute gap fails where 15 passes.
        val pending = listOf(
            base,
            ride("far", latitude = 18.4634 + 0.0037, minutes = 5),
            ride("near", minutes = 15),
            ride("late", minutes = 16),
            ride("away", latitude = 18.4634 + 0.01),
            ride("back", direction = TripDirection.StayToCollege),
            ride("other", campus = CampusOption.Kondhwa),
            ride("picky", gender = GenderOption.Female, preference = GenderOption.Female),
        )
        // base is itself in the pending list but never comes back as its own match.
        val matches = findCompatibleCandidates(base, pending)
        // Matches come nearest first, and gaps are whole minutes measured from base's departure.
        assertEquals(listOf("near", "far"), matches.map { it.user.uid })
        assertEquals(listOf("Within 50 metres", "Within 450 metres"), matches.map { it.proximityLabel })
        assertEquals(listOf(15, 5), matches.map { it.departureGapMinutes })

        // With no candidates the suggested pool is empty, rather than holding just the base id.
        assertEquals(emptyList<String>(), buildSuggestedPool("base", emptyList()))
        // Five identical candidates r1 to r5: the pool keeps base plus the first three in order,
        // four riders in all.
        val five = (1..5).map { findCompatibleCandidates(base, listOf(ride("r$it"))).single() }
        assertEquals(listOf("base", "r1", "r2", "r3"), buildSuggestedPool("base", five))
    }

    @Test
    fun aGroupNeedsTheBaseTwoToFourRidersAndEveryPairClose() {
        val base = ride("base")
        // b is about 1.2 km from both base and a, and the group still passes.
        assertTrue(compatibleGroup(base, listOf(base, ride("a"), ride("b", latitude = 18.4634 + 0.011))))
        assertFalse(compatibleGroup(base, listOf(base)))
        // Enough riders without base is still refused.
        assertFalse(compatibleGroup(base, listOf(ride("a"), ride("b"))))
        // Five riders, base included, exceed the limit of four.
        assertFalse(compatibleGroup(base, listOf(base, ride("a"), ride("b"), ride("c"), ride("d"))))
        // Each is within 1.35 km of the base, but not of each other.
        assertFalse(compatibleGroup(base, listOf(base, ride("n", latitude = 18.4634 + 0.01), ride("s", latitude = 18.4634 - 0.01))))
        assertFalse(compatibleGroup(base, listOf(base, ride("late", minutes = 16))))
        // picky is Male but accepts Female riders only, while base is Male.
        assertFalse(compatibleGroup(base, listOf(base, ride("picky", preference = GenderOption.Female))))
    }

    @Test
    fun plusCodesDecodeOnlyWhenFull() {
        // Pairs 8F VC 9G 8F 6X give the cell's south-west corner 47.3655, 8.524875; Q splits it 5 x 4.
        val full = decodePlusCodeInput(" https://maps/?q=8fvc9g8f%2B6x Zurich") as PlusCodeDecodeResult.Success
        assertEquals("8FVC9G8F+6X", full.decoded.normalizedCode)
        assertEquals(47.3655625, full.decoded.latitude, 1e-9)
        assertEquals(8.5249375, full.decoded.longitude, 1e-9)
        // The full code's cell is 0.000125° on each side, so its point is the corner plus
        // 0.0000625°. The extra character narrows this to the centre of one sub-cell.
        val refined = decodePlusCodeInput("8FVC9G8F+6XQ") as PlusCodeDecodeResult.Success
        assertEquals(47.3655875, refined.decoded.latitude, 1e-9)
        assertEquals(8.524984375, refined.decoded.longitude, 1e-9)

        // Each input triggers one failure: blank, no code found, a short code, too few characters,
        // or too many.
        fun error(input: String) = (decodePlusCodeInput(input) as PlusCodeDecodeResult.Error).message
        assertEquals("Enter the full Plus Code from Google Maps.", error("  "))
        assertEquals("Enter a valid full Plus Code from Google Maps.", error("hello"))
        assertEquals("This is a short Plus Code. Please paste the full Plus Code from Google Maps.", error("9G8F+6X Zurich"))
        assertEquals("Paste a full Plus Code with at least 10 characters.", error("8FVC9G8F+6"))
        assertEquals("Plus Code is too long.", error("8FVC9G8F+6XXXXXXX"))
    }

    @Test
    fun mappersFillDefaults() = runBlocking {
        // Uses its own world and closes it at the end. A verified user is signed up before any
        // Firestore access.
        val world = StandInWorld()
        world.signUp("alice@vit.edu")
        val db = FirebaseFirestore.getInstance()
        suspend fun stored(path: String, data: Map<String, Any?>): DocumentSnapshot {
            val ref = db.collection(path.substringBeforeLast('/')).document(path.substringAfterLast('/'))
            ref.set(data).await()
            return ref.get().await()
        }

        // A user document with no email maps to null.
        assertNull(stored("users/nobody", mapOf("name" to "No email")).toUserProfile())
        // The integer latitude reads back as 18.0. Missing campus, gender and batch take defaults,
        // and year 7 becomes 5 in the draft.
        val profile = stored("users/u1", mapOf("email" to "u1@vit.edu", "latitude" to 18, "year" to 7)).toUserProfile()!!
        assertEquals(CampusOption.Bibwewadi, profile.campus)
        assertEquals(GenderOption.Any, profile.gender)
        assertEquals(1, profile.batch)
        assertEquals(18.0, profile.latitude, 0.0)
        assertEquals(5, profile.toProfileDraft().year)

        // The candidate without a uid is dropped. The one kept is filled with name Rider, campus
        // Bibwewadi, gap 0 and label Nearby, and the count and summary follow the kept list.
        val suggestion = stored(
            "matchSuggestions/u1",
            mapOf("candidates" to listOf(mapOf("user" to mapOf("uid" to "u2")), mapOf("user" to mapOf("name" to "No uid")))),
        ).toMatchSuggestion()
        assertEquals(listOf(MatchCandidate(RiderSummary("u2", "Rider", "", "", CampusOption.Bibwewadi, "", ""), 0, "Nearby")), suggestion.candidates)
        assertEquals(1, suggestion.candidateCount)
        assertEquals("1 compatible riders nearby", suggestion.summary)

        // A message takes its id from the document, with name Rider and time 0 when those fields
        // are missing. A missing document maps to null.
        val message = stored("chats/c1/messages/m1", mapOf("content" to "hi")).toChatMessage()!!
        assertEquals(ChatMessage("m1", "", "Rider", "hi", 0L), message)
        assertNull(db.collection("chats/c1/messages").document("none").get().await().toChatMessage())

        // Confirmation state comes from the confirmations map: u2 confirmed, u1 pending, and u3,
        // absent from the map, in neither list.
        val pool = stored(
            "ridePools/p1",
            mapOf("memberIds" to listOf("u1", "u2", "u3"), "confirmations" to mapOf("u2" to "confirmed", "u1" to "pending")),
        ).toRidePool()!!
        assertEquals(listOf("u2"), pool.confirmedMemberIds)
        assertEquals(listOf("u1"), pool.pendingMemberIds)
        // Names are trimmed, and a blank name or a member with no summary falls back to the uid.
        assertEquals(listOf("Ann", "u2", "u3"), pool.memberDisplayNames(listOf(RiderSummary("u1", " Ann ", "", "", CampusOption.Kondhwa, "", ""), RiderSummary("u2", " ", "", "", CampusOption.Kondhwa, "", ""))))
        world.close()
    }
}
