package com.fendelin.hebrewcalendar2.reminders.model

/** Which calendar a reminder's anchor date is expressed in. */
enum class CalendarType {
    /**
     * Each value matches one AnchorDate subclass, as mapped by AnchorDate.calendarType.
     */
    HEBREW,
    GREGORIAN,
}
