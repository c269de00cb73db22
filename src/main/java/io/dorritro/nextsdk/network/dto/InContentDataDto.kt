/*
 * Gson model of in-content settings: a count, a period and an in-list flag.
 */
package io.dorritro.nextsdk.network.dto

import com.google.gson.annotations.SerializedName

class InContentDataDto(
    @SerializedName("count") val count: Int,
    @SerializedName("period") val period: Int,
    @SerializedName("is_in_list") val inList: Boolean
)
