/*
 * One chat message; createdMillis is 0 when no timestamp was stored.
 */
package com.eltenex.app.data

data class ChatMessage(
    val id: String,
    val senderId: String,
    val senderName: String,
    val content: String,
    val createdMillis: Long,
)
