/*
 * Models an app-open ad unit as a bidder unit plus its AppOpenData.
 */
package io.dorritro.nextsdk.data.model.fullscreen

import io.dorritro.nextsdk.data.enums.AdType
import io.dorritro.nextsdk.data.model.bidders.AdManagerData
import io.dorritro.nextsdk.data.model.bidders.BidderAdUnit
import io.dorritro.nextsdk.data.model.bidders.MobData
import io.dorritro.nextsdk.network.dto.AdUnitDto

class AppOpenUnit(
    id: String, format: AdType, statData: String, adManagerData: AdManagerData?,
    admobData: MobData?, appOpenData: AppOpenData?
) : BidderAdUnit(id, format, statData, adManagerData, admobData) {

  val appOpenData: AppOpenData? = appOpenData

  /**
   * Builds every part from the same dto, with the format parsed by AdType.parse. The bidder and
   * app-open sections always get an object, even when their dto fields are null, because those
   * constructors default the missing values.
   */
  constructor(dto: AdUnitDto) : this(
      dto.id,
      AdType.parse(dto.adFormat),
      dto.statData,
      AdManagerData(dto.adManagerData),
      MobData(dto.admobData),
      AppOpenData(dto))
}
