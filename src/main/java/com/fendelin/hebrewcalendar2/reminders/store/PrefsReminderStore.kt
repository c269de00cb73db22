/*
 * Stores reminders in a private SharedPreferences file as one JSON array, with a LinkedHashMap
 * cache filled once when the store is built. Reads come from the cache. Each upsert or successful
 * delete rewrites the whole array through ReminderJson. A separate boolean flag records whether
 * migration has run.
 */
package com.fendelin.hebrewcalendar2.reminders.store

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.fendelin.hebrewcalendar2.reminders.model.Reminder
import java.lang.reflect.Type

class PrefsReminderStore(
    context: Context,
    prefsName: String = DEFAULT_PREFS_NAME
) : ReminderStore {

    companion object {
        const val DEFAULT_PREFS_NAME = "reminders_v2"
        private const val KEY_REMINDERS = "reminders"
        private const val KEY_MIGRATION_DONE = "migration_done_v1"
    }

    private val prefs: SharedPreferences = context.applicationContext
        .getSharedPreferences(prefsName, Context.MODE_PRIVATE)
    private val gson = Gson()
    private val listType: Type = object : TypeToken<List<ReminderJson>>() {}.type

    /**
     * This must stay below prefs, gson and listType, because property initializers run in order
     * and load() needs all three.
     */
    private val cache: LinkedHashMap<String, Reminder> = load()

    private fun load(): LinkedHashMap<String, Reminder> {
        val json = prefs.getString(KEY_REMINDERS, null) ?: return LinkedHashMap()
        return try {
            val list: List<ReminderJson> = gson.fromJson(json, listType) ?: emptyList()
            LinkedHashMap<String, Reminder>().apply {
                list.forEach { put(it.id, it.toDomain()) }
            }
        } catch (_: Exception) {
            LinkedHashMap()
        }
    }

    private fun persist() {
        val list = cache.values.map { ReminderJson.from(it) }
        // apply() writes asynchronously, so reads made right after a change rely on the cache, not
        // on prefs.
        prefs.edit().putString(KEY_REMINDERS, gson.toJson(list, listType)).apply()
    }

    override fun all(): List<Reminder> = cache.values.toList()

    override fun get(id: String): Reminder? = cache[id]

    override fun upsert(reminder: Reminder): Reminder {
        // The stored copy carries the new updatedAt, not the argument, so callers should use the
        // return value.
        val toStore = reminder.copy(updatedAt = System.currentTimeMillis())
        cache[toStore.id] = toStore
        persist()
        return toStore
    }

    override fun delete(id: String): Boolean {
        val removed = cache.remove(id) != null
        if (removed) persist()
        return removed
    }

    override fun existsByLegacyId(legacyId: String): Boolean =
        cache.values.any { it.legacyId == legacyId }

    var migrationDone: Boolean
        get() = prefs.getBoolean(KEY_MIGRATION_DONE, false)
        set(value) { prefs.edit().putBoolean(KEY_MIGRATION_DONE, value).apply() }
}
