package com.fendelin.hebrewcalendar2.reminders.schedule

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.fendelin.hebrewcalendar2.reminders.store.PrefsReminderStore

/**
 * Fires when a reminder's alarm goes off. Shows the reminder's notification if it is
 * still active, then re-plans all alarms so yearly reminders keep repeating.
 * Re-planning is idempotent, so a duplicate fire or a reminder deleted meanwhile
 * can't cause a double alarm.
 */
class ReminderAlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // An intent without the reminder id is ignored, and no re-plan runs for it.
        val reminderId = intent.getStringExtra(EXTRA_REMINDER_ID) ?: return
        val appContext = context.applicationContext
        val reminder = PrefsReminderStore(appContext).get(reminderId)

        // A missing or inactive reminder posts nothing but still reaches the re-plan below, which
        // drops or reschedules its alarms.
        if (reminder != null && reminder.active) {
            ReminderNotifier(appContext).notify(reminder)
        }
        // Re-plan all alarms; a yearly reminder gets its next occurrence scheduled.
        ScheduleReconciler(appContext).reconcileAll()
    }

    companion object {
        const val ACTION_FIRE = "com.fendelin.hebrewcalendar2.reminders.ACTION_FIRE"
        const val EXTRA_REMINDER_ID = "reminder_id"
    }
}
