/*
 * A direct ad unit holding its type, video settings, ad and click URLs, and size, built from an
 * AdUnitDto.
 */
package io.dorritro.nextsdk.data.model.banners

import io.dorritro.nextsdk.data.enums.AdType
import io.dorritro.nextsdk.data.enums.DirectAdType
import io.dorritro.nextsdk.data.model.AdUnit
import io.dorritro.nextsdk.network.dto.AdUnitDto

class NextDirectAd(
    id: String,
    format: AdType,
    statData: String,
    val directAdType: DirectAdType,
    val directVideo: DirectVideo,
    val adUrl: String,
    val clickUrl: String,
    val height: Int,
    val width: Int
) : AdUnit(id, format, statData) {

    /**
     * Size comes from bannerAdData, not directAdData. If directAdData is missing, the result has
     * BANNER type, empty URLs and a zero-sized video.
     */
    constructor(dto: AdUnitDto)
            : this(
        id = dto.id,
        format = AdType.parse(dto.adFormat),
        statData = dto.statData,
        directAdType = dto.directAdData?.type ?: DirectAdType.BANNER,
        directVideo = DirectVideo(dto.directAdData?.video),
        adUrl = dto.directAdData?.adUrl.orEmpty(),
        clickUrl = dto.directAdData?.clickUrl.orEmpty(),
        height = dto.bannerAdData?.height ?: 0,
        width = dto.bannerAdData?.width ?: 0
    )

}
