package com.fendelin.hebrewcalendar2.reminders.engine

import com.fendelin.hebrewcalendar2.reminders.model.AnchorDate
import com.fendelin.hebrewcalendar2.reminders.model.GregDate
import com.fendelin.hebrewcalendar2.reminders.model.HebDate
import com.fendelin.hebrewcalendar2.reminders.model.Reminder
import com.fendelin.hebrewcalendar2.reminders.model.RepeatPolicy
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.TimeZone

/**
 * Given a reminder's anchor and target year(s), computes the calendar date
 * the event falls on. Pure and deterministic.
 *
 * Rules:
 *  - Hebrew anchor, no repeat: convert the stored Hebrew date ONCE to a
 *    Gregorian date; if already past, do NOT advance.
 *  - Hebrew anchor + repeat: resolve in each Hebrew year by matching the
 *    stored month NAME across leap years (e.g. Adar in plain years, Adar II
 *    in leap years); day-of-month overflow clamps to the month's last day.
 *  - Gregorian anchor: identical, with Feb 29 substituted with Feb 28 in
 *    non-leap years and a one-time past date = "expired".
 */
class OccurrenceResolver(private val heb: HebrewDatePort) {

    /** Resolve the Hebrew occurrence for a given Hebrew calendar year. */
    fun resolveHebrewInYear(anchor: HebDate, targetYear: Int): HebDate {
        val month = mapHebrewMonth(anchor, targetYear)
        val lastDay = heb.lastDayOfHebrewMonth(targetYear, month)
        // Clamp to the month's length: an anchor on day 30 lands on 29 in a 29-day month.
        return HebDate(targetYear, month, minOf(anchor.day, lastDay))
    }

    /** Resolve the Gregorian occurrence for a given Gregorian year. */
    fun resolveGregorianInYear(anchor: GregDate, targetYear: Int): GregDate {
        // Feb 29 anchors fire on Feb 28 in non-leap years.
        val day = if (anchor.month == 2 && anchor.day == 29 && !isGregLeap(targetYear)) 28 else anchor.day
        return GregDate(targetYear, anchor.month, day)
    }

    /** Earliest occurrence date on-or-after [today], or null if none/expired. */
    fun nextOccurrenceDate(reminder: Reminder, today: GregDate): GregDate? =
        when (val a = reminder.anchor) {
            is AnchorDate.Hebrew -> nextHebrew(a.date, reminder.repeat, today)
            is AnchorDate.Gregorian -> nextGregorian(a.date, reminder.repeat, today)
        }

    private fun nextHebrew(anchor: HebDate, repeat: RepeatPolicy, today: GregDate): GregDate? {
        if (repeat == RepeatPolicy.NONE) {
            val g = heb.hebrewToGregorian(anchor)
            return if (g.isOnOrAfter(today)) g else null  // one-time, past => expired
        }
        // The Hebrew year containing today may already hold a past occurrence. The loop scans at
        // most three Hebrew years and returns null if none is on or after today.
        val startYear = heb.gregorianToHebrew(today).year
        for (y in startYear..startYear + 2) {
            val g = heb.hebrewToGregorian(resolveHebrewInYear(anchor, y))
            if (g.isOnOrAfter(today)) return g
        }
        return null
    }

    private fun nextGregorian(anchor: GregDate, repeat: RepeatPolicy, today: GregDate): GregDate? {
        if (repeat == RepeatPolicy.NONE) {
            return if (anchor.isOnOrAfter(today)) anchor else null
        }
        // Starts with the current Gregorian year and moves to later years once this year's date
        // has passed.
        for (y in today.year..today.year + 2) {
            val g = resolveGregorianInYear(anchor, y)
            if (g.isOnOrAfter(today)) return g
        }
        return null
    }

    /**
     * Epoch millis at which the notification fires for a given occurrence,
     * moved back one day when the reminder fires on the eve.
     */
    fun fireTimeMillis(reminder: Reminder, occurrenceDate: GregDate, zone: TimeZone): Long {
        val cal = GregorianCalendar(zone)
        // Wipes the current-time fields the constructor filled in, so seconds and millis end up
        // zero.
        cal.clear()
        cal.set(occurrenceDate.year, occurrenceDate.month - 1, occurrenceDate.day)
        // notifyMinutes counts minutes after midnight; 510 gives 08:30.
        cal.set(Calendar.HOUR_OF_DAY, reminder.notifyMinutes / 60)
        cal.set(Calendar.MINUTE, reminder.notifyMinutes % 60)
        // Calendar.add carries across month and year ends: an occurrence on Jan 1 fires on Dec 31
        // of the previous year.
        if (reminder.notifyEveOf) { cal.add(Calendar.DAY_OF_YEAR, -1) }
        return cal.timeInMillis
    }

    /**
     * Map the anchor's month onto the target year's numbering. Adar (12) vs
     * Adar II (13) is the notorious case; Nisan..Elul are stable; Adar I
     * anchors (Adar in a leap-year creation) resolve to Adar in plain years.
     */
    private fun mapHebrewMonth(anchor: HebDate, targetYear: Int): Int {
        val anchorLeap = heb.isLeapYear(anchor.year)
        val targetLeap = heb.isLeapYear(targetYear)
        return when {
            // Adar anchored in a plain year follows Adar II in leap years.
            anchor.month == ADAR && !anchorLeap -> if (targetLeap) ADAR_II else ADAR
            anchor.month == ADAR_II -> if (targetLeap) ADAR_II else ADAR
            anchor.month == ADAR && anchorLeap -> ADAR // Adar I anchor: gives Adar, not Adar II
            else -> anchor.month
        }
    }

    /**
     * 1900 is not a leap year; 2000 is.
     */
    private fun isGregLeap(y: Int): Boolean = (y % 4 == 0 && y % 100 != 0) || y % 400 == 0

    private companion object {
        const val ADAR = 12
        const val ADAR_II = 13
    }
}
