// Small in-memory replacement for Cloud Firestore, a server that can't be had here. Documents live in
// one map keyed by their slash path; only the members that the app calls are present.
package com.google.firebase.firestore

class FirebaseFirestore private constructor() {

    internal val documents = LinkedHashMap<String, Map<String, Any?>>()
    private val listeners = ArrayList<() -> Unit>()

    fun collection(collectionPath: String) = CollectionReference(this, collectionPath)

    fun document(documentPath: String) = DocumentReference(this, documentPath)

    /** Stores a whole document, then tells every snapshot listener. */
    internal fun write(path: String, data: Map<String, Any?>) {
        documents[path] = data
        listeners.toList().forEach { it() }
    }

    /** Snapshot listeners fire at once and again after each write, until they are removed. */
    internal fun listen(fire: () -> Unit): ListenerRegistration {
        listeners.add(fire)
        fire()
        return ListenerRegistration { listeners.remove(fire) }
    }

    companion object {
        private var instance: FirebaseFirestore? = null

        @JvmStatic
        fun getInstance(): FirebaseFirestore = instance ?: FirebaseFirestore().also { instance = it }
    }
}

class FirebaseFirestoreException(message: String) : Exception(message)

fun interface EventListener<T> {
    fun onEvent(value: T?, error: FirebaseFirestoreException?)
}

fun interface ListenerRegistration {
    fun remove()
}

class SetOptions private constructor() {
    companion object {
        @JvmStatic
        fun merge() = SetOptions()
    }
}

abstract class FieldValue internal constructor() {
    internal abstract fun applyTo(old: Any?): Any?

    companion object {
        /** Adds each element that the stored array lacks; a missing or non-array field becomes an array. */
        @JvmStatic
        fun arrayUnion(vararg elements: Any?): FieldValue = object : FieldValue() {
            override fun applyTo(old: Any?) = ArrayList((old as? List<*>).orEmpty()).apply {
                elements.forEach { if (it !in this) add(copyValue(it)) }
            }
        }
    }
}

/** Copies maps and lists, so that what the caller holds never changes what is stored; resolves field values. */
internal fun copyValue(value: Any?): Any? = when (value) {
    is Map<*, *> -> value.entries.associateTo(LinkedHashMap<String, Any?>()) { it.key as String to copyValue(it.value) }
    is List<*> -> value.mapTo(ArrayList()) { copyValue(it) }
    is FieldValue -> value.applyTo(null)
    else -> value
}

/** Writes each field of data into target, merging nested maps and applying field values. */
internal fun mergeInto(target: MutableMap<String, Any?>, data: Map<String, Any?>): MutableMap<String, Any?> {
    for ((key, value) in data) {
        val old = target[key]
        @Suppress("UNCHECKED_CAST")
        target[key] = when {
            value is Map<*, *> && old is Map<*, *> ->
                mergeInto(copyValue(old) as MutableMap<String, Any?>, value as Map<String, Any?>)
            value is FieldValue -> value.applyTo(old)
            else -> copyValue(value)
        }
    }
    return target
}
