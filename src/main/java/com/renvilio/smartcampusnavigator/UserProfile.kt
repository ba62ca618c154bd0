package com.renvilio.smartcampusnavigator

/**
 * A users/{uid} document as AddUserActivity writes it. Defaults on every field give the
 * no-argument constructor Firestore's toObject needs.
 */
data class UserProfile(
    val uid: String = "",
    val name: String = "",
    val email: String = "",
    val role: String = "",
    val department: String = "",
    val session: String = "",
    val semester: String = ""
)
