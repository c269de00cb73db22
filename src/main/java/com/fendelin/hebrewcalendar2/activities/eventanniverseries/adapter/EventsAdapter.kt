/*
 * Flattens a map of reminders, keyed by type, into one list of rows and renders that list with
 * four view holders. setData rebuilds `rows`, getItemViewType maps each row class to an int,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the holder back to
 * that class. The shared `jd` and `hdf` objects are reset and reused for every Hebrew date line.
 * All colour and string lookups go through `context`, so they only work once the adapter is
 * attached. Every tap is passed to `listener`.
 */
package com.fendelin.hebrewcalendar2.activities.eventanniverseries.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.fendelin.hebrewcalendar2.AppUtil
import com.fendelin.hebrewcalendar2.R

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import maof.programming.service.calendar.zmanim.hebrewcalendar.HebrewDateFormatter
import maof.programming.service.calendar.zmanim.hebrewcalendar.JewishDate
import maof.programming.service.tasks.`object`.Reminder

/**
 * Adapter for the event list. One big RecyclerView renders
 * four kinds of rows in order:
 *
 *   0. Quick-action row     — tap-to-add cards (yahrzeit / birthday /
 *                             anniversary) and a create-family button.
 *   1. Section header       — icon + title + count.
 *   2. Event row            — content card: icon, name, dates.
 *   3. Empty placeholder    — shown when a section is empty; tap to add.
 */
