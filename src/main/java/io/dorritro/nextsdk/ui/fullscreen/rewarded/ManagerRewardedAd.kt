/*
 * Loads a rewarded ad through Google Ad Manager, putting the unit's targeting pairs into an
 * AdManagerAdRequest that the rewarded loader accepts. On failure the listener gets a NextAdError.
 * On success the ad is stored in bidderAd and given a MobileAdsFullscreenCallback tagged GAM and a
 * metadata listener, and it is reported as loaded only after that.
 */
package io.dorritro.nextsdk.ui.fullscreen.rewarded

import android.content.Context

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.rewarded.OnAdMetadataChangedListener
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

import io.dorritro.nextsdk.data.enums.AdSource
import io.dorritro.nextsdk.data.model.AdUnit
import io.dorritro.nextsdk.data.model.Targeting
import io.dorritro.nextsdk.data.model.bidders.AdManagerData
import io.dorritro.nextsdk.data.model.fullscreen.RewardedAdUnit
import io.dorritro.nextsdk.network.NextAdError
import io.dorritro.nextsdk.ui.fullscreen.FullScreenAd
import io.dorritro.nextsdk.ui.fullscreen.FullScreenAdListener
import io.dorritro.nextsdk.ui.fullscreen.MobileAdsFullscreenCallback

/**
 * Ad Manager logic.
 */
internal class ManagerRewardedAd(
    context: Context,
    rewardedAdListener: RewardedAdListener,
    adUnit: RewardedAdUnit?,
    callback: FullScreenAd.ShowCallback?
) : NextRewardedAd(context, rewardedAdListener, adUnit, callback) {

    override fun loadAd() {
        val adManagerData: AdManagerData? = unit?.adManagerData
        val request = AdManagerAdRequest.Builder()
        // A null list and null entries are skipped, and each remaining Targeting adds one
        // key/value pair.
        adManagerData?.targetingList?.run {
            this.forEach { item: Targeting? ->
                item?.let {
                    request.addCustomTargeting(item.key, item.value)
                }
            }
        }
        // An empty path is used when the unit, its Ad Manager data or its path is null.
        RewardedAd.load(context, adManagerData?.path ?: "", request.build(), object : RewardedAdLoadCallback() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                super.onAdFailedToLoad(adError)
                listener.onFullScreenAdLoadFail(NextAdError(adError.code, adError.message))
            }

            override fun onAdLoaded(rewardedAd: RewardedAd) {
                super.onAdLoaded(rewardedAd)
                bidderAd = rewardedAd
                bidderAd?.fullScreenContentCallback =
                    MobileAdsFullscreenCallback(listener as FullScreenAdListener, context, unit as AdUnit?, AdSource.GAM)
                // Each metadata change is forwarded with this wrapper, along with adMetadata read
                // from the loaded ad when the change fires.
                bidderAd?.setOnAdMetadataChangedListener(OnAdMetadataChangedListener {
                    listener.onAdMetadataChanged(
                        this@ManagerRewardedAd,
                        rewardedAd.adMetadata
                    )
                })
                // This is called last, so both callbacks are in place before the listener can show
                // the ad.
                listener.onAdLoaded(this@ManagerRewardedAd)
            }
        })
    }
}
