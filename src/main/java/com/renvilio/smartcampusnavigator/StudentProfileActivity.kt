/*
 * Shows the signed-in user's profile fields, read once from their users document in Firestore. It
 * also lets them change their Firebase Authentication password through a dialog. The profile read
 * and the password update run as independent asynchronous tasks that report back only through the
 * views and toasts.
 */
package com.renvilio.smartcampusnavigator

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore

class StudentProfileActivity : AppCompatActivity() {

    private lateinit var auth: FirebaseAuth
    private lateinit var db: FirebaseFirestore

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_student_profile)

        auth = FirebaseAuth.getInstance()
        db = FirebaseFirestore.getInstance()

        val tvName = findViewById<TextView>(R.id.tvStudentName)
        val tvEmail = findViewById<TextView>(R.id.tvStudentEmail)
        val tvDept = findViewById<TextView>(R.id.tvStudentDept)
        val tvReg = findViewById<TextView>(R.id.tvStudentReg)
        val btnBack = findViewById<ImageView>(R.id.btnBack)
        val btnUpdate = findViewById<Button>(R.id.btnUpdatePass)

        btnBack.setOnClickListener { finish() }

        // With no signed-in user nothing is read, and the views keep their layout text.
        auth.currentUser?.uid?.let { uid ->
            db.collection("users").document(uid).get().addOnSuccessListener { doc ->
                if (doc.exists()) {
                    tvName.text = doc.getString("name")
                    tvEmail.text = doc.getString("email")
                    tvDept.text = doc.getString("department")
                    // Only regNo has a fallback. A missing name, email or department sets null,
                    // which a TextView shows as empty.
                    tvReg.text = doc.getString("regNo") ?: "Not Assigned"
                }
            }
        }

        btnUpdate.setOnClickListener { showPassDialog() }
    }

    private fun showPassDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("New Password")
        val input = EditText(this); input.hint = "Min 6 characters"
        // The class and the password variation are combined so the typed characters are masked.
        input.inputType = android.text.InputType.TYPE_CLASS_TEXT or android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD
        builder.setView(input)
        // The input is trimmed before the length check. For example, "abc12 " becomes five
        // characters, so no update is attempted. If Firebase rejects an update, its error message
        // is shown in a toast.
        builder.setPositiveButton("Update") { _, _ ->
            val password = input.text.toString().trim()
            // Input shorter than six characters closes the dialog with no message.
            if (password.length >= 6) auth.currentUser?.updatePassword(password)?.addOnSuccessListener { Toast.makeText(this, "Updated!", Toast.LENGTH_SHORT).show() }
                ?.addOnFailureListener { Toast.makeText(this, "Error: ${it.message}", Toast.LENGTH_SHORT).show() }
        }
        // A null listener means Cancel only dismisses the dialog.
        builder.setNegativeButton("Cancel", null)
        builder.show()
    }
}
