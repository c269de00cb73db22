package com.fendelin.hebrewcalendar2.reminders.model

import java.util.UUID

/**
 * A single reminder.
 *
 * [schemaVer] records the layout version the reminder was written with.
 */
data class Reminder(
    val id: String = UUID.randomUUID().toString(),
    val title: String,
    val anchor: AnchorDate,
    val repeat: RepeatPolicy = RepeatPolicy.NONE,
    /** Default 9 * 60 = 540. */
    val notifyMinutes: Int = DEFAULT_NOTIFY_MINUTES,
    val notifyEveOf: Boolean = false,
    val active: Boolean = true,
    val deviceEventId: String? = null,
    val legacyId: String? = null,
    /** Epoch millis. */
    val createdAt: Long = System.currentTimeMillis(),
    /** Epoch millis. */
    val updatedAt: Long = System.currentTimeMillis(),
    val schemaVer: Int = SCHEMA_VERSION,
) {
    val calendarType: CalendarType get() = anchor.calendarType

    /**
     * True exactly when deviceEventId is set; no separate flag is stored that could drift from it.
     */
    val addedToDeviceCalendar: Boolean get() = deviceEventId != null

    companion object {
        /**
         * Default for schemaVer, so every newly built reminder records this layout version.
         */
        const val SCHEMA_VERSION = 1
        const val DEFAULT_NOTIFY_MINUTES = 9 * 60
        /** Max title length, in characters. */
        const val MAX_TITLE_LEN = 120
    }
}
