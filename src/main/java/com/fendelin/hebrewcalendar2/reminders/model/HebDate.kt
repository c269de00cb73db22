package com.fendelin.hebrewcalendar2.reminders.model

/**
 * A Hebrew calendar date: year, month and day of month.
 * Months are numbered as in the zmanim library: Nisan = 1 … Adar = 12, Adar II = 13.
 */
data class HebDate(
    val year: Int,
    val month: Int,
    val day: Int,
)
