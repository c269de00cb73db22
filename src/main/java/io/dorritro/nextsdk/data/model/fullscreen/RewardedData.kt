/*
 * Extracts the reward type, the rewarded-interstitial flag and the amount from a unit dto's
 * rewarded section. Each defaults to an empty string, false or 0 when the section or the field is
 * missing.
 */
package io.dorritro.nextsdk.data.model.fullscreen

import io.dorritro.nextsdk.network.dto.AdUnitDto

class RewardedData {
  val type: String
  val rewardedInterstitial: Boolean
  val amount: Int

  constructor(dto: AdUnitDto) {
    type = dto.rewardedAdData?.rewardType ?: ""
    rewardedInterstitial = dto.rewardedAdData?.rewardedInterstitial ?: false
    amount = dto.rewardedAdData?.amount ?: 0
  }

  constructor(type: String, rewardedInterstitial: Boolean, amount: Int) {
    this.type = type
    this.rewardedInterstitial = rewardedInterstitial
    this.amount = amount
  }
}
