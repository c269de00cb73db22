/*
 * Describes a rewarded ad: Gson fills the reward type, amount and interstitial flag from JSON
 * keys, and toString gives a short log form.
 */
package io.dorritro.nextsdk.network.dto

import com.google.gson.annotations.SerializedName

class RewardedAdDto {
    /**
     * rewardedInterstitial defaults to false only when this constructor is called directly without
     * it.
     */
    constructor(
        rewardType: String,
        rewardedInterstitial: Boolean = false,
        amount: Int) {
        this.rewardType = rewardType
        this.rewardedInterstitial = rewardedInterstitial
        this.amount = amount
    }

    @SerializedName("reward_type")
    val rewardType: String
    /**
     * Unlike the other fields this flag is a var, so it can change after creation.
     */
    @SerializedName("is_rewarded_interstitial")
    var rewardedInterstitial: Boolean
    @SerializedName("reward_amount")
    val amount: Int
    override fun toString(): String {
        return "rewarded{" +
            "type=" + rewardType +
            ", is_rew_interstitial=" + rewardedInterstitial +
            ", amount=" + amount +
            '}'
    }
}
