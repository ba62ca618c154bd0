/*
 * Binds a fixed list of SessionStats to item_session_row rows, one row per element in list order,
 * and makes each row a link to StudentListActivity. The department name comes from the constructor
 * and is the same for every row; only the session name changes from row to row.
 */
package com.renvilio.smartcampusnavigator

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Shows each session of a department with its counts. A tapped row opens the users of that
 * department and session.
 */
class SessionAdapter(private val list: List<SessionStats>, private val deptName: String) :
    RecyclerView.Adapter<SessionAdapter.VH>() {

    /**
     * Looks up the two text views once per inflated row, so rebinding a recycled row does not
     * search the view tree again.
     */
    class VH(v: View) : RecyclerView.ViewHolder(v) {
        val txtSessionName: TextView = v.findViewById(R.id.txtSessionName)
        val txtSessionDetails: TextView = v.findViewById(R.id.txtSessionDetails)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        // Passing false lets RecyclerView attach the row itself while the parent still supplies
        // its layout params.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_session_row, parent, false)
        return VH(view)
    }

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = list[position]
        holder.txtSessionName.text = item.name
        // For studentCount 2 and teacherCount 0 this reads "2 Students | 0 Teachers". The words
        // stay plural for a count of one.
        holder.txtSessionDetails.text = "${item.studentCount} Students | ${item.teacherCount} Teachers"

        // StudentListActivity reads these two extras.
        holder.itemView.setOnClickListener {
            val context = holder.itemView.context
            context.startActivity(Intent(context, StudentListActivity::class.java).apply {
                putExtra("DEPT", deptName)
                putExtra("SESSION", item.name)
            })
        }
    }
}
