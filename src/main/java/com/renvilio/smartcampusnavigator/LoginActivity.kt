/*
 * Signs a user in with email and password through Firebase Authentication, then reads that user's
 * document from the Firestore users collection and opens the dashboard matching its role field.
 * Control runs as nested callbacks: the role read starts only after sign-in succeeds and yields a
 * uid. The login screen finishes only after one of the three dashboards has been started. Every
 * failure along the way shows a toast and leaves this screen open for another attempt.
 */
package com.renvilio.smartcampusnavigator

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore

class LoginActivity : AppCompatActivity() {

    private lateinit var auth: FirebaseAuth
    private lateinit var db: FirebaseFirestore

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        auth = FirebaseAuth.getInstance()
        db = FirebaseFirestore.getInstance()

        val etEmail = findViewById<EditText>(R.id.etEmail)
        val etPassword = findViewById<EditText>(R.id.etPassword)
        val btnLogin = findViewById<Button>(R.id.btnLogin)

        btnLogin.setOnClickListener {
            val email = etEmail.text.toString().trim()
            // Both fields are trimmed, so a password with leading or trailing spaces is sent
            // without them.
            val password = etPassword.text.toString().trim()

            // 1. Basic Validation
            if (email.isEmpty() || password.isEmpty()) {
                Toast.makeText(this, "All fields required", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // 2. Firebase Authentication
            auth.signInWithEmailAndPassword(email, password)
                .addOnSuccessListener { result ->
                    val uid = result.user?.uid
                    // The uid is used directly as the document ID in users.
                    if (uid != null) {
                        // 3. Fetch Role from Firestore
                        db.collection("users").document(uid).get()
                            .addOnSuccessListener { doc ->
                                if (doc.exists()) {
                                    // getString gives null when the field is absent or not a
                                    // string, and null matches no branch below, so it goes to
                                    // else; matching is exact and case-sensitive, so Student or
                                    // ADMIN also reach else.
                                    val role = doc.getString("role")
                                    
                                    // Role ke mutabiq correct dashboard par bhejien
                                    when (role) {
                                        "student" -> {
                                            val intent = Intent(this, StudentDashboard::class.java)
                                            startActivity(intent)
                                        }
                                        "teacher" -> {
                                            val intent = Intent(this, TeacherDashboard::class.java)
                                            startActivity(intent)
                                        }
                                        "admin" -> {
                                            val intent = Intent(this, AdminDashboard::class.java)
                                            startActivity(intent)
                                        }
                                        else -> {
                                            // Nothing else opens, so the screen stays for another try.
                                            Toast.makeText(this, "Role not assigned!", Toast.LENGTH_SHORT).show()
                                            return@addOnSuccessListener
                                        }
                                    }
                                    // Reached only from the three role branches, since else
                                    // returns first; finishing keeps Back from returning to the
                                    // login form once a dashboard is open.
                                    finish() // Login screen band karein
                                } else {
                                    // The account exists in Authentication but has no users
                                    // document, so no role can be read.
                                    Toast.makeText(this, "User data not found in Firestore!", Toast.LENGTH_LONG).show()
                                }
                            }
                            .addOnFailureListener { e ->
                                Toast.makeText(this, "Firestore error: ${e.message}", Toast.LENGTH_LONG).show()
                            }
                    } else {
                        Toast.makeText(this, "User ID not found!", Toast.LENGTH_SHORT).show()
                    }
                }
                .addOnFailureListener {
                    // Any sign-in failure, including network errors, shows this same message; the
                    // exception is not inspected.
                    Toast.makeText(this, "Login failed. Check email/password.", Toast.LENGTH_LONG).show()
                }
        }
    }
}
