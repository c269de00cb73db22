/*
 * Shows the coming Gregorian dates of one reminder, which arrives in the launch intent, and lets
 * the user copy any date into the device calendar. onCreate reads the reminder and asks
 * RemindersManager for its occurrence dates. It flattens them into one list of rows, with a year
 * header before each change of year. The adapter calls onClickListener for a date row, and that
 * method builds a one-day all-day event and hands it to AppUtil.calendarManager.
 */
package com.fendelin.hebrewcalendar2.activities.eventanniverseries.detail

import android.content.ContentValues
import android.os.Bundle
import android.text.format.DateUtils
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.fendelin.hebrewcalendar2.AppUtil
import com.fendelin.hebrewcalendar2.R
import com.fendelin.hebrewcalendar2.activities.eventanniverseries.EventAnniversariesActivity
import com.fendelin.hebrewcalendar2.activities.eventanniverseries.detail.adapter.EventOccurrence
import com.fendelin.hebrewcalendar2.activities.eventanniverseries.detail.adapter.EventOccurrencesAdapter
import com.fendelin.hebrewcalendar2.activities.eventanniverseries.detail.adapter.HeaderOccurrence
import com.fendelin.hebrewcalendar2.activities.eventanniverseries.detail.adapter.Occurrence
import com.fendelin.hebrewcalendar2.activities.eventanniverseries.detail.adapter.OnItemClicksAdapterDetailListener
import com.fendelin.hebrewcalendar2.databinding.ActivityListEventResultsBinding
import com.fendelin.hebrewcalendar2.interfaces.ISimpleHeader
import maof.programming.service.Util
import maof.programming.service.tasks.RemindersManager
import maof.programming.service.tasks.`object`.Reminder
import java.util.Calendar

/**
 * The coming Gregorian dates of one anniversary (extra "reminder"), under a header per year; the
 * add icon of a date puts it in the device calendar.
 */
class EventAnniversariesDetailActivity : AppCompatActivity(), OnItemClicksAdapterDetailListener {

    private lateinit var reminder: Reminder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityListEventResultsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The !! makes a launch without the reminder extra fail here, before any view reads it.
        reminder = intent.getParcelableExtra(EventAnniversariesActivity.REMINDER_OBJECT_PASS)!!
        binding.header.setTitle(reminder.title)
        binding.header.setBackButtonListener(object : ISimpleHeader {
            override fun onBackButtonClicked() = finish()
            override fun onRightButtonClicked() {}
        })
        val rows = mutableListOf<Occurrence>()
        // -1 matches no calendar year, so the first date always gets a header. For example, dates
        // in 2025, 2025 and 2026 give a 2025 header, two rows, a 2026 header and one row. A header
        // is added on every change of year, so dates out of year order would repeat a year's
        // header.
        var year = -1
        for (date in RemindersManager.getHebrewDateOccurences(reminder)) {
            if (date.get(Calendar.YEAR) != year) {
                year = date.get(Calendar.YEAR)
                rows += HeaderOccurrence(year.toString(), reminder.type)
            }
            rows += EventOccurrence(date, reminder.title)
        }
        val adapter = EventOccurrencesAdapter(this)
        adapter.initAdapter(rows)
        binding.listEvents.adapter = adapter
    }

    override fun onClickListener(eo: EventOccurrence) {
        // With no calendar account there is nowhere to insert the event, so only a toast shows and
        // nothing is written.
        val account = AppUtil.calendarAccount
        if (account == null) {
            Toast.makeText(this, R.string.no_sync_account, Toast.LENGTH_SHORT).show()
            return
        }
        // Same all-day event as the reminders list writes for a Hebrew-date reminder.
        val values = ContentValues()
        values.put("calendar_id", account.id)
        values.put("title", eo.title)
        // All-day: the occurrence's date from UTC midnight to the next.
        val start = Util.allDayStart(eo.date)
        values.put("dtstart", start)
        // The end is exactly one day after the start, so the event covers that single date.
        values.put("dtend", start + DateUtils.DAY_IN_MILLIS)
        values.put("allDay", 1)
        values.put("eventTimezone", "UTC")
        // A failing insert is caught and reported by a toast, so the screen stays open and the
        // user can try another date.
        try {
            AppUtil.calendarManager.addEvent(values)
            Toast.makeText(this, R.string.operation_success, Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(this, R.string.something_wrong, Toast.LENGTH_SHORT).show()
        }
    }
}
