package com.fendelin.hebrewcalendar2.reminders.schedule

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

/**
 * Thin wrapper over [AlarmManager]: exact alarms when permitted, falling back to an
 * inexact-while-idle alarm when exact alarms are not allowed on API 31+; alarms that
 * survive Doze.
 *
 * Each reminder has its own [PendingIntent] identity, keyed by [requestCode]
 * (derived from the reminder id), so scheduling/cancelling per reminder id is a
 * stable lookup.
 */
class ReminderScheduler(context: Context) {

    private val appContext = context.applicationContext
    private val alarmManager = appContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    /** Schedule (or re-schedule) the alarm for [plan]. Replaces any prior alarm for the same reminder. */
    fun schedule(plan: PlannedAlarm) {
        val pending = pendingIntent(plan.reminderId, create = true) ?: return
        // canScheduleExactAlarms exists only from API 31; below that, exact alarms need no grant.
        // The inexact fallback may fire later than fireAtMillis.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {
            // Fallback when exact alarms aren't granted.
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, plan.fireAtMillis, pending)
        } else {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, plan.fireAtMillis, pending)
        }
    }

    /** Cancel any pending alarm for [reminderId] (disable / delete). */
    fun cancel(reminderId: String) {
        val pending = pendingIntent(reminderId, create = false) ?: return
        alarmManager.cancel(pending)
        // Cancelling the PendingIntent itself lets the next FLAG_NO_CREATE lookup return null, so
        // a repeated cancel does nothing.
        pending.cancel()
    }

    /**
     * PendingIntent matching ignores extras, so only the request code separates one reminder's
     * alarm from another's.
     */
    private fun pendingIntent(reminderId: String, create: Boolean): PendingIntent? {
        val intent = Intent(appContext, ReminderAlarmReceiver::class.java).apply {
            action = ReminderAlarmReceiver.ACTION_FIRE
            putExtra(ReminderAlarmReceiver.EXTRA_REMINDER_ID, reminderId)
        }
        // FLAG_NO_CREATE returns null when no matching intent exists, which lets cancel skip
        // reminders that were never scheduled.
        val flags = (if (create) PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_NO_CREATE) or
            PendingIntent.FLAG_IMMUTABLE
        return PendingIntent.getBroadcast(appContext, requestCode(reminderId), intent, flags)
    }

    companion object {
        /** Stable per-reminder request code, so each reminder maps to exactly one alarm. */
        fun requestCode(reminderId: String): Int = reminderId.hashCode()
    }
}
