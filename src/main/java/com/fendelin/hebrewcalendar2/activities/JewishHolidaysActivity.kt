/*
 * Shows the holidays of the Hebrew year that contains today. HolidayDataManager loads them off the
 * main thread, and the search text then filters them in memory. load fetches either the major list
 * or the full list, depending on allEvents, and stores it in holidays. show then copies the
 * matching subset into the adapter's items and redraws. The filter item flips allEvents and calls
 * load again, while the search only calls show, so a query survives a filter change. Tapping a
 * row's card or calendar button hands its date back to the caller and closes the screen.
 */
package com.fendelin.hebrewcalendar2.activities

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.fendelin.hebrewcalendar2.AppUtil
import com.fendelin.hebrewcalendar2.R
import com.fendelin.hebrewcalendar2.databinding.ActivityHolidaysBinding
import com.fendelin.hebrewcalendar2.databinding.ItemHolidaySimpleBinding
import com.fendelin.hebrewcalendar2.util.LocaleAppCompatActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import maof.programming.service.calendar.zmanim.hebrewcalendar.JewishCalendar
import java.util.Date

/**
 * The holidays of the current Hebrew year (HolidayDataManager). Choosing one returns RESULT_OK
 * with its date as the long extra [EXTRA_SELECTED_DATE] (millis); the info button opens its
 * Wikipedia page. The filter switches between the major holidays and every named day; the search
 * narrows the list by name.
 */
class JewishHolidaysActivity : LocaleAppCompatActivity() {

    private lateinit var binding: ActivityHolidaysBinding
    private val adapter = HolidaysAdapter()
    /**
     * Starts false, so the first load lists only the major holidays.
     */
    private var allEvents = false
    private var query = ""
    /**
     * The last loaded list before filtering. It is written only on the main thread after the
     * background fetch returns, and show reads it.
     */
    private var holidays: List<Holiday> = emptyList()
    /**
     * Kept so that a new load cancels one still running; otherwise a slower earlier fetch could
     * overwrite the list for the newly chosen filter.
     */
    private var loadJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHolidaysBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setTitle(R.string.holydays)
        binding.holidaysRecyclerView.adapter = adapter
        load()
    }

    private fun load() {
        binding.progressBar.visibility = View.VISIBLE
        val year = JewishCalendar().jewishYear
        loadJob?.cancel()
        loadJob = lifecycleScope.launch {
            // withContext builds the list on the default dispatcher and then resumes on the main
            // thread, so the views below are touched from the UI thread. lifecycleScope cancels
            // the job when the activity is destroyed.
            holidays = withContext(Dispatchers.Default) {
                if (allEvents) HolidayDataManager.getAllEventsForYear(this@JewishHolidaysActivity, year)
                else HolidayDataManager.getMajorHolidaysForYear(this@JewishHolidaysActivity, year)
            }
            binding.progressBar.visibility = View.GONE
            show()
            // Opens at the first day not yet past.
            val today = Date(System.currentTimeMillis() - DAY_MILLIS)
            val next = adapter.items.indexOfFirst { it.gregorianDate.after(today) }
            // indexOfFirst gives -1 when every item is past, and 0 is already at the top, so only
            // a later index scrolls.
            if (next > 0) binding.holidaysRecyclerView.scrollToPosition(next)
        }
    }

    private fun show() {
        // An empty query keeps everything; otherwise the name must contain the query as a
        // case-insensitive substring.
        adapter.items = holidays.filter { query.isEmpty() || it.name.contains(query, ignoreCase = true) }
        adapter.notifyDataSetChanged()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_jewish_holidays, menu)
        (menu.findItem(R.id.action_search).actionView as? SearchView)?.setOnQueryTextListener(
            object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(text: String?) = onQueryTextChange(text)
                override fun onQueryTextChange(text: String?): Boolean {
                    // Null becomes empty and surrounding spaces are dropped, so a query of only
                    // spaces shows the whole list.
                    query = text?.trim() ?: ""
                    show()
                    return true
                }
            })
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_filter) {
            allEvents = !allEvents
            load()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun select(holiday: Holiday) {
        setResult(RESULT_OK, Intent().putExtra(EXTRA_SELECTED_DATE, holiday.gregorianDate.time))
        finish()
    }

    private inner class HolidaysAdapter : RecyclerView.Adapter<HolidaysAdapter.Holder>() {
        var items: List<Holiday> = emptyList()

        inner class Holder(val item: ItemHolidaySimpleBinding) : RecyclerView.ViewHolder(item.root)

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(ItemHolidaySimpleBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val holiday = items[position]
            holder.item.titleText.text = holiday.name
            holder.item.hebrewDateText.text = holiday.hebDate
            holder.item.gregorianDateText.text = AppUtil.getDateFormat(this@JewishHolidaysActivity).format(holiday.gregorianDate)
            // Listeners are set again on every bind because holders are recycled, and each click
            // must refer to the holiday the row shows now.
            holder.item.cardView.setOnClickListener { select(holiday) }
            holder.item.calendarButton.setOnClickListener { select(holiday) }
            holder.item.readButton.setOnClickListener {
                WikipediaUrlHandler.openWikipediaUrl(this@JewishHolidaysActivity, holiday)
            }
        }
    }

    companion object {
        /** Read by MainActivity.onActivityResult. */
        const val EXTRA_SELECTED_DATE = "selected_date"
        private const val DAY_MILLIS = 24 * 60 * 60 * 1000L
    }
}
