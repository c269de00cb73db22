/*
 * Caches a header row's year text view and type icon view. The lookup happens once, when the
 * adapter creates the holder, so binding only sets their contents.
 */
package com.fendelin.hebrewcalendar2.activities.eventanniverseries.detail.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fendelin.hebrewcalendar2.R

class HeaderEventViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var name: TextView
    var icon: ImageView

    init {
        name = itemView.findViewById(R.id.year)
        icon = itemView.findViewById(R.id.iconType)
    }
}
