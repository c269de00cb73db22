package com.fendelin.hebrewcalendar2.reminders.migrate

import android.content.Context
import maof.programming.service.cache.Preference
import org.json.JSONArray

/**
 * Reads the legacy personal reminders (type 2) from the legacy RemindersManager's storage: the JSON
 * array under "reminders_json" in the default [Preference] file, in the shape
 * RemindersManager.toJsonObject writes. It reads the storage itself because RemindersManager loads
 * only with the Application class (through jewish.Shabbat).
 */
class LegacyStoreReader(private val ctx: Context) : LegacyReader {

    override fun readPersonalReminders(): List<LegacyReminder> {
        val json = Preference(ctx).shared.getString("reminders_json", null) ?: return emptyList()
        val rows = try { JSONArray(json) } catch (_: Exception) { return emptyList() }
        return (0 until rows.length()).mapNotNull { i ->
            // As RemindersManager.parseRemindersJson: a bad row is skipped, a missing type is 2,
            // a missing active flag is true; repeat is the ordinal of Repeat (4 = EVERY_YEAR).
            try {
                val o = rows.getJSONObject(i)
                if (o.optInt("type").let { it != 0 && it != PERSONAL }) return@mapNotNull null
                LegacyReminder(
                    legacyId = o.getInt("id").toString(),
                    title = o.getString("title"),
                    dateMillis = o.getLong("date"),
                    yearly = o.getInt("repeat") == EVERY_YEAR,
                    afterSunset = o.optBoolean("after_sunset"),
                    active = o.optBoolean("active", true),
                )
            } catch (_: Exception) {
                null
            }
        }
    }

    private companion object {
        const val PERSONAL = 2
        const val EVERY_YEAR = 4
    }
}
