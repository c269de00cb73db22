/*
 * Gson model of banner settings: injection position and offset, size, refresh interval and
 * optional in-content data.
 */
package io.dorritro.nextsdk.network.dto

import com.google.gson.annotations.SerializedName

class BannerAdDataDto(
    @SerializedName("injection_position") val injectionPosition: String,
    @SerializedName("injection_offset") val injectionOffset: Int,
    @SerializedName("width") val width: Int,
    @SerializedName("height") val height: Int,
    @SerializedName("ad_refresh_interval") val refreshInterval: Int,
    @SerializedName("in_content_data") val inContentData: InContentDataDto?,
    @SerializedName("size") val sizeType: String
) {
    /**
     * The two parts are joined with no separator, so the output runs on as refresh=30injection {
     * ... }. inContentData is not printed.
     */
    override fun toString(): String {
        var text = "width=$width, height=$height, sizeType=$sizeType, refresh=$refreshInterval"
        text += "injection { position=$injectionPosition, offset=$injectionOffset }"
        return text
    }
}
