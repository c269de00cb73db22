package com.fendelin.hebrewcalendar2.reminders.api

import android.content.Context
import com.fendelin.hebrewcalendar2.reminders.engine.KosherJavaHebrewPort
import com.fendelin.hebrewcalendar2.reminders.migrate.LegacyReminderImporter
import com.fendelin.hebrewcalendar2.reminders.migrate.LegacyStoreReader
import com.fendelin.hebrewcalendar2.reminders.model.Reminder
import com.fendelin.hebrewcalendar2.reminders.schedule.ReminderScheduler
import com.fendelin.hebrewcalendar2.reminders.schedule.ScheduleReconciler
import com.fendelin.hebrewcalendar2.reminders.store.PrefsReminderStore

/**
 * The v2 reminders as the screens and the app see them: the stored reminders, with the alarms
 * re-planned after every write, and the one-time import of the legacy personal reminders.
 * Each call opens the store afresh, since a store reads the preferences only when it is built.
 */
object RemindersV2 {

    fun list(ctx: Context): List<Reminder> = PrefsReminderStore(ctx).all()

    fun get(ctx: Context, id: String): Reminder? = PrefsReminderStore(ctx).get(id)

    fun save(ctx: Context, r: Reminder) {
        PrefsReminderStore(ctx).upsert(r)
        ScheduleReconciler(ctx).reconcileAll()
    }

    fun delete(ctx: Context, id: String) {
        PrefsReminderStore(ctx).delete(id)
        // The reconciler cancels only the alarms of reminders still stored.
        ReminderScheduler(ctx).cancel(id)
        ScheduleReconciler(ctx).reconcileAll()
    }

    /** Imports the legacy personal reminders on the first call; later calls do nothing. */
    fun migrateIfNeeded(ctx: Context) {
        val store = PrefsReminderStore(ctx)
        if (store.migrationDone) return
        LegacyReminderImporter(LegacyStoreReader(ctx), store, KosherJavaHebrewPort()).run()
        store.migrationDone = true
        ScheduleReconciler(ctx).reconcileAll()
    }
}
