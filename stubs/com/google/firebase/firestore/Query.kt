// Part of the in-memory Cloud Firestore replacement (see FirebaseFirestore.kt).
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

open class Query internal constructor(
    internal val db: FirebaseFirestore,
    internal val path: String,
    private val filters: List<Pair<String, Any?>> = emptyList(),
    private val order: Pair<String, Direction>? = null,
    private val max: Int = Int.MAX_VALUE
) {
    enum class Direction { ASCENDING, DESCENDING }

    fun whereEqualTo(field: String, value: Any?) = Query(db, path, filters + (field to value), order, max)

    fun orderBy(field: String, direction: Direction) = Query(db, path, filters, field to direction, max)

    fun limit(limit: Long) = Query(db, path, filters, order, limit.toInt())

    fun get(): Task<QuerySnapshot> = Tasks.forResult(run())

    /**
     * Here the listener runs synchronously at once and after every write anywhere in the database,
     * even when its results are unchanged; Firestore calls back asynchronously and only on
     * changes.
     */
    fun addSnapshotListener(listener: EventListener<QuerySnapshot>) = db.listen { listener.onEvent(run(), null) }

    /** The documents directly in this collection that pass every filter; orderBy drops those without its field. */
    private fun run(): QuerySnapshot {
        var docs = db.documents.filterKeys { it.substringBeforeLast('/') == path }.values
            .map { QueryDocumentSnapshot(it) }
            .filter { doc -> filters.all { (field, value) -> doc.get(field) == value } }
        order?.let { (field, direction) ->
            docs = docs.filter { it.get(field) != null }.sortedWith(compareBy { it.get(field) as Comparable<*> })
            if (direction == Direction.DESCENDING) docs = docs.reversed()
        }
        return QuerySnapshot(docs.take(max))
    }
}

class CollectionReference internal constructor(db: FirebaseFirestore, path: String) : Query(db, path) {

    fun document(documentPath: String) = DocumentReference(db, "$path/$documentPath")

    /** Stores data under a new random id. */
    fun add(data: Map<String, Any?>): Task<DocumentReference> {
        val ref = document(UUID.randomUUID().toString().replace("-", "").take(20))
        ref.set(data)
        return Tasks.forResult(ref)
    }
}
