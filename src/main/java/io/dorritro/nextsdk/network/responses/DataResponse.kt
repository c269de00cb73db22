/*
 * Generic envelope for list responses: a success flag, an optional list of T and an optional
 * ErrorDto, so callers must handle null data.
 */
package io.dorritro.nextsdk.network.responses

import com.google.gson.annotations.SerializedName

import io.dorritro.nextsdk.network.dto.ErrorDto

internal class DataResponse<T>(
    @SerializedName("success") val isSuccess: Boolean,
    @SerializedName("data") val data: List<T>?,
    @SerializedName("error") val error: ErrorDto?)
