/*
 * Lets a signed-in admin or teacher post an announcement to the Firestore announcements
 * collection. onCreate wires the views and closes the screen at once if nobody is signed in. Each
 * button tap runs addAnnouncement, which checks the input on the device and disables the button.
 * It then reads the poster's users document for role, department and session, and only after that
 * writes the announcement. Every failure path re-enables the button through resetButton, while
 * success closes the activity.
 */
package com.renvilio.smartcampusnavigator

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import java.util.Locale

class AddAnnouncementActivity : AppCompatActivity() {

    private lateinit var db: FirebaseFirestore
    private lateinit var auth: FirebaseAuth

    private lateinit var titleEdt: EditText
    private lateinit var msgEdt: EditText
    private lateinit var postBtn: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_add_announcement)

        db = FirebaseFirestore.getInstance()
        auth = FirebaseAuth.getInstance()

        titleEdt = findViewById(R.id.titleEdt)
        msgEdt = findViewById(R.id.msgEdt)
        postBtn = findViewById(R.id.postBtn)

        // Auth check
        if (auth.currentUser == null) {
            Toast.makeText(this, "Please login first", Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        postBtn.setOnClickListener {
            addAnnouncement()
        }
    }

    private fun addAnnouncement() {

        val title = titleEdt.text.toString().trim()
        val msg = msgEdt.text.toString().trim()
        val uid = auth.currentUser?.uid

        if (title.isEmpty() || msg.isEmpty()) {
            Toast.makeText(this, "All fields are required", Toast.LENGTH_SHORT).show()
            return
        }

        // The length is counted after trimming, so "  Hi!! " becomes "Hi!!" (4 characters) and is
        // rejected; the title only has to be non-empty.
        if (msg.length < 5) {
            Toast.makeText(this, "Message too short", Toast.LENGTH_SHORT).show()
            return
        }

        // The current user is read again at tap time rather than taken from onCreate's check, and
        // this guards against it being null now.
        if (uid == null) {
            Toast.makeText(this, "User not logged in", Toast.LENGTH_SHORT).show()
            return
        }

        // The button is disabled before the two asynchronous calls so repeated taps cannot start a
        // second read-and-write chain; failure branches undo this via resetButton, and success
        // finishes the activity instead.
        postBtn.isEnabled = false
        postBtn.text = "Posting..."

        db.collection("users").document(uid)
            .get()
            .addOnSuccessListener { doc ->

                if (!doc.exists()) {
                    Toast.makeText(this, "User data not found", Toast.LENGTH_SHORT).show()
                    resetButton()
                    return@addOnSuccessListener
                }

                // The role is matched without regard to case, so "Teacher" passes; a missing role
                // becomes "student", which the check below rejects.
                val role = doc.getString("role")?.lowercase(Locale.ROOT) ?: "student"
                val dept = doc.getString("department") ?: ""
                val session = doc.getString("session") ?: ""

                // Only admins and teachers may post
                if (role != "admin" && role != "teacher") {
                    Toast.makeText(this, "Not authorized to post", Toast.LENGTH_SHORT).show()
                    resetButton()
                    return@addOnSuccessListener
                }

                // Admin posts target "All" for both department and session; a teacher's post
                // carries the teacher's own department and session, which are "" when those
                // profile fields are absent.
                val announcement = hashMapOf(
                    "title" to title,
                    "message" to msg,
                    "authorId" to uid,
                    "authorRole" to role,
                    "timestamp" to Timestamp.now(),
                    "targetDept" to if (role == "admin") "All" else dept,
                    "targetSession" to if (role == "admin") "All" else session
                )

                db.collection("announcements")
                    .add(announcement)
                    .addOnSuccessListener {
                        Toast.makeText(this, "Announcement Posted \u2705", Toast.LENGTH_SHORT).show()
                        titleEdt.text.clear()
                        msgEdt.text.clear()
                        finish()
                    }
                    .addOnFailureListener {
                        Toast.makeText(this, "Failed to post announcement", Toast.LENGTH_LONG).show()
                        resetButton()
                    }
            }
            .addOnFailureListener {
                Toast.makeText(this, "Failed to verify user", Toast.LENGTH_SHORT).show()
                resetButton()
            }
    }

    /**
     * Undoes the disabled "Posting..." state set in addAnnouncement so the user can correct the
     * input and retry.
     */
    private fun resetButton() {
        postBtn.isEnabled = true
        postBtn.text = "Post Announcement"
    }
}
