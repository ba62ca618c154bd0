/*
 * Makes two reads in sequence. The student's users/{uid} document gives the department, then all
 * announcements are fetched ordered by timestamp, newest first. Filtering to "All" or that
 * department happens on the device after the fetch, so every announcement is downloaded. Each kept
 * document becomes a two-line row, title then message.
 */
package com.renvilio.smartcampusnavigator

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query

/**
 * Lists the announcements for everyone and for the signed-in student's department, newest first.
 */
class ViewAnnouncementsActivity : AppCompatActivity() {

    private val db = FirebaseFirestore.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_view_announcements)

        val listView = findViewById<ListView>(R.id.announcementListView)
        // Without a signed-in user nothing is read and the list stays empty.
        val uid = FirebaseAuth.getInstance().currentUser?.uid ?: return

        db.collection("users").document(uid).get().addOnSuccessListener { doc ->
            val dept = doc.getString("department")
            // Firestore leaves out documents that lack the ordered field, so an announcement
            // without a timestamp never appears.
            db.collection("announcements").orderBy("timestamp", Query.Direction.DESCENDING).get()
                .addOnSuccessListener { snapshot ->
                    // Admins post to "All", teachers to their own department
                    val rows = snapshot.documents
                        .filter { it.getString("targetDept") == "All" || it.getString("targetDept") == dept }
                        .map { "${it.getString("title")}\n${it.getString("message")}" }
                    // For Quiz (CS, 200 seconds) and Holiday (All, 100 seconds), a CS student sees
                    // "Quiz\nQuiz on Monday" above "Holiday\nCampus closed".
                    listView.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, rows)
                }
        }
    }
}
