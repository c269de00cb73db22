/*
 * Loads a rewarded interstitial through the Google Mobile Ads SDK with a plain AdRequest and the
 * unit path from the unit's admobData. The load callback stores the ad in the inherited bidderAd
 * field, attaches a fullscreen callback tagged AdSource.ADMOB and a metadata listener, and then
 * reports success. A failure is reported as a NextAdError carrying the SDK code and message.
 */
package io.dorritro.nextsdk.ui.fullscreen.rewarded_interstitial

import android.content.Context

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnAdMetadataChangedListener
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback

import io.dorritro.nextsdk.data.enums.AdSource
import io.dorritro.nextsdk.data.model.fullscreen.RewardedAdUnit
import io.dorritro.nextsdk.network.NextAdError
import io.dorritro.nextsdk.ui.fullscreen.FullScreenAd
import io.dorritro.nextsdk.ui.fullscreen.FullScreenAdListener
import io.dorritro.nextsdk.ui.fullscreen.MobileAdsFullscreenCallback

class MobRewardedInterstitialAd(context: Context,
                                listener: RewardedInterstitialAdListener,
                                unit: RewardedAdUnit?,
                                showCallback: FullScreenAd.ShowCallback?
) : NextRewardedInterstitialAd(context, listener, unit, showCallback) {

    override fun loadAd() {
        // No targeting or extras are added, so every request built here is the same.
        val adRequest = AdRequest.Builder().build()

        val loadCallback: RewardedInterstitialAdLoadCallback = object : RewardedInterstitialAdLoadCallback() {
            override fun onAdLoaded(rewardedInterstitialAd: RewardedInterstitialAd) {
                super.onAdLoaded(rewardedInterstitialAd)
                bidderAd = rewardedInterstitialAd

                bidderAd?.fullScreenContentCallback = MobileAdsFullscreenCallback(
                    listener as FullScreenAdListener, context, unit, AdSource.ADMOB)

                bidderAd?.onAdMetadataChangedListener =
                    OnAdMetadataChangedListener { listener.onAdMetadataChanged(this@MobRewardedInterstitialAd, rewardedInterstitialAd.adMetadata) }

                // Success is reported last, after bidderAd and both callbacks are set, so the
                // listener always receives a fully wired ad.
                listener.onAdLoaded(this@MobRewardedInterstitialAd)
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                super.onAdFailedToLoad(loadAdError)
                // bidderAd is not touched here, so a failed load leaves any ad this instance
                // loaded earlier in place.
                listener.onFullScreenAdLoadFail(NextAdError(loadAdError.code, loadAdError.message))
            }
        }

        RewardedInterstitialAd.load(context, unit?.admobData?.unitPath ?: "", adRequest, loadCallback)
    }
}
