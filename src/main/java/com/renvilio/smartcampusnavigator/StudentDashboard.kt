/*
 * Shows the student home screen, where each card starts another activity. Logout signs out of
 * Firebase, opens the login screen and closes this one. The button listeners keep no state of
 * their own.
 */
package com.renvilio.smartcampusnavigator

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import com.google.firebase.auth.FirebaseAuth

class StudentDashboard : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_student_dashboard)

        // 1. Initialize Cards
        val cardTimetable = findViewById<CardView>(R.id.cardTimetable)
        val cardAttendance = findViewById<CardView>(R.id.cardAttendance)
        val cardProfile = findViewById<CardView>(R.id.cardProfile)
        val cardLogout = findViewById<CardView>(R.id.cardLogout)
        // This is the same cardMyRecords view that is looked up again below.
        val cardAttendanceRecord = findViewById<CardView>(R.id.cardMyRecords)
        // A view keeps only one click listener, so the one set later on cardMyRecords replaces
        // this one. A tap on that card opens StudentRecordsActivity.
        cardAttendanceRecord.setOnClickListener {
            startActivity(Intent(this, StudentAttendanceActivity::class.java))
        }

        // 2. Logic for Timetable
        cardTimetable.setOnClickListener {
            val intent = Intent(this, StudentTimetableActivity::class.java)
            startActivity(intent)
        }

        // 3. Logic for Attendance
        cardAttendance.setOnClickListener {
            // This opens the same screen that the attendance-record listener above was set to
            // open.
            val intent = Intent(this, StudentAttendanceActivity::class.java)
            startActivity(intent)
        }

        // 4. Logic for Profile
        cardProfile.setOnClickListener {
            startActivity(Intent(this, StudentProfileActivity::class.java))
        }
//pdf book add
        val cardPdf = findViewById<CardView>(R.id.btnPdf)
        cardPdf.setOnClickListener {
            val intent = Intent(this, StudentPdfActivity::class.java)
            startActivity(intent)
        }
        val cardAnnouncements = findViewById<CardView>(R.id.btnAnnouncements)

        // Click Listener Set karein
        cardAnnouncements.setOnClickListener {
            val intent = Intent(this, ViewAnnouncementsActivity::class.java)
            startActivity(intent)
        }
// Initialize the card view
        val cardMyRecords = findViewById<CardView>(R.id.cardMyRecords)

// Set click listener
        cardMyRecords.setOnClickListener {
            // Open the new Logs screen
            val intent = Intent(this, StudentRecordsActivity::class.java)
            startActivity(intent)
        }

        // 5. Logic for Logout
        cardLogout.setOnClickListener {
            // Signing out first means the login screen starts with no current user.
            FirebaseAuth.getInstance().signOut()
            val intent = Intent(this, LoginActivity::class.java)
            startActivity(intent)
            // Finishing removes the dashboard from the back stack, so Back on the login screen
            // does not return to it.
            finish()
        }
    }
}
