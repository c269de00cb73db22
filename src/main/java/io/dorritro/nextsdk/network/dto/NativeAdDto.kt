/*
 * Carries native ad settings mapped by Gson from JSON; in_content_data may be absent, so
 * inContentData is nullable.
 */
package io.dorritro.nextsdk.network.dto

import com.google.gson.annotations.SerializedName

class NativeAdDto (
    @SerializedName("in_content_data") val inContentData: InContentDataDto?,
    @SerializedName("size") val size: String,
    @SerializedName("ad_refresh_interval") val refreshInterval: Int
) {

    /**
     * Omits inContentData, so logs show only the size and refresh interval.
     */
    override fun toString(): String {
        return "NativeAd{" +
            "size=" + size +
            " refresh_interval=" + refreshInterval +
            '}'
    }
}
