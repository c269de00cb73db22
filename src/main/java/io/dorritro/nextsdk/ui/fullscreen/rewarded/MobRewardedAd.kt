/*
 * Loads an AdMob rewarded ad from the unit path with an untargeted request. On failure the
 * listener gets a NextAdError built from the SDK error's code and message. On success the ad is
 * saved in bidderAd and given a MobileAdsFullscreenCallback tagged ADMOB and a metadata listener,
 * before the listener hears that it has loaded.
 */
package io.dorritro.nextsdk.ui.fullscreen.rewarded

import android.content.Context

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.OnAdMetadataChangedListener
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

import io.dorritro.nextsdk.data.enums.AdSource
import io.dorritro.nextsdk.data.model.AdUnit
import io.dorritro.nextsdk.data.model.fullscreen.RewardedAdUnit
import io.dorritro.nextsdk.network.NextAdError
import io.dorritro.nextsdk.ui.fullscreen.FullScreenAd
import io.dorritro.nextsdk.ui.fullscreen.FullScreenAdListener
import io.dorritro.nextsdk.ui.fullscreen.MobileAdsFullscreenCallback

/**
 * Admob logic.
 */
internal class MobRewardedAd(
    context: Context,
    rewardedAdListener: RewardedAdListener,
    adUnit: RewardedAdUnit?,
    callback: FullScreenAd.ShowCallback?
) : NextRewardedAd(context, rewardedAdListener, adUnit, callback) {

    override fun loadAd() {
        val adRequest = AdRequest.Builder().build()
        // A missing unit, AdMob data or unit path still triggers a load, with an empty string as
        // the path.
        RewardedAd.load(context, unit?.admobData?.unitPath ?: "", adRequest, object : RewardedAdLoadCallback() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                super.onAdFailedToLoad(adError)
                listener.onFullScreenAdLoadFail(NextAdError(adError.code, adError.message))
            }

            override fun onAdLoaded(rewardedAd: RewardedAd) {
                super.onAdLoaded(rewardedAd)
                bidderAd = rewardedAd
                // The cast throws unless the listener also implements FullScreenAdListener.
                bidderAd?.fullScreenContentCallback =
                    MobileAdsFullscreenCallback(listener as FullScreenAdListener, context, unit as AdUnit?, AdSource.ADMOB)
                // adMetadata is read when the change fires, so the listener gets the values
                // current at that moment.
                bidderAd?.setOnAdMetadataChangedListener(OnAdMetadataChangedListener {
                    listener.onAdMetadataChanged(
                        this@MobRewardedAd,
                        rewardedAd.adMetadata
                    )
                })
                listener.onAdLoaded(this@MobRewardedAd)
            }
        })
    }
}
