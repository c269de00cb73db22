/*
 * Binds a list of FamilyMember values to rows that show an icon, a name and a role, and reports
 * long presses back to its Listener. setItems swaps in the whole list at once. Each view holder
 * installs its long-click handler once and reads whichever member bind stored last.
 */
package com.fendelin.hebrewcalendar2.activities.family

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fendelin.hebrewcalendar2.R

class FamilyMembersAdapter(private val listener: Listener) :
    RecyclerView.Adapter<FamilyMembersAdapter.MemberViewHolder>() {

    interface Listener {
        fun onMemberLongClicked(member: FamilyMember)
    }

    private var items: List<FamilyMember> = emptyList()

    fun setItems(list: List<FamilyMember>) {
        items = list
        // The list is replaced wholesale with no diff, so every row is rebound.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_item_family_member, parent, false)
        return MemberViewHolder(view, listener)
    }

    override fun onBindViewHolder(holder: MemberViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    class MemberViewHolder(
        itemView: View,
        private val listener: Listener
    ) : RecyclerView.ViewHolder(itemView) {

        private val icon: TextView = itemView.findViewById(R.id.member_icon)
        private val name: TextView = itemView.findViewById(R.id.member_name)
        private val role: TextView = itemView.findViewById(R.id.member_role)

        /**
         * bind sets this, and the long-click handler from init reads it, so a holder must be bound
         * before it can be pressed.
         */
        private lateinit var member: FamilyMember

        init {
            itemView.setOnLongClickListener {
                listener.onMemberLongClicked(member)
                // Returning true consumes the long press.
                true
            }
        }

        fun bind(m: FamilyMember) {
            member = m
            val context = itemView.context
            icon.text = if (m.isOwner) "👑" else "👤"
            // A blank name, such as one made only of spaces, falls back to the unnamed-member
            // string.
            name.text = m.displayName.ifBlank { context.getString(R.string.family_member_unnamed) }
            role.setText(if (m.isOwner) R.string.family_role_owner else R.string.family_role_member)
        }
    }
}
