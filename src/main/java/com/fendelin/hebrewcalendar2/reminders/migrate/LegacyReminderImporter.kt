package com.fendelin.hebrewcalendar2.reminders.migrate

import com.fendelin.hebrewcalendar2.reminders.engine.HebrewDatePort
import com.fendelin.hebrewcalendar2.reminders.model.AnchorDate
import com.fendelin.hebrewcalendar2.reminders.model.GregDate
import com.fendelin.hebrewcalendar2.reminders.model.Reminder
import com.fendelin.hebrewcalendar2.reminders.model.RepeatPolicy
import com.fendelin.hebrewcalendar2.reminders.store.ReminderStore
import java.util.Calendar
import java.util.TimeZone

/**
 * Copies legacy personal reminders into the new [ReminderStore], skipping any
 * whose [LegacyReminder.legacyId] is already stored so re-running never creates
 * duplicates. Read-only on the legacy side.
 */
class LegacyReminderImporter(
    private val reader: LegacyReader,
    private val store: ReminderStore,
    private val heb: HebrewDatePort,
    private val zone: TimeZone = TimeZone.getDefault(),
) {
    /**
     * imported + skipped always equals the number of legacy records read.
     */
    data class Report(val imported: Int, val skipped: Int)

    fun run(): Report {
        var imported = 0
        var skipped = 0
        for (legacy in reader.readPersonalReminders()) {
            // A stored record is left as it is, so a rerun never overwrites it.
            if (store.existsByLegacyId(legacy.legacyId)) {
                skipped++
                continue
            }
            store.upsert(toReminder(legacy))
            imported++
        }
        return Report(imported, skipped)
    }

    private fun toReminder(l: LegacyReminder): Reminder {
        // The instant is read in zone, so the same millis can land on a different day in another
        // time zone.
        val greg = gregFromMillis(l.dateMillis)
        // Yearly reminders take the Hebrew date of that day as anchor, of the next day when it was
        // after sunset; one-off reminders keep the Gregorian date.
        val anchor: AnchorDate =
            if (l.yearly) AnchorDate.Hebrew(heb.gregorianToHebrew(if (l.afterSunset) gregFromMillis(l.dateMillis, 1) else greg))
            else AnchorDate.Gregorian(greg)
        // Blank or whitespace-only titles become FALLBACK_TITLE; legacyId is carried over so later
        // runs detect it.
        return Reminder(
            title = l.title.trim().ifEmpty { FALLBACK_TITLE },
            anchor = anchor,
            repeat = if (l.yearly) RepeatPolicy.YEARLY else RepeatPolicy.NONE,
            active = l.active,
            legacyId = l.legacyId,
        )
    }

    private fun gregFromMillis(millis: Long, addDays: Int = 0): GregDate {
        val cal = Calendar.getInstance(zone).apply { timeInMillis = millis; add(Calendar.DATE, addDays) }
        return GregDate(
            cal.get(Calendar.YEAR),
            cal.get(Calendar.MONTH) + 1,
            cal.get(Calendar.DAY_OF_MONTH),
        )
    }

    companion object {
        private const val FALLBACK_TITLE = "Reminder"
    }
}
