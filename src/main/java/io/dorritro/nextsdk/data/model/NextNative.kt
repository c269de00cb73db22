/*
 * Native ad unit, built directly or from an AdUnitDto.
 */
package io.dorritro.nextsdk.data.model

import io.dorritro.nextsdk.data.enums.AdType
import io.dorritro.nextsdk.data.enums.NativeType
import io.dorritro.nextsdk.network.dto.AdUnitDto

open class NextNative(
    id: String,
    format: AdType,
    statData: String,
    val refreshInterval: Int,
    val size: NativeType
) : AdUnit(id, format, statData){
    /**
     * If nativeAdData is absent, the refresh interval falls back to 0 and the size to SMALL; SMALL
     * is also used whenever NativeType.parse yields null.
     */
    constructor(dto:AdUnitDto) : this(
        dto.id,
        AdType.parse(dto.adFormat),
        dto.statData,
        dto.nativeAdData?.refreshInterval ?:0,
        NativeType.parse(dto.nativeAdData?.size)?: NativeType.SMALL
    )
}
