package com.fendelin.hebrewcalendar2.activities.eventanniverseries.detail

import android.content.Intent
import android.os.Bundle
import android.provider.CalendarContract
import android.view.View
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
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
import maof.programming.service.calendar.zmanim.hebrewcalendar.HebrewDateFormatter
import maof.programming.service.calendar.zmanim.hebrewcalendar.JewishDate
import maof.programming.service.tasks.RemindersManager
import maof.programming.service.tasks.`object`.Reminder

/**
 * Lists the coming occurrences of one yahrzeit, birthday or anniversary (extra "reminder"), each
 * under its Hebrew year; a row's add icon puts that day into the device calendar.
 */
class EventAnniversariesDetailActivity : FragmentActivity(), OnItemClicksAdapterDetailListener {

    private lateinit var binding: ActivityListEventResultsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityListEventResultsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.decorView.layoutDirection =
            if (AppUtil.isHebrew) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR

        val reminder: Reminder? = intent.getParcelableExtra(EventAnniversariesActivity.REMINDER_OBJECT_PASS)
        if (reminder == null) {
            finish()
            return
        }
        binding.header.setTitle(reminder.title)
        binding.header.setBackButtonListener(object : ISimpleHeader {
            override fun onBackButtonClicked() = finish()
            override fun onRightButtonClicked() {}
        })
        binding.btnIntroInfo.visibility = View.GONE

        val adapter = EventOccurrencesAdapter(this)
        adapter.initAdapter(occurrences(reminder))
        binding.listEvents.adapter = adapter
    }

    /** A header with the Hebrew year, then the day, for each coming occurrence. */
    private fun occurrences(reminder: Reminder): MutableList<Occurrence> {
        val hf = HebrewDateFormatter()
        hf.isHebrewFormat = AppUtil.isHebrew
        hf.isUseGershGershayim = true
        val list = mutableListOf<Occurrence>()
        for (date in RemindersManager.getHebrewDateOccurences(reminder)) {
            val year = JewishDate(date).jewishYear
            list.add(HeaderOccurrence(if (AppUtil.isHebrew) hf.formatHebrewNumber(year) else year.toString(), reminder.type))
            list.add(EventOccurrence(date, reminder.title))
        }
        return list
    }

    override fun onClickListener(eo: EventOccurrence) {
        try {
            val intent = Intent(Intent.ACTION_INSERT).apply {
                data = CalendarContract.Events.CONTENT_URI
                putExtra(CalendarContract.Events.TITLE, eo.title)
                putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, true)
                putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, eo.date.timeInMillis)
                putExtra(CalendarContract.EXTRA_EVENT_END_TIME, eo.date.timeInMillis)
            }
            startActivity(intent)
        } catch (_: Exception) {
            Toast.makeText(this, R.string.reminder_no_calendar, Toast.LENGTH_SHORT).show()
        }
    }
}
