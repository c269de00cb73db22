package io.dorritro.nextsdk.network.dto

import com.google.gson.annotations.SerializedName

/**
 * One custom targeting pair of a unit's Ad Manager data; either side may be missing.
 */
class TargetingDto(
    @SerializedName("key") val key: String?,
    @SerializedName("value") val value: String?
) {
    override fun toString(): String = "$key=$value"
}
