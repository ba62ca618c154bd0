/*
 * Lets a teacher add timetable entries and see the entries already stored for the chosen
 * department, session, semester and day. onCreate fills four spinners that each start with a hint,
 * wires a 12-hour time picker into the time field, and on save writes each class twice. One copy
 * goes as a new document in a nested Classes subcollection keyed by the raw spinner labels. The
 * other goes into a single timetables document as an array under a normalized semester.day field
 * path. loadClasses reads that same field path back to rebuild the on-screen list, after every
 * successful save and whenever a path spinner changes.
 */
package com.renvilio.smartcampusnavigator

import android.graphics.Color
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions

@Suppress("DEPRECATION")
class TeacherTimetableActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate before any listener can fire. loadClasses sits in the companion object,
     * so it reaches this field through the activity passed to it.
     */
    private lateinit var db: FirebaseFirestore

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_teacher_timetable)
        db = FirebaseFirestore.getInstance()

        val spSession = findViewById<Spinner>(R.id.spSession)
        val spSemester = findViewById<Spinner>(R.id.spSemester)
        val spDay = findViewById<Spinner>(R.id.spDay)
        val spDepartment = findViewById<Spinner>(R.id.spDepartment)
        val etCourseCode = findViewById<EditText>(R.id.etCourseCode)
        val etSubject = findViewById<EditText>(R.id.etSubject)
        val etTime = findViewById<EditText>(R.id.etTime)
        val etRoom = findViewById<EditText>(R.id.etRoom)
        val etTeacherName = findViewById<EditText>(R.id.etTeacherName)
        val btnSave = findViewById<Button>(R.id.btnSave)
        val llClassList = findViewById<LinearLayout>(R.id.llClassList)

        // Setup Spinners
        val depts = arrayOf("Select Department", "CS", "Zoology", "Physics", "Chemistry", "Urdu", "Math", "English")
        val sessions = arrayOf("Select Session", "2022-2026", "2023-2027", "2024-2028")
        val semesters = arrayOf("Select Semester", "Semester 1", "Semester 2", "Semester 3", "Semester 4", "Semester 5", "Semester 6", "Semester 7", "Semester 8")
        val days = arrayOf("Select Day", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday")

        // Index 0 of each array is the hint that validation and loadClasses test against, so it
        // must stay first and keep its wording. Semester and day are rejected by a substring test
        // for "select" after lowercasing, so no real label of theirs may contain that word in any
        // case.
        setupCustomAdapter(spDepartment, depts)
        setupCustomAdapter(spSession, sessions)
        setupCustomAdapter(spSemester, semesters)
        setupCustomAdapter(spDay, days)

        // Time Picker logic
        etTime.setOnClickListener {
            // Each tap on the time field builds and shows a fresh picker.
            val picker = MaterialTimePicker.Builder()
                .setTimeFormat(TimeFormat.CLOCK_12H)
                .setTitleText("Select Time")
                .build()
            picker.show(supportFragmentManager, "TIME_PICKER")
            picker.addOnPositiveButtonClickListener {
                // Converts the picker's 0–23 hour to a 12-hour clock: 0 becomes 12 AM, 12 stays 12
                // PM, and 15:07 is written as "03:07 PM".
                val hour = if (picker.hour % 12 == 0) 12 else picker.hour % 12
                val amPm = if (picker.hour < 12) "AM" else "PM"
                etTime.setText(String.format("%02d:%02d %s", hour, picker.minute, amPm))
            }
        }

        btnSave.setOnClickListener {
            val dept = spDepartment.selectedItem.toString()
            val session = spSession.selectedItem.toString()
            // Turns the label into a map key, e.g. "Semester 3" becomes "semester_3" and "Monday"
            // becomes "monday", giving the field path "semester_3.monday". The Classes
            // subcollection path below uses the raw labels instead.
            val semester = spSemester.selectedItem.toString().lowercase().replace(" ", "_")
            val day = spDay.selectedItem.toString().lowercase()
            // The department and session are not lowercased, so their hints are compared exactly.
            if (dept == "Select Department" || session == "Select Session" || semester.contains("select") || day.contains("select")) {
                Toast.makeText(this, "Please select all options", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // With nobody signed in, the entry is still saved, with an empty teacherUid.
            val currentUid = FirebaseAuth.getInstance().currentUser?.uid ?: ""
            // Only subject and time are required. Course code, room and teacher may be blank and
            // are then stored as empty strings.
            if (etSubject.text.isEmpty() || etTime.text.isEmpty()) {
                Toast.makeText(this, "Subject and Time are required", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // The same map is written to both locations below. The add into Classes has no
            // listener attached, so the timetables write runs whatever its outcome.
            val newClass = hashMapOf(
                "courseCode" to etCourseCode.text.toString(),
                "subject" to etSubject.text.toString(),
                "time" to etTime.text.toString(),
                "room" to etRoom.text.toString(),
                "teacher" to etTeacherName.text.toString(),
                "teacherUid" to currentUid
            )
            // MyClassesActivity and StudentTimetableActivity read the class from this path.
            db.collection("Departments").document(dept)
                .collection("Sessions").document(session)
                .collection("Semesters").document(spSemester.selectedItem.toString())
                .collection("Days").document(spDay.selectedItem.toString())
                .collection("Classes").add(newClass)

            // There is one document per department and session, holding a map of semester keys to
            // day keys to arrays of class maps.
            val docRef = db.collection("timetables").document(dept).collection("Sessions").document(session)

            // Yahan hum pehle check karte hain ke document hai ya nahi
            docRef.get().addOnSuccessListener { snapshot ->
                if (snapshot.exists()) {
                    // Agar document mojood hai toh update karein (Append mode)
                    docRef.update("$semester.$day", FieldValue.arrayUnion(newClass))
                        .addOnSuccessListener {
                            // The update used arrayUnion, which appends newClass to the
                            // semester.day array without touching other semesters or days, and
                            // adds nothing if an equal map is already present.
                            Toast.makeText(this, "Saved Successfully!", Toast.LENGTH_SHORT).show()
                            // Reloads from the spinners' current selections, which are the ones
                            // just saved to unless the user changed them meanwhile.
                            loadClasses(spDepartment, spSession, spSemester, spDay, llClassList, this)
                            // Runs only after a successful write, so a failed save leaves the
                            // typed values in place.
                            clearInputs()
                        }.addOnFailureListener {
                            // Agar array nahi bni toh merge option se create karein
                            val map = hashMapOf(semester to hashMapOf(day to arrayListOf(newClass)))
                            // A merge write combines nested maps deeply, so other semesters and
                            // days remain while semester.day is set to the one-element array.
                            docRef.set(map, SetOptions.merge()).addOnSuccessListener {
                                Toast.makeText(this, "Saved!", Toast.LENGTH_SHORT).show()
                                loadClasses(spDepartment, spSession, spSemester, spDay, llClassList, this)
                                clearInputs()
                            }
                        }
                } else {
                    // Agar document bilkul naya hai toh set karein
                    val map = hashMapOf(semester to hashMapOf(day to arrayListOf(newClass)))
                    // Without merge, this creates the document holding only this class, e.g.
                    // {"semester_3": {"monday": [newClass]}}.
                    docRef.set(map).addOnSuccessListener {
                        Toast.makeText(this, "New Timetable Created!", Toast.LENGTH_SHORT).show()
                        loadClasses(spDepartment, spSession, spSemester, spDay, llClassList, this)
                        clearInputs()
                    }
                }
            }
        }

        // Filters listeners
        val listener = object : android.widget.AdapterView.OnItemSelectedListener {
            // The spinners that form the storage path (department, session, semester, day) trigger
            // a reload.
            // loadClasses ignores the call while any of them still shows its hint.
            override fun onItemSelected(parent: android.widget.AdapterView<*>?, view: android.view.View?, position: Int, id: Long) {
                loadClasses(spDepartment, spSession, spSemester, spDay, llClassList, this@TeacherTimetableActivity)
            }
            override fun onNothingSelected(parent: android.widget.AdapterView<*>?) {}
        }
        spDepartment.onItemSelectedListener = listener
        spSession.onItemSelectedListener = listener
        spSemester.onItemSelectedListener = listener
        spDay.onItemSelectedListener = listener
    }

    companion object {
        /**
         * Rebuilds llClassList from the timetables document, not from the Classes subcollection.
         * It uses the same normalized keys the save path writes, so the two must change together.
         */
        private fun loadClasses(spDepartment: Spinner, spSession: Spinner, spSemester: Spinner, spDay: Spinner, llClassList: LinearLayout, activity: TeacherTimetableActivity) {
            val dept = spDepartment.selectedItem.toString()
            val session = spSession.selectedItem.toString()
            val semester = spSemester.selectedItem.toString().lowercase().replace(" ", "_")
            val day = spDay.selectedItem.toString().lowercase()
            // While any hint is selected nothing is fetched or cleared, so the previous rows stay
            // on screen.
            if (dept != "Select Department" && session != "Select Session" && !semester.contains("select") && !day.contains("select")) {
                activity.db.collection("timetables").document(dept).collection("Sessions").document(session).get().addOnSuccessListener { doc ->
                    // Cleared when the result arrives, so that two loads in flight don't both add
                    // their rows, and the list stays empty if the document or field is missing.
                    llClassList.removeAllViews()
                    if (doc.exists()) {
                        // Reads the nested map through a dotted field path. The as? cast yields
                        // null when the field is absent or not a list, and then no rows are added.
                        val list = doc.get("$semester.$day") as? List<Map<String, Any>>
                        list?.forEach {
                            val tv = TextView(activity)
                            // Each row reads e.g. "Physics II @ 09:30 AM (B-12)". Course code and
                            // teacher are stored but not shown here.
                            tv.text = "${it["subject"]} @ ${it["time"]} (${it["room"]})"
                            tv.setTextColor(Color.BLACK)
                            // Padding values are raw pixels, not dp.
                            tv.setPadding(20, 20, 20, 20)
                            llClassList.addView(tv)
                        }
                    }
                }
            }
        }
    }

    /**
     * Leaves the four spinners and the teacher name as they are, so another class for the same
     * slot can be entered straight away.
     */
    private fun clearInputs() {
        findViewById<EditText>(R.id.etCourseCode).text.clear()
        findViewById<EditText>(R.id.etSubject).text.clear()
        findViewById<EditText>(R.id.etRoom).text.clear()
        findViewById<EditText>(R.id.etTime).text.clear()
    }

    private fun setupCustomAdapter(spinner: Spinner, list: Array<String>) {
        // First entry is a hint: shown in gray and not selectable
        val adapter = object : ArrayAdapter<String>(this, R.layout.spinner_item, list) {
            // Colours only the closed spinner view. Dropdown rows keep the styling of
            // spinner_dropdown_item because getDropDownView is not overridden.
            override fun getView(position: Int, convertView: android.view.View?, parent: android.view.ViewGroup): android.view.View {
                val view = super.getView(position, convertView, parent) as TextView
                view.setTextColor(if (position == 0) Color.GRAY else Color.BLACK)
                return view
            }
            // Disabling position 0 blocks re-picking the hint from the dropdown. The hint is still
            // the initial selection, which is why the save handler checks for it.
            override fun isEnabled(position: Int) = position != 0
        }
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
        spinner.adapter = adapter
    }
}
