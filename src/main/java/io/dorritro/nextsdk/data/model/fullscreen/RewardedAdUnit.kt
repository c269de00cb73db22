/*
 * Models a rewarded ad unit as a bidder unit plus its RewardedData.
 */
package io.dorritro.nextsdk.data.model.fullscreen

import io.dorritro.nextsdk.data.enums.AdType
import io.dorritro.nextsdk.data.model.bidders.AdManagerData
import io.dorritro.nextsdk.data.model.bidders.BidderAdUnit
import io.dorritro.nextsdk.data.model.bidders.MobData
import io.dorritro.nextsdk.network.dto.AdUnitDto

/**
 * Unlike the other fullscreen units, this class takes non-null ad-manager and mob arguments,
 * though the inherited properties stay nullable.
 */
class RewardedAdUnit(
    id: String,
    format: AdType,
    statData: String,
    adManagerData: AdManagerData,
    admobData: MobData,
    rewardedData: RewardedData
) : BidderAdUnit(id, format, statData, adManagerData, admobData) {

  val rewardedData = rewardedData

  /**
   * The dto path always meets that rule, because it constructs both objects even when the dto
   * sections are null.
   */
  constructor(dto: AdUnitDto) : this(
      dto.id,
      AdType.parse(dto.adFormat),
      dto.statData,
      AdManagerData(dto.adManagerData),
      MobData(dto.admobData),
      RewardedData(dto))
}
