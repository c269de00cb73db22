/*
 * Shows family events in a RecyclerView and passes row taps to a Listener. Each EventViewHolder is
 * built once with the listener and owner flag, and bind stores the current event so the click
 * handlers set in init act on whatever row was bound last. bind picks the icon and label from
 * type, joins a meta line, and shows the next Gregorian date, formatted by formatNext, only when
 * one is present.
 */
package com.fendelin.hebrewcalendar2.activities.family

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fendelin.hebrewcalendar2.AppUtil
import com.fendelin.hebrewcalendar2.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class FamilyEventsAdapter(
    private val listener: Listener,
    private val isOwner: Boolean
) : RecyclerView.Adapter<FamilyEventsAdapter.EventViewHolder>() {

    interface Listener {
        fun onEventClicked(event: FamilyEvent)
        fun onEventLongClicked(event: FamilyEvent)
        fun onAddToCalendar(event: FamilyEvent)
    }

    private var events: List<FamilyEvent> = emptyList()

    /**
     * Keeps a reference to the given list with no diffing, so notifyDataSetChanged rebinds every
     * visible row.
     */
    fun setEvents(list: List<FamilyEvent>) {
        events = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_item_family_event, parent, false)
        return EventViewHolder(view, listener, isOwner)
    }

    override fun onBindViewHolder(holder: EventViewHolder, position: Int) {
        holder.bind(events[position])
    }

    override fun getItemCount(): Int = events.size

    class EventViewHolder(
        itemView: View,
        private val listener: Listener,
        private val isOwner: Boolean
    ) : RecyclerView.ViewHolder(itemView) {

        private val icon: TextView = itemView.findViewById(R.id.event_icon)
        private val name: TextView = itemView.findViewById(R.id.event_name)
        private val meta: TextView = itemView.findViewById(R.id.event_meta)
        private val next: TextView = itemView.findViewById(R.id.event_next)
        private val addBtn: TextView = itemView.findViewById(R.id.add_cal_btn)

        /**
         * The handlers in init read this field at click time, so after a rebind they follow the
         * new event and not the first one bound.
         */
        private lateinit var event: FamilyEvent

        init {
            itemView.setOnClickListener { listener.onEventClicked(event) }
            // The listener runs for everyone, but returning isOwner means the long press counts as
            // handled only for owners.
            itemView.setOnLongClickListener {
                listener.onEventLongClicked(event)
                isOwner
            }
            addBtn.setOnClickListener { listener.onAddToCalendar(event) }
        }

        fun bind(e: FamilyEvent) {
            event = e
            val ctx = itemView.context

            // Only types 1 and 2 have their own icon and label, so every other value, including 0,
            // falls to the last branch.
            icon.text = when (e.type) {
                1 -> "\uD83C\uDF81"   // gift
                2 -> "\u2764\uFE0F"   // heart
                else -> "\uD83D\uDD25" // flame
            }

            name.text = e.name
            val typeLabel = when (e.type) {
                1 -> ctx.getString(R.string.family_type_birthday)
                2 -> ctx.getString(R.string.family_type_anniversary)
                else -> ctx.getString(R.string.family_type_yahrzeit)
            }
            val meta2 = mutableListOf(typeLabel)
            if (e.hebrewDate.isNotBlank()) meta2.add(e.hebrewDate)
            // The after-sunset note is added only for type 0, which gets the final label branch
            // above.
            if (e.type == 0 && e.afterSunset) meta2.add(ctx.getString(R.string.family_after_sunset))
            // For example, a type 0 event with a Hebrew date and afterSunset set gives three parts
            // joined by spaced middle dots, and a blank Hebrew date drops its part.
            meta.text = meta2.joinToString(" \u00b7 ")

            val nextText = e.nextGregorian
            if (!nextText.isNullOrBlank()) {
                next.visibility = View.VISIBLE
                next.text = "${ctx.getString(R.string.family_next_label)}: ${formatNext(nextText)}"
            } else {
                next.visibility = View.GONE
            }

            addBtn.text = ctx.getString(R.string.family_add_to_calendar)
        }

        /**
         * Expects year, month and day separated by hyphens, with a one-based month that is shifted
         * to Calendar's zero-based index. The output shows only day, month name and year, in
         * Hebrew when AppUtil.isHebrew is set. A missing part or a non-numeric part throws, and
         * the raw string is returned instead.
         */
        private fun formatNext(ymd: String): String {
            return try {
                val parts = ymd.split("-")
                val cal = Calendar.getInstance().apply {
                    set(parts[0].toInt(), parts[1].toInt() - 1, parts[2].toInt())
                }
                val sdf = if (AppUtil.isHebrew) {
                    SimpleDateFormat("d MMMM yyyy", Locale("iw"))
                } else {
                    SimpleDateFormat("d MMMM yyyy", Locale.getDefault())
                }
                sdf.format(cal.time)
            } catch (e: Exception) {
                ymd
            }
        }
    }
}
