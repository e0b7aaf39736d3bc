/*
 * Checks under Robolectric that LiveApp, shown inside a Scaffold with a snackbar host, tells a
 * just-registered user through that snackbar when its Firestore listeners fail.
 */
package com.eltenex.app.ui

import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import com.eltenex.app.data.StandInWorld
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LiveAppNoticesTest {
    @get:Rule
    val rule = createComposeRule()

    private val world = StandInWorld(fresh = false)

    @After
    fun tearDown() = world.close()

    /** Before Firestore sees the verified e-mail, the live app's listeners fail: the user is told. */
    @Test
    fun aListenerFailureReachesTheSnackbar() {
        // runBlocking waits for register, so that currentUser is set before setContent reads it
        // with !!.
        runBlocking { world.authRepository.register("alice@vit.edu", "secret1") }
        val snackbarHostState = SnackbarHostState()
        rule.setContent {
            Scaffold(snackbarHost = { SnackbarHost(snackbarHostState) }) {
                LiveApp(world.auth.currentUser!!, world.authRepository, snackbarHostState)
            }
        }
        // The notice arrives after composition, so the test polls for up to 3,000 ms and fails if
        // no node with that text appears in time.
        rule.waitUntil(3_000) {
            rule.onAllNodesWithText("Firestore access is still syncing. Refresh verification or sign in again.")
                .fetchSemanticsNodes().isNotEmpty()
        }
    }
}
