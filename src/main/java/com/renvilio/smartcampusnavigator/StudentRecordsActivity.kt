/*
 * Chains two reads. The student's users/{uid} document supplies department, session and semester,
 * and those values build the Records path that the second read lists. Each record becomes course
 * code, date and Present or Absent, depending on whether this uid is in its presentStudents.
 */
package com.renvilio.smartcampusnavigator

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore

/**
 * Lists the attendance records of the signed-in student's class, each Present or Absent for this
 * student.
 */
class StudentRecordsActivity : AppCompatActivity() {

    private val db = FirebaseFirestore.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_student_records)

        val lvRecords = findViewById<ListView>(R.id.lvRecords)
        val tvNoRecords = findViewById<TextView>(R.id.tvNoRecords)
        // Without a signed-in user the screen keeps its layout with an empty list.
        val uid = FirebaseAuth.getInstance().currentUser?.uid ?: return

        // A profile document that does not exist ends the chain here, so no records are read.
        db.collection("users").document(uid).get().addOnSuccessListener { doc ->
            if (!doc.exists()) return@addOnSuccessListener
            val dept = doc.getString("department")
            val session = doc.getString("session")
            val semester = doc.getString("semester")

            // The Records that StudentAttendanceActivity writes
            db.collection("Attendance/$dept/Sessions/$session/Semesters/$semester/Records").get()
                .addOnSuccessListener { snapshot ->
                    val records = snapshot.documents.mapNotNull { it.toObject(AttendanceRecordModel::class.java) }
                    // The empty notice shows only when no record converts. Otherwise it is hidden
                    // and the list is filled.
                    tvNoRecords.visibility = if (records.isEmpty()) View.VISIBLE else View.GONE
                    val rows = records.map {
                        "${it.courseCode}  ${it.date}  " + if (uid in it.presentStudents) "Present" else "Absent"
                    }
                    // Rows keep the query's result order, for example "CS301  01-03-2027
                    // Present", with two spaces between the parts.
                    lvRecords.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, rows)
                }
        }
    }
}
