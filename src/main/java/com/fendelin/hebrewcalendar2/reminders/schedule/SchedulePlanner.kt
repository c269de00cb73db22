package com.fendelin.hebrewcalendar2.reminders.schedule

import com.fendelin.hebrewcalendar2.reminders.engine.OccurrenceResolver
import com.fendelin.hebrewcalendar2.reminders.model.GregDate
import com.fendelin.hebrewcalendar2.reminders.model.Reminder
import com.fendelin.hebrewcalendar2.reminders.model.RepeatPolicy

import java.util.Calendar
import java.util.GregorianCalendar
import java.util.TimeZone

/**
 * Pure planning layer: given the stored reminders, "today", and a timezone,
 * produces the set of alarms to schedule, without touching the Android alarm sink.
 *
 * Key responsibilities:
 *  - skip inactive reminders;
 *  - drop occurrences whose fire instant is already in the past;
 *  - roll a YEARLY reminder over to next year when this year's occurrence passed
 *    (so date-change rescheduling always points at the *next* year's event);
 *  - drop non-yearly reminders once they've fired.
 *
 * Re-planning ([plan] called again) is how yearly reminders repeat after they fire.
 */
class SchedulePlanner(private val resolver: OccurrenceResolver) {

    /** Plan the alarm for each active reminder, relative to the current wall clock. */
    fun plan(reminders: List<Reminder>, today: GregDate, zone: TimeZone): List<PlannedAlarm> =
        plan(reminders, today, zone, System.currentTimeMillis())

    /** Plan with an explicit "now" (epoch millis). */
    fun plan(
        reminders: List<Reminder>,
        today: GregDate,
        zone: TimeZone,
        now: Long,
    ): List<PlannedAlarm> =
        reminders.asSequence()
            .filter { it.active }
            .mapNotNull { planOne(it, today, zone, now) }
            .toList()

    private fun planOne(
        reminder: Reminder,
        today: GregDate,
        zone: TimeZone,
        nowMillis: Long,
    ): PlannedAlarm? {
        // A null occurrence from the resolver means no alarm for this reminder.
        val occurrence = resolver.nextOccurrenceDate(reminder, today) ?: return null
        val fireAt = resolver.fireTimeMillis(reminder, occurrence, zone)
        // The comparison is strict: an instant exactly equal to now counts as passed.
        if (fireAt > nowMillis) return PlannedAlarm(reminder.id, fireAt)

        // This occurrence's fire instant already passed.
        if (reminder.repeat == RepeatPolicy.YEARLY) {
            // Roll to the next instance and plan that. The probe is the day after this occurrence,
            // so a Hebrew date that falls earlier in next year's Gregorian calendar is not skipped;
            // the resolver then finds the first occurrence from that date.
            val dayAfter = GregorianCalendar(occurrence.year, occurrence.month - 1, occurrence.day + 1)
            val probe = GregDate(dayAfter.get(Calendar.YEAR), dayAfter.get(Calendar.MONTH) + 1, dayAfter.get(Calendar.DAY_OF_MONTH))
            val nextOccurrence = resolver.nextOccurrenceDate(reminder, probe) ?: return null
            val nextFireAt = resolver.fireTimeMillis(reminder, nextOccurrence, zone)
            // Only one extra year is tried; if that instant is also not after now, the reminder
            // gets no alarm.
            return if (nextFireAt > nowMillis) PlannedAlarm(reminder.id, nextFireAt) else null
        }
        // Non-yearly reminder whose time already passed: nothing to schedule.
        return null
    }
}
