/*
 * Drives the admin-side screens through the AppTest helpers, against a store that starts empty for
 * each test. Each test seeds accounts with user(), which also signs the new account in, so the
 * last account created is the one a screen sees as current. Assertions read view text, toasts and
 * started intents. Some also read the store directly to check what a screen wrote.
 */
package com.renvilio.smartcampusnavigator

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.firebase.Timestamp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class AdminTest : AppTest() {

    /**
     * Adds an announcement whose timestamp is the given number of seconds, so a larger number is
     * newer. The message is the title followed by " text".
     */
    private fun announce(title: String, seconds: Long, targetDept: String = "All") =
        db.collection("announcements").add(mapOf("title" to title, "message" to "$title text", "targetDept" to targetDept, "timestamp" to Timestamp(seconds, 0)))

    @Test
    fun dashboardCountsUsersLiveAndShowsNewestAnnouncement() {
        // Five accounts: two CS students, one CS teacher, one Physics student and an admin. The
        // admin counts as neither student nor teacher in the totals below.
        user("s1@campus.test", "student")
        user("s2@campus.test", "student")
        user("t1@campus.test", "teacher", session = "N/A")
        user("p1@campus.test", "student", dept = "Physics")
        user("admin@campus.test", "admin")
        // Built by hand rather than with launch, so the controller is kept and the screen can be
        // destroyed later.
        val screen = Robolectric.buildActivity(AdminDashboard::class.java).setup()
        val dashboard = screen.get().also { idle() }

        // The CS student count and its label are joined by a line break, while the teacher count
        // uses a space.
        assertEquals("2\nStudents", dashboard.text(R.id.tvCSCount))
        assertEquals("1 Teachers", dashboard.text(R.id.tvCSTeacherCount))
        assertEquals("1\nStudents", dashboard.text(R.id.tvPhysicsCount))
        assertEquals("Total Students: 3", dashboard.text(R.id.tvTotalStudents))
        assertEquals("Total Teachers: 1", dashboard.text(R.id.tvTotalTeachers))
        assertEquals("No recent announcements.", dashboard.text(R.id.tvRecentAnnounce))

        // No idle follows these writes, yet the next checks expect the new values, so the
        // dashboard must follow the store as it changes. The undated post must not replace the one
        // at 300 seconds.
        announce("Old", 100)
        announce("Newest", 300)
        db.collection("announcements").add(mapOf("title" to "Undated"))
        user("s3@campus.test", "student")
        assertEquals("Newest", dashboard.text(R.id.tvRecentAnnounce))
        assertEquals("3\nStudents", dashboard.text(R.id.tvCSCount))

        // The refresh listener has no public getter, so reflection reads the private mListener
        // field and calls it as a swipe would. The dashboard answers with a toast and stops the
        // spinner.
        val swipe = dashboard.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
        val refresh = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (refresh.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        assertEquals("Dashboard Updated", toast())
        assertFalse(swipe.isRefreshing)

        // After destroy, a new student leaves the CS card at 3 but raises the total to 4. The test
        // pins that only the per-department count stops following the store once the screen is
        // gone.
        screen.destroy()
        user("s4@campus.test", "student")
        assertEquals("3\nStudents", dashboard.text(R.id.tvCSCount))
        assertEquals("Total Students: 4", dashboard.text(R.id.tvTotalStudents))
    }

    @Test
    fun dashboardButtonsOpenTheirScreens() {
        user("admin@campus.test", "admin")
        // Each started() call takes the next recorded intent, so every click is checked before the
        // next one.
        val dashboard = launch<AdminDashboard>()
        dashboard.click(R.id.btnNavAddUser)
        assertEquals(AddUserActivity::class.java.name, dashboard.started())
        dashboard.click(R.id.btnNavProfile)
        assertEquals(ProfileActivity::class.java.name, dashboard.started())
        dashboard.click(R.id.btnNavAnnounce)
        assertEquals(AddAnnouncementActivity::class.java.name, dashboard.started())
        dashboard.click(R.id.cardZoology)
        // The department card passes its name as the DEPT_NAME extra.
        val detail = shadowOf(dashboard).nextStartedActivity
        assertEquals(DepartmentDetailActivity::class.java.name, detail.component?.className)
        assertEquals("Zoology", detail.getStringExtra("DEPT_NAME"))

        dashboard.click(R.id.cardManageMap)
        val map = shadowOf(dashboard).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, map.action)
        assertEquals("geo", map.data?.scheme)
        // With activity checking on, Robolectric throws when no activity resolves an intent, so
        // the second map click takes the dashboard's failure path and shows its toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        dashboard.click(R.id.cardManageMap)
        assertEquals("Could not open map", toast())
    }

    @Test
    fun addUserCreatesAnAccountThatSignsIn() {
        // The admin stays signed in while the form creates the new account. The later uid check
        // shows that the form does not switch the current user.
        val adminUid = user("admin@campus.test", "admin")
        val form = launch<AddUserActivity>()
        form.type(R.id.etName, "Sara")
        form.type(R.id.etEmail, "sara@campus.test")
        form.type(R.id.etPassword, "sara123")
        // No role is picked, so the stored role "student" comes from the role spinner's initial
        // item.
        form.select(R.id.spinnerDept, "Math")
        form.select(R.id.spinnerSession, "2023-2027")
        form.select(R.id.spinnerSemester, "Semester 2")
        form.click(R.id.btnAddUser)

        assertEquals("student created successfully", toast())
        assertTrue(form.isFinishing)
        assertEquals(adminUid, auth.currentUser?.uid)
        // Signing in with the typed password shows the account exists, and its uid then locates
        // the users document.
        val uid = auth.signInWithEmailAndPassword("sara@campus.test", "sara123").result.user!!.uid
        val doc = db.collection("users").document(uid).get().result
        assertEquals(listOf("Sara", "sara@campus.test", "student", "Math", "2023-2027", "Semester 2"),
            listOf("name", "email", "role", "department", "session", "semester").map { doc.getString(it) })
    }

    @Test
    fun addUserFormChecksItsFieldsAndHidesSessionForTeachers() {
        user("admin@campus.test", "admin")
        val form = launch<AddUserActivity>()
        form.type(R.id.etName, "Ali")
        form.type(R.id.etEmail, "ali@campus.test")
        // Five characters, one short of the length rule. Yet the first message is the empty-field
        // one, given while no department has been picked.
        form.type(R.id.etPassword, "ali12")
        form.click(R.id.btnAddUser)
        assertEquals("Fill all fields properly", toast())
        form.select(R.id.spinnerDept, "CS")
        form.select(R.id.spinnerRole, "teacher")
        assertEquals(View.GONE, form.findViewById<View>(R.id.spinnerSession).visibility)
        assertEquals(View.GONE, form.findViewById<View>(R.id.tvSemesterLabel).visibility)
        form.click(R.id.btnAddUser)
        // With every field filled, the length rule is what refuses "ali12".
        assertEquals("Password must be at least 6 characters", toast())

        form.type(R.id.etPassword, "ali123")
        form.click(R.id.btnAddUser)
        // single() fails unless exactly one teacher document exists, so the two refused clicks
        // stored nothing.
        val teacher = db.collection("users").whereEqualTo("email", "ali@campus.test").get().result.documents.single()
        assertEquals("teacher", teacher.getString("role"))
        // Teachers get "N/A" for both session and semester instead of spinner values.
        assertEquals("N/A", teacher.getString("session"))
        assertEquals("N/A", teacher.getString("semester"))
    }

    /**
     * Opens a new AddAnnouncementActivity as the current user, fills both fields and posts. It
     * returns the screen so callers can check isFinishing.
     */
    private fun post(title: String, message: String): AddAnnouncementActivity = launch<AddAnnouncementActivity>().apply {
        type(R.id.titleEdt, title)
        type(R.id.msgEdt, message)
        click(R.id.postBtn)
    }

    @Test
    fun announcementsAreStoredForTheirAudience() {
        val adminUid = user("admin@campus.test", "admin", dept = "Admin")
        assertTrue(post("Holiday", "Campus closed on Friday").isFinishing)
        // Creating the teacher also signs it in, so the second post is the teacher's.
        user("teacher@campus.test", "teacher", dept = "Physics", session = "N/A")
        post("Quiz", "Quiz on Monday")

        val stored = db.collection("announcements").get().result.documents.associateBy { it.getString("title") }
        val holiday = stored.getValue("Holiday")
        assertEquals("Campus closed on Friday", holiday.getString("message"))
        assertEquals(adminUid, holiday.getString("authorId"))
        assertEquals("admin", holiday.getString("authorRole"))
        // The admin's post goes to "All" even though its department is "Admin", while the
        // teacher's post targets the teacher's own department.
        assertEquals("All", holiday.getString("targetDept"))
        assertTrue(holiday.get("timestamp") is Timestamp)
        assertEquals("Physics", stored.getValue("Quiz").getString("targetDept"))
    }

    @Test
    fun announcementsRefuseStudentsAndShortOrEmptyPosts() {
        auth.signOut()
        // With nobody signed in, the screen closes as soon as it opens.
        assertTrue(launch<AddAnnouncementActivity>().isFinishing)
        assertEquals("Please login first", toast())

        user("teacher@campus.test", "teacher")
        post("Quiz", "")
        assertEquals("All fields are required", toast())
        // A 4-character message is refused as too short.
        post("Quiz", "Quiz")
        assertEquals("Message too short", toast())
        user("student@campus.test", "student")
        post("Party", "Party tonight")
        // A student is refused even with a valid title and message.
        assertEquals("Not authorized to post", toast())
        // None of the refused posts reached the store.
        assertTrue(db.collection("announcements").get().result.isEmpty)
    }

    @Test
    fun departmentDetailCountsEachSessionAndOpensItsUsers() {
        // CS has three students and one teacher across two sessions, and the Physics student must
        // not appear.
        user("s1@campus.test", "student")
        user("s2@campus.test", "student")
        user("s3@campus.test", "student", session = "2023-2027")
        user("t1@campus.test", "teacher", session = "2023-2027")
        user("p1@campus.test", "student", dept = "Physics")
        val screen = Robolectric.buildActivity(DepartmentDetailActivity::class.java, Intent().putExtra("DEPT_NAME", "CS")).setup()
        val detail = screen.get().also { idle() }

        assertEquals("CS Details", detail.text(R.id.tvDeptTitle))
        val rows = detail.rows(R.id.rvSessions)
        // One row per session, in this order, with counts split by role: 2022-2026 holds two
        // students, and 2023-2027 holds one student and one teacher.
        assertEquals(listOf("2022-2026" to "2 Students | 0 Teachers", "2023-2027" to "1 Students | 1 Teachers"),
            rows.map { it.text(R.id.txtSessionName) to it.text(R.id.txtSessionDetails) })
        // The second row passes the screen's department and its own session name as extras.
        rows[1].performClick()
        val list = shadowOf(detail).nextStartedActivity
        assertEquals(StudentListActivity::class.java.name, list.component?.className)
        assertEquals("CS", list.getStringExtra("DEPT"))
        assertEquals("2023-2027", list.getStringExtra("SESSION"))

        screen.destroy()
        user("s4@campus.test", "student", session = "2024-2028")
        // A student in a new session, added after destroy, does not add a third row.
        assertEquals(2, detail.findViewById<RecyclerView>(R.id.rvSessions).adapter!!.itemCount)
    }

    @Test
    fun usersListShowsOnlyThatDepartmentAndSession() {
        user("amna@campus.test", "student", name = "Amna")
        user("bilal@campus.test", "student", name = "Bilal")
        user("later@campus.test", "student", session = "2023-2027")
        user("phys@campus.test", "student", dept = "Physics")
        val list = launch<StudentListActivity>(Intent().putExtra("DEPT", "CS").putExtra("SESSION", "2022-2026"))

        assertEquals("CS (2022-2026)", list.text(R.id.tvTitle))
        // Only the two users matching both department and session appear, and the role tag shows
        // the raw role.
        assertEquals(listOf("Amna amna@campus.test student", "Bilal bilal@campus.test student"),
            list.rows(R.id.rvUserList).map { "${it.text(R.id.txtName)} ${it.text(R.id.txtEmail)} ${it.text(R.id.txtRoleTag)}" })
    }

    @Test
    fun profileShowsTheAdminAndLogsOut() {
        // The department shown comes from the admin's own users document.
        user("admin@campus.test", "admin", dept = "Administration", name = "Head Admin")
        val profile = launch<ProfileActivity>()
        assertEquals("Head Admin", profile.text(R.id.tvProfileName))
        assertEquals("admin@campus.test", profile.text(R.id.tvProfileEmail))
        assertEquals("Administration", profile.text(R.id.tvProfileDept))

        profile.click(R.id.btnLogout)
        // Logout signs out, starts the login screen and finishes the profile.
        assertNull(auth.currentUser)
        assertEquals(LoginActivity::class.java.name, profile.started())
        assertTrue(profile.isFinishing)
    }
}
