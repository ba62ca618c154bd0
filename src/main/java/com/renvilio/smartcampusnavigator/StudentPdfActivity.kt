/*
 * Reads every document of the pdfs collection once and keeps the result in docs, which both the
 * adapter and the click handler use. The titles are mapped from that same list, so a row's
 * position indexes the document whose link it opens.
 */
package com.renvilio.smartcampusnavigator

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.firestore.FirebaseFirestore

/**
 * Lists the study PDFs by title. A tapped one opens its link.
 */
class StudentPdfActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_student_pdf)

        val pdfListView = findViewById<ListView>(R.id.pdfListView)

        FirebaseFirestore.getInstance().collection("pdfs").get().addOnSuccessListener { snapshot ->
            val docs = snapshot.documents
            pdfListView.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, docs.map { it.getString("title") })
            pdfListView.setOnItemClickListener { _, _, position, _ ->
                try {
                    // A missing link gives an empty Uri. If no installed app takes the intent,
                    // startActivity throws and the toast shows instead.
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(docs[position].getString("link") ?: "")))
                } catch (e: Exception) {
                    Toast.makeText(this, "Could not open PDF", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
