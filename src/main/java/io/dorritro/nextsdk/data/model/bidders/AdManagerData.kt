/*
 * Converts a network ad-manager record into a model whose unit path and targeting list are never
 * null; the second constructor sets both values directly.
 */
package io.dorritro.nextsdk.data.model.bidders

import io.dorritro.nextsdk.data.model.Targeting
import io.dorritro.nextsdk.network.dto.AdManagerDataDto

class AdManagerData {
  val path: String
  val targetingList: List<Targeting>

  constructor(dto: AdManagerDataDto?) {
    path = dto?.unitPath ?: ""
    targetingList = handleTargetingData(dto)
  }

  constructor(path: String, targetingList: List<Targeting>) {
    this.path = path
    this.targetingList = targetingList
  }

  companion object {
    private fun handleTargetingData(dto: AdManagerDataDto?): List<Targeting> {
      val data = dto?.targetingData ?: return ArrayList()
      // Each entry becomes one Targeting, with a null key or value turned into an empty string.
      return data.map { Targeting(it.key ?: "", it.value ?: "") }
    }
  }
}
