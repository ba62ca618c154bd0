// Part of the in-memory Cloud Firestore replacement (see FirebaseFirestore.kt).
package com.google.firebase.firestore

import java.lang.reflect.Modifier

open class DocumentSnapshot internal constructor(private val data: Map<String, Any?>?) {

    fun exists() = data != null

    /** Reads a field by a dotted path through nested maps. */
    fun get(field: String): Any? = field.split('.').fold(data as Any?) { value, key -> (value as? Map<*, *>)?.get(key) }

    fun getString(field: String) = get(field) as String?

    fun getBoolean(field: String) = get(field) as Boolean?

    /** Fills the fields of a class with a no-argument constructor from the stored fields of the same names. */
    open fun <T> toObject(valueType: Class<T>): T? {
        val fields = data ?: return null
        return valueType.getDeclaredConstructor().newInstance().also { obj ->
            valueType.declaredFields.filter { !Modifier.isStatic(it.modifiers) && fields.containsKey(it.name) }.forEach {
                it.isAccessible = true
                it.set(obj, fields[it.name])
            }
        }
    }
}

class QueryDocumentSnapshot internal constructor(data: Map<String, Any?>) : DocumentSnapshot(data) {
    override fun <T> toObject(valueType: Class<T>): T = super.toObject(valueType)!!
}

class QuerySnapshot internal constructor(private val docs: List<QueryDocumentSnapshot>) : Iterable<QueryDocumentSnapshot> {

    val documents: List<DocumentSnapshot> get() = docs

    val isEmpty get() = docs.isEmpty()

    fun size() = docs.size

    override fun iterator() = docs.iterator()
}
