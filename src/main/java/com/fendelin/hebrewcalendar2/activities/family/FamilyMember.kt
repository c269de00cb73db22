/*
 * Holds one group member parsed from JSON. A missing id becomes -1, missing text fields become
 * empty, and a missing role becomes "member".
 */
package com.fendelin.hebrewcalendar2.activities.family

import org.json.JSONObject

data class FamilyMember(
    val id: Long,
    val externalId: String,
    val displayName: String,
    val role: String
) {
    /**
     * Requires an exact, case-sensitive match.
     */
    val isOwner: Boolean get() = role == "owner"

    companion object {
        fun fromJson(o: JSONObject) = FamilyMember(
            id = o.optLong("id", -1),
            externalId = o.optString("external_id", ""),
            displayName = o.optString("display_name", ""),
            role = o.optString("role", "member")
        )
    }
}
