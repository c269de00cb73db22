package com.fendelin.hebrewcalendar2.reminders.model

/**
 * Polymorphic anchor for a reminder.
 *
 * Holds EITHER a Hebrew date OR a Gregorian date, so callers can exhaustively
 * `when`-switch on the anchor type.
 */
sealed class AnchorDate {

    data class Hebrew(val date: HebDate) : AnchorDate()
    data class Gregorian(val date: GregDate) : AnchorDate()

    /**
     * Derived from the subclass rather than stored, so it can never disagree with the held date.
     */
    val calendarType: CalendarType
        get() = when (this) {
            is Hebrew -> CalendarType.HEBREW
            is Gregorian -> CalendarType.GREGORIAN
        }
}
