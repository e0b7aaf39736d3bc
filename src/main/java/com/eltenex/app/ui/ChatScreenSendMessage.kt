/*
 * Sends text to chatId with two participants: the current profile's uid first, then the peer uid
 * read from selectedPeerUidDelegate.
 */
package com.eltenex.app.ui

import androidx.compose.runtime.MutableState
import com.eltenex.app.data.UserProfile
import com.eltenex.app.data.ElteNexRepository

internal suspend fun sendChatMessage(
    repository: ElteNexRepository,
    chatId: String,
    text: String,
    profile: UserProfile,
    selectedPeerUidDelegate: MutableState<String>
) {
    val selectedPeerUid = chatSelectedPeerUid(selectedPeerUidDelegate)
    val participantUids = listOf(profile.uid, selectedPeerUid)
    repository.sendMessage(chatId, text, participantUids)
}
