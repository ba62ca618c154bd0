// Stand-in for Firebase Authentication's signed-in user (see FirebaseAuth.kt).
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseUser internal constructor(val uid: String, internal var password: String, private val auth: FirebaseAuth) {

    fun updatePassword(password: String): Task<Void> {
        this.password = password
        return Tasks.forResult(null)
    }

    /** Deletes the account and signs it out. */
    fun delete(): Task<Void> {
        auth.delete(this)
        return Tasks.forResult(null)
    }
}
