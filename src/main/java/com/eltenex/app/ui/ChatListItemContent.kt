/*
 * Draws the chat row at a given index as an InfoCard titled with the sender, with the formatted
 * creation time on the first line and the message text below it.
 */
package com.eltenex.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.eltenex.app.data.ChatMessage

class ChatListItemContent(
    private val items: List<Any?>
) {
    @Composable
    operator fun invoke(
        itemScope: LazyItemScope,
        index: Int,
    ) {
        // Any item that is not a ChatMessage throws ClassCastException here.
        val message = items[index] as ChatMessage

        InfoCard(
            message.senderName,
            formatMillis(message.createdMillis) + "\n" + message.content,
        )
    }

}
