/*
 * Loads a rewarded interstitial through the Google Mobile Ads SDK using an Ad Manager request
 * built from the unit's adManagerData. The load runs asynchronously. loadAd builds the request and
 * starts the load. The anonymous callback then either stores the returned ad in the inherited
 * bidderAd field and wires its callbacks before telling the listener, or turns the SDK error into
 * a NextAdError for the listener.
 */
package io.dorritro.nextsdk.ui.fullscreen.rewarded_interstitial

import android.content.Context

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnAdMetadataChangedListener
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback

import io.dorritro.nextsdk.data.enums.AdSource
import io.dorritro.nextsdk.data.model.fullscreen.RewardedAdUnit
import io.dorritro.nextsdk.network.NextAdError
import io.dorritro.nextsdk.ui.fullscreen.FullScreenAd
import io.dorritro.nextsdk.ui.fullscreen.FullScreenAdListener
import io.dorritro.nextsdk.ui.fullscreen.MobileAdsFullscreenCallback

class ManagerRewardedInterstitialAd(context: Context,
                                    listener: RewardedInterstitialAdListener,
                                    unit: RewardedAdUnit?,
                                    showCallback: FullScreenAd.ShowCallback?
) : NextRewardedInterstitialAd(context, listener, unit, showCallback) {

    override fun loadAd() {

        val managerData = unit?.adManagerData
        val adRequestBuilder = AdManagerAdRequest.Builder()

        // Each non-null targeting entry becomes one custom key-value pair and null entries are
        // skipped. A missing unit, adManagerData or list leaves the request untargeted.
        managerData?.targetingList?.forEach {
            it?.let {
                adRequestBuilder.addCustomTargeting(it.key, it.value)
            }
        }

        val loadCallback: RewardedInterstitialAdLoadCallback = object : RewardedInterstitialAdLoadCallback() {
            override fun onAdLoaded(rewardedInterstitialAd: RewardedInterstitialAd) {
                super.onAdLoaded(rewardedInterstitialAd)
                bidderAd = rewardedInterstitialAd

                // The listener must also implement FullScreenAdListener, otherwise this cast
                // throws inside the load callback.
                bidderAd?.fullScreenContentCallback = MobileAdsFullscreenCallback(
                    listener as FullScreenAdListener, context, unit, AdSource.ADMOB)

                // Both callbacks are set before onAdLoaded, so a listener that shows the ad right
                // away already has them. The metadata is read from the ad each time it changes.
                bidderAd?.onAdMetadataChangedListener =
                    OnAdMetadataChangedListener { listener.onAdMetadataChanged(this@ManagerRewardedInterstitialAd, rewardedInterstitialAd.adMetadata) }

                listener.onAdLoaded(this@ManagerRewardedInterstitialAd)
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                super.onAdFailedToLoad(loadAdError)
                listener.onFullScreenAdLoadFail(NextAdError(loadAdError.code, loadAdError.message))
            }
        }

        RewardedInterstitialAd.load(context, managerData?.path ?: "", adRequestBuilder.build(), loadCallback)
    }
}
