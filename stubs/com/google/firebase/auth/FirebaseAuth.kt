// Stand-in for Firebase Authentication, a sign-in service that can't be had here. Accounts live in
// memory for the life of the process; only the members that the app calls are present.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import java.util.UUID

/** Each app has its own signed-in user; the accounts are the project's, shared by every app. */
class FirebaseAuth private constructor(private val accounts: HashMap<String, FirebaseUser> = HashMap()) {

    private val apps = HashMap<String, FirebaseAuth>()

    var currentUser: FirebaseUser? = null
        private set

    /** Like the real service, a new account is signed in at once. */
    fun createUserWithEmailAndPassword(email: String, password: String): Task<AuthResult> {
        if (accounts.containsKey(email)) {
            return Tasks.forException(Exception("The email address is already in use by another account."))
        }
        val user = FirebaseUser(UUID.randomUUID().toString(), password, this)
        accounts[email] = user
        currentUser = user
        return Tasks.forResult(AuthResult(user))
    }

    fun signInWithEmailAndPassword(email: String, password: String): Task<AuthResult> {
        val user = accounts[email]
        if (user == null || user.password != password) {
            return Tasks.forException(Exception("The email or password is invalid."))
        }
        currentUser = user
        return Tasks.forResult(AuthResult(user))
    }

    fun signOut() {
        currentUser = null
    }

    internal fun delete(user: FirebaseUser) {
        accounts.values.remove(user)
        if (currentUser == user) currentUser = null
    }

    companion object {
        private var instance: FirebaseAuth? = null

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance ?: FirebaseAuth().also { instance = it }

        @JvmStatic
        fun getInstance(app: FirebaseApp): FirebaseAuth =
            getInstance().run { apps.getOrPut(app.name) { FirebaseAuth(accounts) } }
    }
}
