/*
 * Shows live student and teacher counts per department and campus-wide, plus the newest
 * announcement title, all fed by Firestore snapshot listeners on the users and announcements
 * collections. Each loader adds its registration to the shared listeners list. A swipe refresh
 * removes every registration and runs the same three loaders again, and onDestroy removes them as
 * well, so the list only ever holds the current set. Department cards and the nav buttons open
 * other screens through intents, and the map card passes a place search to the maps app.
 */
package com.renvilio.smartcampusnavigator

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query

class AdminDashboard : AppCompatActivity() {

    private lateinit var db: FirebaseFirestore
    private lateinit var tvRecentAnnounce: TextView
    private lateinit var swipeRefresh: SwipeRefreshLayout
    // The live listeners of the loads below; a refresh and onDestroy remove them.
    private val listeners = mutableListOf<ListenerRegistration>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_admin_dashboard)

        db = FirebaseFirestore.getInstance()
        swipeRefresh = findViewById(R.id.swipeRefresh)
        tvRecentAnnounce = findViewById(R.id.tvRecentAnnounce)
        val cardManageMap = findViewById<CardView>(R.id.cardManageMap)

        // Initial Data Load
        setupAllDepartments()
        setupSystemStats()
        fetchLatestAnnouncement()

        // Removing the old listeners first keeps one listener per query; without it, every pull
        // would stack another set writing to the same views. The spinner stops as soon as the new
        // listeners are registered, not when their data arrives.
        swipeRefresh.setOnRefreshListener {
            removeListeners()
            setupAllDepartments()
            setupSystemStats()
            fetchLatestAnnouncement()
            swipeRefresh.isRefreshing = false
            Toast.makeText(this, "Dashboard Updated", Toast.LENGTH_SHORT).show()
        }

        // --- GOOGLE MAPS ROUTING ---
        cardManageMap.setOnClickListener {
            try {
                val collegeAddress = "Example Campus, 12 Sample Avenue, Demoville"
                // With geo:0,0 and a q parameter, the maps app searches for the text instead of
                // centring on coordinates; Uri.encode escapes the spaces and commas.
                val gmmIntentUri = Uri.parse("geo:0,0?q=" + Uri.encode(collegeAddress))
                val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
                // Pinning the package means a device without that app makes startActivity throw,
                // which the catch below turns into a toast.
                mapIntent.setPackage("com.google.android.apps.maps")
                mapIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(mapIntent)
            } catch (e: Exception) {
                Toast.makeText(this, "Could not open map", Toast.LENGTH_SHORT).show()
            }
        }

        // Profile & Buttons Logic
        findViewById<Button>(R.id.btnNavAddUser).setOnClickListener {
            startActivity(Intent(this, AddUserActivity::class.java))
        }
        findViewById<Button>(R.id.btnNavProfile).setOnClickListener {
            startActivity(Intent(this, ProfileActivity::class.java))
        }
        findViewById<Button>(R.id.btnNavAnnounce).setOnClickListener {
            startActivity(Intent(this, AddAnnouncementActivity::class.java))
        }
    }

    /**
     * Each call registers one listener, so a load adds seven; the names must equal the stored
     * department values exactly.
     */
    private fun setupAllDepartments() {
        setupDeptCard(R.id.cardCS, R.id.tvCSCount, R.id.tvCSTeacherCount, "CS")
        setupDeptCard(R.id.cardPhysics, R.id.tvPhysicsCount, R.id.tvPhysicsTeacherCount, "Physics")
        setupDeptCard(R.id.cardChemistry, R.id.tvChemCount, R.id.tvChemTeacherCount, "Chemistry")
        setupDeptCard(R.id.cardMath, R.id.tvMathCount, R.id.tvMathTeacherCount, "Math")
        setupDeptCard(R.id.cardEnglish, R.id.tvEngCount, R.id.tvEngTeacherCount, "English")
        setupDeptCard(R.id.cardUrdu, R.id.tvUrduCount, R.id.tvUrduTeacherCount, "Urdu")
        setupDeptCard(R.id.cardZoology, R.id.tvZooCount, R.id.tvZooTeacherCount, "Zoology")
    }

    private fun setupDeptCard(cardId: Int, studentTvId: Int, teacherTvId: Int, deptName: String) {
        val card = findViewById<CardView>(cardId)
        val sTv = findViewById<TextView>(studentTvId)
        val tTv = findViewById<TextView>(teacherTvId)

        // Roles are counted on the client from one query per department. For example, three
        // documents with roles student, student and teacher show "2\nStudents" and "1 Teachers".
        // Documents with any other role, or none, count in neither.
        listeners += db.collection("users").whereEqualTo("department", deptName)
            .addSnapshotListener { snap, err ->
                if (err == null && snap != null) {
                    val sCount = snap.documents.count { it.getString("role") == "student" }
                    val tCount = snap.documents.count { it.getString("role") == "teacher" }
                    sTv.text = "$sCount\nStudents"
                    tTv.text = "$tCount Teachers"
                }
            }
        // A refresh calls this again, which replaces the click listener rather than adding a
        // second one.
        card.setOnClickListener {
            startActivity(Intent(this, DepartmentDetailActivity::class.java).apply {
                putExtra("DEPT_NAME", deptName)
            })
        }
    }

    /**
     * These totals ignore department, so users whose department has no card are still counted.
     */
    private fun setupSystemStats() {
        val totalStudTv = findViewById<TextView>(R.id.tvTotalStudents)
        val totalTeachTv = findViewById<TextView>(R.id.tvTotalTeachers)
        // An error delivers a null snapshot, which leaves the last count in place.
        listeners += db.collection("users").whereEqualTo("role", "student").addSnapshotListener { snap, _ ->
            if (snap != null) totalStudTv.text = "Total Students: ${snap.size()}"
        }
        listeners += db.collection("users").whereEqualTo("role", "teacher").addSnapshotListener { snap, _ ->
            if (snap != null) totalTeachTv.text = "Total Teachers: ${snap.size()}"
        }
    }

    private fun fetchLatestAnnouncement() {
        // Sorting by timestamp descending with limit(1) yields only the newest document; Firestore
        // leaves out documents that lack the timestamp field.
        listeners += db.collection("announcements").orderBy("timestamp", Query.Direction.DESCENDING).limit(1)
            .addSnapshotListener { snap, _ ->
                if (snap != null && !snap.isEmpty) {
                    // A missing title shows "No title", while an empty result or an error (null
                    // snapshot) shows the fallback text.
                    val title = snap.documents[0].getString("title") ?: "No title"
                    tvRecentAnnounce.text = title
                } else tvRecentAnnounce.text = "No recent announcements."
            }
    }

    /**
     * Clearing after removing keeps detached registrations out of the list, so the next refresh
     * does not remove them twice.
     */
    private fun removeListeners() {
        listeners.forEach { it.remove() }
        listeners.clear()
    }

    /**
     * Removing before super stops callbacks from writing to the views of a destroyed activity.
     */
    override fun onDestroy() {
        removeListeners()
        super.onDestroy()
    }
}
