/*
 * Gson model that pairs device and app data with a test byte, which defaults to 0.
 */
package io.dorritro.nextsdk.network.dto

import com.google.gson.annotations.SerializedName

class AuctionDto(
    @SerializedName("device") val device: DeviceDto,
    @SerializedName("app") val app: AppDto,
    @SerializedName("test") val test: Byte = 0
)
