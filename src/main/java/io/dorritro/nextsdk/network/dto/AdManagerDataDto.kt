/*
 * Gson model of an ad unit's ad manager section, holding a unit path and optional targeting
 * entries, with a compact string form for logs.
 */
package io.dorritro.nextsdk.network.dto

import com.google.gson.annotations.SerializedName

class AdManagerDataDto(
    @SerializedName("admanager_unit_path") val unitPath: String?,
    @SerializedName("targeting_data") val targetingData: List<TargetingDto>?
) {
    override fun toString(): String {
        return "manager{path=\'$unitPath\', targeting(${targetingData?.joinToString { it.toString() }})}".trim()
    }
}
