/*
 * Extends AdUnit with two optional bidder configurations, ad-manager data and mob data, which the
 * fullscreen unit classes pass through from their own constructors.
 */
package io.dorritro.nextsdk.data.model.bidders

import io.dorritro.nextsdk.data.enums.AdType
import io.dorritro.nextsdk.data.model.AdUnit

open class BidderAdUnit : AdUnit {
  val adManagerData: AdManagerData?
  val admobData: MobData?

  constructor(
          id: String,
          format: AdType,
          statData: String,
          adManagerData: AdManagerData?,
          admobData: MobData?
  ) : super(id, format, statData) {
    this.adManagerData = adManagerData
    this.admobData = admobData
  }
}
