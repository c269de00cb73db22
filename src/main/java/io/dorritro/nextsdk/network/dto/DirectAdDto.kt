/*
 * Gson model of a directly served ad. It holds a type that defaults to VIDEO when constructed
 * without one, a video size spec, and ad and click URLs.
 */
package io.dorritro.nextsdk.network.dto

import com.google.gson.annotations.SerializedName
import io.dorritro.nextsdk.data.enums.DirectAdType

class DirectAdDto(
    @SerializedName("type") var type: DirectAdType = DirectAdType.VIDEO,
    @SerializedName("video") val video: DirectVideoDto,
    @SerializedName("ad_url") val adUrl: String,
    @SerializedName("click_url") val clickUrl: String
) {
    override fun toString(): String {
        return "DirectAd{type=$type, " +
                "video=$video, " +
                "ad_url=$adUrl, " +
                "click_url=$clickUrl}"
    }
}
