package io.dorritro.nextsdk.network.dto

import com.google.gson.annotations.SerializedName

/**
 * The error an unsuccessful server response carries.
 */
class ErrorDto(
    @SerializedName("code") val code: Int,
    @SerializedName("description") val description: String?
)
