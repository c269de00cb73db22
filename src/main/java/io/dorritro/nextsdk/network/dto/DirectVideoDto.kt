/*
 * Gson model of a direct video's width, height and MIME type, where the MIME type defaults to
 * video/mp4 when constructed without one.
 */
package io.dorritro.nextsdk.network.dto

import com.google.gson.annotations.SerializedName

class DirectVideoDto(
    @SerializedName("w") val width: Int,
    @SerializedName("h") val height: Int,
    @SerializedName("mimes") var mimes: String = "video/mp4"
) {
    override fun toString(): String {
        return "DirectVideo{width=$width, height=$height, mimes=$mimes}"
    }
}
