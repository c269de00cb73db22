/*
 * Holds the mob bidder flag and unit path; a null dto or null field gives false and an empty path.
 */
package io.dorritro.nextsdk.data.model.bidders

import io.dorritro.nextsdk.network.dto.AdmobDataDto

class MobData {
  /**
   * Java callers read this value through isEnabled().
   */
  @get:JvmName("isEnabled")
  val enabled: Boolean
  val unitPath: String

  constructor(dto: AdmobDataDto?) {
    enabled = dto?.isEnabled ?: false
    unitPath = dto?.unitPath ?: ""
  }

  constructor(enabled: Boolean, unitPath: String) {
    this.enabled = enabled
    this.unitPath = unitPath
  }
}
