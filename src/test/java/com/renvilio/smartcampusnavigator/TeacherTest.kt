/*
 * Robolectric tests of the teacher screens: dashboard navigation and logout, saving and filtering
 * timetable classes, the timetable's input checks, the per-teacher class list with its map link,
 * and starting and ending attendance. Each test first calls user with a teacher role, then drives
 * activities through AppTest's helpers and checks auth, db, toasts and started intents. The choose
 * and save extensions set the four selectors and fill the form, and saveTwoClasses combines them
 * so several tests share one fixed Monday timetable.
 */
package com.renvilio.smartcampusnavigator

import android.content.Intent
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.timepicker.MaterialTimePicker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class TeacherTest : AppTest() {

    /**
     * Defaults pick CS on Monday, and session and semester are fixed, so every class saved through
     * it lands under 2022-2026, Semester 3.
     */
    private fun TeacherTimetableActivity.choose(dept: String = "CS", day: String = "Monday") {
        select(R.id.spDepartment, dept)
        select(R.id.spSession, "2022-2026")
        select(R.id.spSemester, "Semester 3")
        select(R.id.spDay, day)
    }

    /**
     * The teacher name is always Dr. Khan; the screen refuses the save with a toast unless choose
     * has set the selectors first.
     */
    private fun TeacherTimetableActivity.save(code: String, subject: String, time: String, room: String) {
        type(R.id.etCourseCode, code)
        type(R.id.etSubject, subject)
        type(R.id.etTime, time)
        type(R.id.etRoom, room)
        type(R.id.etTeacherName, "Dr. Khan")
        click(R.id.btnSave)
    }

    /** Saves two Monday classes of CS 2022-2026, Semester 3 through the timetable screen. */
    private fun saveTwoClasses() = launch<TeacherTimetableActivity>().apply {
        choose()
        save("CS301", "Databases", "09:00 AM", "Lab 1")
        save("CS302", "Networks", "11:00 AM", "Room 4")
    }

    @Test
    fun dashboardOpensEachScreenAndLogsOut() {
        user("teacher@campus.test", "teacher")
        val dashboard = launch<TeacherDashboard>()
        val screens = mapOf(
            R.id.btnMyClasses to MyClassesActivity::class, R.id.btnTeacherTimetable to TeacherTimetableActivity::class,
            R.id.cardAttendance to AttendanceActivity::class, R.id.cardAddAnnouncement to AddAnnouncementActivity::class
        )
        // Each button or card must start its mapped activity, compared by class name after every
        // click.
        for ((button, screen) in screens) {
            dashboard.click(button)
            assertEquals(screen.java.name, dashboard.started())
        }
        dashboard.click(R.id.btnLogout)
        // Logout must clear the signed-in user, start LoginActivity and finish the dashboard.
        assertNull(auth.currentUser)
        assertEquals(LoginActivity::class.java.name, dashboard.started())
        assertTrue(dashboard.isFinishing)
    }

    @Test
    fun timetableSavesClassesAndListsThem() {
        user("teacher@campus.test", "teacher")
        val timetable = saveTwoClasses()
        val rows = timetable.findViewById<LinearLayout>(R.id.llClassList)
        // Rows read "subject @ time (room)", here 09:00 before 11:00; the course code and teacher
        // name are not shown.
        assertEquals(listOf("Databases @ 09:00 AM (Lab 1)", "Networks @ 11:00 AM (Room 4)"),
            (0 until rows.childCount).map { (rows.getChildAt(it) as TextView).text.toString() })
        // The subject field is cleared after a successful save.
        assertEquals("", timetable.text(R.id.etSubject))

        // The list follows the selectors: another department or day shows nothing, and switching
        // back to CS brings back both Monday classes.
        timetable.select(R.id.spDepartment, "Physics")
        assertEquals(0, rows.childCount)
        timetable.select(R.id.spDepartment, "CS")
        assertEquals(2, rows.childCount)
        timetable.select(R.id.spDay, "Tuesday")
        assertEquals(0, rows.childCount)
    }

    @Test
    fun timetableNeedsEveryChoiceSubjectAndTime() {
        user("teacher@campus.test", "teacher")
        val timetable = launch<TeacherTimetableActivity>()
        // With no selector chosen the save is refused, and the placeholder "Select Department"
        // counts as not chosen.
        timetable.save("CS301", "Databases", "09:00 AM", "Lab 1")
        assertEquals("Please select all options", toast())
        timetable.choose(dept = "Select Department")
        timetable.save("CS301", "Databases", "09:00 AM", "Lab 1")
        assertEquals("Please select all options", toast())
        timetable.choose()
        // An empty subject with every selector set gives its own message, and none of the three
        // attempts wrote to timetables.
        timetable.save("CS301", "", "09:00 AM", "Lab 1")
        assertEquals("Subject and Time are required", toast())
        assertTrue(db.collection("timetables").get().result.isEmpty)

        timetable.click(R.id.etTime)
        assertTrue(timetable.supportFragmentManager.findFragmentByTag("TIME_PICKER") is MaterialTimePicker)
    }

    @Test
    fun myClassesListsOnlyThisTeachersClasses() {
        // A class saved by another teacher under the same department, session, semester and day
        // must not show in this teacher's list.
        user("other@campus.test", "teacher")
        launch<TeacherTimetableActivity>().apply { choose(); save("CS399", "Compilers", "02:00 PM", "Room 9") }
        user("teacher@campus.test", "teacher")
        saveTwoClasses()

        val classes = launch<MyClassesActivity>()
        classes.select(R.id.spDept, "CS")
        classes.select(R.id.spSession, "2022-2026")
        classes.select(R.id.spSemester, "Semester 3")
        classes.select(R.id.spDay, "Monday")
        classes.click(R.id.btnFetchTeacher)
        val rows = classes.rows(R.id.recyclerView)
        // Each row shows code and subject, then time and room joined by " | ".
        assertEquals(listOf("CS301 Databases 09:00 AM | Lab 1", "CS302 Networks 11:00 AM | Room 4"),
            rows.map { "${it.text(R.id.tvCourseCode)} ${it.text(R.id.tvSubject)} ${it.text(R.id.tvTimeRoom)}" })

        // Navigate sends a geo query whose address ends with the URL-encoded room, so "Lab 1"
        // becomes "Lab%201".
        rows[0].findViewById<Button>(R.id.btnNavigate).performClick()
        val map = shadowOf(classes).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, map.action)
        assertTrue(map.dataString!!.startsWith("geo:0,0?q=") && map.dataString!!.endsWith("Lab%201"))

        // A day without classes shows the empty text naming the department and day.
        classes.select(R.id.spDay, "Tuesday")
        classes.click(R.id.btnFetchTeacher)
        assertEquals("No classes found for you in CS on Tuesday.", classes.text(R.id.tvEmpty))
    }

    @Test
    fun attendanceStartsAndEnds() {
        user("teacher@campus.test", "teacher")
        val attendance = launch<AttendanceActivity>()
        // A course code alone is refused; department, session and semester must also be set.
        attendance.type(R.id.etCourseCode, "CS301")
        attendance.click(R.id.startBtn)
        assertEquals("Please fill all details", toast())

        attendance.select(R.id.spDepartment, "CS")
        attendance.select(R.id.spSession, "2022-2026")
        attendance.select(R.id.spSemester, "Semester 3")
        attendance.click(R.id.startBtn)
        // One fixed document per department, session and semester holds the session, so starting
        // sets active true with the course code and ending sets it false while the code stays.
        val current = db.document("Attendance/CS/Sessions/2022-2026/Semesters/Semester 3/ActiveSession/Current")
        assertEquals(true, current.get().result.getBoolean("active"))
        assertEquals("CS301", current.get().result.getString("courseCode"))

        attendance.click(R.id.endBtn)
        assertEquals(false, current.get().result.getBoolean("active"))
        assertEquals("CS301", current.get().result.getString("courseCode"))
    }
}
