// Part of the in-memory Cloud Firestore replacement (see FirebaseFirestore.kt).
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class DocumentReference internal constructor(private val db: FirebaseFirestore, private val path: String) {

    fun collection(collectionPath: String) = CollectionReference(db, "$path/$collectionPath")

    fun get(): Task<DocumentSnapshot> = Tasks.forResult(DocumentSnapshot(db.documents[path]))

    /** Replaces the whole document. */
    fun set(data: Map<String, Any?>): Task<Void> = write(mergeInto(LinkedHashMap(), data))

    /** Merges into the stored document, nested maps included. */
    fun set(data: Map<String, Any?>, options: SetOptions): Task<Void> =
        write(mergeInto(LinkedHashMap(db.documents[path].orEmpty()), data))

    /** Changes one field, given by a dotted path; fails when the document does not exist. */
    fun update(field: String, value: Any?): Task<Void> {
        val stored = db.documents[path]
            ?: return Tasks.forException(FirebaseFirestoreException("NOT_FOUND: No document to update: $path"))
        @Suppress("UNCHECKED_CAST")
        val doc = copyValue(stored) as MutableMap<String, Any?>
        val keys = field.split('.')
        @Suppress("UNCHECKED_CAST")
        val parent = keys.dropLast(1).fold(doc) { map, key ->
            map[key] as? MutableMap<String, Any?> ?: LinkedHashMap<String, Any?>().also { map[key] = it }
        }
        parent[keys.last()] = if (value is FieldValue) value.applyTo(parent[keys.last()]) else copyValue(value)
        return write(doc)
    }

    private fun write(data: Map<String, Any?>): Task<Void> {
        db.write(path, data)
        return Tasks.forResult(null)
    }
}