class EventsAdapter(
    private val listener: OnItemClicksListener,
    private val jd: JewishDate,
    private val hdf: HebrewDateFormatter,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * onAddClicked receives one of the three type constants. The Reminder callbacks receive the
     * reminder that is bound to the tapped row at the moment of the tap.
     */
    interface OnItemClicksListener {
        fun onClickListener(reminder: Reminder)
        fun onLongClickListener(reminder: Reminder)
        fun onLightClicked(reminder: Reminder)
        fun onAddClicked(type: Int)
        fun onCreateFamilyClicked()
    }

    private var recycler: RecyclerView? = null
    /**
     * Resolves through the attached RecyclerView and throws until onAttachedToRecyclerView has
     * run. Binding only happens after attachment, so the bind methods can call it.
     */
    private val context: Context get() = recycler?.context ?: throw IllegalStateException()

    /**
     * View-type ids. getItemViewType and onCreateViewHolder must agree on them, and any id that
     * onCreateViewHolder does not match gets an event holder.
     */
    private val rowActions = 0
    private val rowHeader = 1
    private val rowEvent = 2
    private val rowEmpty = 3

    /**
     * Because the class is sealed, the `when` blocks in getItemViewType and onBindViewHolder are
     * exhaustive without an else branch.
     */
    private sealed class Row {
        object ActionsRow : Row()
        class HeaderRow(val type: Int, val count: Int) : Row()
        class EventRow(val reminder: Reminder) : Row()
        class EmptyRow(val type: Int) : Row()
    }

    /**
     * Each index in this list is an adapter position.
     */
    private val rows = ArrayList<Row>()
    /**
     * Created lazily, so `locale` is read only once, at the first format. A later change to
     * AppUtil.isHebrew does not change the weekday and month names of an adapter that has already
     * formatted a date.
     */
    private val gregFmt: SimpleDateFormat by lazy {
        SimpleDateFormat("EEEE, d MMMM yyyy", locale)
    }

    private val locale: Locale
        get() = if (AppUtil.isHebrew) Locale("iw") else Locale.getDefault()

    override fun onAttachedToRecyclerView(rv: RecyclerView) {
        recycler = rv
    }

    /**
     * The sections always appear in the order yahrzeit, birthday, anniversary, and keys other than
     * these three are ignored. Example: a map holding only two birthdays gives 8 rows: actions,
     * header(yahrzeit,0), empty, header(birthday,2), event, event, header(anniversary,0), empty.
     * Every row is rebuilt, so the whole list is refreshed.
     */
    fun setData(map: Map<Int, List<Reminder>>) {
        rows.clear()
        rows.add(Row.ActionsRow)
        addSection(REMINDER_TYPE_YAHRZEIT, map[REMINDER_TYPE_YAHRZEIT].orEmpty())
        addSection(REMINDER_TYPE_BIRTHDAY, map[REMINDER_TYPE_BIRTHDAY].orEmpty())
        addSection(REMINDER_TYPE_ANNIVERSARY, map[REMINDER_TYPE_ANNIVERSARY].orEmpty())
        notifyDataSetChanged()
    }

    /**
     * The header count is the list size, so an empty section gets a header with count 0 and a
     * placeholder in place of event rows.
     */
    private fun addSection(type: Int, items: List<Reminder>) {
        rows.add(Row.HeaderRow(type, items.size))
        if (items.isEmpty()) {
            rows.add(Row.EmptyRow(type))
        } else {
            for (r in items) rows.add(Row.EventRow(r))
        }
    }

    override fun getItemViewType(position: Int): Int = when (rows[position]) {
        is Row.ActionsRow -> rowActions
        is Row.HeaderRow -> rowHeader
        is Row.EventRow -> rowEvent
        is Row.EmptyRow -> rowEmpty
    }

    override fun getItemCount(): Int = rows.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            rowActions -> ActionsVH(inflater.inflate(R.layout.item_ev_actions, parent, false))
            rowHeader -> HeaderVH(inflater.inflate(R.layout.item_ev_section_header, parent, false))
            rowEmpty -> EmptyVH(inflater.inflate(R.layout.item_ev_empty, parent, false))
            else -> EventVH(inflater.inflate(R.layout.item_ev_event, parent, false))
        }
    }

    /**
     * The casts are safe only because onCreateViewHolder built the holder for the same view type
     * that getItemViewType reported for this position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val row = rows[position]) {
            is Row.ActionsRow -> (holder as ActionsVH).bind()
            is Row.HeaderRow -> (holder as HeaderVH).bind(row)
            is Row.EventRow -> (holder as EventVH).bind(row.reminder)
            is Row.EmptyRow -> (holder as EmptyVH).bind(row)
        }
    }

    /**
     * An unknown type falls back to blue here. iconFor and titleResFor instead fall back to the
     * yahrzeit icon and title.
     */
    private fun colorFor(type: Int): Int = ContextCompat.getColor(context, when (type) {
        REMINDER_TYPE_YAHRZEIT -> R.color.ev_orange
        REMINDER_TYPE_BIRTHDAY -> R.color.ev_pink
        REMINDER_TYPE_ANNIVERSARY -> R.color.ev_red
        else -> R.color.ev_blue
    })

    private fun iconFor(type: Int): Int = when (type) {
        REMINDER_TYPE_YAHRZEIT -> R.drawable.ic_ev_flame
        REMINDER_TYPE_BIRTHDAY -> R.drawable.ic_ev_gift
        REMINDER_TYPE_ANNIVERSARY -> R.drawable.ic_ev_heart
        else -> R.drawable.ic_ev_flame
    }

    private fun titleResFor(type: Int): Int = when (type) {
        REMINDER_TYPE_YAHRZEIT -> R.string.yahrtzeits
        REMINDER_TYPE_BIRTHDAY -> R.string.birthdays
        REMINDER_TYPE_ANNIVERSARY -> R.string.anniversaries
        else -> R.string.yahrtzeits
    }

    private fun gregLine(r: Reminder): String {
        // A reminder with no date gets a blank Gregorian line rather than an error.
        val c = r.date ?: return ""
        return gregFmt.format(c.time)
    }

    private fun hebrewLine(r: Reminder): String {
        val c = r.date ?: return ""
        // jd is shared and changed on every call. The year-less format is tried first, then the
        // full format, then an empty string if both throw. The date is set again before the
        // fallback so it does not depend on the state left by the failed attempt.
        return try {
            jd.setDate(c); hdf.formatNoYear(jd)
        } catch (e: Exception) {
            try {
                jd.setDate(c); hdf.format(jd)
            } catch (e: Exception) {
                ""
            }
        }
    }

    /**
     * Computes the number of full years elapsed since the reminder's date.
     * Returns null when the reminder has no date or less than one full year
     * has passed.
     */
    private fun ageOrNull(r: Reminder): Int? {
        val c = r.date ?: return null
        val today = Calendar.getInstance()
        // Example: if the year difference is 30 and the stored month and day fall later in the
        // year than today's, the result is 29. Comparing month, then day of month, avoids
        // day-of-year offsets in leap years.
        var years = today.get(Calendar.YEAR) - c.get(Calendar.YEAR)
        // If today is before this year's anniversary date, then the number of
        // completed years is one less than year-diff.
        val todayMonth = today.get(Calendar.MONTH)
        val dateMonth = c.get(Calendar.MONTH)
        if (todayMonth < dateMonth ||
            (todayMonth == dateMonth && today.get(Calendar.DAY_OF_MONTH) < c.get(Calendar.DAY_OF_MONTH))
        ) years -= 1
        // A zero or negative count, for example from a date in the future, gives null, so the age
        // label is hidden.
        return if (years > 0) years else null
    }

    private inner class ActionsVH(v: View) : RecyclerView.ViewHolder(v) {
        /**
         * Each bind sets fresh click listeners that hold no per-row state, because this row never
         * changes.
         */
        fun bind() {
            itemView.findViewById<View>(R.id.ev_card_yahrzeit).setOnClickListener {
                listener.onAddClicked(REMINDER_TYPE_YAHRZEIT)
            }
            itemView.findViewById<View>(R.id.ev_card_birthday).setOnClickListener {
                listener.onAddClicked(REMINDER_TYPE_BIRTHDAY)
            }
            itemView.findViewById<View>(R.id.ev_card_anniversary).setOnClickListener {
                listener.onAddClicked(REMINDER_TYPE_ANNIVERSARY)
            }
            itemView.findViewById<View>(R.id.ev_family_button).setOnClickListener {
                listener.onCreateFamilyClicked()
            }
        }
    }

    private inner class HeaderVH(v: View) : RecyclerView.ViewHolder(v) {
        private val icon: ImageView = v.findViewById(R.id.ev_section_icon)
        private val title: TextView = v.findViewById(R.id.ev_section_title)
        private val count: TextView = v.findViewById(R.id.ev_section_count)

        fun bind(row: Row.HeaderRow) {
            icon.setImageResource(iconFor(row.type))
            icon.setColorFilter(colorFor(row.type))
            title.setText(titleResFor(row.type))
            // A count of zero hides the number rather than showing "0".
            if (row.count > 0) {
                count.visibility = View.VISIBLE
                count.text = row.count.toString()
            } else {
                count.visibility = View.GONE
            }
        }
    }

    private inner class EventVH(v: View) : RecyclerView.ViewHolder(v) {
        private val card: CardView = v.findViewById(R.id.ev_card)
        private val accentBar: View = v.findViewById(R.id.ev_accent_bar)
        private val icon: ImageView = v.findViewById(R.id.ev_icon)
        private val name: TextView = v.findViewById(R.id.ev_name)
        private val age: TextView = v.findViewById(R.id.ev_age)
        private val date: TextView = v.findViewById(R.id.ev_date)
        private val hebrew: TextView = v.findViewById(R.id.ev_hebrew)
        private val candlePill: LinearLayout = v.findViewById(R.id.ev_candle_pill)

        /**
         * The click listeners are attached once in init and read this field at click time, so a
         * recycled holder reports its current reminder. Before the first bind it is null and
         * clicks do nothing.
         */
        private var bound: Reminder? = null

        init {
            card.setOnClickListener { bound?.let { listener.onClickListener(it) } }
            // Returns true so the long press is consumed even when nothing is bound.
            card.setOnLongClickListener { bound?.let { listener.onLongClickListener(it) }; true }
            candlePill.setOnClickListener { bound?.let { listener.onLightClicked(it) } }
        }

        fun bind(r: Reminder) {
            bound = r
            val color = colorFor(r.type)
            accentBar.setBackgroundColor(color)
            icon.setImageResource(iconFor(r.type))
            icon.setColorFilter(color)
            name.text = r.title
            date.text = gregLine(r)
            hebrew.text = hebrewLine(r)

            // Only birthday rows ever show an age. Every other type hides the label.
            val a = if (r.type == REMINDER_TYPE_BIRTHDAY) ageOrNull(r) else null
            if (a != null) {
                age.visibility = View.VISIBLE
                age.text = context.getString(R.string.ev_age_years, a)
            } else {
                age.visibility = View.GONE
            }

            // The candle pill, and so onLightClicked, is reachable only on yahrzeit rows.
            candlePill.visibility = if (r.type == REMINDER_TYPE_YAHRZEIT) View.VISIBLE else View.GONE
        }
    }

    private inner class EmptyVH(v: View) : RecyclerView.ViewHolder(v) {
        private val icon: ImageView = v.findViewById(R.id.ev_empty_icon)
        private val message: TextView = v.findViewById(R.id.ev_empty_message)
        /**
         * Stays 0 until the first bind, so a tap before binding would report type 0.
         */
        private var type: Int = 0

        init {
            // Set once. The tap reads `type` when it happens, so it always follows the most recent
            // bind.
            v.setOnClickListener { listener.onAddClicked(type) }
        }

        fun bind(row: Row.EmptyRow) {
            type = row.type
            icon.setImageResource(iconFor(row.type))
            icon.setColorFilter(colorFor(row.type))
            // The empty message embeds the section's localized title, for example the birthdays
            // title for an empty birthday section.
            message.text = context.getString(
                R.string.ev_empty_message,
                context.getString(titleResFor(row.type)),
            )
        }
    }

    /**
     * These values are compared against Reminder.type, read as keys from the map in setData, and
     * passed to onAddClicked.
     */
    private companion object {
        const val REMINDER_TYPE_YAHRZEIT = 8
        const val REMINDER_TYPE_BIRTHDAY = 10
        const val REMINDER_TYPE_ANNIVERSARY = 12
    }
}
