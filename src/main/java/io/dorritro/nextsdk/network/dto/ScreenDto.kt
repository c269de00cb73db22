/*
 * Pairs a screen's key with its title, both read from JSON fields of the same names.
 */
package io.dorritro.nextsdk.network.dto

import com.google.gson.annotations.SerializedName

internal class ScreenDto {
    constructor(key: String, title: String) {
        this.key = key
        this.title = title
    }

    @SerializedName("key")
    val key: String
    @SerializedName("title")
    val title: String
}
