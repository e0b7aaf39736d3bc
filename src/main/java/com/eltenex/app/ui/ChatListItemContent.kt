package com.eltenex.app.ui

import G.m_2
import G.q_2
import com.eltenex.app.data.ChatMessage
import r.b_2

class ChatListItemContent(
    private val items: List<Any?>
) : (b_2, Int, m_2, Int) -> Unit {

    override fun invoke(
        itemScope: b_2,
        index: Int,
        composer: m_2,
        changed: Int
    ) {
        val composerImpl = composer as q_2
        var dirty = changed
        if ((changed and 6) == 0) {
            dirty = (if (composerImpl.f(itemScope)) 4 else 2) or changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composerImpl.d(index)) 32 else 16)
        }
        if ((dirty and 0x93) == 146 && composerImpl.x()) {
            composerImpl.L()
            return
        }

        // Every item must be a ChatMessage; any other type throws a ClassCastException here.
        val message = items[index] as ChatMessage

        composerImpl.Q(568822938)

        // The timestamp sits on its own line above the message text.
        InfoCard(
            message.senderName,
            formatMillis(message.createdMillis) + "\n" + message.content,
            composerImpl,
            0
        )

        composerImpl.p(false)
    }

}
