/*
 * Envelope for calls that return only a success flag and an error message.
 */
package io.dorritro.nextsdk.network.responses

import com.google.gson.annotations.SerializedName

internal class ResultResponse(
    @SerializedName("success") val isSuccess: Boolean,
    @SerializedName("error_message") val errorMessage: String)
