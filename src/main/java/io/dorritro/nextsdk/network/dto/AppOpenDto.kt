/*
 * Gson model of app-open settings holding two integers, display_in and max_duration, with a log
 * string.
 */
package io.dorritro.nextsdk.network.dto

import com.google.gson.annotations.SerializedName

class AppOpenDto(
    @SerializedName("display_in") val displayIn: Int,
    @SerializedName("max_duration") val maxDuration: Int
) {
    override fun toString(): String = "app_open{display_in=$displayIn, max_duration=$maxDuration}"
}
