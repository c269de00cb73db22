/*
 * Builds a native ad model that adds optional bidder data for two networks to the shared
 * NextNative fields. The secondary constructor maps a server AdUnitDto onto those fields and fills
 * any gaps with defaults.
 */
package io.dorritro.nextsdk.data.model.nativeads

import io.dorritro.nextsdk.data.enums.AdType
import io.dorritro.nextsdk.data.enums.NativeType
import io.dorritro.nextsdk.data.model.NextNative
import io.dorritro.nextsdk.data.model.bidders.AdManagerData
import io.dorritro.nextsdk.data.model.bidders.MobData
import io.dorritro.nextsdk.network.dto.AdUnitDto

class BidderNativeAd constructor(
    id: String,
    format: AdType,
    statData: String,
    refreshInterval: Int,
    sizeType: NativeType,
    val adManagerData: AdManagerData?,
    val mobData: MobData?
) : NextNative(
    id,
    format,
    statData,
    refreshInterval,
    sizeType
) {
    /**
     * A missing native block gives a refresh interval of 0, and a size for which NativeType.parse
     * returns null falls back to SMALL. Both bidder objects are built even when their DTO section
     * is null.
     */
    constructor(dto: AdUnitDto) : this(
        dto.id,
        AdType.parse(dto.adFormat),
        dto.statData,
        dto.nativeAdData?.refreshInterval ?: 0,
        NativeType.parse(dto.nativeAdData?.size) ?: NativeType.SMALL,
        AdManagerData(dto.adManagerData),
        MobData(dto.admobData)
    )
}
