/*
 * Starts or ends attendance for a chosen department, session and semester by writing one Firestore
 * document at Attendance/{dept}/Sessions/{session}/Semesters/{semester}/ActiveSession/Current.
 * onCreate fills every spinner with a list whose first entry is a "Select" placeholder, and both
 * actions reject a choice that still contains "Select". Starting overwrites that document with the
 * course code, an active flag, a start time and a date. Ending only sets active to false, so a
 * start must have created the document first.
 */
package com.renvilio.smartcampusnavigator

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.firestore.FirebaseFirestore
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class AttendanceActivity : AppCompatActivity() {

    private lateinit var db: FirebaseFirestore

    private lateinit var spDepartment: Spinner
    private lateinit var spSession: Spinner
    private lateinit var spSemester: Spinner
    private lateinit var spDay: Spinner
    private lateinit var etCourseCode: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_attendance)

        db = FirebaseFirestore.getInstance()

        spDepartment = findViewById(R.id.spDepartment)
        spSession = findViewById(R.id.spSession)
        spSemester = findViewById(R.id.spSemester)
        spDay = findViewById(R.id.spDay)
        etCourseCode = findViewById(R.id.etCourseCode)

        findViewById<Button>(R.id.startBtn).setOnClickListener { startAttendance() }
        findViewById<Button>(R.id.endBtn).setOnClickListener { endAttendance() }

        setupAttendanceSpinners()
    }

    // ================= START ATTENDANCE =================
    private fun startAttendance() {

        // Every spinner has items, so selectedItem is non-null here and toString gives the label
        // the user sees.
        val dept = spDepartment.selectedItem.toString()
        val session = spSession.selectedItem.toString()
        val semester = spSemester.selectedItem.toString()
        val courseCode = etCourseCode.text.toString().trim()

        // A placeholder is caught by substring match; the course code was trimmed, so input of
        // only spaces counts as empty.
        if (dept.contains("Select") || session.contains("Select") || semester.contains("Select") || courseCode.isEmpty()) {
            Toast.makeText(this, "Please fill all details", Toast.LENGTH_SHORT).show()
            return
        }

        // startTime is epoch milliseconds; date is day-month-year with two-digit day and month,
        // formatted in the device's locale and time zone.
        val data = hashMapOf(
            "courseCode" to courseCode,
            "active" to true,
            "startTime" to System.currentTimeMillis(),
            "date" to SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(Date())
        )

        // Path segments are the raw spinner labels, so "Semester 3" becomes a document ID with a
        // space. set replaces the whole document, so one semester has only one current session,
        // and a new start overwrites the previous one.
        db.collection("Attendance")
            .document(dept)
            .collection("Sessions")
            .document(session)
            .collection("Semesters")
            .document(semester)
            .collection("ActiveSession")
            .document("Current")
            .set(data)
            .addOnSuccessListener {
                Toast.makeText(this, "Attendance Started ✅", Toast.LENGTH_SHORT).show()
            }
            .addOnFailureListener {
                Toast.makeText(this, "Error: ${it.message}", Toast.LENGTH_SHORT).show()
            }
    }

    // ================= END ATTENDANCE =================
    private fun endAttendance() {

        // No course code is needed here; this closes whichever session is current for the chosen
        // triple.
        val dept = spDepartment.selectedItem.toString()
        val session = spSession.selectedItem.toString()
        val semester = spSemester.selectedItem.toString()
        if (dept.contains("Select") || session.contains("Select") || semester.contains("Select")) {
            Toast.makeText(this, "Please fill all details", Toast.LENGTH_SHORT).show()
            return
        }

        // A Firestore update fails when the document does not exist, so ending before any start
        // shows the error toast.
        db.collection("Attendance")
            .document(dept)
            .collection("Sessions")
            .document(session)
            .collection("Semesters")
            .document(semester)
            .collection("ActiveSession")
            .document("Current")
            .update("active", false)
            .addOnSuccessListener {
                Toast.makeText(this, "Attendance Ended ❌", Toast.LENGTH_SHORT).show()
            }
            .addOnFailureListener {
                Toast.makeText(this, "Error: ${it.message}", Toast.LENGTH_SHORT).show()
            }
    }

    // ================= SPINNERS =================
    private fun setupAttendanceSpinners() {

        // Index 0 of each array is the placeholder that the checks above look for.
        val departments = arrayOf("Select Department", "CS", "Zoology", "Physics", "Chemistry")
        val sessions = arrayOf("Select Session", "2022-2026", "2023-2027", "2024-2028")
        val semesters = arrayOf(
            "Select Semester",
            "Semester 1", "Semester 2", "Semester 3", "Semester 4",
            "Semester 5", "Semester 6", "Semester 7", "Semester 8"
        )
        val days = arrayOf(
            "Select Day", "Monday", "Tuesday", "Wednesday",
            "Thursday", "Friday", "Saturday", "Sunday"
        )

        // A local helper that gives each spinner one layout for its closed view and another for
        // dropdown rows.
        fun bind(spinner: Spinner, items: Array<String>) {
            spinner.adapter = ArrayAdapter(
                this,
                R.layout.spinner_item,
                items
            ).apply {
                setDropDownViewResource(R.layout.spinner_dropdown_item)
            }
        }

        bind(spDepartment, departments)
        bind(spSession, sessions)
        bind(spSemester, semesters)
        bind(spDay, days)
    }
}
