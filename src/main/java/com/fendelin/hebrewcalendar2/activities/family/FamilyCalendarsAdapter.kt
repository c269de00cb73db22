/*
 * Shows FamilyGroup objects as recycled rows with a name, a role label and a member count, and
 * sends taps to a Listener. setItems swaps in a new list and redraws every row. Each holder
 * remembers the group it was last bound to, so its single click listener always reports the group
 * that row shows right now.
 */
package com.fendelin.hebrewcalendar2.activities.family

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fendelin.hebrewcalendar2.R

/** Rows of family calendars. A tap on a row is passed to the
 *  [Listener]. */
class FamilyCalendarsAdapter(private val listener: Listener) :
        RecyclerView.Adapter<FamilyCalendarsAdapter.GroupViewHolder>() {

    interface Listener {
        fun onGroupClicked(group: FamilyGroup)
    }

    /**
     * Starts empty, so itemCount is 0 until the first load. The activity relies on that count when
     * a load fails.
     */
    private var items: List<FamilyGroup> = emptyList()

    fun setItems(list: List<FamilyGroup>) {
        items = list
        // Rebinds every row, with no diffing, because the whole list is replaced at once.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_item_family_group, parent, false)
        return GroupViewHolder(v, listener)
    }

    override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    class GroupViewHolder(itemView: View, private val listener: Listener)
        : RecyclerView.ViewHolder(itemView) {

        private val name: TextView = itemView.findViewById(R.id.group_name)
        private val role: TextView = itemView.findViewById(R.id.group_role)
        private val countPill: TextView = itemView.findViewById(R.id.member_pill)
        /**
         * Set in bind. RecyclerView binds a row before showing it, so a tap reads the group the
         * row currently displays.
         */
        private lateinit var group: FamilyGroup

        init {
            // Registered once per holder. Because group is read when the tap happens, a recycled
            // holder reports its latest bind and not its first one.
            itemView.setOnClickListener { listener.onGroupClicked(group) }
        }

        fun bind(g: FamilyGroup) {
            group = g
            name.text = g.name
            // The label depends only on isOwner, not on the role value that the activity passes on
            // to the detail screen.
            role.setText(if (g.isOwner) R.string.family_role_owner else R.string.family_role_member)
            countPill.text = g.memberCount.toString()
        }
    }
}
