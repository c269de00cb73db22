/*
 * Models an interstitial ad unit as a bidder unit plus a required InterstitialData.
 */
package io.dorritro.nextsdk.data.model.fullscreen

import io.dorritro.nextsdk.data.enums.AdType
import io.dorritro.nextsdk.data.model.bidders.AdManagerData
import io.dorritro.nextsdk.data.model.bidders.BidderAdUnit
import io.dorritro.nextsdk.data.model.bidders.MobData
import io.dorritro.nextsdk.network.dto.AdUnitDto

class InterstitialAdUnit(
    id: String, format: AdType, statData: String, adManagerData: AdManagerData?,
    admobData: MobData?, interstitialData: InterstitialData
) : BidderAdUnit(id, format, statData, adManagerData, admobData) {

  /**
   * Unlike the app-open unit's data, this value is not nullable, and the dto constructor always
   * supplies one.
   */
  val interstitialData = interstitialData

  /**
   * Maps the dto field by field. Null ad-manager or mob sections still produce objects, filled
   * with empty or false defaults.
   */
  constructor(dto: AdUnitDto) : this(
      dto.id,
      AdType.parse(dto.adFormat),
      dto.statData,
      AdManagerData(dto.adManagerData),
      MobData(dto.admobData),
      InterstitialData(dto))
}
