// Stand-in for firebase-firestore: references, queries, snapshots and transactions over the
// in-memory store in FirebaseFirestore.kt (see there).
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.Timestamp
import java.util.Date
import java.util.UUID

/** What Firestore stores for a value: whole numbers as Long, dates and server times as Timestamp. */
internal fun storedValue(value: Any?): Any? = when (value) {
    FieldValue.ServerTimestamp -> Timestamp.now()
    is Int, is Short, is Byte -> (value as Number).toLong()
    is Float -> value.toDouble()
    is Date -> Timestamp(value)
    is Map<*, *> -> value.entries.associate { (key, item) -> key.toString() to storedValue(item) }
    is List<*> -> value.map(::storedValue)
    is Array<*> -> value.map(::storedValue)
    else -> value
}

/** Sets (or with FieldValue.delete() removes) the field at segments, creating maps on the way. */
private fun Map<String, Any?>.withField(segments: List<String>, value: Any?): Map<String, Any?> {
    val result = toMutableMap()
    val key = segments.first()
    when {
        segments.size > 1 -> {
            @Suppress("UNCHECKED_CAST")
            val child = result[key] as? Map<String, Any?> ?: emptyMap()
            result[key] = child.withField(segments.drop(1), value)
        }
        value == FieldValue.Delete -> result.remove(key)
        else -> result[key] = storedValue(value)
    }
    return result
}

/** Merges data into this map as SetOptions.merge() does: nested maps are merged field by field. */
private fun Map<String, Any?>.mergedWith(data: Map<String, Any?>): Map<String, Any?> =
    data.entries.fold(this) { merged, (key, value) ->
        @Suppress("UNCHECKED_CAST")
        val current = merged[key] as? Map<String, Any?>
        if (value is Map<*, *> && current != null) {
            merged + (key to current.mergedWith(value as Map<String, Any?>))
        } else {
            merged.withField(listOf(key), value)
        }
    }

internal sealed class Write(val path: String) {
    abstract fun applyTo(documents: MutableMap<String, Map<String, Any?>>)

    class Set(path: String, private val data: Map<String, Any?>, private val merge: Boolean) : Write(path) {
        override fun applyTo(documents: MutableMap<String, Map<String, Any?>>) {
            documents[path] = (if (merge) documents[path].orEmpty() else emptyMap()).mergedWith(data)
        }
    }

    class Update(path: String, private val fields: Map<String, Any?>) : Write(path) {
        override fun applyTo(documents: MutableMap<String, Map<String, Any?>>) {
            val current = documents[path] ?: throw FirebaseFirestoreException(
                "NOT_FOUND: No document to update: $path",
                FirebaseFirestoreException.Code.NOT_FOUND,
            )
            documents[path] = fields.entries.fold(current) { document, (field, value) ->
                document.withField(field.split('.'), value)
            }
        }
    }

    class Delete(path: String) : Write(path) {
        override fun applyTo(documents: MutableMap<String, Map<String, Any?>>) {
            documents.remove(path)
        }
    }
}

@Suppress("UNCHECKED_CAST")
private fun Any.asFields(): Map<String, Any?> = this as Map<String, Any?>

class DocumentReference internal constructor(
    private val firestore: FirebaseFirestore,
    val path: String,
) {
    val id: String get() = path.substringAfterLast('/')

    fun collection(collectionPath: String) = CollectionReference(firestore, "$path/$collectionPath")

    fun get(): Task<DocumentSnapshot> = firestore.read { firestore.document(path) }

    fun set(data: Any): Task<Void?> = firestore.write(Write.Set(path, data.asFields(), merge = false))

    fun set(data: Any, options: SetOptions): Task<Void?> =
        firestore.write(Write.Set(path, data.asFields(), options.merge))

    fun delete(): Task<Void?> = firestore.write(Write.Delete(path))

    fun addSnapshotListener(listener: EventListener<DocumentSnapshot>): ListenerRegistration =
        firestore.watch({ firestore.document(path) }, listener)
}

class DocumentSnapshot internal constructor(
    private val firestore: FirebaseFirestore,
    private val path: String,
    private val data: Map<String, Any?>?,
) {
    val id: String get() = path.substringAfterLast('/')
    val reference: DocumentReference get() = DocumentReference(firestore, path)

    fun exists(): Boolean = data != null

    operator fun get(field: String): Any? = get(FieldPath.fromDotted(field))

    fun get(fieldPath: FieldPath): Any? {
        if (fieldPath == FieldPath.documentId()) return id
        return fieldPath.segments.fold(data as Any?) { value, segment -> (value as? Map<*, *>)?.get(segment) }
    }

    fun <T> get(field: String, valueType: Class<T>): T? = get(field)?.let(valueType::cast)

    fun getString(field: String): String? = get(field) as String?

    fun getLong(field: String): Long? = (get(field) as Number?)?.toLong()

    override fun equals(other: Any?) = other is DocumentSnapshot && other.path == path && other.data == data
    override fun hashCode() = path.hashCode() * 31 + data.hashCode()
}

