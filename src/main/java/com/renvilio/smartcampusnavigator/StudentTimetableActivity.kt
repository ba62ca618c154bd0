/*
 * When the screen opens, it loads the student's department, session and semester from users/{uid}
 * into three fields. On each press of the fetch button, it then lists the classes stored under
 * that path for the day picked in the spinner. The profile read and the button are independent: a
 * press made before all three fields are filled only shows a waiting toast. Each successful fetch
 * either installs a new TimetableAdapter or swaps the list for the empty notice.
 */
package com.renvilio.smartcampusnavigator

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore

/**
 * Lists the classes of the signed-in student's department, session and semester on the chosen day.
 */
class StudentTimetableActivity : AppCompatActivity() {

    private val db = FirebaseFirestore.getInstance()
    private val auth = FirebaseAuth.getInstance()

    /**
     * Assigned in onCreate before any read or click can use them.
     */
    private lateinit var spDay: Spinner
    private lateinit var recyclerView: RecyclerView
    private lateinit var tvEmpty: TextView

    // Null until the profile read succeeds
    private var studentDept: String? = null
    private var studentSession: String? = null
    private var studentSemester: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_student_timetable)

        spDay = findViewById(R.id.spDay)
        recyclerView = findViewById(R.id.recyclerView)
        tvEmpty = findViewById(R.id.tvEmpty)
        recyclerView.layoutManager = LinearLayoutManager(this)

        // These strings become a path segment in loadClasses, so they must match the day names the
        // classes were stored under, such as "Monday".
        val days = arrayOf("Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday")
        spDay.adapter = ArrayAdapter(this, R.layout.spinner_item, days).apply {
            setDropDownViewResource(R.layout.spinner_dropdown_item)
        }

        // Starts before the button is wired, but the callback fills the fields only after onCreate
        // has returned.
        fetchStudentProfile()

        findViewById<Button>(R.id.btnFetch).setOnClickListener {
            // All three must be non-null. A profile without one of these fields keeps every press
            // on the toast.
            if (studentDept != null && studentSession != null && studentSemester != null) {
                loadClasses()
            } else {
                Toast.makeText(this, "Fetching profile...", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun fetchStudentProfile() {
        // Without a signed-in user the fields stay null.
        val uid = auth.currentUser?.uid ?: return
        db.collection("users").document(uid).get()
            .addOnSuccessListener { doc ->
                if (doc.exists()) {
                    // The fields are set only when the document exists; otherwise they stay null.
                    studentDept = doc.getString("department")
                    studentSession = doc.getString("session")
                    studentSemester = doc.getString("semester")
                }
            }
    }

    private fun loadClasses() {
        // The spinner's current text, for example "Tuesday", is read at press time rather than
        // cached.
        val day = spDay.selectedItem.toString()
        // The path TeacherTimetableActivity writes and MyClassesActivity reads
        db.collection("Departments/$studentDept/Sessions/$studentSession/Semesters/$studentSemester/Days/$day/Classes")
            .get()
            .addOnSuccessListener { snapshot ->
                if (snapshot.isEmpty) {
                    // For Tuesday with nothing stored, the notice reads "No classes on Tuesday."
                    // and the list is hidden.
                    tvEmpty.visibility = View.VISIBLE
                    recyclerView.visibility = View.GONE
                    tvEmpty.text = "No classes on $day."
                } else {
                    tvEmpty.visibility = View.GONE
                    recyclerView.visibility = View.VISIBLE
                    // Documents that do not convert to TimetableModel are dropped, so the list can
                    // hold fewer rows than the snapshot.
                    val items = snapshot.documents.mapNotNull { it.toObject(TimetableModel::class.java) }
                    recyclerView.adapter = TimetableAdapter(items)
                }
            }
            .addOnFailureListener { e ->
                tvEmpty.visibility = View.VISIBLE
                // The error text goes into the same view that the empty notice uses.
                tvEmpty.text = "Error: ${e.message}"
            }
    }
}
