/*
 * Parses a family group and its events from JSON. The group fields come from a nested "group"
 * object, or from the top level when there is none. Events always come from the top-level "events"
 * array.
 */
package com.fendelin.hebrewcalendar2.activities.family

import org.json.JSONObject

data class FamilyGroupDetail(
    val id: Long,
    val name: String,
    val inviteToken: String,
    val ownerName: String,
    val events: List<FamilyEvent>
) {
    /**
     * Computed on each read from inviteToken, so copies made with a different token get a
     * different link.
     */
    val shareUrl: String get() = "https://admin.calendar-app.example/f/$inviteToken"

    companion object {
        fun fromJson(o: JSONObject): FamilyGroupDetail {
            val g = o.optJSONObject("group") ?: o
            val arr = o.optJSONArray("events")
            val events = mutableListOf<FamilyEvent>()
            if (arr != null) {
                for (i in 0 until arr.length()) {
                    // getJSONObject throws if an element is not an object, so a single malformed
                    // event fails the whole parse.
                    events.add(FamilyEvent.fromJson(arr.getJSONObject(i)))
                }
            }
            return FamilyGroupDetail(
                id = g.optLong("id", -1),
                name = g.optString("name", ""),
                inviteToken = g.optString("invite_token", ""),
                ownerName = g.optString("owner_name", ""),
                events = events
            )
        }
    }
}
