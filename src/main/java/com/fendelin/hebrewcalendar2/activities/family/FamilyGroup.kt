/*
 * Holds one family group read from JSON, with owner status derived from role and a share address
 * built from the invite token.
 */
package com.fendelin.hebrewcalendar2.activities.family

import org.json.JSONObject

data class FamilyGroup(
    val id: Long,
    val name: String,
    val inviteToken: String,
    val role: String,
    val memberCount: Int,
    val memberSecret: String
) {
    val isOwner: Boolean get() = role == "owner"

    val shareUrl: String get() = "https://admin.family-calendar.example/f/$inviteToken"

    companion object {
        /**
         * id falls back to group_id, then to -1. role defaults to member, so isOwner is true only
         * when role is exactly owner.
         */
        fun fromJson(o: JSONObject) = FamilyGroup(
            id = o.optLong("id", o.optLong("group_id", -1)),
            name = o.optString("name", ""),
            inviteToken = o.optString("invite_token", ""),
            role = o.optString("role", "member"),
            memberCount = o.optInt("member_count", 0),
            memberSecret = o.optString("member_secret", "")
        )
    }
}
