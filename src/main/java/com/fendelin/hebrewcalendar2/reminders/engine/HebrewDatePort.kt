package com.fendelin.hebrewcalendar2.reminders.engine

import com.fendelin.hebrewcalendar2.reminders.model.GregDate
import com.fendelin.hebrewcalendar2.reminders.model.HebDate

/**
 * Hebrew-calendar conversions and month arithmetic used by the reminder engine.
 */
interface HebrewDatePort {
    fun gregorianToHebrew(date: GregDate): HebDate
    fun hebrewToGregorian(date: HebDate): GregDate
    /**
     * Month 13 (Adar II) exists only in years for which this returns true.
     */
    fun isLeapYear(year: Int): Boolean
    fun lastDayOfHebrewMonth(year: Int, month: Int): Int
}
