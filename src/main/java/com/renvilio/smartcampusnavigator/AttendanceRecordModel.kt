/*
 * Attendance record whose defaults give a no-argument constructor, as Firestore's toObject
 * requires.
 */
package com.renvilio.smartcampusnavigator

data class AttendanceRecordModel(
    val courseCode: String = "",
    val date: String = "",
    val presentStudents: List<String> = emptyList()
)
