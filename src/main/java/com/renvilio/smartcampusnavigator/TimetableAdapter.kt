/*
 * Binds a list of TimetableModel entries to RecyclerView rows, one row per entry.
 * onCreateViewHolder inflates layout_timetable_item and VH caches its five views. onBindViewHolder
 * fills those views and attaches a click handler that launches a maps search for the entry's room.
 */
package com.renvilio.smartcampusnavigator

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView

/**
 * Holds the given list reference. Nothing in this class adds to it or replaces it.
 */
class TimetableAdapter(private val list: List<TimetableModel>) :
    RecyclerView.Adapter<TimetableAdapter.VH>() {

    class VH(v: View) : RecyclerView.ViewHolder(v) {
        val tvCourseCode: TextView = v.findViewById(R.id.tvCourseCode)
        val tvSubject: TextView = v.findViewById(R.id.tvSubject)
        val tvTimeRoom: TextView = v.findViewById(R.id.tvTimeRoom)
        val tvTeacher: TextView = v.findViewById(R.id.tvTeacher)
        val btnNavigate: Button = v.findViewById(R.id.btnNavigate)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_timetable_item, parent, false)
        return VH(view)
    }

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = list[position]
        holder.apply {
            tvCourseCode.text = item.courseCode
            tvSubject.text = item.subject
            // Time and room share one view, e.g. "09:30 AM | B-12".
            tvTimeRoom.text = "${item.time} | ${item.room}"
            tvTeacher.text = item.teacher

            // Navigate button opens the room in Google Maps
            btnNavigate.setOnClickListener {
                val context = itemView.context
                // With an empty room the click does nothing.
                if (item.room.isNotEmpty()) {
                    // Isse direct Google Maps khul jayega is location par
                    val gmmIntentUri = Uri.parse("geo:0,0?q=" + Uri.encode("Example Campus, ${item.room}"))
                    val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
                    // Pinned to one package, so startActivity throws when that app is missing, and
                    // the catch below shows a toast instead.
                    mapIntent.setPackage("com.google.android.apps.maps")
                    // Lets the intent start from the item view's context even when that context is
                    // not an Activity.
                    mapIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                    try {
                        context.startActivity(mapIntent)
                    } catch (e: Exception) {
                        Toast.makeText(context, "Locating: ${item.room}", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }
}
