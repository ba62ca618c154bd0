package com.renvilio.smartcampusnavigator

/**
 * Student and teacher counts of one session of a department.
 */
data class SessionStats(
    val name: String,
    val studentCount: Int,
    val teacherCount: Int
)
