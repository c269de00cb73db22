/*
 * A banner ad unit that, beyond NextBanner's layout fields, carries optional AdManagerData and
 * MobData. The DTO constructor fills every field, falling back to 0, BannerType.DEFAULT or
 * BannerPosition.TOP when banner data is missing.
 */
package io.dorritro.nextsdk.data.model.banners

import io.dorritro.nextsdk.data.enums.AdType
import io.dorritro.nextsdk.data.enums.BannerPosition
import io.dorritro.nextsdk.data.enums.BannerType
import io.dorritro.nextsdk.data.model.bidders.AdManagerData
import io.dorritro.nextsdk.data.model.bidders.MobData
import io.dorritro.nextsdk.network.dto.AdUnitDto

class BidderBannerAd(
        id: String,
        format: AdType,
        statData: String,
        width: Int,
        height: Int,
        refreshInterval: Int,
        sizeType: BannerType,
        padding: Int,
        position: BannerPosition,
        adManagerData: AdManagerData?,
        mobData: MobData?)
    : NextBanner(id, format, statData, width, height, refreshInterval, sizeType, padding, position) {

    val adManagerData: AdManagerData? = adManagerData
    val mobData: MobData? = mobData

    /**
     * Both bidder wrappers are always constructed, so these properties are never null when built
     * from a DTO. injectionOffset becomes padding.
     */
    constructor(dto: AdUnitDto) : this(
        dto.id,
        AdType.parse(dto.adFormat),
        dto.statData,
        dto.bannerAdData?.width ?: 0,
        dto.bannerAdData?.height ?: 0,
        dto.bannerAdData?.refreshInterval ?: 0,
        BannerType.parse(dto.bannerAdData?.sizeType) ?: BannerType.DEFAULT,
        dto.bannerAdData?.injectionOffset ?: 0,
        BannerPosition.parse(dto.bannerAdData?.injectionPosition) ?: BannerPosition.TOP,
        AdManagerData(dto.adManagerData),
        MobData(dto.admobData)
    )

}
