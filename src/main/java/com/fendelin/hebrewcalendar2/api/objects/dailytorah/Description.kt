/*
 * Pairs English and Hebrew description text, read from JSON keys en and he.
 */
package com.fendelin.hebrewcalendar2.api.objects.dailytorah

import com.google.gson.annotations.SerializedName

data class Description(
    @SerializedName("en")
    val en: String,
    @SerializedName("he")
    val he: String
)
