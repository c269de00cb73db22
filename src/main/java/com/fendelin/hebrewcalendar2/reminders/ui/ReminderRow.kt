package com.fendelin.hebrewcalendar2.reminders.ui

/**
 * Display data for one personal reminder card in the Reminder Center list.
 */
data class ReminderRow(
    val id: String,
    val title: String,
    val hebrew: Boolean,
    val dateLabel: String,
    val subLabel: String,
    val inCalendar: Boolean
)
