package com.fendelin.hebrewcalendar2.reminders.engine

import com.fendelin.hebrewcalendar2.reminders.model.GregDate
import com.fendelin.hebrewcalendar2.reminders.model.HebDate
import maof.programming.service.calendar.zmanim.hebrewcalendar.JewishDate
import java.util.Calendar
import java.util.GregorianCalendar

/**
 * Adapter binding [HebrewDatePort] to the bundled kosherjava [JewishDate].
 *
 * JewishDate months are 1-based with Nisan=1 ... Adar=12, Adar II=13
 * (leap years only); the Gregorian calendar uses Calendar.MONTH (0-based);
 * years are absolute numbers (e.g. 5787).
 */
class KosherJavaHebrewPort : HebrewDatePort {

    /**
     * Leap years in the 19-year cycle. 5784: (5784*7+1) % 19 = 0, so leap; 5785 gives 7, so plain.
     */
    override fun isLeapYear(year: Int): Boolean = (year * 7 + 1) % 19 < 7

    override fun lastDayOfHebrewMonth(year: Int, month: Int): Int {
        // Adar II (13) only exists in leap years; treat gracefully if asked.
        val m = if (month == 13 && !isLeapYear(year)) 12 else month
        // Day 1 only selects the month; the month's length does not depend on it.
        val jd = JewishDate()
        jd.setJewishDate(year, m, 1)
        return jd.daysInJewishMonth
    }

    override fun hebrewToGregorian(date: HebDate): GregDate {
        val jd = JewishDate()
        jd.setJewishDate(date.year, date.month, date.day)
        val g = jd.gregorianCalendar
        // Calendar.MONTH is 0-based, so add 1 to get the 1-based GregDate month.
        return GregDate(g.get(Calendar.YEAR), g.get(Calendar.MONTH) + 1, g.get(Calendar.DAY_OF_MONTH))
    }

    override fun gregorianToHebrew(date: GregDate): HebDate {
        // GregDate months are 1-based; GregorianCalendar expects 0-based months.
        val g = GregorianCalendar(date.year, date.month - 1, date.day)
        val jd = JewishDate(g)
        return HebDate(jd.jewishYear, jd.jewishMonth, jd.jewishDayOfMonth)
    }
}
