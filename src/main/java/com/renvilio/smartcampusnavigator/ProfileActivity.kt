/*
 * Reads the profile document once in onCreate and fills the three views only from its success
 * callback, so they keep their layout text until the read returns. The logout handler does not
 * depend on that read and can run before it finishes.
 */
package com.renvilio.smartcampusnavigator

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore

/**
 * Shows the signed-in user's name, email and department from users/{uid}, and logs out.
 */
class ProfileActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile)

        val auth = FirebaseAuth.getInstance()
        val tvName = findViewById<TextView>(R.id.tvProfileName)
        val tvEmail = findViewById<TextView>(R.id.tvProfileEmail)
        val tvDept = findViewById<TextView>(R.id.tvProfileDept)

        // With no signed-in user no read is made. A document that does not exist also leaves the
        // views unchanged.
        auth.currentUser?.uid?.let { uid ->
            FirebaseFirestore.getInstance().collection("users").document(uid).get().addOnSuccessListener { doc ->
                if (doc.exists()) {
                    // A missing field gives null here, which the TextView shows as empty.
                    tvName.text = doc.getString("name")
                    tvEmail.text = doc.getString("email")
                    tvDept.text = doc.getString("department")
                }
            }
        }

        findViewById<Button>(R.id.btnLogout).setOnClickListener {
            auth.signOut()
            startActivity(Intent(this, LoginActivity::class.java))
            // Finishing takes the profile off the back stack, so Back from the login screen does
            // not return here.
            finish()
        }
    }
}
