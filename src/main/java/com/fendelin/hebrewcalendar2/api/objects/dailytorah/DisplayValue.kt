/*
 * Holds the display value's English and Hebrew text from keys en and he.
 */
package com.fendelin.hebrewcalendar2.api.objects.dailytorah

import com.google.gson.annotations.SerializedName

data class DisplayValue(
    @SerializedName("en")
    val en: String,
    @SerializedName("he")
    val he: String
)
