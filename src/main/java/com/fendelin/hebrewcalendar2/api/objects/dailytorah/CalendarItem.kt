/*
 * Holds one daily Torah calendar entry: category, references, URL and order, plus nested bilingual
 * Description, DisplayValue and Title objects and ExtraDetails.
 */
package com.fendelin.hebrewcalendar2.api.objects.dailytorah

import com.google.gson.annotations.SerializedName

/**
 * Fields are non-null in Kotlin, but Gson sets them by reflection, so a key missing from the JSON
 * can still leave null here.
 */
data class CalendarItem(
    @SerializedName("category")
    val category: String,
    @SerializedName("description")
    val description: Description,
    @SerializedName("displayValue")
    val displayValue: DisplayValue,
    @SerializedName("extraDetails")
    val extraDetails: ExtraDetails,
    @SerializedName("heRef")
    val heRef: String,
    @SerializedName("order")
    val order: Int,
    @SerializedName("ref")
    val ref: String,
    @SerializedName("title")
    val title: Title,
    @SerializedName("url")
    val url: String
)
