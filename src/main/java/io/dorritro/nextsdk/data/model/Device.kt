/*
 * Device snapshot whose fields are copied, in declaration order, into a DeviceDto by getDeviceDto,
 * plus a readable toString.
 */
package io.dorritro.nextsdk.data.model

import io.dorritro.nextsdk.network.dto.DeviceDto
import io.dorritro.nextsdk.utils.helpers.ConnectionType

class Device(
    val connectionType: Int,
    var ifa: String,
    val ip: String,
    val ipv6: String,
    val height: Int,
    val width: Int,
    val mccmnc: String,
    val userAgent: String,
    val os: String,
    val osVersion: String,
    val pixelRatio: Float,
    val vendor: String,
    val model: String,
    val language: String
) {

    fun getDeviceDto(): DeviceDto {
        return DeviceDto(
            connectionType, ifa, ip, ipv6, height, width,
            mccmnc, userAgent, os, osVersion, pixelRatio, vendor, model, language
        )
    }

    override fun toString(): String {
        // Labels differ from the property names in places; for example, ifa is printed as
        // advertising_id.
        return "Device{" +
                "Connection type=" + ConnectionType.values().let {
            // connectionType is used as an index into ConnectionType.values(). Out-of-range
            // values, such as -1 or one equal to the number of entries, print UNKNOWN instead of
            // throwing.
            if (connectionType !in it.indices) ConnectionType.UNKNOWN else it[connectionType]
        } + ", " +
                "advertising_id='" + ifa + '\''.toString() + ", ip=" + ip + ", ipv6=" + ipv6 + "," +
                "height=" + height + ", width=" + width + ", pixel_ratio=" + pixelRatio + "," +
                "os=" + os + ", os_version=" + osVersion + ", mccmnc=" + mccmnc +
                ", useragent='" + userAgent + "'," +
                "vendor=" + vendor + ", model=" + model + ", language=" + language + '}'.toString()
    }
}