class QuerySnapshot internal constructor(val documents: List<DocumentSnapshot>) {
    override fun equals(other: Any?) = other is QuerySnapshot && other.documents == documents
    override fun hashCode() = documents.hashCode()
}

open class Query internal constructor(
    internal val firestore: FirebaseFirestore,
    internal val collectionPath: String,
    private val filters: List<(DocumentSnapshot) -> Boolean> = emptyList(),
    private val order: Pair<FieldPath, Direction>? = null,
    private val limit: Long? = null,
    private val fromEnd: Boolean = false,
) {
    enum class Direction { ASCENDING, DESCENDING }

    private fun copy(
        filters: List<(DocumentSnapshot) -> Boolean> = this.filters,
        order: Pair<FieldPath, Direction>? = this.order,
        limit: Long? = this.limit,
        fromEnd: Boolean = this.fromEnd,
    ) = Query(firestore, collectionPath, filters, order, limit, fromEnd)

    /**
     * A null value also matches documents that lack the field, since get gives null for both,
     * unlike Firestore, where an equality filter on null matches only fields stored as null.
     */
    fun whereEqualTo(field: String, value: Any?): Query =
        copy(filters = filters + { document -> document.get(field) == storedValue(value) })

    fun whereArrayContains(field: String, value: Any): Query =
        copy(filters = filters + { document -> (document.get(field) as? List<*>)?.contains(storedValue(value)) == true })

    /**
     * An empty list is accepted here and matches nothing, while Firestore rejects an empty in
     * filter and also caps how many values it takes.
     */
    fun whereIn(field: String, values: List<Any?>): Query = where(Filter.inArray(FieldPath.fromDotted(field), values))

    fun where(filter: Filter): Query = copy(filters = filters + filter.matches)

    fun orderBy(field: String, direction: Direction = Direction.ASCENDING): Query =
        copy(order = FieldPath.fromDotted(field) to direction)

    fun limit(limit: Long): Query = copy(limit = limit, fromEnd = false)

    fun limitToLast(limit: Long): Query = copy(limit = limit, fromEnd = true)

    fun get(): Task<QuerySnapshot> = firestore.read(::run)

    fun addSnapshotListener(listener: EventListener<QuerySnapshot>): ListenerRegistration =
        firestore.watch(::run, listener)

    /**
     * Filters first, then the order (documents without the field drop out), then the limit: the
     * first documents, or with limitToLast the last ones.
     */
    private fun run(): QuerySnapshot {
        // Documents come in the store's insertion order, and orderBy keeps that order among ties,
        // while Firestore orders by document ID in both cases.
        var result = firestore.documentsIn(collectionPath).filter { document -> filters.all { it(document) } }
        order?.let { (field, direction) ->
            @Suppress("UNCHECKED_CAST")
            val byField = compareBy<DocumentSnapshot> { it.get(field) as Comparable<Any> }
            result = result.filter { it.get(field) != null }
                .sortedWith(if (direction == Direction.ASCENDING) byField else byField.reversed())
        }
        return QuerySnapshot(limit?.let { if (fromEnd) result.takeLast(it.toInt()) else result.take(it.toInt()) } ?: result)
    }
}

class CollectionReference internal constructor(firestore: FirebaseFirestore, path: String) :
    Query(firestore, path) {
    fun document(documentPath: String) = DocumentReference(firestore, "$collectionPath/$documentPath")

    fun document() = document(UUID.randomUUID().toString().replace("-", "").take(20))

    fun add(data: Any): Task<DocumentReference> {
        val reference = document()
        val written = reference.set(data)
        return written.exception?.let { Tasks.forException(it) } ?: Tasks.forResult(reference)
    }
}

/** Reads the committed data; the writes are applied together when the function returns. */
class Transaction internal constructor(private val firestore: FirebaseFirestore) {
    fun interface Function<TResult> {
        fun apply(transaction: Transaction): TResult
    }

    internal val writes = mutableListOf<Write>()

    /**
     * Unlike Firestore, which rejects a read made after a write in the same transaction, this get
     * works at any point and reads only committed data.
     */
    fun get(documentRef: DocumentReference): DocumentSnapshot {
        firestore.denial()?.let { throw it }
        return firestore.document(documentRef.path)
    }

    fun set(documentRef: DocumentReference, data: Any): Transaction =
        apply { writes += Write.Set(documentRef.path, data.asFields(), merge = false) }

    fun set(documentRef: DocumentReference, data: Any, options: SetOptions): Transaction =
        apply { writes += Write.Set(documentRef.path, data.asFields(), options.merge) }

    fun update(documentRef: DocumentReference, data: Map<String, Any?>): Transaction =
        apply { writes += Write.Update(documentRef.path, data) }

    fun update(documentRef: DocumentReference, field: String, value: Any?): Transaction =
        update(documentRef, mapOf(field to value))

    fun delete(documentRef: DocumentReference): Transaction = apply { writes += Write.Delete(documentRef.path) }
}
