/*
 * Top-level daily Torah response holding the date, its timezone and the CalendarItem entries.
 */
package com.fendelin.hebrewcalendar2.api.objects.dailytorah

import com.google.gson.annotations.SerializedName

data class DailyTorah(
    @SerializedName("calendar_items")
    val calendarItems: List<CalendarItem>,
    @SerializedName("date")
    val date: String,
    @SerializedName("timezone")
    val timezone: String
)
