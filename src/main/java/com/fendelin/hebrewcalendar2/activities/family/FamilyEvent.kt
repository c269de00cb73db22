/*
 * Models one family event and maps it to and from org.json objects. fromJson fills a default for
 * each missing key. toJson writes only the type, name and date fields, so a round trip through
 * both methods gives back an id of -1 and a null nextGregorian.
 */
package com.fendelin.hebrewcalendar2.activities.family

import org.json.JSONObject

data class FamilyEvent(
    val id: Long,
    val type: Int,
    val name: String,
    val keyDate: String,
    val styledDate: String,
    val hebrewDate: String,
    val afterSunset: Boolean,
    val includeHebrew: Boolean,
    val nextGregorian: String?
) {
    fun toJson(): JSONObject = JSONObject().apply {
        put("type", type)
        put("name", name)
        put("key_date", keyDate)
        put("styled_date", styledDate)
        put("hebrew_date", hebrewDate)
        put("after_sunset", afterSunset)
        put("include_hebrew", includeHebrew)
    }

    companion object {
        /**
         * A missing, JSON-null or blank next_gregorian all become null, while includeHebrew
         * defaults to true when absent.
         */
        fun fromJson(o: JSONObject) = FamilyEvent(
            id = o.optLong("id", -1),
            type = o.optInt("type", 0),
            name = o.optString("name", ""),
            keyDate = o.optString("key_date", ""),
            styledDate = o.optString("styled_date", ""),
            hebrewDate = o.optString("hebrew_date", ""),
            afterSunset = o.optBoolean("after_sunset", false),
            includeHebrew = o.optBoolean("include_hebrew", true),
            nextGregorian = if (o.isNull("next_gregorian")) null else o.optString("next_gregorian", "").ifBlank { null }
        )
    }
}
