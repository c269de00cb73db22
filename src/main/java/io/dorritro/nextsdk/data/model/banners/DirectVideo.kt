/*
 * Video width, height and MIME string, taken from an optional DTO with 0 and empty-string
 * defaults.
 */
package io.dorritro.nextsdk.data.model.banners

import io.dorritro.nextsdk.network.dto.DirectVideoDto

class DirectVideo(val width: Int, val height: Int, var mimes: String) {
    constructor(directVideoDto: DirectVideoDto?)
            : this(width = directVideoDto?.width ?: 0,
        height = directVideoDto?.height ?: 0,
        mimes = directVideoDto?.mimes ?: "")
}
