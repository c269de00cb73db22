package io.dorritro.nextsdk.network.dto

import com.google.gson.annotations.SerializedName

/**
 * The app an auction is held for; keys follow OpenRTB app field names, as DeviceDto's do.
 */
class AppDto(
    @SerializedName("bundle") val packageName: String,
    @SerializedName("name") val name: String
) {
    override fun toString(): String = "App{bundle=$packageName, name=$name}"
}
