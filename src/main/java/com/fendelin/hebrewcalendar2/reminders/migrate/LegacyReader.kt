package com.fendelin.hebrewcalendar2.reminders.migrate

/** Reads the raw legacy personal reminders. */
interface LegacyReader {
    /**
     * Read once per import run; each entry is matched to the store by legacyId.
     */
    fun readPersonalReminders(): List<LegacyReminder>
}
