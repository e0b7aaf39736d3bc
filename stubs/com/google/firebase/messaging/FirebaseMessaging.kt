// Stand-in for firebase-messaging, which needs Google Play services and the push server: one
// generated token per install (kept in the app's preferences), and the service base class whose
// onNewToken the app overrides. No message is ever delivered.
package com.google.firebase.messaging

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import java.util.UUID

class FirebaseMessaging private constructor(private val context: Context) {
    val token: Task<String>
        get() {
            val preferences = context.getSharedPreferences("firebase_messaging_stand_in", Context.MODE_PRIVATE)
            val token = preferences.getString("token", null)
                ?: UUID.randomUUID().toString().also { preferences.edit().putString("token", it).apply() }
            return Tasks.forResult(token)
        }

    companion object {
        @JvmStatic
        fun getInstance() = FirebaseMessaging(FirebaseApp.getInstance().applicationContext)
    }
}

abstract class FirebaseMessagingService : Service() {
    open fun onNewToken(token: String) {}

    override fun onBind(intent: Intent?): IBinder? = null
}
