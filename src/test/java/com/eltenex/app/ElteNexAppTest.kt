package com.eltenex.app

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isPopup
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.text.AnnotatedString
import com.eltenex.app.data.PoolStatus
import com.eltenex.app.data.StandInWorld
import com.eltenex.app.data.TripDirection
import com.google.firebase.FirebaseApp
import com.google.firebase.appcheck.FirebaseAppCheck
import com.google.firebase.appcheck.playintegrity.PlayIntegrityAppCheckProviderFactory
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Each job through the running app: MainActivity, the real UI, the Firebase stand-ins. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class ElteNexAppTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private val world by lazy { StandInWorld(fresh = false) }
    private val auth get() = FirebaseAuth.getInstance()

    @After
    fun tearDown() = world.close()

    private fun click(text: String) {
        rule.onNodeWithText(text).performClick()
        rule.waitForIdle()
    }

    private fun tab(label: String) {
        rule.onNode(hasText(label) and isSelectable()).performClick()
        rule.waitForIdle()
    }

    private fun type(label: String, value: String) {
        rule.onNodeWithText(label).performTextReplacement(value)
        rule.waitForIdle()
    }

    private fun choose(field: String, option: String) {
        click(field)
        rule.onNode(hasText(option) and hasAnyAncestor(isPopup())).performClick()
        rule.waitForIdle()
    }

    /** Waits for the text, as a user waits for a snackbar or a screen to come. */
    private fun seen(text: String) =
        rule.waitUntil(3_000) { rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    private fun signInThroughTheScreen(email: String, password: String = "secret1") {
        type("College e-mail", email)
        type("Password", password)
        click("Sign in")
    }

    /** Other riders are set up on the stand-ins, then the user signs in as a person would. */
    private fun signedIn(email: String) {
        world.authRepository.signOut()
        rule.waitForIdle()
        signInThroughTheScreen(email)
    }

    private fun document(path: String) = runBlocking {
        FirebaseFirestore.getInstance().collection(path.substringBeforeLast('/')).document(path.substringAfterLast('/')).get().await()
    }

    @Test
    fun startShowsSignInAndAsksForNotifications() {
        seen("New here? Create an account")
        val appCheck = FirebaseApp.getInstance().get(FirebaseAppCheck::class.java)
        assertEquals(PlayIntegrityAppCheckProviderFactory.getInstance(), appCheck.installedProviderFactory)
        assertTrue(FirebaseFirestore.getInstance().firestoreSettings.isPersistenceEnabled)
        val asked = shadowOf(rule.activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), asked.requestedPermissions.toList())
    }

    @Test
    fun createAccountThenVerifyAndSignOut() {
        click("New here? Create an account")
        type("College e-mail", "alice@vit.edu")
        type("Password", "secret1")
        click("Create account")
        seen("Verify your e-mail")
        click("Resend e-mail")
        assertEquals(2, auth.sentVerificationMails.size)
        click("I have verified")
        seen("Verify your e-mail")

        auth.openVerificationLink(auth.sentVerificationMails.first().link)
        click("I have verified")
        seen("Complete profile")
        click("Sign out")
        seen("New here? Create an account")

        click("New here? Create an account")
        type("College e-mail", "alice@vit.edu")
        type("Password", "secret1")
        click("Create account")
        seen("The email address is already in use by another account.")
    }

    @Test
    fun signInShowsAWrongPasswordInTheSnackbar() {
        world.signUp("alice@vit.edu")
        world.authRepository.signOut()
        rule.waitForIdle()
        signInThroughTheScreen("alice@vit.edu", "wrong12")
        seen("The supplied auth credential is incorrect, malformed or has expired.")
        signInThroughTheScreen("alice@vit.edu")
        seen("Complete profile")
    }

    @Test
    fun completeProfileFillsEveryFieldAndSaves() {
        world.signUp("alice@vit.edu")
        signedIn("alice@vit.edu")
        seen("Complete profile")
        type("Name", "Alice")
        type("Branch", "CS")
        type("Division", "B")
        choose("Campus", "Kondhwa")
        choose("Batch", "2")
        type("Year", "3")
        choose("Gender", "Female")
        choose("Gender preference", "Female")
        type("Stay/home label", "Hostel 4")
        type("Plus code", "9G8F+6X")
        seen("This is a short Plus Code.")
        rule.onNodeWithText("Save profile").assertIsNotEnabled()
        type("Plus code", "8FVC9G8F+6X")
        seen("47.365563")
        rule.onNodeWithText("Save profile").assertIsEnabled()
        type("Notes", "Leaves at five")
        click("Save profile")
        seen("Find riders")

        val uid = auth.currentUser!!.uid
        val stored = document("users/$uid")
        assertEquals(
            listOf("Alice", "CS", "B", "kondhwa", 2L, 3L, "female", "female", "Hostel 4", "8FVC9G8F+6X", "Leaves at five"),
            listOf("name", "branch", "division", "campus", "batch", "year", "gender", "genderPreference", "stayHomeLabel", "plusCode", "notes").map(stored::get),
        )
        assertEquals(47.3655625, stored.get("latitude") as Double, 1e-9)
        val token = runBlocking { FirebaseMessaging.getInstance().token.await() }
        assertTrue(document("users/$uid/fcmTokens/$token").exists())
    }

    @Test
    fun theProfileFormsSecondaryActionSignsOut() {
        world.signUp("alice@vit.edu")
        signedIn("alice@vit.edu")
        seen("Complete profile")
        click("Sign out")
        seen("New here? Create an account")
        assertNull(auth.currentUser)
    }

    @Test
    fun askingForARideOpensMatchesWithTheCompatibleRiders() {
        world.rider("bob@vit.edu", "Bob", TripDirection.StayToCollege)
        world.rider("carol@vit.edu", "Carol", TripDirection.StayToCollege)
        world.rider("dan@vit.edu", "Dan", TripDirection.CollegeToStay)
        world.rider("alice@vit.edu", "Alice", direction = null)
        signedIn("alice@vit.edu")
        choose("Direction", "Stay to college")
        click("Find riders")
        seen("2 compatible riders nearby")
        rule.onNodeWithText("Bob").assertExists()
        rule.onNodeWithText("Carol").assertExists()
        assertTrue(rule.onAllNodesWithText("Dan").fetchSemanticsNodes().isEmpty())
        rule.onNodeWithText("Confirm pool").assertIsEnabled()
    }

    @Test
    fun matchesRefreshAndConfirmThePool() {
        world.rider("alice@vit.edu", "Alice")
        signedIn("alice@vit.edu")
        tab("Matches")
        seen("0 compatible riders nearby")
        rule.onNodeWithText("Confirm pool").assertIsNotEnabled()

        world.rider("bob@vit.edu", "Bob")
        signedIn("alice@vit.edu")
        tab("Matches")
        click("Refresh")
        seen("1 compatible rider nearby")
        click("Confirm pool")
        seen("Pool waiting for confirmation")
        seen("Riders: Alice, Bob")
        seen("Confirmed 0 of 2")
    }

    /** Carol asks last and confirms the pool of the three; Bob and Carol confirm it before Alice. */
    private fun poolOfThree(confirmedByOthers: Boolean) {
        world.rider("alice@vit.edu", "Alice")
        world.rider("bob@vit.edu", "Bob")
        world.rider("carol@vit.edu", "Carol")
        runBlocking {
            val suggestion = document("matchSuggestions/${auth.currentUser!!.uid}")
            @Suppress("UNCHECKED_CAST")
            world.repository.confirmPool((suggestion.get("suggestedPoolUserIds") as List<String>).drop(1))
            if (confirmedByOthers) {
                world.repository.confirmPendingPool()
                world.signInAs("bob@vit.edu")
                world.repository.confirmPendingPool()
            }
        }
        signedIn("alice@vit.edu")
        tab("Matches")
    }

    @Test
    fun everyMemberConfirmsThenCancelsThePool() {
        poolOfThree(confirmedByOthers = true)
        seen("Confirmed 2 of 3")
        click("Confirm")
        seen("Pool confirmed")
        val alice = auth.currentUser!!.uid
        click("Cancel pool")
        rule.waitUntil(3_000) { rule.onAllNodesWithText("Pool confirmed").fetchSemanticsNodes().isEmpty() }
        assertEquals(PoolStatus.CANCELLED, document("rideRequests/$alice").getString("status"))
    }

    @Test
    fun aPendingPoolIsRejectedAndAConfirmedOneLeft() {
        poolOfThree(confirmedByOthers = false)
        seen("Pool waiting for confirmation")
        click("Reject")
        rule.waitUntil(3_000) { rule.onAllNodesWithText("Pool waiting for confirmation").fetchSemanticsNodes().isEmpty() }

        val alice = auth.currentUser!!.uid
        runBlocking {
            world.repository.requestRide(TripDirection.CollegeToStay)
            world.signInAs("bob@vit.edu")
            world.repository.requestRide(TripDirection.CollegeToStay)
            Thread.sleep(5) // the new pool is updated after the rejected one
            world.repository.confirmPool(listOf(alice))
            world.repository.confirmPendingPool()
        }
        signedIn("alice@vit.edu")
        tab("Matches")
        click("Confirm")
        seen("Pool confirmed")
        click("Leave")
        rule.waitUntil(3_000) { rule.onAllNodesWithText("Pool confirmed").fetchSemanticsNodes().isEmpty() }
        assertEquals("cancelled", document("rideRequests/$alice").getString("status"))
    }

    @Test
    fun chatWithARiderOfTheSuggestion() {
        world.rider("bob@vit.edu", "Bob")
        world.rider("alice@vit.edu", "Alice")
        signedIn("alice@vit.edu")
        tab("Chat")
        choose("Rider", "Bob")
        click("Send")
        seen("Message cannot be empty.")
        type("Message", "See you at five")
        click("Send")
        // The card shows the sender, then the time above the message; the field is emptied.
        seen("\nSee you at five")
        rule.onNodeWithText("Alice").assertExists()
        val card = rule.onNodeWithText("\nSee you at five", substring = true).fetchSemanticsNode()
        assertTrue(card.config[SemanticsProperties.Text].single().text.matches(Regex("\\d{1,2} \\w+, \\d\\d:\\d\\d\nSee you at five")))
        rule.onNodeWithText("Message").assert(SemanticsMatcher.expectValue(SemanticsProperties.EditableText, AnnotatedString("")))
    }

    @Test
    fun profileTabShowsEditsAndSignsOut() {
        world.rider("alice@vit.edu", "Alice", direction = null)
        signedIn("alice@vit.edu")
        tab("Profile")
        seen("alice@vit.edu")
        click("Edit profile")
        type("Name", "Alicia")
        click("Update profile")
        rule.waitUntil(3_000) { rule.onAllNodesWithText("Update profile").fetchSemanticsNodes().isEmpty() }
        rule.onNodeWithText("Alicia").assertExists()
        click("Sign out")
        seen("New here? Create an account")

        signedIn("alice@vit.edu")
        rule.onNodeWithContentDescription("More").performClick()
        click("Sign out")
        seen("New here? Create an account")
    }

    @Test
    fun aNewPushTokenIsStoredForTheSignedInUser() {
        world.rider("alice@vit.edu", "Alice", direction = null)
        Robolectric.buildService(ElteNexMessagingService::class.java).create().get().onNewToken("token-2")
        assertEquals("token-2", document("users/${auth.currentUser!!.uid}/fcmTokens/token-2").getString("token"))
    }

    @Test
    @Config(qualifiers = "night")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theThemeFollowsTheSystemsDarkMode() {
        seen("New here? Create an account")
        val screen = rule.activity.window.decorView
        val picture = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(picture))
        assertEquals(0xFF111816.toInt(), picture.getPixel(2, screen.height - 2))
    }
}
