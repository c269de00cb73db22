package com.fendelin.hebrewcalendar2.reminders.schedule

import android.content.Context

import com.fendelin.hebrewcalendar2.reminders.engine.KosherJavaHebrewPort
import com.fendelin.hebrewcalendar2.reminders.engine.OccurrenceResolver
import com.fendelin.hebrewcalendar2.reminders.model.GregDate
import com.fendelin.hebrewcalendar2.reminders.store.PrefsReminderStore
import com.fendelin.hebrewcalendar2.reminders.store.ReminderStore

import java.util.Calendar
import java.util.TimeZone

/**
 * Reconciles the real alarm state with the store: cancels every known reminder's
 * alarm, then re-plans and schedules the active set. Safe to call repeatedly.
 */
class ScheduleReconciler(
    context: Context,
    private val store: ReminderStore = PrefsReminderStore(context),
    private val resolver: OccurrenceResolver = OccurrenceResolver(KosherJavaHebrewPort()),
    private val scheduler: ReminderScheduler = ReminderScheduler(context),
    private val zone: TimeZone = TimeZone.getDefault(),
) {

    /**
     * The planner shares the injected resolver, so the planned dates and the fire times come from
     * the same engine.
     */
    private val planner = SchedulePlanner(resolver)

    fun reconcileAll() {
        val reminders = store.all()
        // today() and the planner both use the injected zone, so the date and the fire instants
        // agree.
        val plan = planner.plan(reminders, today(), zone)

        // Cancel everything we know about, then schedule the computed active set.
        for (reminder in reminders) scheduler.cancel(reminder.id)
        // Scheduling must follow all cancels, because both use the same PendingIntent per id; a
        // cancel after schedule would remove the new alarm.
        for (alarm in plan) scheduler.schedule(alarm)
    }

    private fun today(): GregDate {
        val c = Calendar.getInstance(zone)
        // Calendar.MONTH is zero-based; +1 yields 1–12.
        return GregDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH))
    }
}
