/*
 * Holds one class entry with empty-string defaults, giving a no-argument constructor.
 */
package com.renvilio.smartcampusnavigator

data class TimetableModel(
    val courseCode: String = "",
    val subject: String = "",
    val time: String = "",
    val room: String = "",
    val teacher: String = "",
    val teacherUid: String = ""
)
