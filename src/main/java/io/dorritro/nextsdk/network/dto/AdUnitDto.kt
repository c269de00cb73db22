/*
 * Gson model of one ad unit from the server. It holds the identity, format and integration fields,
 * plus optional per-format and per-network sections, any of which may be absent.
 */
package io.dorritro.nextsdk.network.dto

import com.google.gson.annotations.SerializedName

class AdUnitDto(
    @SerializedName("id") val id: String,
    @SerializedName("ad_format") val adFormat: String,
    @SerializedName("integration_method") val method: String,
    @SerializedName("stat_data") val statData: String,
    @SerializedName("admob") val admobData: AdmobDataDto?,
    @SerializedName("google_admanager") val adManagerData: AdManagerDataDto?,
    @SerializedName("direct_ad") val directAdData: DirectAdDto?,
    @SerializedName("banner") val bannerAdData: BannerAdDataDto?,
    @SerializedName("native") val nativeAdData: NativeAdDto?,
    @SerializedName("interstitial") val interstitialAdData: InterstitialAdDto?,
    @SerializedName("rewarded") val rewardedAdData: RewardedAdDto?,
    @SerializedName("app_open") val appOpenData: AppOpenDto?
) {
    /**
     * Appends each present section right after the header, with no separator and in a fixed order,
     * and skips absent sections. A unit with only admob data reads AdUnit{id=..., adFormat=...,
     * stat_id='...',mob{...}}.
     */
    override fun toString(): String = StringBuilder().apply {
        append("AdUnit{id=$id, adFormat=$adFormat, stat_id=\'$statData\',")
        admobData?.let { append(it) }
        adManagerData?.let { append(it) }
        interstitialAdData?.let { append(it) }
        directAdData?.let { append(it) }
        bannerAdData?.let { append(it) }
        nativeAdData?.let { append(it) }
        rewardedAdData?.let { append(it) }
        appOpenData?.let { append(it) }
        append("}")
    }.toString()
}
