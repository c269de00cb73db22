package com.fendelin.hebrewcalendar2.activities

import java.util.Date

/**
 * One named day of the Hebrew year as HolidayDataManager lists it: display name, Hebrew date text,
 * Gregorian date and the yom-tov index (-2 Rosh Chodesh, -3 a special Shabbat).
 */
data class Holiday(
    val name: String,
    val hebDate: String,
    val gregorianDate: Date,
    val holidayIndex: Int
)
