// Stand-in for firebase-firestore (not served here): an in-memory document store for the whole
// process, one per FirebaseApp, with only the members that ElteNex calls. Writes apply at once and
// their Tasks are already complete; snapshot listeners get the current result at once and again
// after each write that changes it, on the main thread. Every read, write and listener is refused
// with PERMISSION_DENIED unless a user with a verified e-mail is signed in.
package com.google.firebase.firestore

import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import java.util.concurrent.CopyOnWriteArrayList

class FirebaseFirestore private constructor(private val app: FirebaseApp) {
    /** Document path ("users/u1", "chats/c1/messages/m1") to its fields. */
    private var documents = mapOf<String, Map<String, Any?>>()
    private val watches = CopyOnWriteArrayList<Watch<*>>()
    private val mainThread = Handler(Looper.getMainLooper())

    var firestoreSettings: FirebaseFirestoreSettings = FirebaseFirestoreSettings.Builder().build()

    fun collection(collectionPath: String): CollectionReference = CollectionReference(this, collectionPath)

    /**
     * The function runs once, right away on the caller's thread, and the returned Task is already
     * complete; Firestore runs it asynchronously and may run it again when documents it read
     * change before the commit.
     */
    fun <TResult> runTransaction(function: Transaction.Function<TResult>): Task<TResult> {
        denial()?.let { return Tasks.forException(it) }
        val transaction = Transaction(this)
        return try {
            val result = function.apply(transaction)
            commit(transaction.writes)
            Tasks.forResult(result)
        } catch (error: Exception) {
            Tasks.forException(error)
        }
    }

    internal fun denial(): FirebaseFirestoreException? =
        if (FirebaseAuth.getInstance(app).currentUser?.isEmailVerified == true) null
        else FirebaseFirestoreException(
            "PERMISSION_DENIED: Missing or insufficient permissions.",
            FirebaseFirestoreException.Code.PERMISSION_DENIED,
        )

    internal fun <T> read(block: () -> T): Task<T> =
        denial()?.let { Tasks.forException<T>(it) } ?: Tasks.forResult(block())

    internal fun write(vararg writes: Write): Task<Void?> {
        denial()?.let { return Tasks.forException(it) }
        return try {
            commit(writes.toList())
            Tasks.forResult(null)
        } catch (error: FirebaseFirestoreException) {
            Tasks.forException(error)
        }
    }

    internal fun document(path: String) = DocumentSnapshot(this, path, documents[path])

    internal fun documentsIn(collectionPath: String): List<DocumentSnapshot> =
        documents.filterKeys { it.substringBeforeLast('/') == collectionPath }
            .map { (path, data) -> DocumentSnapshot(this, path, data) }

    /** Applies all writes, or none when one of them fails. */
    private fun commit(writes: List<Write>) {
        synchronized(this) {
            val next = documents.toMutableMap()
            writes.forEach { it.applyTo(next) }
            documents = next
        }
        watches.forEach { it.refresh() }
    }

    internal fun <T> watch(compute: () -> T, listener: EventListener<T>): ListenerRegistration =
        Watch(compute, listener).also { watches += it; it.refresh() }

    private inner class Watch<T>(
        private val compute: () -> T,
        private val listener: EventListener<T>,
    ) : ListenerRegistration {
        private var last: Any? = this
        @Volatile private var active = true

        fun refresh() {
            if (!active) return
            val error = denial()
            if (error != null) {
                remove()
                mainThread.post { listener.onEvent(null, error) }
                return
            }
            val value = compute()
            synchronized(this) {
                if (value == last) return
                last = value
            }
            mainThread.post { if (active) listener.onEvent(value, null) }
        }

        override fun remove() {
            active = false
            watches -= this
        }
    }

    companion object {
        private var instance: FirebaseFirestore? = null

        @JvmStatic
        fun getInstance(): FirebaseFirestore = getInstance(FirebaseApp.getInstance())

        /** A new FirebaseApp (the default one made again) gets a new, empty store. */
        @JvmStatic
        @Synchronized
        fun getInstance(app: FirebaseApp): FirebaseFirestore =
            instance?.takeIf { it.app === app } ?: FirebaseFirestore(app).also { instance = it }
    }
}

class FirebaseFirestoreSettings private constructor(val isPersistenceEnabled: Boolean) {
    class Builder {
        /**
         * The setting is only carried: the store stays in memory either way, while in Firestore it
         * turns the local on-disk cache on or off.
         */
        private var persistenceEnabled = true

        fun setPersistenceEnabled(value: Boolean): Builder = apply { persistenceEnabled = value }

        fun build() = FirebaseFirestoreSettings(persistenceEnabled)
    }
}

class FirebaseFirestoreException(message: String, val code: Code) : Exception(message) {
    enum class Code { NOT_FOUND, PERMISSION_DENIED }
}

fun interface EventListener<T> {
    fun onEvent(value: T?, error: FirebaseFirestoreException?)
}

fun interface ListenerRegistration {
    fun remove()
}

class SetOptions private constructor(internal val merge: Boolean) {
    companion object {
        @JvmStatic
        fun merge() = SetOptions(true)
    }
}

sealed class FieldValue {
    internal object ServerTimestamp : FieldValue()
    internal object Delete : FieldValue()

    companion object {
        @JvmStatic
        fun serverTimestamp(): FieldValue = ServerTimestamp

        @JvmStatic
        fun delete(): FieldValue = Delete
    }
}

class FieldPath private constructor(internal val segments: List<String>) {
    override fun equals(other: Any?) = other is FieldPath && other.segments == segments
    override fun hashCode() = segments.hashCode()

    companion object {
        private val DOCUMENT_ID = FieldPath(listOf("__name__"))

        @JvmStatic
        fun of(vararg fieldNames: String) = FieldPath(fieldNames.toList())

        @JvmStatic
        fun documentId() = DOCUMENT_ID

        internal fun fromDotted(path: String) = FieldPath(path.split('.'))
    }
}

class Filter private constructor(internal val matches: (DocumentSnapshot) -> Boolean) {
    companion object {
        @JvmStatic
        fun inArray(field: FieldPath, values: List<Any?>): Filter {
            val wanted = values.map(::storedValue)
            return Filter { document -> document.get(field) in wanted }
        }
    }
}
