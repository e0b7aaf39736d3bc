/*
 * Streams the newest 100 messages of the chat named by chatId into a producer channel. Each
 * Firestore snapshot produces a complete new list. invoke registers the listener and removes it
 * when the channel closes. The companion handler maps documents to ChatMessage and emits an empty
 * list on error.
 */
package com.eltenex.app.data

import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal class MessagesCollector(
    private val repository: ElteNexRepository,
    private val chatId: String
) {
    /**
     * Ascending createdAt with limitToLast(100) returns the newest 100 messages, oldest first.
     */
    suspend operator fun invoke(producer: ProducerScope<List<ChatMessage>>) {
        val registration = repository.db.collection("chats")
            .document(chatId)
            .collection("messages")
            .orderBy("createdAt", Query.Direction.ASCENDING)
            .limitToLast(100)
            .addSnapshotListener { snapshot, error ->
                handleMessagesSnapshot(repository, producer, snapshot, error)
            }
        // Closing the channel removes the registration, so no snapshots arrive after the collector
        // stops.
        producer.awaitClose { registration.remove() }
    }

    private companion object {
        fun handleMessagesSnapshot(
            repository: ElteNexRepository,
            producer: ProducerScope<List<ChatMessage>>,
            snapshot: QuerySnapshot?,
            error: FirebaseFirestoreException?
        ) {
            if (error != null) {
                repository.reportListenerError("messages", error)
                // An empty list is sent on error, so subscribers cannot tell a failed listener
                // from a chat with no messages.
                producer.trySend(emptyList())
                return
            }
            // mapNotNull drops documents that toChatMessage cannot convert, so the list may be
            // shorter than the snapshot. A null snapshot gives an empty list.
            val messages = snapshot?.documents.orEmpty().mapNotNull { it.toChatMessage() }
            producer.trySend(messages)
        }
    }
}
