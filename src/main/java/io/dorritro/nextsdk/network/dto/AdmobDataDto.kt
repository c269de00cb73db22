/*
 * Gson model of the admob section, holding an enabled flag and a unit path, with a short log form.
 */
package io.dorritro.nextsdk.network.dto

import com.google.gson.annotations.SerializedName

class AdmobDataDto(
    @SerializedName("enabled") val isEnabled: Boolean,
    @SerializedName("admob_unit_path") val unitPath: String
) {
    override fun toString(): String = "mob{enabled=$isEnabled, path=\'$unitPath\'}"
}
