/*
 * Lets a signed-in student mark themselves present for the class session a teacher has opened.
 * When the screen starts it reads the student's department, session and semester from the user's
 * users document, and it stores them in three fields. The button uses those fields only once all
 * three are set. It builds the ActiveSession/Current path from them and checks that document's
 * active flag. If the flag is true, saveAttendance adds the user's uid to presentStudents in a
 * Records document named after the session's date and course code.
 */
package com.renvilio.smartcampusnavigator

import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions

class StudentAttendanceActivity : AppCompatActivity() {

    private val db = FirebaseFirestore.getInstance()
    private val auth = FirebaseAuth.getInstance()

    private lateinit var btnMarkAttendance: Button
    private lateinit var tvStatus: TextView

    // Student Data
    private var studentDept: String? = null
    private var studentSession: String? = null
    private var studentSemester: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_student_attendance)

        // ID match layout (btnMarkAttendance / tvStatus)
        btnMarkAttendance = findViewById(R.id.btnMarkAttendance)
        tvStatus = findViewById(R.id.tvStatus)

        // The read is asynchronous, so the three fields stay null until it succeeds. The click
        // handler checks them for that reason.
        fetchStudentProfile()

        btnMarkAttendance.setOnClickListener {
            // All three values become path segments. A string template would write "null" into the
            // Firestore path for any value that is missing.
            if (studentDept != null && studentSession != null && studentSemester != null) {
                checkAndMarkAttendance()
            } else {
                // This also appears when there is no signed-in user, the user document is missing
                // or a field is absent, because the fields then stay null.
                Toast.makeText(this, "Fetching profile...", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun fetchStudentProfile() {
        // With no signed-in user nothing is read, so the click handler keeps showing the toast.
        val uid = auth.currentUser?.uid ?: return

        // Get user details from Firestore
        db.collection("users").document(uid).get()
            .addOnSuccessListener { doc ->
                if (doc.exists()) {
                    // getString gives null when the field is absent, and that also blocks marking.
                    studentDept = doc.getString("department")
                    studentSession = doc.getString("session")
                    studentSemester = doc.getString("semester")
                }
            }
    }

    private fun checkAndMarkAttendance() {
        // For example, department "CS", session "S1" and semester "5" give
        // Attendance/CS/Sessions/S1/Semesters/5/ActiveSession/Current.
        val basePath = "Attendance/${studentDept}/Sessions/${studentSession}/Semesters/${studentSemester}/ActiveSession/Current"
        db.document(basePath).get()
            .addOnSuccessListener { doc ->
                // 1. Agar Document exist karta hai (Teacher ne session banaya hai)
                if (doc.exists()) {
                    // A missing or non-boolean active field counts as closed.
                    val isActive = doc.getBoolean("active") ?: false
                    // These defaults go into the record ID. A document with neither field is
                    // recorded under "Today_Class".
                    val code = doc.getString("courseCode") ?: "Class"
                    val date = doc.getString("date") ?: "Today"

                    if (isActive) {
                        // Session Open hai -> Attendance Lagao
                        saveAttendance(code, date)
                    } else {
                        // Document hai par 'active' false hai -> Band hai
                        tvStatus.text = "Attendance is currently closed."
                    }
                }
                else {
                    // 2. Agar Document hi nahi hai
                    tvStatus.text = "No active session found for your class."
                }
            }
            .addOnFailureListener { e ->
                tvStatus.text = "Error: ${e.message}"
            }
    }

    private fun saveAttendance(code: String, date: String) {
        val uid = auth.currentUser?.uid ?: return

        // Hum date aur code ko milakar ID banayenge
        val path = "Attendance/${studentDept}/Sessions/${studentSession}/Semesters/${studentSemester}/Records/${date}_${code}"
        // With date "D1" and code "CS101" the record is Records/D1_CS101, so each course and date
        // pair gets one shared document.
        val ref = db.document(path)
        // The document is read first because update fails on a document that does not exist. Set
        // with merge creates it instead.
        ref.get().addOnSuccessListener { doc ->
            if (doc.exists()) {
                // arrayUnion adds the uid only if it is not already present, so repeated taps
                // never duplicate a student.
                ref.update("presentStudents", FieldValue.arrayUnion(uid))
                    .addOnSuccessListener {
                        tvStatus.text = "Success! Marked for $code ✅"
                        // Disabling the button stops further taps on this screen once the write is
                        // confirmed.
                        btnMarkAttendance.isEnabled = false
                    }
                    .addOnFailureListener { e -> tvStatus.text = "Error: ${e.message}" }
            } else {
                // A new record starts with this student present. It is merged with arrayUnion, so a
                // record that another student created meanwhile keeps their entry.
                val log = hashMapOf("courseCode" to code, "date" to date, "presentStudents" to FieldValue.arrayUnion(uid))
                ref.set(log, SetOptions.merge()).addOnSuccessListener {
                    tvStatus.text = "Success! Marked ✅"
                    btnMarkAttendance.isEnabled = false
                }.addOnFailureListener { e -> tvStatus.text = "Error: ${e.message}" }
            }
        }.addOnFailureListener { e -> tvStatus.text = "Error: ${e.message}" }
    }
}
