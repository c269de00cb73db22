package com.fendelin.hebrewcalendar2.reminders.store

import com.fendelin.hebrewcalendar2.reminders.model.AnchorDate
import com.fendelin.hebrewcalendar2.reminders.model.CalendarType
import com.fendelin.hebrewcalendar2.reminders.model.GregDate
import com.fendelin.hebrewcalendar2.reminders.model.HebDate
import com.fendelin.hebrewcalendar2.reminders.model.Reminder
import com.fendelin.hebrewcalendar2.reminders.model.RepeatPolicy

/**
 * Flat JSON-serializable shape for a [Reminder]. The domain model uses a
 * sealed [AnchorDate]; JSON needs a discriminator, so we project explicitly
 * and round-trip into the domain on read.
 */
data class ReminderJson(
    val id: String,
    val title: String,
    val calendarType: String,  // "HEBREW" | "GREGORIAN"
    val year: Int,
    val month: Int,
    val day: Int,
    val repeat: String,        // RepeatPolicy.name
    val notifyMinutes: Int,
    val notifyEveOf: Boolean,
    val active: Boolean,
    val deviceEventId: String?,
    val legacyId: String?,
    val createdAt: Long,
    val updatedAt: Long,
    val schemaVer: Int
) {
    /**
     * Enum names are parsed with valueOf, so an unknown calendarType or repeat string throws
     * IllegalArgumentException. PrefsReminderStore's load catches it and drops the whole list, not
     * just the bad entry.
     */
    fun toDomain(): Reminder {
        val type = CalendarType.valueOf(calendarType)
        // For example, HEBREW with 5784, 7, 10 becomes AnchorDate.Hebrew(HebDate(5784, 7, 10)).
        // This when must stay exhaustive over CalendarType.
        val anchor = when (type) {
            CalendarType.HEBREW -> AnchorDate.Hebrew(HebDate(year, month, day))
            CalendarType.GREGORIAN -> AnchorDate.Gregorian(GregDate(year, month, day))
        }
        return Reminder(
            id = id,
            title = title,
            anchor = anchor,
            repeat = RepeatPolicy.valueOf(repeat),
            notifyMinutes = notifyMinutes,
            notifyEveOf = notifyEveOf,
            active = active,
            deviceEventId = deviceEventId,
            legacyId = legacyId,
            createdAt = createdAt,
            updatedAt = updatedAt,
            schemaVer = schemaVer
        )
    }

    companion object {
        fun from(r: Reminder): ReminderJson {
            // Destructuring the private Quad pulls the calendar type and the three date parts out
            // of either anchor branch in one step.
            val (t, y, m, d) = when (val a = r.anchor) {
                is AnchorDate.Hebrew ->
                    Quad(CalendarType.HEBREW, a.date.year, a.date.month, a.date.day)
                is AnchorDate.Gregorian ->
                    Quad(CalendarType.GREGORIAN, a.date.year, a.date.month, a.date.day)
            }
            return ReminderJson(
                id = r.id,
                title = r.title,
                calendarType = t.name,
                year = y,
                month = m,
                day = d,
                repeat = r.repeat.name,
                notifyMinutes = r.notifyMinutes,
                notifyEveOf = r.notifyEveOf,
                active = r.active,
                deviceEventId = r.deviceEventId,
                legacyId = r.legacyId,
                createdAt = r.createdAt,
                updatedAt = r.updatedAt,
                schemaVer = r.schemaVer
            )
        }

        private data class Quad(val t: CalendarType, val y: Int, val m: Int, val d: Int)
    }
}
