/*
 * Wires four navigation controls, two buttons and two cards, each starting one screen with no
 * extras, plus a logout button. It reads no data itself. The dashboard stays on the back stack
 * while a feature screen is open, and leaves it only on logout.
 */
package com.renvilio.smartcampusnavigator

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import com.google.firebase.auth.FirebaseAuth

/**
 * The teacher home screen, where each button or card opens one feature screen.
 */
class TeacherDashboard : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_teacher_dashboard)

        findViewById<Button>(R.id.btnMyClasses).setOnClickListener {
            startActivity(Intent(this, MyClassesActivity::class.java))
        }
        findViewById<Button>(R.id.btnTeacherTimetable).setOnClickListener {
            startActivity(Intent(this, TeacherTimetableActivity::class.java))
        }
        findViewById<CardView>(R.id.cardAttendance).setOnClickListener {
            startActivity(Intent(this, AttendanceActivity::class.java))
        }
        findViewById<CardView>(R.id.cardAddAnnouncement).setOnClickListener {
            startActivity(Intent(this, AddAnnouncementActivity::class.java))
        }

        findViewById<Button>(R.id.btnLogout).setOnClickListener {
            // Signs out before starting the login screen. finish then removes the dashboard, so
            // Back cannot return to it.
            FirebaseAuth.getInstance().signOut()
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
        }
    }
}
