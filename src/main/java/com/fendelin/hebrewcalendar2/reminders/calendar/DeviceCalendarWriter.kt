package com.fendelin.hebrewcalendar2.reminders.calendar

import android.app.Activity
import android.content.ContentValues
import android.provider.CalendarContract.Events
import com.fendelin.hebrewcalendar2.reminders.model.GregDate
import maof.programming.service.cache.Preference
import maof.programming.service.tasks.CalendarManager
import java.util.GregorianCalendar
import java.util.TimeZone

/** Writes reminders into the device calendar the user chose (pref "selected_calendar_account"). */
object DeviceCalendarWriter {

    /** Inserts an all-day event on [date]; returns its event id, or null when no calendar takes it. */
    fun addAllDay(activity: Activity, title: String, date: GregDate): Long? {
        val calendars = CalendarManager(activity)
        // As at start-up: "0" (nothing chosen yet) takes the first account.
        val selected = Preference(activity).shared.getString("selected_calendar_account", "0")?.toLongOrNull() ?: 0L
        val account = (if (selected != 0L) calendars.getAccountById(selected) else calendars.accounts.firstOrNull())
            ?: return null
        // An all-day event runs from UTC midnight to the next UTC midnight.
        val start = GregorianCalendar(TimeZone.getTimeZone("UTC")).apply {
            clear()
            set(date.year, date.month - 1, date.day)
        }.timeInMillis
        val event = ContentValues().apply {
            put(Events.CALENDAR_ID, account.id)
            put(Events.TITLE, title)
            put(Events.DTSTART, start)
            put(Events.DTEND, start + 24 * 60 * 60 * 1000L)
            put(Events.ALL_DAY, 1)
            put(Events.EVENT_TIMEZONE, "UTC")
        }
        return try { calendars.addEvent(event) } catch (_: Exception) { null }
    }
}
