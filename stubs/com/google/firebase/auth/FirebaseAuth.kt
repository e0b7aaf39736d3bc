// Stand-in for firebase-auth (not served here): in-memory e-mail/password accounts for the whole
// process, one set per FirebaseApp, with only the members that ElteNex calls. Verification mails
// are kept in sentVerificationMails instead of being sent, so that a test or a run can open the
// link as the user would in a mailbox; nothing verifies by itself.
package com.google.firebase.auth

import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseException
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

class FirebaseAuthException(val errorCode: String, message: String) : FirebaseException(message)

class AuthResult internal constructor(val user: FirebaseUser)

data class VerificationMail(val email: String, val link: String)

class FirebaseAuth private constructor(private val app: FirebaseApp) {
    fun interface AuthStateListener {
        fun onAuthStateChanged(auth: FirebaseAuth)
    }

    internal class Account(val uid: String, val email: String, val password: String) {
        var emailVerified = false
    }

    private val accounts = LinkedHashMap<String, Account>()
    private val pendingLinks = HashMap<String, Account>()
    private val listeners = CopyOnWriteArrayList<AuthStateListener>()
    private val mainThread = Handler(Looper.getMainLooper())

    /** The stand-in's mailbox: every verification mail sent, oldest first. */
    val sentVerificationMails = CopyOnWriteArrayList<VerificationMail>()

    var currentUser: FirebaseUser? = null
        private set

    @Synchronized
    fun createUserWithEmailAndPassword(email: String, password: String): Task<AuthResult> {
        if (accounts.containsKey(email)) {
            return Tasks.forException(
                FirebaseAuthException("ERROR_EMAIL_ALREADY_IN_USE", "The email address is already in use by another account."),
            )
        }
        if (password.length < 6) {
            return Tasks.forException(
                FirebaseAuthException("ERROR_WEAK_PASSWORD", "The given password is invalid. [ Password should be at least 6 characters ]"),
            )
        }
        val account = Account(UUID.randomUUID().toString().replace("-", "").take(28), email, password)
        accounts[email] = account
        return Tasks.forResult(AuthResult(signIn(account)))
    }

    @Synchronized
    fun signInWithEmailAndPassword(email: String, password: String): Task<AuthResult> {
        val account = accounts[email]?.takeIf { it.password == password }
            ?: return Tasks.forException(
                FirebaseAuthException("ERROR_INVALID_CREDENTIAL", "The supplied auth credential is incorrect, malformed or has expired."),
            )
        return Tasks.forResult(AuthResult(signIn(account)))
    }

    fun signOut() {
        currentUser = null
        notifyListeners()
    }

    fun addAuthStateListener(listener: AuthStateListener) {
        listeners += listener
        mainThread.post { if (listener in listeners) listener.onAuthStateChanged(this) }
    }

    fun removeAuthStateListener(listener: AuthStateListener) {
        listeners -= listener
    }

    /** What the link in a verification mail does when it is opened. */
    @Synchronized
    fun openVerificationLink(link: String) {
        pendingLinks.remove(link)?.emailVerified = true
    }

    @Synchronized
    internal fun sendVerificationMail(account: Account) {
        val link = "verifyEmail?oobCode=" + UUID.randomUUID()
        pendingLinks[link] = account
        sentVerificationMails += VerificationMail(account.email, link)
    }

    @Synchronized
    internal fun deleteAccount(account: Account) {
        accounts.remove(account.email)
        if (currentUser?.uid == account.uid) signOut()
    }

    private fun signIn(account: Account): FirebaseUser {
        val user = FirebaseUser(this, account)
        currentUser = user
        notifyListeners()
        return user
    }

    private fun notifyListeners() {
        listeners.forEach { listener -> mainThread.post { listener.onAuthStateChanged(this) } }
    }

    companion object {
        private var instance: FirebaseAuth? = null

        @JvmStatic
        fun getInstance(): FirebaseAuth = getInstance(FirebaseApp.getInstance())

        /** A new FirebaseApp (the default one made again) gets new, empty accounts. */
        @JvmStatic
        @Synchronized
        fun getInstance(app: FirebaseApp): FirebaseAuth =
            instance?.takeIf { it.app === app } ?: FirebaseAuth(app).also { instance = it }
    }
}

/** The signed-in account as the client sees it: isEmailVerified changes only on reload(). */
class FirebaseUser internal constructor(
    private val auth: FirebaseAuth,
    private val account: FirebaseAuth.Account,
) {
    val uid: String get() = account.uid
    val email: String get() = account.email
    var isEmailVerified: Boolean = account.emailVerified
        private set

    fun sendEmailVerification(): Task<Void?> {
        auth.sendVerificationMail(account)
        return Tasks.forResult(null)
    }

    fun reload(): Task<Void?> {
        isEmailVerified = account.emailVerified
        return Tasks.forResult(null)
    }

    fun delete(): Task<Void?> {
        auth.deleteAccount(account)
        return Tasks.forResult(null)
    }
}
