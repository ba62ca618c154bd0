/*
 * Lets a signed-in teacher pick department, session, semester and day from fixed lists, then loads
 * the classes assigned to them on that day. Nothing is queried until the fetch button is pressed.
 * Each press reads the four current spinner selections, builds a nested Firestore path from them
 * and filters by the current user's uid. Results replace the adapter wholesale, and the
 * empty-state text and the list swap visibility depending on whether any class matched.
 */
package com.renvilio.smartcampusnavigator

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore

class MyClassesActivity : AppCompatActivity() {

    private lateinit var db: FirebaseFirestore
    private lateinit var auth: FirebaseAuth
    
    private lateinit var spDept: Spinner
    private lateinit var spSession: Spinner
    private lateinit var spSemester: Spinner
    private lateinit var spDay: Spinner
    
    private lateinit var recyclerView: RecyclerView
    private lateinit var tvEmpty: TextView
    private lateinit var btnFetch: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_classes)

        db = FirebaseFirestore.getInstance()
        auth = FirebaseAuth.getInstance()

        spDept = findViewById(R.id.spDept)
        spSession = findViewById(R.id.spSession)
        spSemester = findViewById(R.id.spSemester)
        spDay = findViewById(R.id.spDay)
        recyclerView = findViewById(R.id.recyclerView)
        tvEmpty = findViewById(R.id.tvEmpty)
        btnFetch = findViewById(R.id.btnFetchTeacher)

        recyclerView.layoutManager = LinearLayoutManager(this)

        setupSpinners()

        btnFetch.setOnClickListener {
            loadMyClasses()
        }
    }

    /**
     * The displayed labels double as Firestore document IDs in loadMyClasses, so each must match
     * the stored ID exactly, including case and spacing such as Semester 1.
     */
    private fun setupSpinners() {
        val depts = arrayOf("CS", "Zoology", "Physics", "Chemistry", "Math")
        val sessions = arrayOf("2022-2026", "2023-2027", "2024-2028")
        val semesters = arrayOf("Semester 1", "Semester 2", "Semester 3", "Semester 4", "Semester 5", "Semester 6", "Semester 7", "Semester 8")
        val days = arrayOf("Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday")

        applyCustomAdapter(this, spDept, depts)
        applyCustomAdapter(this, spSession, sessions)
        applyCustomAdapter(this, spSemester, semesters)
        applyCustomAdapter(this, spDay, days)
    }

    /**
     * Wraps items in an ArrayAdapter that uses the custom layouts for the closed spinner and for
     * its drop-down rows.
     */
    private fun applyCustomAdapter(activity: MyClassesActivity, spinner: Spinner, items: Array<String>) {
        val adapter = ArrayAdapter(activity, R.layout.spinner_item, items)
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
        spinner.adapter = adapter
    }

    private fun loadMyClasses() {
        // With no signed-in user the press does nothing, and no message is shown.
        val teacherUid = auth.currentUser?.uid ?: return
        // The arrays are non-empty, so each spinner has its first item selected by default and
        // selectedItem is set.
        val dept = spDept.selectedItem.toString()
        val sess = spSession.selectedItem.toString()
        val sem = spSemester.selectedItem.toString()
        val day = spDay.selectedItem.toString()

        // Example: CS, 2022-2026, Semester 1 and Monday read
        // Departments/CS/Sessions/2022-2026/Semesters/Semester 1/Days/Monday/Classes. Only
        // documents whose teacherUid equals the signed-in uid are kept.
        db.collection("Departments").document(dept)
            .collection("Sessions").document(sess)
            .collection("Semesters").document(sem)
            .collection("Days").document(day)
            .collection("Classes")
            .whereEqualTo("teacherUid", teacherUid) // Isme teacher ki uid match hogi
            .get()
            .addOnSuccessListener { snapshot ->
                if (snapshot.isEmpty) {
                    tvEmpty.visibility = View.VISIBLE
                    recyclerView.visibility = View.GONE
                    tvEmpty.text = "No classes found for you in $dept on $day."
                } else {
                    tvEmpty.visibility = View.GONE
                    recyclerView.visibility = View.VISIBLE
                    // Documents that fail to convert are dropped by mapNotNull, and a fresh
                    // adapter is built on each successful fetch.
                    val items = snapshot.documents.mapNotNull { it.toObject(TimetableModel::class.java) }
                    recyclerView.adapter = MyClassesAdapter(items, snapshot.documents)
                }
            }
            .addOnFailureListener { e ->
                tvEmpty.visibility = View.VISIBLE
                tvEmpty.text = "Error: ${e.message}"
            }
    }
}
