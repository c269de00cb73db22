/*
 * Holds the title, date and add-button views of one event row, and forwards taps on the add button
 * to the listener.
 */
package com.fendelin.hebrewcalendar2.activities.eventanniverseries.detail.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fendelin.hebrewcalendar2.R

class ItemViewHolder(itemView: View, listener: OnItemClicksAdapterDetailListener) : RecyclerView.ViewHolder(itemView) {
    var name: TextView
    var date: TextView
    var add: ImageView
    lateinit var eo: EventOccurrence

    init {

        name = itemView.findViewById(R.id.title_yahrzeit)
        date = itemView.findViewById(R.id.date_yahrzeit)
        add = itemView.findViewById(R.id.add_yahrzeit)
        // Reads eo only when tapped, so the tap reports whichever occurrence was bound most
        // recently.
        add.setOnClickListener { v -> listener.onClickListener(eo) }
    }
}
