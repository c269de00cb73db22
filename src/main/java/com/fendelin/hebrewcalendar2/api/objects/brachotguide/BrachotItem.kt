/*
 * Holds one brachot guide entry as four strings read from JSON.
 */
package com.fendelin.hebrewcalendar2.api.objects.brachotguide

import com.google.gson.annotations.SerializedName

data class BrachotItem(
    @SerializedName("first")
    val first: String,
    @SerializedName("first_obj")
    val firstObj: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("second")
    val second: String
)
