/*
 * Carries the app-open displayIn value from a unit dto that may itself be null; anything missing
 * gives 0.
 */
package io.dorritro.nextsdk.data.model.fullscreen

import io.dorritro.nextsdk.network.dto.AdUnitDto

class AppOpenData {
  val displayIn: Int

  constructor(dto: AdUnitDto?) {
    displayIn = dto?.appOpenData?.displayIn ?: 0
  }

  constructor(displayIn: Int) {
    this.displayIn = displayIn
  }
}
