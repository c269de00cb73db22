package com.fendelin.hebrewcalendar2.reminders.model

/**
 * A plain Gregorian calendar date: year, month and day of month.
 * It carries no locale or timezone.
 */
data class GregDate(
    val year: Int,
    val month: Int,
    val day: Int,
) {
    /** True when this date is the same day, or a later one, than [o]. */
    fun isOnOrAfter(o: GregDate): Boolean =
        year > o.year ||
            (year == o.year && (month > o.month ||
                (month == o.month && day >= o.day)))
}
