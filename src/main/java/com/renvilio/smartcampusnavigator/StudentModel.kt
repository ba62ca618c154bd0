/*
 * Holds one student's uid and name, plus a mutable presence flag that starts false.
 */
package com.renvilio.smartcampusnavigator

data class StudentModel(
    val uid: String,
    val name: String,
    var isPresent: Boolean = false // Default Absent rahega
)
