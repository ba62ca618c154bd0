/*
 * Shows, for the department named in the launching intent, how many students and teachers belong
 * to each session. A live Firestore query on users, filtered by department, feeds each snapshot
 * into a grouping step that builds one SessionStats row per distinct session value. Those rows
 * replace the list shown through SessionAdapter. The listener is registered in onCreate and
 * removed in onDestroy.
 */
package com.renvilio.smartcampusnavigator

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration

class DepartmentDetailActivity : AppCompatActivity() {

    private lateinit var db: FirebaseFirestore
    private lateinit var recyclerView: RecyclerView
    /**
     * Handed to SessionAdapter once; later updates clear and refill this same list in place and
     * then notify the adapter.
     */
    private val sessionList = mutableListOf<SessionStats>()
    private lateinit var adapter: SessionAdapter
    /**
     * Held so onDestroy can detach the query; without removal, Firestore would keep delivering
     * snapshots to this activity after it is gone.
     */
    private var listener: ListenerRegistration? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_department_detail)

        db = FirebaseFirestore.getInstance()
        recyclerView = findViewById(R.id.rvSessions)
        val tvTitle = findViewById<TextView>(R.id.tvDeptTitle)
        
        // Dept ka naam Intent se uthayein
        val deptName = intent.getStringExtra("DEPT_NAME") ?: "Department"
        tvTitle.text = "$deptName Details"

        adapter = SessionAdapter(sessionList, deptName)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter

        fetchSessionData(deptName)
    }

    /**
     * Each snapshot recomputes all rows from scratch, but only an error-free, non-empty snapshot
     * changes the list, so otherwise the earlier rows stay on screen.
     */
    private fun fetchSessionData(dept: String) {
        // "users" collection mein "department" field match karein
        listener = db.collection("users")
            .whereEqualTo("department", dept)
            .addSnapshotListener { snapshots, e ->
                if (e == null && snapshots != null && !snapshots.isEmpty) {
                    // Har document ki "session" field ko dekhen (e.g. 2022-2026)
                    val groupedBySession = snapshots.documents.groupBy { it.getString("session") ?: "N/A" }

                    // Example: users with (2022-2026, student), (2022-2026, teacher) and (no
                    // session, student) give two rows: 2022-2026 with 1 student and 1 teacher, and
                    // N/A with 1 student and 0 teachers. Roles other than exactly student or
                    // teacher add to neither count.
                    val newList = groupedBySession.map { (sessionName, users) ->
                        // Field "role" ki value check karein (student/teacher) - Small case mein
                        val sCount = users.count { it.getString("role") == "student" }
                        val tCount = users.count { it.getString("role") == "teacher" }

                        SessionStats(
                            name = sessionName, 
                            studentCount = sCount, 
                            teacherCount = tCount
                        )
                    }
                    
                    sessionList.clear()
                    sessionList.addAll(newList)
                    adapter.notifyDataSetChanged()
                }
            }
    }

    override fun onDestroy() {
        listener?.remove()
        super.onDestroy()
    }
}
