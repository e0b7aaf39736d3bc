package com.eltenex.app.data

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf

/**
 * Helpers that act as the users of one test on the stand-ins: on a fresh Firebase app, or on the
 * one that the running ElteNexApplication started.
 */
class StandInWorld(fresh: Boolean = true) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Unconfined)

    init {
        if (fresh) {
            FirebaseApp.clearInstancesForTest()
            FirebaseApp.initializeApp(ApplicationProvider.getApplicationContext())
        }
    }

    val auth: FirebaseAuth get() = FirebaseAuth.getInstance()
    val authRepository = AuthRepository()
    val repository = ElteNexRepository()

    /** Registers, opens the verification link from the mailbox and refreshes: a verified user. */
    fun signUp(email: String, password: String = "secret1") = runBlocking {
        authRepository.register(email, password)
        auth.openVerificationLink(auth.sentVerificationMails.last { it.email == email }.link)
        authRepository.refreshUser()
    }

    fun signInAs(email: String, password: String = "secret1") = runBlocking {
        authRepository.signOut()
        authRepository.signIn(email, password)
    }

    /** Signs up and completes a profile near the college, with a ride request in direction. */
    fun rider(email: String, name: String, direction: TripDirection? = TripDirection.CollegeToStay) {
        signUp(email)
        runBlocking {
            repository.completeProfile(ProfileDraft(name = name, branch = "CS", division = "A"))
            direction?.let { repository.requestRide(it) }
        }
    }

    fun uid(): String = auth.currentUser!!.uid

    /** Every value the flow emits, delivered as the main thread runs. */
    fun <T> collect(flow: Flow<T>): List<T> {
        val values = mutableListOf<T>()
        scope.launch { flow.collect { values += it } }
        idle()
        return values
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun close() {
        scope.cancel()
        FirebaseApp.clearInstancesForTest()
    }
}
