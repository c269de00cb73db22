/*
 * Wraps the list of aliyot strings, read from the JSON key aliyot.
 */
package com.fendelin.hebrewcalendar2.api.objects.dailytorah

import com.google.gson.annotations.SerializedName

data class ExtraDetails(
    @SerializedName("aliyot")
    val aliyot: List<String>
)
