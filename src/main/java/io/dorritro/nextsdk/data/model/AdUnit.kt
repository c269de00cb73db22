/*
 * Open base ad unit with a fixed id, fixed stat data and a format that can change.
 */
package io.dorritro.nextsdk.data.model

import io.dorritro.nextsdk.data.enums.AdType

open class AdUnit(
    val id: String,
    var format: AdType,
    val statData: String
)
