/*
 * Exercises the student screens against a store seeded per test, using the CS, 2022-2026, Semester
 * 3 account that user() creates by default. The attendance tests write the open session under
 * ActiveSession/Current and read back the Records documents that marking produces, named by date
 * and course code. The other tests seed Departments, announcements, pdfs and Records directly and
 * compare the rows each screen lists.
 */
package com.renvilio.smartcampusnavigator

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import com.google.firebase.Timestamp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class StudentTest : AppTest() {

    /**
     * Matches the department, session and semester that user() writes by default.
     */
    private val attendance = "Attendance/CS/Sessions/2022-2026/Semesters/Semester 3"

    /**
     * Walks the view tree depth-first and collects every EditText. It is used to find the password
     * field inside the dialog.
     */
    private fun View.editTexts(): List<EditText> =
        if (this is EditText) listOf(this) else (this as? ViewGroup)?.run { (0 until childCount).flatMap { getChildAt(it).editTexts() } }.orEmpty()

    /**
     * Reads the adapter's items as strings, so the ListView needs no layout.
     */
    private fun ListView.lines() = (0 until adapter.count).map { adapter.getItem(it).toString() }

    @Test
    fun dashboardOpensEachScreenAndLogsOut() {
        user("student@campus.test", "student")
        val dashboard = launch<StudentDashboard>()
        // Each card or button must start exactly its own screen. started() consumes the intent, so
        // the loop checks one intent per click.
        val screens = mapOf(
            R.id.cardTimetable to StudentTimetableActivity::class, R.id.cardAttendance to StudentAttendanceActivity::class,
            R.id.cardProfile to StudentProfileActivity::class, R.id.btnPdf to StudentPdfActivity::class,
            R.id.btnAnnouncements to ViewAnnouncementsActivity::class, R.id.cardMyRecords to StudentRecordsActivity::class
        )
        for ((card, screen) in screens) {
            dashboard.click(card)
            assertEquals(screen.java.name, dashboard.started())
        }
        dashboard.click(R.id.cardLogout)
        assertNull(auth.currentUser)
        assertEquals(LoginActivity::class.java.name, dashboard.started())
        assertTrue(dashboard.isFinishing)
    }

    @Test
    fun markingAttendanceJoinsTheOpenSession() {
        db.document("$attendance/ActiveSession/Current").set(mapOf("courseCode" to "CS301", "active" to true, "date" to "01-03-2027"))
        val first = user("amna@campus.test", "student")
        launch<StudentAttendanceActivity>().apply {
            click(R.id.btnMarkAttendance)
            // The first student finds no record, creates it and gets the plain message, after
            // which the button is disabled.
            assertEquals("Success! Marked ✅", text(R.id.tvStatus))
            assertTrue(!findViewById<View>(R.id.btnMarkAttendance).isEnabled)
        }
        val second = user("bilal@campus.test", "student")
        launch<StudentAttendanceActivity>().apply {
            click(R.id.btnMarkAttendance)
            // The second student finds the record already there and gets the message that names
            // the course.
            assertEquals("Success! Marked for CS301 ✅", text(R.id.tvStatus))
        }
        val record = db.document("$attendance/Records/01-03-2027_CS301").get().result
        // The record id joins date and course code with an underscore, and the uids stay in
        // marking order.
        assertEquals(listOf(first, second), record.get("presentStudents"))
    }

    @Test
    fun markingAttendanceKeepsWhoCreatedTheRecordMeanwhile() {
        db.document("$attendance/ActiveSession/Current").set(mapOf("courseCode" to "CS301", "active" to true, "date" to "01-03-2027"))
        val uid = user("amna@campus.test", "student")
        val screen = launch<StudentAttendanceActivity>()
        // The click is made without idling, so runOneTask runs just one queued main-looper task
        // and leaves the rest of the marking flow pending.
        screen.findViewById<View>(R.id.btnMarkAttendance).performClick()
        // The open session is read, then the missing record; another student creates it before this write.
        shadowOf(Looper.getMainLooper()).runOneTask()
        db.document("$attendance/Records/01-03-2027_CS301").set(mapOf("courseCode" to "CS301", "date" to "01-03-2027", "presentStudents" to listOf("bilal")))
        idle()
        // The status still shows the new-record message. Yet the stored list keeps "bilal" and
        // appends this uid rather than replacing the list.
        assertEquals("Success! Marked ✅", screen.text(R.id.tvStatus))
        assertEquals(listOf("bilal", uid), db.document("$attendance/Records/01-03-2027_CS301").get().result.get("presentStudents"))
    }

    @Test
    fun markingAttendanceNeedsAnOpenSession() {
        user("amna@campus.test", "student")
        val screen = launch<StudentAttendanceActivity>()
        screen.click(R.id.btnMarkAttendance)
        assertEquals("No active session found for your class.", screen.text(R.id.tvStatus))
        // A session that exists but is inactive gets a different message.
        db.document("$attendance/ActiveSession/Current").set(mapOf("courseCode" to "CS301", "active" to false))
        screen.click(R.id.btnMarkAttendance)
        assertEquals("Attendance is currently closed.", screen.text(R.id.tvStatus))
        // Neither refusal created a record.
        assertTrue(db.collection("$attendance/Records").get().result.isEmpty)
    }

    @Test
    fun timetableShowsTheClassesOfTheChosenDay() {
        val monday = db.collection("Departments/CS/Sessions/2022-2026/Semesters/Semester 3/Days/Monday/Classes")
        monday.add(mapOf("courseCode" to "CS301", "subject" to "Databases", "time" to "09:00 AM", "room" to "Lab 1", "teacher" to "Dr. Khan"))
        monday.add(mapOf("courseCode" to "CS302", "subject" to "Networks", "time" to "11:00 AM", "room" to "Room 4", "teacher" to "Ms. Noor"))
        // Same day and semester but another session, so this class must not be listed.
        db.collection("Departments/CS/Sessions/2023-2027/Semesters/Semester 3/Days/Monday/Classes").add(mapOf("subject" to "Other"))
        user("amna@campus.test", "student")
        val timetable = launch<StudentTimetableActivity>()

        // launch has idled, so the profile read has filled the fields and the fetch runs instead
        // of toasting.
        timetable.click(R.id.btnFetch)
        assertEquals(listOf("Databases Dr. Khan", "Networks Ms. Noor"),
            timetable.rows(R.id.recyclerView).map { "${it.text(R.id.tvSubject)} ${it.text(R.id.tvTeacher)}" })
        // Tuesday's path holds no documents, so the empty notice shows.
        timetable.select(R.id.spDay, "Tuesday")
        timetable.click(R.id.btnFetch)
        assertEquals(View.VISIBLE, timetable.findViewById<View>(R.id.tvEmpty).visibility)
        assertEquals("No classes on Tuesday.", timetable.text(R.id.tvEmpty))
    }

    @Test
    fun profileShowsTheStudentAndChangesThePassword() {
        user("amna@campus.test", "student", name = "Amna")
        val profile = launch<StudentProfileActivity>()
        // The registration view falls back to "Not Assigned", since user() writes no such field.
        assertEquals(listOf("Amna", "amna@campus.test", "CS", "Not Assigned"),
            listOf(R.id.tvStudentName, R.id.tvStudentEmail, R.id.tvStudentDept, R.id.tvStudentReg).map { profile.text(it) })

        profile.click(R.id.btnUpdatePass)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The dialog's only EditText takes the new password.
        dialog.window!!.decorView.editTexts().single().setText("newpass")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("Updated!", toast())
        auth.signOut()
        // After the update, the new password signs in and the old one is refused.
        assertTrue(auth.signInWithEmailAndPassword("amna@campus.test", "newpass").isSuccessful)
        assertTrue(!auth.signInWithEmailAndPassword("amna@campus.test", PASSWORD).isSuccessful)

        profile.click(R.id.btnBack)
        assertTrue(profile.isFinishing)
    }

    @Test
    fun announcementsShowTheStudentsNewestFirst() {
        val posts = db.collection("announcements")
        // Three posts at 100, 200 and 300 seconds, aimed at All, CS and Physics.
        posts.add(mapOf("title" to "Holiday", "message" to "Campus closed", "targetDept" to "All", "timestamp" to Timestamp(100, 0)))
        posts.add(mapOf("title" to "Quiz", "message" to "Quiz on Monday", "targetDept" to "CS", "timestamp" to Timestamp(200, 0)))
        posts.add(mapOf("title" to "Lab", "message" to "Lab moved", "targetDept" to "Physics", "timestamp" to Timestamp(300, 0)))
        user("amna@campus.test", "student")
        val list = launch<ViewAnnouncementsActivity>().findViewById<ListView>(R.id.announcementListView)
        // The Physics post is filtered out, and the rest come newest first: Quiz at 200 above
        // Holiday at 100.
        assertEquals(listOf("Quiz\nQuiz on Monday", "Holiday\nCampus closed"), list.lines())
    }

    @Test
    fun pdfsListByTitleAndOpenTheirLink() {
        db.collection("pdfs").add(mapOf("title" to "Algorithms", "link" to "https://example.com/algo.pdf"))
        db.collection("pdfs").add(mapOf("title" to "Physics I", "link" to "https://example.com/phy.pdf"))
        user("amna@campus.test", "student")
        val screen = launch<StudentPdfActivity>()
        val list = screen.findViewById<ListView>(R.id.pdfListView)
        // Titles appear in the order the documents were added.
        assertEquals(listOf("Algorithms", "Physics I"), list.lines())

        // Clicking position 1 opens the second document's link.
        list.performItemClick(null, 1, 1)
        val open = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, open.action)
        assertEquals("https://example.com/phy.pdf", open.dataString)
        // With activity checking on, startActivity throws for an intent that nothing resolves, so
        // the next click ends in the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        list.performItemClick(null, 0, 0)
        assertEquals("Could not open PDF", toast())
    }

    @Test
    fun recordsShowPresentOrAbsentForThisStudent() {
        val uid = user("amna@campus.test", "student")
        // The first record lists this uid among its present students, while the second lists only
        // another id.
        db.document("$attendance/Records/01-03-2027_CS301").set(mapOf("courseCode" to "CS301", "date" to "01-03-2027", "presentStudents" to listOf("x", uid)))
        db.document("$attendance/Records/02-03-2027_CS302").set(mapOf("courseCode" to "CS302", "date" to "02-03-2027", "presentStudents" to listOf("x")))
        val screen = launch<StudentRecordsActivity>()
        assertEquals(listOf("CS301  01-03-2027  Present", "CS302  02-03-2027  Absent"), screen.findViewById<ListView>(R.id.lvRecords).lines())
        assertEquals(View.GONE, screen.findViewById<View>(R.id.tvNoRecords).visibility)

        // The new Semester 1 student, now signed in, has no Records at their path, so the notice
        // shows.
        user("new@campus.test", "student", semester = "Semester 1")
        assertEquals(View.VISIBLE, launch<StudentRecordsActivity>().findViewById<View>(R.id.tvNoRecords).visibility)
    }
}
