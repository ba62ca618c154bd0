/*
 * Binds timetable entries to rows of layout_timetable_item and gives each row a button that opens
 * a map search for the entry's room. Binding reads list by position, and the click handler
 * captures that row's item, so the search uses the room shown in that row.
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
import com.google.firebase.firestore.DocumentSnapshot

class MyClassesAdapter(
    private val list: List<TimetableModel>,
    private val documents: List<DocumentSnapshot>
) : RecyclerView.Adapter<MyClassesAdapter.VH>() {

    /**
     * Views are looked up as nullable, so an ID missing from the row layout leaves that part
     * unbound instead of crashing.
     */
    class VH(v: View) : RecyclerView.ViewHolder(v) {
        val tvCourseCode: TextView? = v.findViewById(R.id.tvCourseCode)
        val tvSubject: TextView? = v.findViewById(R.id.tvSubject)
        val tvTimeRoom: TextView? = v.findViewById(R.id.tvTimeRoom)
        val btnNavigate: Button? = v.findViewById(R.id.btnNavigate)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_timetable_item, parent, false)
        return VH(view)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = list[position]
        holder.tvCourseCode?.text = item.courseCode
        holder.tvSubject?.text = item.subject
        holder.tvTimeRoom?.text = "${item.time} | ${item.room}"

        holder.btnNavigate?.setOnClickListener {
            val context = holder.itemView.context
            val roomName = item.room
            
            // A null or empty room makes the button do nothing.
            if (!roomName.isNullOrEmpty()) {
                try {
                    // Search query based on college location
                    val searchQuery = "Example Women's College, Main Road, Sample City $roomName"
                    // A geo URI at 0,0 with a q parameter asks the map app to search for the
                    // encoded text, which is the room name appended to a fixed place description.
                    val gmmIntentUri = Uri.parse("geo:0,0?q=${Uri.encode(searchQuery)}")
                    val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
                    // Restricting the intent to the Google Maps package makes startActivity throw
                    // when that app is absent; the catch then shows only a toast with the room
                    // name.
                    mapIntent.setPackage("com.google.android.apps.maps")
                    mapIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(mapIntent)
                } catch (e: Exception) {
                    Toast.makeText(context, "Locating: $roomName", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    override fun getItemCount() = list.size
}
