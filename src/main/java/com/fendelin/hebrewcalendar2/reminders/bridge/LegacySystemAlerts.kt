package com.fendelin.hebrewcalendar2.reminders.bridge

import android.content.Context
import maof.programming.service.tasks.RemindersManager
import maof.programming.service.tasks.`object`.Reminder
import java.util.Calendar

/**
 * The legacy system alerts (Shabbat, Rosh Chodesh, zmanim) of the legacy RemindersManager, for the
 * v2 reminder center. They stay in the legacy store; this only reads and removes them.
 */
object LegacySystemAlerts {
    const val TYPE_SHABAT = Reminder.REMINDER_TYPE_SHABAT
    const val TYPE_ROSH_HODESH = Reminder.REMINDER_TYPE_ROSH_HODESH
    const val TYPE_ZMANIM = Reminder.REMINDER_TYPE_ZMANIM

    /** One alert; [month] is 1-based. */
    data class SystemAlert(
        val legacyId: Int,
        val type: Int,
        val title: String,
        val year: Int,
        val month: Int,
        val day: Int,
        val hour: Int,
        val minute: Int,
    )

    /** The active alerts of the three types, as the legacy reminders list shows them. */
    fun read(ctx: Context): List<SystemAlert> =
        RemindersManager(ctx).allReminders
            .filter { it.active && (it.type == TYPE_SHABAT || it.type == TYPE_ROSH_HODESH || it.type == TYPE_ZMANIM) }
            .map {
                val c = it.date
                SystemAlert(
                    it.id, it.type, it.title ?: "", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
                    c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE),
                )
            }

    /**
     * As the legacy list: a zman alert is switched off, the others are deleted. A deleted Shabbat or
     * Rosh Chodesh alert is also recorded as dismissed, so the start-up pass does not add it again.
     */
    fun delete(ctx: Context, legacyId: Int, type: Int) {
        val manager = RemindersManager(ctx)
        val r = manager.getReminderById(legacyId) ?: return
        if (type == TYPE_ZMANIM) {
            manager.setActive(r, false)
        } else {
            manager.suppressSystemAlert(type, r.zmanName, r.date.time)
            manager.deleteReminder(r)
        }
    }
}
