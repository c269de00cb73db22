/*
 * Keeps reminders in a process-local, insertion-ordered map, so all() returns them in first-insert
 * order and nothing survives the process.
 */
package com.fendelin.hebrewcalendar2.reminders.store

import com.fendelin.hebrewcalendar2.reminders.model.Reminder

class InMemoryReminderStore : ReminderStore {
    private val map = LinkedHashMap<String, Reminder>()
    override fun all(): List<Reminder> = map.values.toList()
    override fun get(id: String): Reminder? = map[id]
    /**
     * Replacing an existing id keeps that entry's original position.
     */
    override fun upsert(reminder: Reminder): Reminder { map[reminder.id] = reminder; return reminder }
    override fun delete(id: String): Boolean = map.remove(id) != null
    override fun existsByLegacyId(legacyId: String): Boolean = map.values.any { it.legacyId == legacyId }
}
