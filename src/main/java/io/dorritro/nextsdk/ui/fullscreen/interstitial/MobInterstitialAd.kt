/*
 * Loads an AdMob interstitial from the unit path of the base class's unit, using a plain request
 * with no custom targeting. A failed load goes on as a NextAdError that carries the SDK's code and
 * message. A successful one is kept in bidderAd, given a MobileAdsFullscreenCallback tagged ADMOB,
 * and then reported to the listener.
 */
package io.dorritro.nextsdk.ui.fullscreen.interstitial

import android.content.Context

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

import io.dorritro.nextsdk.data.enums.AdSource
import io.dorritro.nextsdk.data.model.AdUnit
import io.dorritro.nextsdk.data.model.fullscreen.InterstitialAdUnit
import io.dorritro.nextsdk.network.NextAdError
import io.dorritro.nextsdk.ui.fullscreen.FullScreenAd
import io.dorritro.nextsdk.ui.fullscreen.FullScreenAdListener
import io.dorritro.nextsdk.ui.fullscreen.MobileAdsFullscreenCallback

internal class MobInterstitialAd(
    context: Context,
    interstitialAdListener: InterstitialAdListener,
    adUnit: InterstitialAdUnit?,
    callback: FullScreenAd.ShowCallback?
) : NextInterstitialAd(context, interstitialAdListener, adUnit, callback) {

    override fun loadAd() {
        val adRequest = AdRequest.Builder().build()
        // If there is no unit, no AdMob data or no unit path, the load still runs with an empty
        // string as the path.
        InterstitialAd.load(context, unit?.admobData?.unitPath ?: "", adRequest, object : InterstitialAdLoadCallback() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                super.onAdFailedToLoad(adError)
                listener.onFullScreenAdLoadFail(NextAdError(adError.code, adError.message))
            }

            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                super.onAdLoaded(interstitialAd)
                bidderAd = interstitialAd
                // This is wired before listener.onAdLoaded so that show events are routed even if
                // the listener shows the ad at once.
                bidderAd?.fullScreenContentCallback =
                    MobileAdsFullscreenCallback(listener as FullScreenAdListener, context, unit as AdUnit?, AdSource.ADMOB)
                listener.onAdLoaded(this@MobInterstitialAd)
            }
        })
    }
}
