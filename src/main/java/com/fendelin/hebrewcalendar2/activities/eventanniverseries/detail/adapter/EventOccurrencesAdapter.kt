/*
 * Feeds a RecyclerView from one mixed list in which HeaderOccurrence entries become header rows
 * and all other entries are bound as EventOccurrence rows. getItemViewType maps each position to 0
 * or 1. onCreateViewHolder inflates the layout for that code. onBindViewHolder then casts the
 * entry at the same position back to its concrete type. initAdapter must run before the
 * RecyclerView asks for the count.
 */
package com.fendelin.hebrewcalendar2.activities.eventanniverseries.detail.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fendelin.hebrewcalendar2.AppUtil
import com.fendelin.hebrewcalendar2.R
import java.text.DateFormat
import java.util.Locale

class EventOccurrencesAdapter(private val itemListener: OnItemClicksAdapterDetailListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Keeps the caller's list reference itself, so the caller's later edits are read on the next
     * bind.
     */
    private lateinit var listOccurrences: MutableList<Occurrence>

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        if (viewType == 0) {
            val view: View = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.layout_header_result_event, viewGroup, false)
            return HeaderEventViewHolder(view)
        } else {
            val view: View = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.layout_item_result_event, viewGroup, false)
            return ItemViewHolder(view, itemListener)
        }
    }

    override fun onBindViewHolder(
        viewHolder: RecyclerView.ViewHolder,
        position: Int
    ) {
        if (viewHolder is HeaderEventViewHolder) {
            viewHolder.name.text = (listOccurrences[position] as HeaderOccurrence).year
            // Header types: 8 and 12 show the yahrzeit icon, 10 the birthday icon
            when ((listOccurrences[position] as HeaderOccurrence).type) {
                8, 12 -> viewHolder.icon.setImageResource(R.drawable.ic_yarzeit)
                10 -> viewHolder.icon.setImageResource(R.drawable.ic_birthday)
            }
        } else {
            viewHolder as ItemViewHolder
            // Any entry that is not a HeaderOccurrence must be an EventOccurrence, or this cast
            // throws.
            val occurrence = listOccurrences[position] as EventOccurrence
            // The holder's click handler reads this field, so it must be set on every bind.
            viewHolder.eo = occurrence
            // Uses the Hebrew locale when AppUtil.isHebrew is set, otherwise the device default.
            viewHolder.date.text = DateFormat.getDateInstance(DateFormat.FULL, if (AppUtil.isHebrew) Locale("iw") else Locale.getDefault())
                .format(occurrence.date.time)
            viewHolder.name.text = occurrence.title
        }
    }

    override fun getItemViewType(position: Int): Int {
        // These codes must match the 0 test in onCreateViewHolder.
        return if (listOccurrences[position] is HeaderOccurrence) 0 else 1
    }

    override fun getItemCount(): Int {
        return listOccurrences.size
    }

    fun initAdapter(listOccurrences: MutableList<Occurrence>) {
        this.listOccurrences = listOccurrences
    }
}
