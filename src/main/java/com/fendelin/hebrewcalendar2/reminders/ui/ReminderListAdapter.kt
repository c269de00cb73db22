/*
 * Renders a mixed RecyclerView from a flat list of CenterItem values: submit replaces the whole
 * list, getItemViewType sorts each item into one of three view types, onCreateViewHolder inflates
 * the matching layout, and onBindViewHolder casts the holder by item subtype. Personal and Alert
 * items share the card holder and its layout. The holders are inner classes, so their click
 * listeners call the constructor callbacks with ids or keys rather than adapter positions. Card
 * views are recycled between personal and alert rows, so each bind method sets the colors,
 * visibility, clickability and listeners that the other bind method changes.
 */
package com.fendelin.hebrewcalendar2.reminders.ui

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.fendelin.hebrewcalendar2.R
import com.fendelin.hebrewcalendar2.reminders.bridge.LegacySystemAlerts

/**
 * Renders the Reminder Center list: section headers, system alert cards
 * (Shabat / Rosh Hodesh / Zmanim, with a delete button), collapsible
 * groups, and personal reminder cards with Add-to-calendar + Delete.
 */
class ReminderListAdapter(
    private val onPersonalClick: (id: String) -> Unit,
    private val onPersonalDelete: (id: String) -> Unit,
    private val onPersonalAddToCalendar: (id: String) -> Unit,
    private val onAlertDelete: (calKey: Int, type: Int) -> Unit,
    private val onGroupToggle: (key: String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_CARD = 1
        private const val TYPE_GROUP = 2
    }

    /**
     * Owned by the adapter; submit copies the caller's elements in, so later changes to the
     * caller's list do not reach this one until submit runs again.
     */
    private val items = mutableListOf<CenterItem>()

    /**
     * Every change redraws all visible rows with no item animations; the annotation only silences
     * the lint warning about that.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun submit(list: List<CenterItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * Any item that is not a Header or a Group, meaning Personal and Alert, maps to the card type.
     * The casts in onBindViewHolder depend on this mapping.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is CenterItem.Header -> TYPE_HEADER
        is CenterItem.Group -> TYPE_GROUP
        else -> TYPE_CARD
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_HEADER -> HeaderVH(
                inflater.inflate(R.layout.item_center_header_v2, parent, false)
            )
            TYPE_GROUP -> GroupVH(
                inflater.inflate(R.layout.item_center_group_v2, parent, false)
            )
            else -> CardVH(
                inflater.inflate(R.layout.item_reminder_v2, parent, false)
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each cast is valid only because the holder was created for the view type that
        // getItemViewType returned for this same item.
        when (val item = items[position]) {
            is CenterItem.Header -> (holder as HeaderVH).bind(item)
            is CenterItem.Group -> (holder as GroupVH).bind(item)
            is CenterItem.Personal -> (holder as CardVH).bindPersonal(item.row)
            is CenterItem.Alert -> (holder as CardVH).bindAlert(item)
        }
    }

    inner class HeaderVH(v: View) : RecyclerView.ViewHolder(v) {
        private val tv: TextView = v.findViewById(R.id.tv_header)
        fun bind(h: CenterItem.Header) { tv.setText(h.title) }
    }

    /** Collapsible group row; tapping it toggles the group. */
    inner class GroupVH(v: View) : RecyclerView.ViewHolder(v) {
        private val title: TextView = v.findViewById(R.id.tv_group_title)
        private val count: TextView = v.findViewById(R.id.tv_group_count)
        private val chevron: ImageView = v.findViewById(R.id.img_group_chevron)
        fun bind(g: CenterItem.Group) {
            title.setText(g.title)
            count.text = g.count.toString()
            // The chevron only mirrors g.expanded; a tap does not flip it here. The caller must
            // submit a new list before the icon changes.
            chevron.setImageResource(
                if (g.expanded) R.drawable.ic_collapse_arrow
                else R.drawable.ic_expand_arrow
            )
            // The listener is replaced on every bind, so a recycled row reports the key of the
            // group it currently shows.
            itemView.setOnClickListener { onGroupToggle(g.key) }
        }
    }

    inner class CardVH(v: View) : RecyclerView.ViewHolder(v) {
        private val title: TextView = v.findViewById(R.id.tv_title)
        private val chip: TextView = v.findViewById(R.id.tv_chip)
        private val date: TextView = v.findViewById(R.id.tv_date)
        private val sub: TextView = v.findViewById(R.id.tv_sub)
        private val addCal: TextView = v.findViewById(R.id.tv_add_cal)
        private val delete: TextView = v.findViewById(R.id.tv_delete)

        /** Personal reminder card. */
        fun bindPersonal(row: ReminderRow) {
            val ctx = itemView.context
            title.text = row.title
            // Reset on every bind because bindAlert gives the same recycled title view a different
            // color.
            title.setTextColor(ContextCompat.getColor(ctx, R.color.reminder_label))
            date.text = row.dateLabel
            sub.text = row.subLabel

            if (row.hebrew) {
                chip.setText(R.string.reminder_hebrew)
                chip.setBackgroundColor(ContextCompat.getColor(ctx, R.color.reminder_chip_heb_bg))
            } else {
                chip.setText(R.string.reminder_gregorian)
                chip.setBackgroundColor(ContextCompat.getColor(ctx, R.color.reminder_chip_greg_bg))
            }
            chip.setTextColor(ContextCompat.getColor(ctx, R.color.reminder_label))

            // The view may still be GONE from an earlier alert bind, so it is shown again here.
            addCal.visibility = View.VISIBLE
            if (row.inCalendar) {
                addCal.setText(R.string.reminder_in_calendar)
                addCal.setTextColor(ContextCompat.getColor(ctx, R.color.reminder_value))
                // A row already in the calendar shows a disabled label and drops its listener, so
                // a recycled view cannot fire the previous row's add callback.
                addCal.isEnabled = false
                addCal.setOnClickListener(null)
            } else {
                addCal.setText(R.string.reminder_add_to_calendar)
                addCal.setTextColor(Color.parseColor("#233252"))
                addCal.isEnabled = true
                addCal.setOnClickListener { onPersonalAddToCalendar(row.id) }
            }

            // Undoes the non-clickable state that bindAlert may have left on this view.
            itemView.isClickable = true
            itemView.setOnClickListener { onPersonalClick(row.id) }

            delete.visibility = View.VISIBLE
            delete.setOnClickListener { onPersonalDelete(row.id) }
        }

        /** System alert row: not clickable, no Add-to-calendar, only Delete. */
        fun bindAlert(a: CenterItem.Alert) {
            val colorRes: Int
            val labelRes: Int
            val icon: String
            // Only TYPE_SHABAT and TYPE_ROSH_HODESH are matched by name; any other type value,
            // including one not listed, gets the Zmanim color, label and icon.
            when (a.type) {
                LegacySystemAlerts.TYPE_SHABAT -> {
                    // The value is a parsed ARGB color int, not a resource id, and it is passed
                    // straight to setBackgroundColor below.
                    colorRes = Color.parseColor("#C0954E")
                    labelRes = R.string.reminder_type_shabat
                    icon = "🕯️"
                }
                LegacySystemAlerts.TYPE_ROSH_HODESH -> {
                    colorRes = Color.parseColor("#233252")
                    labelRes = R.string.reminder_type_rosh_hodesh
                    icon = "🌙"
                }
                else -> {
                    colorRes = Color.parseColor("#1E6B4F")
                    labelRes = R.string.reminder_type_zmanim
                    icon = "⏰"
                }
            }
            // The icon is placed before the title text, for example "🌙 " followed by a.title.
            title.text = "$icon ${a.title}"
            title.setTextColor(ContextCompat.getColor(itemView.context, R.color.cal2_ink))
            date.text = a.dateLabel
            sub.text = a.sub
            chip.setText(labelRes)
            chip.setBackgroundColor(colorRes)
            chip.setTextColor(Color.WHITE)
            addCal.visibility = View.GONE
            // Clearing the listener and then setting isClickable to false leaves the alert card
            // inert to taps, even when this view last showed a personal row.
            itemView.setOnClickListener(null)
            itemView.isClickable = false
            delete.visibility = View.VISIBLE
            // a.id is passed as the calKey argument, together with the alert type, so the caller
            // can tell which system alert to remove.
            delete.setOnClickListener { onAlertDelete(a.id, a.type) }
        }
    }
}
