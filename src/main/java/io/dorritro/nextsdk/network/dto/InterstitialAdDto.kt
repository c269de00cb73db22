/*
 * Holds the interstitial ad setting that Gson reads from the JSON key display_in.
 */
package io.dorritro.nextsdk.network.dto

import com.google.gson.annotations.SerializedName

class InterstitialAdDto (
    @SerializedName("display_in") val displayIn: Int
    ) {

    override fun toString(): String {
        return "interstitial{display_in=$displayIn}"
    }
}
