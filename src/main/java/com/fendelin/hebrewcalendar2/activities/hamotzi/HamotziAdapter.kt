/*
 * A RecyclerView adapter that shows each BrachotItem's name and its before and after blessings in
 * a daily_torah_item row. It reports row taps through OnHamotziItemClick. The list is replaced as
 * a whole through setList, and there is no per-item change tracking.
 */
package com.fendelin.hebrewcalendar2.activities.hamotzi

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fendelin.hebrewcalendar2.R
import com.fendelin.hebrewcalendar2.api.objects.brachotguide.BrachotItem

class HamotziAdapter(private val onHamotziItemClick: OnHamotziItemClick) : RecyclerView.Adapter<HamotziAdapter.HamotziViewHolder>() {

    private var list : MutableList<BrachotItem> = mutableListOf()

    interface OnHamotziItemClick {
        fun onHamotziClick(item : BrachotItem)
    }

    /**
     * Keeps a reference to the given list instead of a copy, then redraws every row.
     * HamotziActivity passes either its full list or a freshly built filtered list.
     */
    fun setList(brachotList : MutableList<BrachotItem>){
        this.list = brachotList
        notifyDataSetChanged()
    }


    override fun getItemCount(): Int {
        return list.size
    }

    class HamotziViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val title : TextView = itemView.findViewById(R.id.title)
        val firstBracha : TextView = itemView.findViewById(R.id.first_bracha_text)
        val secondBracha : TextView = itemView.findViewById(R.id.second_bracha_text)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HamotziViewHolder
            = HamotziViewHolder(
                LayoutInflater.from(parent.context)
                .inflate(R.layout.daily_torah_item, parent, false)
    )

    /**
     * The click listener captures this row's item, so a tap reports the entry bound at that
     * moment.
     */
    override fun onBindViewHolder(holder: HamotziViewHolder, position: Int) {
        val item = list[position]
        holder.title.text = item.name
        holder.firstBracha.text = item.first
        holder.secondBracha.text  = item.second
        holder.itemView.setOnClickListener { onHamotziItemClick.onHamotziClick(item) }
    }

}
