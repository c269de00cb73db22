package com.fendelin.hebrewcalendar2.reminders.migrate

/** One legacy personal reminder. */
data class LegacyReminder(
    val legacyId: String,
    val title: String,
    val dateMillis: Long,
    val yearly: Boolean,         // yearly -> anchored to the Hebrew date
    val afterSunset: Boolean,
    val active: Boolean,
)
