/*
 * Signs in through LoginActivity's form and checks where each outcome leads: a dashboard chosen by
 * the stored role, or a toast that names the reason. Accounts are seeded with user() and then
 * signed out, so the only sign-in is the one the form makes.
 */
package com.renvilio.smartcampusnavigator

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class LoginActivityTest : AppTest() {

    /**
     * Fills both fields and presses login. click idles the looper, so callbacks posted there run
     * before the caller checks.
     */
    private fun LoginActivity.signIn(email: String, password: String) {
        type(R.id.etEmail, email)
        type(R.id.etPassword, password)
        click(R.id.btnLogin)
    }

    @Test
    fun eachRoleReachesItsOwnDashboard() {
        val dashboards = mapOf("student" to StudentDashboard::class, "teacher" to TeacherDashboard::class, "admin" to AdminDashboard::class)
        for ((role, dashboard) in dashboards) {
            user("$role@campus.test", role)
            auth.signOut()
            val login = launch<LoginActivity>()
            login.signIn("$role@campus.test", PASSWORD)
            assertEquals(dashboard.java.name, login.started())
            assertTrue(login.isFinishing)
        }
    }

    @Test
    fun refusedSignInsSayWhy() {
        user("student@campus.test", "student")
        auth.createUserWithEmailAndPassword("nodoc@campus.test", PASSWORD)
        // Role "Student" differs from "student" only in case, and it is still refused.
        user("odd@campus.test", "Student")
        auth.signOut()
        val login = launch<LoginActivity>()

        login.signIn("student@campus.test", "")
        assertEquals("All fields required", toast())
        login.signIn("student@campus.test", "wrong-password")
        assertEquals("Login failed. Check email/password.", toast())
        // This account signs in but has no users document.
        login.signIn("nodoc@campus.test", PASSWORD)
        assertEquals("User data not found in Firestore!", toast())
        assertFalse(login.isFinishing)
        login.signIn("odd@campus.test", PASSWORD)
        assertEquals("Role not assigned!", toast())
        // None of the refused sign-ins started a screen.
        assertEquals(null, login.started())
    }
}
