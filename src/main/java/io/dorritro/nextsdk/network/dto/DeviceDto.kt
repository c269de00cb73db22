/*
 * Gson model of the device description carried inside AuctionDto. It uses short wire keys such as
 * w, h, ua and pxratio, and has a readable log form that names the connection type instead of
 * printing its raw code.
 */
package io.dorritro.nextsdk.network.dto

import com.google.gson.annotations.SerializedName
import io.dorritro.nextsdk.utils.helpers.ConnectionType

class DeviceDto(
    @SerializedName("connectiontype") val connectionType: Int,
    @SerializedName("ifa") val ifa: String,
    @SerializedName("ip") val ip: String,
    @SerializedName("ipv6") val ipv6: String,
    @SerializedName("h") val height: Int,
    @SerializedName("w") val width: Int,
    @SerializedName("mccmnc") val mccmnc: String,
    @SerializedName("ua") val userAgent: String,
    @SerializedName("os") val os: String,
    @SerializedName("osv") val osVersion: String,
    @SerializedName("pxratio") val pixelRatio: Float,
    @SerializedName("make") val vendor: String,
    @SerializedName("model") val model: String,
    @SerializedName("language") val language: String,
) {
    override fun toString(): String {
        // The integer code is read as a position in ConnectionType.values(), so the declaration
        // order of the enum defines the mapping.
        val entries = ConnectionType.values()
        // Bounds are checked first because indexing would throw for a negative or too-large code.
        // If the enum had four entries, for example, -1 and 4 would both log as UNKNOWN while 2
        // would give the third entry.
        val type = if (connectionType !in entries.indices) {
            ConnectionType.UNKNOWN
        } else {
            entries[connectionType]
        }
        var text = "Device{"
        text += "Connection type=$type, "
        text += "advertising_id=$ifa, "
        text += "ip=$ip, "
        text += "ipv6=$ipv6,"
        text += "height=$height, width=$width, "
        text += "pixel_ratio=$pixelRatio,"
        text += "os=$os, os_version=$osVersion, "
        text += "mccmnc=$mccmnc, "
        text += "useragent=\"$userAgent\","
        text += "vendor=$vendor, "
        text += "model=$model, "
        text += "language=$language}"
        return text
    }
}
