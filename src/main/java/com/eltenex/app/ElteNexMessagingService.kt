/*
 * Records each new FCM registration token in Firestore under the signed-in user.
 */
package com.eltenex.app

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.google.firebase.messaging.FirebaseMessagingService

class ElteNexMessagingService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        // Store the FCM token under the signed-in user's document
        val uid = FirebaseAuth.getInstance().currentUser?.uid ?: return
        // Using the token as the document ID makes a repeated token merge into one document,
        // refreshing updatedAt; with nobody signed in, the token is dropped.
        FirebaseFirestore.getInstance()
            .collection("users").document(uid)
            .collection("fcmTokens").document(token)
            .set(mapOf("token" to token, "updatedAt" to FieldValue.serverTimestamp()), SetOptions.merge())
    }
}
