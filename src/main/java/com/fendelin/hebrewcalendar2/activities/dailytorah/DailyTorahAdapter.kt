/*
 * Shows a fixed list of CalendarItem as rows, taking Hebrew or English title and value according
 * to AppUtil.isHebrew and an icon chosen from the item's category text. A row tap passes its item
 * to the OnDailyTorahItemClick given to the constructor.
 */
package com.fendelin.hebrewcalendar2.activities.dailytorah

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fendelin.hebrewcalendar2.AppUtil
import com.fendelin.hebrewcalendar2.R
import com.fendelin.hebrewcalendar2.api.objects.dailytorah.CalendarItem

import java.util.Locale

class DailyTorahAdapter(
  private val list: List<CalendarItem>,
  private val onDailyTorahItemClick: OnDailyTorahItemClick,
) : RecyclerView.Adapter<DailyTorahAdapter.DailyTorahViewHolder>() {

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DailyTorahViewHolder {
    val view =
      LayoutInflater.from(parent.context).inflate(R.layout.brachot_guide_item, parent, false)
    return DailyTorahViewHolder(view)
  }

  override fun onBindViewHolder(holder: DailyTorahViewHolder, position: Int) {
    val translation = list[position]

    if (AppUtil.isHebrew) {
      holder.title.text = translation.title.he
      holder.description.text = translation.displayValue.he
      // Both language branches test the Hebrew title, so the replacement title is applied only
      // when that title is exactly "929".
      if (translation.title.he == "929") {
        holder.title.text = "תשע שתיים תשע (929)"
      }
    } else {
      holder.title.text = translation.title.en
      holder.description.text = translation.displayValue.en
      if (translation.title.he == "929") {
        holder.title.text = "Nine Two Nine (929)"
      }
    }

    holder.icon.setImageResource(iconFor(translation.category))

    // Set on each bind so the click reports the item at this position, not a recycled one.
    holder.itemView.setOnClickListener {
      onDailyTorahItemClick.onDailyTorahClick(translation)
    }
  }

  /** Maps a [CalendarItem.category] to an icon drawable. */
  private fun iconFor(category: String?): Int {
    // A null category becomes empty and falls to the book icon; Locale.ROOT keeps lowercasing
    // independent of device locale.
    val key = (category ?: "").lowercase(Locale.ROOT)
    // The first matching branch wins, so a category containing both "rambam" and "daf" gets the
    // star icon.
    return when {
      "rambam" in key -> R.drawable.ic_dt_star
      "haftar" in key -> R.drawable.ic_dt_scroll
      "daf" in key || "halakh" in key || "yerushalmi" in key -> R.drawable.ic_dt_article
      else -> R.drawable.ic_dt_book
    }
  }

  override fun getItemCount(): Int {
    return list.size
  }

  interface OnDailyTorahItemClick {
    fun onDailyTorahClick(calendarItem: CalendarItem)
  }

  class DailyTorahViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val title: TextView = view.findViewById(R.id.title)
    val description: TextView = view.findViewById(R.id.description)
    val icon: ImageView = view.findViewById(R.id.icon)
  }
}
