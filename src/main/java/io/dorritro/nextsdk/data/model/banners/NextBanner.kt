/*
 * Banner layout, refresh and placement data that is turned into a Google Mobile Ads AdSize. The
 * DTO constructor falls back to 0, DEFAULT and TOP, and getActualAdSize picks an adaptive or a
 * fixed size based on sizeType.
 */
package io.dorritro.nextsdk.data.model.banners

import android.content.Context

import com.google.android.gms.ads.AdSize

import io.dorritro.nextsdk.data.enums.AdType
import io.dorritro.nextsdk.data.enums.BannerPosition
import io.dorritro.nextsdk.data.enums.BannerType
import io.dorritro.nextsdk.data.model.AdUnit
import io.dorritro.nextsdk.network.dto.AdUnitDto

open class NextBanner(
    id: String,
    format: AdType,
    statData: String,
    val width: Int,
    val height: Int,
    val refreshInterval: Int,
    var sizeType: BannerType,
    val padding: Int,
    val position: BannerPosition
) : AdUnit(id, format, statData) {

    constructor(dto: AdUnitDto)
            : this(
        dto.id,
        AdType.parse(dto.adFormat),
        dto.statData,
        dto.bannerAdData?.width ?: 0,
        dto.bannerAdData?.height ?: 0,
        dto.bannerAdData?.refreshInterval ?: 0,
        BannerType.parse(dto.bannerAdData?.sizeType) ?: BannerType.DEFAULT,
        dto.bannerAdData?.injectionOffset ?: 0,
        BannerPosition.parse(dto.bannerAdData?.injectionPosition) ?: BannerPosition.TOP
    )

    /**
     * The default argument and the zero check resolve to the same screenWidthDp, so passing 0 has
     * the same effect as omitting the width.
     */
    fun getActualAdSize(
        context: Context,
        containerWidth: Int = context.resources.configuration.screenWidthDp
    ): AdSize {
        // A width of 0 falls back to the screen width
        val cw = if (containerWidth == 0) {
            context.resources.configuration.screenWidthDp
        } else {
            containerWidth
        }

        // ANCHORED ignores the stored size. INLINE uses the stored height as the maximum, so cw
        // 360 with height 250 gives an inline size 360 wide, capped at 250. Other types use width
        // and height exactly.
        return when (sizeType) {
            BannerType.ANCHORED -> AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                context,
                cw
            )
            BannerType.INLINE -> AdSize.getInlineAdaptiveBannerAdSize(cw, height)
            else -> AdSize(width, height)
        }

    }

}
