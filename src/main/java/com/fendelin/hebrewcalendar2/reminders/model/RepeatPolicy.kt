package com.fendelin.hebrewcalendar2.reminders.model

/**
 * How a reminder repeats. It carries no day data; the day lives in the
 * reminder's anchor.
 */
enum class RepeatPolicy {
    /** No repetition. */
    NONE,

    /** Recur every year. */
    YEARLY,
}
