/*
 * Binds a fixed list of UserProfile values to item_user_row rows, one per element in list order.
 * The rows have no click handling.
 */
package com.renvilio.smartcampusnavigator

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Shows each user with name, email and role.
 */
class UserListAdapter(private val list: List<UserProfile>) :
    RecyclerView.Adapter<UserListAdapter.VH>() {

    /**
     * Holds the three row views found once per inflation, so rebinding reuses them.
     */
    class VH(v: View) : RecyclerView.ViewHolder(v) {
        val txtName: TextView = v.findViewById(R.id.txtName)
        val txtEmail: TextView = v.findViewById(R.id.txtEmail)
        val txtRoleTag: TextView = v.findViewById(R.id.txtRoleTag)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_user_row, parent, false)
        return VH(view)
    }

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = list[position]
        holder.txtName.text = item.name
        holder.txtEmail.text = item.email
        // The stored role string is shown as it is, for example "student", with no formatting.
        holder.txtRoleTag.text = item.role
    }
}
