/*
 * Carries the interstitial displayIn value from a non-null unit dto, using 0 when the interstitial
 * section or its field is missing.
 */
package io.dorritro.nextsdk.data.model.fullscreen

import io.dorritro.nextsdk.network.dto.AdUnitDto

class InterstitialData {
  val displayIn: Int

  constructor(dto: AdUnitDto) {
    displayIn = dto.interstitialAdData?.displayIn ?: 0
  }

  constructor(displayIn: Int) {
    this.displayIn = displayIn
  }
}
