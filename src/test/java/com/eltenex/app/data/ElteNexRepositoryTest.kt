/*
 * Exercises the auth and ride repositories end to end under Robolectric, on Firebase instances
 * that the world helper resets for each test. Each test plays several users by signing in and out
 * between calls. It builds state through world helpers (verified sign-up, profile completion, ride
 * requests), then drives the repository's pool, chat and account operations. Results are checked
 * both through the repository's flows and by reading Firestore documents directly. Lists returned
 * by world.collect keep filling as the main looper idles, so assertions read their last element
 * after an idle.
 */
package com.eltenex.app.data

import android.app.Application
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuthException
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.Transaction
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ElteNexRepositoryTest {
    /**
     * JUnit makes one instance per test method, so each test gets a new world whose Firebase apps
     * start cleared, and tearDown clears them again.
     */
    private val world = StandInWorld()
    private val repository = world.repository
    /**
     * A getter rather than a stored value, so every read asks for the Firestore instance of
     * whichever Firebase app is current at that moment.
     */
    private val db get() = FirebaseFirestore.getInstance()

    @After
    fun tearDown() = world.close()

    /**
     * Splits the path at its last slash into collection and document id, so "users/u1/fcmTokens/t"
     * reads document t of collection users/u1/fcmTokens. It blocks until the read completes, and
     * the snapshot may be of a missing document.
     */
    private fun document(path: String) = runBlocking {
        db.collection(path.substringBeforeLast('/')).document(path.substringAfterLast('/')).get().await()
    }

    /** Three riders at one spot; carol asks last, so her suggestion holds the other two. */
    private fun threeRiders(): Triple<String, String, String> {
        // Each world.uid() must come straight after its rider call, because it reads the currently
        // signed-in user, which at that point is the rider just created.
        world.rider("alice@vit.edu", "Alice")
        val alice = world.uid()
        world.rider("bob@vit.edu", "Bob")
        val bob = world.uid()
        world.rider("carol@vit.edu", "Carol")
        return Triple(alice, bob, world.uid())
    }

    /**
     * Signs in as the given user before subscribing, since activePool answers for whoever is
     * signed in. Returns the latest emission, which is null when that user has no active pool.
     */
    private fun poolOf(email: String): RidePool? {
        world.signInAs(email)
        return world.collect(repository.activePool()).last()
    }

    @Test
    fun registerVerifyAndSignIn() = runBlocking {
        // Subscribing before registering lets states record every auth change, so states.last()
        // after each idle is the current user or null.
        val states = world.collect(world.authRepository.authState)
        world.authRepository.register(" Alice@VIT.edu ", "secret1")
        world.idle()
        val user = world.auth.currentUser!!
        assertEquals("alice@vit.edu", user.email)
        assertFalse(user.isEmailVerified)
        // An unverified user is refused with a Firestore exception, so the refusal comes from
        // Firestore access rather than from an argument check.
        assertThrows(FirebaseFirestoreException::class.java) { runBlocking { repository.completeProfile(ProfileDraft()) } }

        world.authRepository.resendVerification()
        // Two mails are expected: one sent by register and one by resendVerification. Opening the
        // link of the first still verifies the account.
        assertEquals(2, world.auth.sentVerificationMails.size)
        world.auth.openVerificationLink(world.auth.sentVerificationMails.first().link)
        world.authRepository.refreshUser()
        world.idle()
        assertTrue(states.last()!!.isEmailVerified)

        val used = assertThrows(FirebaseAuthException::class.java) {
            runBlocking { world.authRepository.register("alice@vit.edu", "another1") }
        }
        assertEquals("The email address is already in use by another account.", used.message)

        world.authRepository.signOut()
        world.idle()
        assertNull(states.last())
        // A wrong password fails, and the correct sign-in that follows restores the same uid that
        // registration produced.
        assertThrows(FirebaseAuthException::class.java) { runBlocking { world.authRepository.signIn("alice@vit.edu", "wrong12") } }
        world.authRepository.signIn("alice@vit.edu", "secret1")
        world.idle()
        assertEquals(user.uid, states.last()!!.uid)
    }

    @Test
    fun completeProfileStoresItAndThePushToken() = runBlocking {
        world.signUp("outsider@gmail.com")
        // A verified account outside vit.edu is refused with an IllegalArgumentException, carrying
        // the message checked below.
        val refused = assertThrows(IllegalArgumentException::class.java) { runBlocking { repository.completeProfile(ProfileDraft()) } }
        assertEquals("Use your @vit.edu email address.", refused.message)

        // direction = null completes the profile without creating a ride request.
        world.rider("dana@vit.edu", "Dana", direction = null)
        val uid = world.uid()
        val profile = world.collect(repository.profile()).last()!!
        assertEquals("Dana", profile.name)
        assertEquals("dana@vit.edu", profile.email)
        // The device's messaging token names a document in the user's fcmTokens subcollection, so
        // completing the profile must have written it.
        val token = FirebaseMessaging.getInstance().token.await()
        assertTrue(document("users/$uid/fcmTokens/$token").exists())
    }

    @Test
    fun requestRideSuggestsTheCompatibleRiders() {
        // Erin travels the opposite way, so she must not appear among the candidates.
        world.rider("erin@vit.edu", "Erin", TripDirection.StayToCollege)
        val (alice, bob, carol) = threeRiders()
        // Read as Carol, the last rider signed in. Her own uid comes first in
        // suggestedPoolUserIds, with the other two following in any order.
        val suggestion = world.collect(repository.matchSuggestion()).last()!!
        assertEquals(setOf("Alice", "Bob"), suggestion.candidates.map { it.user.name }.toSet())
        // All riders share the default location from the rider helper, so the nearest label is the
        // 50-metre one.
        assertEquals("Within 50 metres", suggestion.candidates.first().proximityLabel)
        assertEquals(carol, suggestion.suggestedPoolUserIds.first())
        assertEquals(setOf(alice, bob), suggestion.suggestedPoolUserIds.drop(1).toSet())
        assertEquals("2 compatible riders nearby", suggestion.summary)

        // A verified user with no profile document cannot request a ride.
        world.signUp("frank@vit.edu")
        val noProfile = assertThrows(IllegalStateException::class.java) {
            runBlocking { repository.requestRide(TripDirection.CollegeToStay) }
        }
        assertEquals("Complete your profile before continuing.", noProfile.message)
    }

    @Test
    fun everyMemberConfirmsThePool() = runBlocking {
        val (alice, bob, carol) = threeRiders()
        // Carol, still signed in, proposes the pool and is listed first ahead of the two uids she
        // passed. All three start pending.
        repository.confirmPool(listOf(alice, bob))
        val pending = poolOf("carol@vit.edu")!!
        assertEquals(PoolStatus.PENDING_CONFIRMATION, pending.status)
        assertEquals(listOf(carol, alice, bob), pending.pendingMemberIds)

        // Carol confirms, then Alice. After two of the three, confirmedMemberIds lists them in
        // confirmation order.
        repository.confirmPendingPool()
        world.signInAs("alice@vit.edu")
        repository.confirmPendingPool()
        assertEquals(listOf(carol, alice), poolOf("bob@vit.edu")!!.confirmedMemberIds)
        // poolOf just signed Bob in, so this confirmation is Bob's and completes the pool.
        repository.confirmPendingPool()

        val confirmed = poolOf("bob@vit.edu")!!
        assertEquals(PoolStatus.CONFIRMED, confirmed.status)
        assertEquals(listOf(carol, alice, bob), confirmed.confirmedMemberIds)
        assertTrue(confirmed.departureMillis > 0)
        // Full confirmation also writes a chat under the pool id, with participants in member
        // order, and marks each member's ride request confirmed.
        assertEquals(listOf(carol, alice, bob), document("chats/${confirmed.id}").get("participantIds"))
        assertEquals("confirmed", document("rideRequests/$alice").getString("status"))
        // PoolMemberSummariesCollector is invoked with a callbackFlow producer scope so its output
        // can be collected like any flow. Names come back in member order.
        val members = world.collect(callbackFlow { PoolMemberSummariesCollector(confirmed.memberIds, repository)(this) }).last()
        assertEquals(listOf("Carol", "Alice", "Bob"), members.map { it.name })
    }

    @Test
    fun aRejectedPoolLetsItsMembersAskAgain() = runBlocking {
        val (alice, bob, _) = threeRiders()
        repository.confirmPool(listOf(alice, bob))
        // poolOf leaves Bob signed in, so Bob rejects. The pool then disappears for Alice too, and
        // her request becomes cancelled.
        val rejected = poolOf("bob@vit.edu")!!.id
        repository.rejectPool()
        assertNull(poolOf("alice@vit.edu"))
        assertEquals(RideStatus.CANCELLED, document("rideRequests/$alice").getString("status"))
        // Alice is signed in again through poolOf, and with the pool gone there is nothing for her
        // to confirm.
        val noPool = assertThrows(IllegalStateException::class.java) { runBlocking { repository.confirmPendingPool() } }
        assertEquals("No pending pool found.", noPool.message)

        // Both can request again after the rejection. Bob then proposes a new pool with Alice,
        // which is why he is listed first below.
        repository.requestRide(TripDirection.CollegeToStay)
        world.signInAs("bob@vit.edu")
        repository.requestRide(TripDirection.CollegeToStay)
        repository.confirmPool(listOf(alice))
        // A clock ahead of this one stamped the rejected pool after the new one.
        val later = Timestamp(Timestamp.now().seconds + 60, 0)
        // Merging only updatedAt makes the rejected pool carry the newest timestamp. The assertion
        // shows activePool still returns the new pool.
        db.collection("ridePools").document(rejected).set(mapOf("updatedAt" to later), SetOptions.merge()).await()
        assertEquals(listOf(bob, alice), poolOf("alice@vit.edu")!!.memberIds)
        // Alice, already in a pool, is refused a further ride request.
        val busy = assertThrows(IllegalArgumentException::class.java) {
            runBlocking { repository.requestRide(TripDirection.CollegeToStay) }
        }
        assertEquals("Finish your current pool first.", busy.message)
    }

    @Test
    fun leaveAndCancelAConfirmedPool() = runBlocking {
        val (alice, bob, _) = threeRiders()
        repository.confirmPool(listOf(alice, bob))
        // Every member confirms in turn, so the pool is fully confirmed before anyone leaves.
        for (email in listOf("carol@vit.edu", "alice@vit.edu", "bob@vit.edu")) {
            world.signInAs(email)
            repository.confirmPendingPool()
        }
        world.signInAs("carol@vit.edu")
        // After Carol leaves, she sees no active pool, while the others keep a pool of just Alice
        // and Bob.
        repository.leavePool()
        assertNull(world.collect(repository.activePool()).last())
        assertEquals(listOf(alice, bob), poolOf("alice@vit.edu")!!.memberIds)

        // poolOf left Alice signed in, so she cancels. The pool disappears for Bob, and his
        // request is set to cancelled.
        repository.cancelPool()
        assertNull(poolOf("bob@vit.edu"))
        assertEquals(PoolStatus.CANCELLED, document("rideRequests/$bob").getString("status"))
        // Bob, signed in last, has no confirmed pool left to leave.
        val none = assertThrows(IllegalStateException::class.java) { runBlocking { repository.leavePool() } }
        assertEquals("No confirmed pool found.", none.message)
    }

    @Test
    fun chatMessagesAreSentAndListed() = runBlocking {
        world.rider("alice@vit.edu", "Alice", direction = null)
        val alice = world.uid()
        world.rider("bob@vit.edu", "Bob", direction = null)
        val bob = world.uid()
        // Subscribed before any send, so the list captures every snapshot of chat-1.
        val messages = world.collect(repository.messages("chat-1"))
        // A message of only whitespace is refused before anything is written.
        val empty = assertThrows(IllegalArgumentException::class.java) {
            runBlocking { repository.sendMessage("chat-1", "   ", listOf(bob, alice)) }
        }
        assertEquals("Message cannot be empty.", empty.message)
        // The content is trimmed, and the sender name comes from Bob's profile, since he signed in
        // last. Participants are stored sorted, whatever order the caller gives.
        repository.sendMessage("chat-1", " Leaving at five ", listOf(bob, alice))
        world.idle()
        assertEquals(listOf("Bob" to "Leaving at five"), messages.last().map { it.senderName to it.content })
        assertTrue(messages.last().single().createdMillis > 0)
        assertEquals(listOf(alice, bob).sorted(), document("chats/chat-1").get("participantIds"))
        // A participant list other than the chat's two users is refused.
        val outsider = assertThrows(IllegalArgumentException::class.java) {
            runBlocking { repository.sendMessage("chat-1", "hi", listOf(alice, "someone")) }
        }
        assertEquals("Invalid chat participants.", outsider.message)

        // MessagesCollector is run through a callbackFlow so its listing can be compared with the
        // messages flow.
        val collected = world.collect(callbackFlow { MessagesCollector(repository, "chat-1")(this) })
        // After this there are 101 messages in the chat. Yet each listing holds exactly 100 ending
        // with Message 99, so both keep only the latest 100, oldest first.
        repeat(100) { repository.sendMessage("chat-1", "Message $it", listOf(bob, alice)) }
        world.idle()
        for (listed in listOf(messages.last(), collected.last())) {
            assertEquals(100, listed.size)
            assertEquals("Message 99", listed.last().content)
        }
    }

    @Test
    fun poolTransactionsReadThePoolAgain() = runBlocking<Unit> {
        world.signUp("carol@vit.edu")
        val carol = world.uid()
        // Only carol is a signed-in account; alice, bob and dan are plain document ids.
        val members = listOf(carol, "alice", "bob", "dan")
        // The pool as Carol read it, after which Alice left it.
        suspend fun staleAfterAliceLeft(id: String): DocumentSnapshot {
            // Marks every request matched and stores the pool with Carol and Alice confirmed, then
            // snapshots it. It then rewrites the pool without Alice and marks her request
            // cancelled, so the returned snapshot is older than what is stored.
            members.forEach { db.collection("rideRequests").document(it).set(mapOf("status" to "matched")).await() }
            val pool = db.collection("ridePools").document(id)
            pool.set(mapOf("memberIds" to members, "confirmedMemberIds" to members.take(2))).await()
            val stale = pool.get().await()
            pool.set(mapOf("memberIds" to members - "alice", "confirmedMemberIds" to listOf(carol))).await()
            db.collection("rideRequests").document("alice").set(mapOf("status" to "cancelled")).await()
            return stale
        }

        val stale = staleAfterAliceLeft("p1")
        // Given the stale snapshot and a member list that still holds Alice, the transaction
        // leaves only bob and dan, with no confirmations. This shows it worked from the pool as
        // currently stored.
        db.runTransaction(LeavePoolTransaction(repository, stale.stringList("memberIds") - carol, stale)).await()
        assertEquals(listOf("bob", "dan"), document("ridePools/p1").stringList("memberIds"))
        assertEquals(emptyList<String>(), document("ridePools/p1").stringList("confirmedMemberIds"))

        // Cancel and reject are each run on a freshly rebuilt p2 with a stale snapshot, after
        // which Alice's request is checked as cancelled.
        for (dissolve in listOf<(DocumentSnapshot) -> Transaction.Function<Void?>>(
            { CancelPoolTransaction(it, it.stringList("memberIds"), repository) },
            { RejectPoolTransaction(it, it.stringList("memberIds"), repository) },
        )) {
            db.runTransaction(dissolve(staleAfterAliceLeft("p2"))).await()
            assertEquals("cancelled", document("rideRequests/alice").getString("status"))
        }
    }

    @Test
    fun deleteAccountRemovesTheUsersDocumentsAndAccount() = runBlocking<Unit> {
        world.rider("alice@vit.edu", "Alice")
        val alice = world.uid()
        // Deleting signs the user out. Bob is signed up afterwards, and the documents keyed by
        // Alice's uid are read from his session.
        repository.deleteAccount()
        assertNull(world.auth.currentUser)
        world.rider("bob@vit.edu", "Bob", direction = null)
        assertFalse(document("users/$alice").exists())
        assertFalse(document("rideRequests/$alice").exists())
        assertFalse(document("matchSuggestions/$alice").exists())
        // The auth account is gone as well, so the old password no longer signs in.
        assertThrows(FirebaseAuthException::class.java) { runBlocking { world.authRepository.signIn("alice@vit.edu", "secret1") } }
    }

    @Test
    fun aListenerFailureIsNoticedOncePerContextAndCode() {
        // Registered but never verified, so every Firestore listener below fails.
        world.authRepository.run { runBlocking { register("alice@vit.edu", "secret1") } }
        // Three listeners fail, two on the profile and one on the messages, yet only two notices
        // arrive. The second profile failure repeats an already noticed context and code, while
        // Crashlytics still records all three.
        val notices = world.collect(repository.notices)
        world.collect(repository.profile())
        world.collect(repository.profile())
        world.collect(repository.messages("chat-1"))
        assertEquals(
            listOf(
                "Firestore access is still syncing. Refresh verification or sign in again.",
                "Firestore access is still syncing. Refresh verification or sign in again.",
            ),
            notices,
        )
        assertEquals(3, FirebaseCrashlytics.getInstance().recordedExceptions.size)
    }
}
