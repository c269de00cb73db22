/*
 * Defines the reminder storage contract that both the in-memory store and the
 * SharedPreferences-backed store implement.
 */
package com.fendelin.hebrewcalendar2.reminders.store

import com.fendelin.hebrewcalendar2.reminders.model.Reminder

interface ReminderStore {
    fun all(): List<Reminder>
    fun get(id: String): Reminder?
    fun upsert(reminder: Reminder): Reminder
    fun delete(id: String): Boolean
    fun existsByLegacyId(legacyId: String): Boolean
}
