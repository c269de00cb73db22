/*
 * Holds a title's English and Hebrew text, mapped from keys en and he.
 */
package com.fendelin.hebrewcalendar2.api.objects.dailytorah

import com.google.gson.annotations.SerializedName

data class Title(
    @SerializedName("en")
    val en: String,
    @SerializedName("he")
    val he: String
)
