/*
 * Shows a live list of user profiles whose department and session equal the DEPT and SESSION
 * intent extras. A Firestore snapshot listener refills the shared userList and tells the adapter
 * to redraw on each change. The listener's registration is kept so onDestroy can stop the updates.
 */
package com.renvilio.smartcampusnavigator

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration

class StudentListActivity : AppCompatActivity() {

    private lateinit var db: FirebaseFirestore
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: UserListAdapter
    private val userList = mutableListOf<UserProfile>()
    private var listener: ListenerRegistration? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_student_list)

        // A missing extra becomes "", so the query then matches only users whose field holds an
        // empty string.
        val dept = intent.getStringExtra("DEPT") ?: ""
        val session = intent.getStringExtra("SESSION") ?: ""

        findViewById<TextView>(R.id.tvTitle).text = "$dept ($session)"
        db = FirebaseFirestore.getInstance()
        recyclerView = findViewById(R.id.rvUserList)
        recyclerView.layoutManager = LinearLayoutManager(this)

        adapter = UserListAdapter(userList)
        recyclerView.adapter = adapter

        fetchUsers(dept, session)
    }

    private fun fetchUsers(dept: String, session: String) {

        listener = db.collection("users")
            .whereEqualTo("department", dept)
            .whereEqualTo("session", session)
            .addSnapshotListener { snapshots, e ->
                if (snapshots != null) {
                    // Clearing first makes each snapshot replace the list rather than append to
                    // it.
                    userList.clear()
                    for (doc in snapshots) {
                        // Aapki UserProfile class data ko map kar legi
                        val user = doc.toObject(UserProfile::class.java)
                        userList.add(user)
                    }
                    adapter.notifyDataSetChanged()
                }
            }
    }

    override fun onDestroy() {
        // Removing the registration stops callbacks from reaching views of a destroyed activity.
        listener?.remove()
        super.onDestroy()
    }
}
