/*
 * Formats an occurrence as a Gregorian label and a Hebrew day-month-year label joined by " · ".
 * occurrenceLabel converts the Gregorian date through the port, and the month-12 name depends on
 * the port's leap-year answer.
 */
package com.fendelin.hebrewcalendar2.reminders.format

import com.fendelin.hebrewcalendar2.reminders.engine.HebrewDatePort
import com.fendelin.hebrewcalendar2.reminders.model.GregDate
import com.fendelin.hebrewcalendar2.reminders.model.HebDate
import java.text.SimpleDateFormat
import java.util.GregorianCalendar
import java.util.Locale

/**
 * Produces the shown-date label for an occurrence: the Gregorian date,
 * then the Hebrew date with English month names.
 */
class ReminderFormatter(private val heb: HebrewDatePort) {

    fun occurrenceLabel(greg: GregDate, locale: Locale = Locale.getDefault()): String {
        val h = heb.gregorianToHebrew(greg)
        return gregLabel(greg, locale) + " · " + hebLabel(h)
    }

    fun gregLabel(g: GregDate, locale: Locale = Locale.getDefault()): String {
        // GregorianCalendar months are zero-based, so a 1-based month 3 becomes index 2 (March).
        val cal = GregorianCalendar(g.year, g.month - 1, g.day)
        return SimpleDateFormat("EEE, d MMM yyyy", locale).format(cal.time)
    }

    fun hebLabel(h: HebDate): String = "${h.day} ${hebMonthName(h.month, h.year)} ${h.year}"

    private fun hebMonthName(month: Int, year: Int): String = when (month) {
        1 -> "Nisan"; 2 -> "Iyar"; 3 -> "Sivan"
        4 -> "Tammuz"; 5 -> "Av"; 6 -> "Elul"
        7 -> "Tishrei"; 8 -> "Cheshvan"; 9 -> "Kislev"
        10 -> "Tevet"; 11 -> "Shevat"
        12 -> if (heb.isLeapYear(year)) "Adar I" else "Adar"
        13 -> "Adar II"
        else -> "?"
    }
}
