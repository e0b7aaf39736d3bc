/*
 * Reads and writes the Firestore data behind ride requests, match suggestions, ride pools, chats
 * and device tokens for the signed-in user. Live reads are `callbackFlow` wrappers around snapshot
 * listeners. Each one emits an empty value first, emits again on every snapshot, and removes its
 * listeners when the collector stops. Listener failures go through `reportListenerError`, which
 * logs them to Crashlytics and posts a message on `notices` only once per context and error code.
 * Writes are suspend functions that await their tasks. The pool flow is: `requestRide` writes a
 * pending request and refreshes suggestions, `confirmPool` creates a pool awaiting confirmation,
 * and `confirmPendingPool`, `rejectPool`, `cancelPool` and `leavePool` move it on in transactions.
 */
package com.eltenex.app.data

import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.SetOptions
import com.google.firebase.messaging.FirebaseMessaging

import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.tasks.await

/**
 * Each dependency defaults to the Firebase singleton, so callers can pass in their own instances
 * instead.
 */
class ElteNexRepository(
    private val auth: FirebaseAuth = FirebaseAuth.getInstance(),
    internal val db: FirebaseFirestore = FirebaseFirestore.getInstance(),
    private val messaging: FirebaseMessaging = FirebaseMessaging.getInstance(),
) {
    /**
     * A replay-less shared flow: `tryEmit` never suspends and buffers up to four notices for slow
     * collectors, but a notice emitted while nobody is collecting is dropped.
     */
    private val _notices = MutableSharedFlow<String>(extraBufferCapacity = 4)
    /**
     * Concurrent set of "context:code" keys. The shown code never removes entries, so once a key
     * is reported it stays suppressed for the life of this repository.
     */
    private val reportedListenerErrors = ConcurrentHashMap.newKeySet<String>()
    val notices = _notices.asSharedFlow()

    /**
     * Throws `IllegalStateException` when nobody is signed in. Inside the flows it is read within
     * the `callbackFlow` block, so that failure appears when the flow is collected, not when it is
     * created.
     */
    internal val uid: String get() = auth.currentUser?.uid ?: error("Not signed in")

    // Each listener failure is shown to the user only once per context and error code.
    internal fun reportListenerError(context: String, error: FirebaseFirestoreException) {
        // The exception is recorded every time, even when the user-facing notice below is
        // suppressed.
        FirebaseCrashlytics.getInstance().recordException(error)
        // PERMISSION_DENIED gets one fixed text for every context. The dedupe key still contains
        // the context, so a denial on "profile" and a later one on "pool" each produce a notice.
        val message = if (error.code == FirebaseFirestoreException.Code.PERMISSION_DENIED) {
            "Firestore access is still syncing. Refresh verification or sign in again."
        } else {
            "Live ${context} updates are temporarily unavailable."
        }
        // `add` returns false for a key already present, so only the first failure per key reaches
        // `_notices`.
        if (reportedListenerErrors.add("$context:${error.code}")) {
            _notices.tryEmit(message)
        }
    }

    /**
     * Emits null at once so collectors have a value before the first snapshot. It emits null again
     * after a listener error, or whenever `toUserProfile` yields null.
     */
    fun profile(): Flow<UserProfile?> = callbackFlow {
        trySend(null)
        val registered = db.collection("users").document(uid).addSnapshotListener { snapshot, error ->
            if (error != null) {
                reportListenerError("profile", error)
                trySend(null)
                return@addSnapshotListener
            }
            trySend(snapshot?.toUserProfile())
        }
        // Keeps the producer open until the collector cancels, then detaches the Firestore
        // listener.
        awaitClose { registered.remove() }
    }

    /**
     * Selects at most one pool that has the user in `memberIds` and is awaiting confirmation or
     * confirmed, taking the most recently updated. `takeIf` checks the status again on the mapped
     * pool, so a pool whose mapped status is anything else comes out as null.
     */
    fun activePool(): Flow<RidePool?> = callbackFlow {
        trySend(null)
        val registered = db.collection("ridePools")
            .whereArrayContains("memberIds", uid)
            .whereIn("status", listOf(PoolStatus.PENDING_CONFIRMATION, PoolStatus.CONFIRMED))
            .orderBy("updatedAt", Query.Direction.DESCENDING)
            .limit(1)
            .addSnapshotListener { snapshot, error ->
                if (error != null) {
                    reportListenerError("pool", error)
                    trySend(null)
                    return@addSnapshotListener
                }
                trySend(
                    snapshot?.documents?.firstOrNull()?.toRidePool()?.takeIf {
                        it.status == PoolStatus.PENDING_CONFIRMATION || it.status == PoolStatus.CONFIRMED
                    },
                )
            }
        awaitClose { registered.remove() }
    }

    fun matchSuggestion(): Flow<MatchSuggestion?> = callbackFlow {
        trySend(null)
        val registered = db.collection("matchSuggestions").document(uid).addSnapshotListener { snapshot, error ->
            if (error != null) {
                reportListenerError("match", error)
                trySend(null)
                return@addSnapshotListener
            }
            trySend(snapshot?.toMatchSuggestion())
        }
        awaitClose { registered.remove() }
    }

    /**
     * Ordering ascending with `limitToLast(100)` yields the newest 100 messages, listed oldest
     * first. Documents that `toChatMessage` cannot map are dropped rather than failing the list.
     */
    fun messages(chatId: String): Flow<List<ChatMessage>> = callbackFlow {
        trySend(emptyList())
        val registered = db.collection("chats").document(chatId).collection("messages")
            .orderBy("createdAt", Query.Direction.ASCENDING)
            .limitToLast(100)
            .addSnapshotListener { snapshot, error ->
                if (error != null) {
                    reportListenerError("messages", error)
                    trySend(emptyList())
                    return@addSnapshotListener
                }
                trySend(snapshot?.documents?.mapNotNull { it.toChatMessage() }.orEmpty())
            }
        awaitClose { registered.remove() }
    }

    /**
     * Opens one listener per member ID after trimming, dropping empties and removing duplicates.
     * For example, [" a", "a", ""] becomes ["a"]. An empty list only ever emits the initial empty
     * map.
     */
    fun poolMemberSummaries(memberIds: List<String>): Flow<Map<String, RidePoolMemberSummary>> = callbackFlow {
        trySend(emptyMap())
        // Holds the latest combined map. Every listener replaces it with a new map instead of
        // mutating it, so each emitted map is a separate snapshot.
        var summaries = emptyMap<String, RidePoolMemberSummary>()
        val ids = memberIds.map(String::trim).filter(String::isNotEmpty).distinct()
        val registrations = ids.map { memberId ->
            db.collection("users").document(memberId).addSnapshotListener { snapshot, error ->
                if (error != null) {
                    // Unlike the other flows, an error here emits nothing, so collectors keep the
                    // last map they received.
                    reportListenerError("pool members", error)
                    return@addSnapshotListener
                }

                val current = snapshot?.takeIf { it.exists() }?.let { document ->
                    RidePoolMemberSummary(
                        uid = memberId,
                        name = document.string("name"),
                        stayHomeLabel = document.string("stayHomeLabel"),
                    )
                }
                // A missing or deleted user document removes that member's entry; an existing one
                // adds it or replaces it.
                val next = if (current == null) {
                    summaries - memberId
                } else {
                    summaries + (memberId to current)
                }
                summaries = next
                trySend(next)
            }
        }
        awaitClose { registrations.forEach { it.remove() } }
    }

    suspend fun completeProfile(draft: ProfileDraft) {
        val now = FieldValue.serverTimestamp()
        val email = auth.currentUser?.email?.lowercase().orEmpty()
        require(email.endsWith("@vit.edu")) { "Use your @vit.edu email address." }
        val ref = db.collection("users").document(uid)
        val clean = draft.toCallablePayload().toMutableMap()
        clean["uid"] = uid
        clean["email"] = email
        clean["updatedAt"] = now
        // `createdAt` is only added when the document does not exist yet. This is a plain read
        // followed by a write, not a transaction.
        if (!ref.get().await().exists()) {
            clean["createdAt"] = now
        }
        ref.set(clean, SetOptions.merge()).await()
        // Runs after the profile write, so a token failure throws even though the profile is
        // already saved.
        registerFcmToken()
    }

    suspend fun requestRide(direction: TripDirection) {
        // Two queries: any pool containing the user with either active status blocks a new
        // request.
        require(activePoolSnapshot(PoolStatus.PENDING_CONFIRMATION) == null && activePoolSnapshot(PoolStatus.CONFIRMED) == null) { "Finish your current pool first." }
        val profile = currentProfile()
        val now = Timestamp.now()
        // Keyed by the user's uid, so each user has at most one request document. The merge resets
        // its status to "pending" and its departure time to now.
        val ref = db.collection("rideRequests").document(uid)
        ref.set(
            mapOf(
                "uid" to uid,
                "tripDirection" to direction.raw,
                "campus" to profile.campus.raw,
                "status" to "pending",
                "predictedDepartureAt" to now,
                "createdAt" to now,
                "updatedAt" to now,
            ),
            SetOptions.merge(),
        ).await()
        refreshMatches()
    }

    /**
     * Fails unless the user's own request is pending. Candidates are every pending request with
     * the same campus and direction, the user's own included, and each needs one extra profile
     * read; requests without a profile are dropped.
     */
    suspend fun refreshMatches() {
        val myRequest = currentPendingRide(uid) ?: error("Create a ride request first.")
        val snapshot = db.collection("rideRequests")
            .whereEqualTo("status", "pending")
            .whereEqualTo("campus", myRequest.user.campus.raw)
            .whereEqualTo("tripDirection", myRequest.tripDirection.raw)
            .get()
            .await()
        val pending = snapshot.documents.mapNotNull { document ->
            document.toPendingRide(loadProfile(document.id))
        }
        val matches = findCompatibleCandidates(myRequest, pending)
        val suggestedIds = buildSuggestedPool(uid, matches)
        // A plain `set` with no merge, so the whole suggestion document is replaced. The summary
        // reads, for example, "1 compatible rider nearby" or "3 compatible riders nearby".
        db.collection("matchSuggestions").document(uid).set(
            mapOf(
                "candidateCount" to matches.size,
                "suggestedPoolUserIds" to suggestedIds,
                "candidates" to matches.map { match -> match.toMap() },
                "summary" to if (matches.isEmpty()) {
                    "0 compatible riders nearby"
                } else {
                    "${matches.size} compatible rider${if (matches.size == 1) "" else "s"} nearby"
                },
                "updatedAt" to FieldValue.serverTimestamp(),
            ),
        ).await()
    }

    suspend fun confirmPool(selectedUserIds: List<String>) {
        // The caller goes first and the list is capped at four after removing duplicates. For
        // example, uid plus [b, b, c, d, e] gives [uid, b, c, d].
        val pool = (listOf(uid) + selectedUserIds)
            .distinct()
            .take(4)
        require(pool.size >= 2) { "Choose at least one compatible rider." }
        // These checks read outside any transaction; the transaction below checks each request's
        // status again before writing.
        val members = pool.map { memberId ->
            currentPendingRide(memberId) ?: error("One or more riders no longer have active matching.")
        }
        val mine = members.first { it.uid == uid }
        require(compatibleGroup(mine, members)) { "Selected riders are no longer compatible." }
        val reference = db.collection("ridePools").document()
        // Example: departures at 1,000 ms and 3,000 ms average to 2,000 ms. The Timestamp built
        // below keeps whole seconds only.
        val averageDepartureMillis = members.map(PendingRide::predictedDepartureMillis)
            .average()
            .toLong()
        // Firestore may rerun this block when documents change, and all reads must come before
        // writes. That is why every request is read first. A failed `require` aborts the
        // transaction and surfaces through `await`.
        db.runTransaction { transaction ->
            val requests = pool.map { memberId ->
                val ref = db.collection("rideRequests").document(memberId)
                val snapshot = transaction.get(ref)
                require(snapshot.isActivePendingRequest()) { "A selected rider is no longer pending." }
                snapshot
            }
            // The requests are read in pool order, so the first one is the caller's and supplies
            // the pool's direction and campus.
            val ownRequest = requests.first()
            transaction.set(
                reference,
                mapOf(
                    "status" to PoolStatus.PENDING_CONFIRMATION,
                    "tripDirection" to ownRequest.getString("tripDirection"),
                    "campus" to ownRequest.getString("campus"),
                    "memberIds" to pool,
                    "walkOrder" to pool,
                    "confirmations" to pool.associateWith { "pending" },
                    "departureAt" to Timestamp(averageDepartureMillis / 1_000L, 0),
                    "createdAt" to Timestamp.now(),
                    "updatedAt" to Timestamp.now(),
                ),
            )
            pool.forEach { memberId ->
                transaction.update(db.collection("rideRequests").document(memberId), "status", PoolStatus.PENDING_CONFIRMATION)
            }
            // The transaction needs a return value; nothing is used from it.
            null
        }.await()
    }

    suspend fun confirmPendingPool() {
        val snapshot = activePoolSnapshot("pending_confirmation") ?: error("No pending pool found.")
        db.runTransaction { transaction ->
            val current = transaction.get(snapshot.reference)
            require(current.string("status") == PoolStatus.PENDING_CONFIRMATION) { "Pool state changed. Refresh and try again." }
            // `current` is read before the update below, so it still shows the caller as
            // unconfirmed. The caller is therefore counted as confirmed explicitly.
            val members = @Suppress("UNCHECKED_CAST") (current["memberIds"] as? List<String>).orEmpty()
            transaction.update(snapshot.reference, "confirmations.$uid", "confirmed")
            // Example: with members [a, b, c], where a has already confirmed and b is confirming
            // now, c keeps the pool waiting. When c confirms later, the pool is promoted.
            val allConfirmed = members.all { memberId ->
                if (memberId == uid) true
                else current.nested("confirmations")[memberId] == "confirmed"
            }
            if (allConfirmed) {
                transaction.update(snapshot.reference, mapOf("status" to PoolStatus.CONFIRMED, "updatedAt" to Timestamp.now()))
                members.forEach { memberId ->
                    transaction.update(db.collection("rideRequests").document(memberId), "status", PoolStatus.CONFIRMED)
                }
                // The chat document reuses the pool's ID and is merged, so an existing chat keeps
                // its other fields.
                transaction.set(
                    db.collection("chats").document(snapshot.reference.id),
                    mapOf("participantIds" to members, "updatedAt" to Timestamp.now()),
                    SetOptions.merge(),
                )
            }
            null
        }.await()
    }

    suspend fun rejectPool() {
        val snapshot = activePoolSnapshot("pending_confirmation") ?: error("No pending pool found.")
        // The member list comes from the snapshot taken before the transaction, not from
        // `current`. Any one member rejecting cancels the pool and every member's request.
        val members = snapshot.stringList("memberIds")
        db.runTransaction { transaction ->
            val current = transaction.get(snapshot.reference)
            require(current.string("status") == PoolStatus.PENDING_CONFIRMATION) { "Pool state changed. Refresh and try again." }
            transaction.update(snapshot.reference, mapOf("status" to PoolStatus.CANCELLED, "updatedAt" to Timestamp.now()))
            members.forEach { memberId ->
                transaction.update(db.collection("rideRequests").document(memberId), "status", PoolStatus.CANCELLED)
            }
            null
        }.await()
    }

    suspend fun cancelPool() {
        val snapshot = activePoolSnapshot("confirmed") ?: error("No confirmed pool found.")
        db.runTransaction { transaction ->
            val current = transaction.get(snapshot.reference)
            require(current.string("status") == PoolStatus.CONFIRMED) { "Pool is no longer confirmed. Refresh and try again." }
            // Unlike `rejectPool`, the member list comes from the transactional read.
            val members = current.stringList("memberIds")
            transaction.update(snapshot.reference, mapOf("status" to PoolStatus.CANCELLED, "updatedAt" to Timestamp.now()))
            members.forEach { memberId ->
                transaction.update(db.collection("rideRequests").document(memberId), "status", PoolStatus.CANCELLED)
            }
            null
        }.await()
    }

    suspend fun leavePool() {
        val snapshot = activePoolSnapshot("confirmed") ?: error("No confirmed pool found.")
        db.runTransaction { transaction ->
            val current = transaction.get(snapshot.reference)
            require(current.string("status") == PoolStatus.CONFIRMED) { "Pool is no longer confirmed. Refresh and try again." }
            // Only the caller leaves. The pool's status and its `confirmations` map are left as
            // they are, and only the caller's request is cancelled.
            val members = current.stringList("memberIds").filter { it != uid }
            transaction.update(snapshot.reference, mapOf("memberIds" to members, "walkOrder" to members, "updatedAt" to Timestamp.now()))
            transaction.update(db.collection("rideRequests").document(uid), "status", RideStatus.CANCELLED)
            null
        }.await()
    }

    /**
     * Trims the text and rejects blank messages, then makes sure the chat document exists before
     * adding the message. `createdAt` is a server timestamp, and `messages()` orders by it.
     */
    suspend fun sendMessage(chatId: String, value: String, participantIds: List<String>) {
        val profile = currentProfile()
        val content = value.trim()
        require(content.isNotEmpty()) { "Message cannot be empty." }
        ensureChat(chatId, participantIds)
        val data = mapOf(
            "chatId" to chatId,
            "senderId" to uid,
            "senderName" to profile.name,
            "content" to content,
            "createdAt" to FieldValue.serverTimestamp(),
        )
        db.collection("chats").document(chatId).collection("messages").add(data).await()
    }

    suspend fun ensureChat(chatId: String, participantIds: List<String>) {
        // Participants are trimmed, deduplicated and sorted, and must include the caller plus at
        // least one other user.
        val participants = participantIds.map(String::trim).filter(String::isNotBlank).distinct().sorted()
        require(chatId.isNotBlank()) { "Choose a rider before opening chat." }
        require(participants.size >= 2 && uid in participants) { "Invalid chat participants." }
        db.collection("chats").document(chatId).set(
            mapOf("participantIds" to participants, "updatedAt" to FieldValue.serverTimestamp()),
            SetOptions.merge(),
        ).await()
    }

    suspend fun registerFcmToken() {
        // The token is the document ID, so registering the same token again overwrites one
        // document instead of adding another.
        val token = messaging.token.await()
        val data = mapOf("token" to token, "updatedAt" to FieldValue.serverTimestamp())
        db.collection("users").document(uid)
            .collection("fcmTokens").document(token)
            .set(data)
            .await()
    }

    suspend fun deleteAccount() {
        // The Firestore deletes run first, while the user is still signed in; once the auth user
        // is deleted, `uid` would throw. The steps run one after another, so a failure stops the
        // remaining ones.
        db.collection("users").document(uid).delete().await()
        db.collection("rideRequests").document(uid).delete().await()
        db.collection("matchSuggestions").document(uid).delete().await()
        auth.currentUser?.delete()?.await()
    }

    private suspend fun currentProfile(): UserProfile =
        loadProfile(uid) ?: error("Complete your profile before continuing.")

    private suspend fun loadProfile(userId: String): UserProfile? =
        db.collection("users").document(userId).get().await().toUserProfile()

    /**
     * Returns null when the user has no profile, or when the request is missing or its status is
     * not exactly "pending".
     */
    private suspend fun currentPendingRide(userId: String): PendingRide? {
        val profile = loadProfile(userId) ?: return null
        val document = db.collection("rideRequests").document(userId).get().await()
        if (document.getString("status") != "pending") return null
        return document.toPendingRide(profile)
    }

    /**
     * Returns the first pool that contains the user, optionally filtered by status. There is no
     * ordering, so if several match, the one returned is not defined by this query.
     */
    private suspend fun activePoolSnapshot(status: String? = null) =
        db.collection("ridePools")
            .whereArrayContains("memberIds", uid)
            .limit(1)
            .let { query -> if (status != null) query.whereEqualTo("status", status) else query }
            .get()
            .await()
            .documents.firstOrNull()

    private fun DocumentSnapshot.toPendingRide(profile: UserProfile?): PendingRide? {
        if (profile == null || !exists()) return null
        return PendingRide(
            id,
            TripDirection.from(getString("tripDirection")),
            timestampMillis("predictedDepartureAt").takeIf { it > 0L } ?: System.currentTimeMillis(),
            profile,
        )
    }

    /**
     * Flattens a candidate into a Firestore map, storing the campus by its raw value.
     */
    private fun MatchCandidate.toMap(): Map<String, Any?> =
        mapOf(
            "user" to mapOf(
                "uid" to user.uid,
                "name" to user.name,
                "branch" to user.branch,
                "division" to user.division,
                "campus" to user.campus.raw,
                "stayHomeLabel" to user.stayHomeLabel,
                "notes" to user.notes,
            ),
            "departureGapMinutes" to departureGapMinutes,
            "proximityLabel" to proximityLabel,
        )
}
