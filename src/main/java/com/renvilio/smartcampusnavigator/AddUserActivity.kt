/*
 * Creates a Firebase Authentication account together with a matching Firestore users profile from
 * a form. onCreate fills four spinners and hides the session and semester views unless the chosen
 * role is student. The button handler validates the fields and creates the account through a
 * second FirebaseApp named "AddUser", so the default instance keeps its signed-in user. It then
 * writes users/{newUid}. If that write fails, the new account is deleted; if it succeeds, the
 * second instance signs out and the activity finishes. The button stays disabled while this chain
 * runs, and resetUI restores it on failure.
 */
package com.renvilio.smartcampusnavigator

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore

class AddUserActivity : AppCompatActivity() {
    private lateinit var mainAuth: FirebaseAuth
    private lateinit var db: FirebaseFirestore

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_user_form)

        mainAuth = FirebaseAuth.getInstance()
        db = FirebaseFirestore.getInstance()

        // UI References
        val etName = findViewById<EditText>(R.id.etName)
        val etEmail = findViewById<EditText>(R.id.etEmail)
        val etPassword = findViewById<EditText>(R.id.etPassword)
        val spinnerRole = findViewById<Spinner>(R.id.spinnerRole)
        val spinnerSession = findViewById<Spinner>(R.id.spinnerSession)
        val spinnerSemester = findViewById<Spinner>(R.id.spinnerSemester)
        val spinnerDept = findViewById<Spinner>(R.id.spinnerDept)
        val btnAdd = findViewById<Button>(R.id.btnAddUser)
        val tvSessionLabel = findViewById<TextView>(R.id.tvSessionLabel)
        val tvSemesterLabel = findViewById<TextView>(R.id.tvSemesterLabel)

        val roles = arrayOf("student", "teacher", "admin")
        // Index 0 of departments, sessions and semesters is a placeholder label that validation
        // rejects by exact string match; roles has no placeholder, so some role is always
        // selected.
        val departments = arrayOf("Select Department", "CS", "Physics", "Chemistry", "Math", "English", "Urdu", "Zoology")
        val sessions = arrayOf("Select Session", "2022-2026", "2023-2027", "2024-2028")
        val semesters = arrayOf("Select Semester","Semester 1", "Semester 2", "Semester 3", "Semester 4", 
                               "Semester 5", "Semester 6", "Semester 7", "Semester 8")

        // Each spinner gets spinner_item for its closed view and spinner_dropdown_item for the
        // open list.
        fun setupSpinner(spinner: Spinner, items: Array<String>) {
            // Custom item and dropdown layouts
            val adapter = ArrayAdapter(this, R.layout.spinner_item, items)
            adapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
            spinner.adapter = adapter
        }

        setupSpinner(spinnerRole, roles)
        setupSpinner(spinnerDept, departments)
        setupSpinner(spinnerSession, sessions)
        setupSpinner(spinnerSemester, semesters)

        // Role Selection Logic
        spinnerRole.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(p: AdapterView<*>?, v: View?, pos: Int, id: Long) {
                // Only the exact string "student" shows the session and semester spinners and
                // their labels; teacher and admin hide all four.
                val isStudent = spinnerRole.selectedItem.toString() == "student"
                spinnerSession.visibility = if (isStudent) View.VISIBLE else View.GONE
                tvSessionLabel.visibility = if (isStudent) View.VISIBLE else View.GONE
                spinnerSemester.visibility = if (isStudent) View.VISIBLE else View.GONE
                tvSemesterLabel.visibility = if (isStudent) View.VISIBLE else View.GONE
            }
            override fun onNothingSelected(p: AdapterView<*>?) {}
        }

        btnAdd.setOnClickListener {
            val name = etName.text.toString().trim()
            val email = etEmail.text.toString().trim()
            // The password is trimmed, so spaces typed around it are dropped: " abc123 " is stored
            // as the password "abc123".
            val password = etPassword.text.toString().trim()
            val selectedRole = spinnerRole.selectedItem.toString()
            val selectedDept = spinnerDept.selectedItem.toString()

            // Non-students get "N/A" here, so the hidden spinners, which may still show their
            // placeholders, do not fail validation.
            val selectedSession = if (selectedRole == "student") spinnerSession.selectedItem.toString() else "N/A"
            val selectedSemester = if (selectedRole == "student") spinnerSemester.selectedItem.toString() else "N/A"

            // 1. Validation
            if (name.isEmpty() || email.isEmpty() || password.isEmpty() || selectedDept == "Select Department" ||
                selectedSession == "Select Session" || selectedSemester == "Select Semester") {
                Toast.makeText(this, "Fill all fields properly", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // 2. Password Length Check
            if (password.length < 6) {
                Toast.makeText(this, "Password must be at least 6 characters", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // 3. Prevent double clicking and update UI
            btnAdd.isEnabled = false
            btnAdd.text = "Creating..."

            // A second app of the same project creates the account: creating signs the new user in
            // there, and the admin stays signed in on mainAuth.
            val app = FirebaseApp.getApps(this).find { it.name == "AddUser" }
                ?: FirebaseApp.initializeApp(this, FirebaseOptions.fromResource(this)!!, "AddUser")
            val auth = FirebaseAuth.getInstance(app)

            auth.createUserWithEmailAndPassword(email, password)
                .addOnSuccessListener { result ->
                    val newUid = result.user?.uid ?: return@addOnSuccessListener
                        val userMap = hashMapOf(
                        "uid" to newUid, "name" to name, "email" to email,
                        "role" to selectedRole, "department" to selectedDept, 
                        "session" to selectedSession,
                        "semester" to selectedSemester
                    )

                    // The profile document id is the new uid, which is how AddAnnouncementActivity
                    // looks profiles up; set replaces any existing document with that id.
                    db.collection("users").document(newUid).set(userMap)
                        .addOnSuccessListener {
                            Toast.makeText(this, "$selectedRole created successfully", Toast.LENGTH_SHORT).show()
                            
                            // Only the "AddUser" instance signs out; the default instance's user
                            // is untouched.
                            auth.signOut()
                            
                            // 4. Reset UI after success
                            resetUI(btnAdd)
                            
                            // Close the activity
                            finish() 
                        }
                        .addOnFailureListener {
                            // No profile, no account: the new sign-in is deleted again.
                            result.user?.delete()
                            Toast.makeText(this, "Database error", Toast.LENGTH_SHORT).show()
                            resetUI(btnAdd)
                        }
                }
                .addOnFailureListener {
                    Toast.makeText(this, "User creation failed", Toast.LENGTH_SHORT).show()
                    resetUI(btnAdd) // Reset button if Auth fails
                }
        }
    }

    // Helper function to restore the button state
    private fun resetUI(button: Button) {
        button.isEnabled = true
        button.text = "ADD USER"
    }
}
