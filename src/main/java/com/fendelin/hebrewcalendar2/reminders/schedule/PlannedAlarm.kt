package com.fendelin.hebrewcalendar2.reminders.schedule

/** One alarm to schedule: fire [reminderId]'s notification at [fireAtMillis] (epoch ms). */
data class PlannedAlarm(val reminderId: String, val fireAtMillis: Long)
