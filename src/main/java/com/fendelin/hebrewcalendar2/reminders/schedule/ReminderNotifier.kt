/*
 * Builds and posts the alert for one reminder when its alarm fires. notify first makes sure the
 * high-importance channel exists. It then resolves the occasion date from today's local date and
 * formats it. Finally it wraps the title and formatted date in a tap intent for the popup
 * activity. The reminder id's request code keys both the tap intent and the notification id, so a
 * reminder shows at most one notification.
 */
package com.fendelin.hebrewcalendar2.reminders.schedule

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.fendelin.hebrewcalendar2.reminders.engine.KosherJavaHebrewPort
import com.fendelin.hebrewcalendar2.reminders.engine.OccurrenceResolver
import com.fendelin.hebrewcalendar2.reminders.format.ReminderFormatter
import com.fendelin.hebrewcalendar2.reminders.model.GregDate
import com.fendelin.hebrewcalendar2.reminders.model.Reminder
import com.fendelin.hebrewcalendar2.reminders.ui.ReminderPopupActivity

import java.util.Calendar
import java.util.TimeZone

/**
 * Posts the system notification for one reminder. Tapping it opens
 * [ReminderPopupActivity] with the reminder's title and occasion date.
 */
class ReminderNotifier(context: Context) {

    private val appContext = context.applicationContext
    private val formatter = ReminderFormatter(KosherJavaHebrewPort())
    private val resolver = OccurrenceResolver(KosherJavaHebrewPort())

    /** Notify now for [reminder] using today's date. */
    fun notify(reminder: Reminder) {
        ensureChannel()
        // Today is read in the device's default zone, so an alarm firing just after local midnight
        // resolves from the new day.
        val today = todayGreg()
        // The occasion date the alert is about: the next occurrence, or today if there is none.
        val occasion = resolver.nextOccurrenceDate(reminder, today) ?: today
        val occasionText = formatter.occurrenceLabel(occasion)

        // Title and date are passed to the popup as extras.
        val popup = Intent(appContext, ReminderPopupActivity::class.java).apply {
            // NEW_TASK is needed to start an activity from a receiver's context; CLEAR_TOP reuses
            // a popup already in the task instead of stacking another.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra("extra_title", reminder.title)
            putExtra("extra_date", occasionText)
        }
        // FLAG_UPDATE_CURRENT overwrites the extras of an earlier tap intent with this request
        // code, so an older notification opens with the latest title and date.
        val contentPending = PendingIntent.getActivity(
            appContext, ReminderScheduler.requestCode(reminder.id), popup,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val notification = NotificationCompat.Builder(appContext, CHANNEL_ID)
            .setSmallIcon(appContext.applicationInfo.icon)
            .setContentTitle(reminder.title)
            .setContentText(occasionText)
            .setStyle(NotificationCompat.BigTextStyle().bigText(occasionText))
            .setAutoCancel(true)
            .setContentIntent(contentPending)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .build()

        try {
            // A second notify for the same reminder uses the same id, so it replaces the earlier
            // notification rather than adding one.
            NotificationManagerCompat.from(appContext)
                .notify(ReminderScheduler.requestCode(reminder.id), notification)
        } catch (_: SecurityException) {
            // Notification permission not granted; nothing is posted.
        }
    }

    private fun ensureChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = appContext.getSystemService(NotificationManager::class.java)
            // The channel is created only when absent, so an existing channel keeps its current
            // importance and settings.
            if (manager.getNotificationChannel(CHANNEL_ID) == null) {
                val channel = NotificationChannel(
                    CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH
                )
                manager.createNotificationChannel(channel)
            }
        }
    }

    private fun todayGreg(): GregDate {
        val c = Calendar.getInstance(TimeZone.getDefault())
        // Calendar.MONTH is zero-based, so March yields 2 and is stored as month 3.
        return GregDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH))
    }

    companion object {
        const val CHANNEL_ID = "reminders_v2"
        const val CHANNEL_NAME = "Reminders"
    }
}
