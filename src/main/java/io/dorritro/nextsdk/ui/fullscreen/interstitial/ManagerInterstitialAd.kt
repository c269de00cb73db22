/*
 * Loads an interstitial through Google Ad Manager for the unit held by the NextInterstitialAd
 * base, and puts that unit's custom targeting on the request. The result comes back
 * asynchronously. A failure reaches the listener as a NextAdError. A success is stored in
 * bidderAd, given a MobileAdsFullscreenCallback tagged GAM, and only then reported through
 * listener.onAdLoaded.
 */
package io.dorritro.nextsdk.ui.fullscreen.interstitial

import android.content.Context

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback

import io.dorritro.nextsdk.data.enums.AdSource
import io.dorritro.nextsdk.data.model.AdUnit
import io.dorritro.nextsdk.data.model.Targeting
import io.dorritro.nextsdk.data.model.bidders.AdManagerData
import io.dorritro.nextsdk.data.model.fullscreen.InterstitialAdUnit
import io.dorritro.nextsdk.network.NextAdError
import io.dorritro.nextsdk.ui.fullscreen.FullScreenAd
import io.dorritro.nextsdk.ui.fullscreen.FullScreenAdListener
import io.dorritro.nextsdk.ui.fullscreen.MobileAdsFullscreenCallback

internal class ManagerInterstitialAd(
    context: Context,
    interstitialAdListener: InterstitialAdListener,
    adUnit: InterstitialAdUnit?,
    callback: FullScreenAd.ShowCallback?
) : NextInterstitialAd(context, interstitialAdListener, adUnit, callback) {

    override fun loadAd() {
        val adManagerData: AdManagerData? = unit?.adManagerData
        val request = AdManagerAdRequest.Builder()
        // A null targeting list is skipped, and so are null entries, so [(section, sports), null]
        // adds only the section pair to the request.
        adManagerData?.targetingList?.run {
            this.forEach { item: Targeting? ->
                item?.let {
                    request.addCustomTargeting(item.key, item.value)
                }
            }
        }
        // If the unit, its Ad Manager data or its path is null, the load is still sent, with an
        // empty string as the path.
        AdManagerInterstitialAd.load(context, adManagerData?.path ?: "", request.build(), object :
            AdManagerInterstitialAdLoadCallback() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                super.onAdFailedToLoad(adError)
                listener.onFullScreenAdLoadFail(NextAdError(adError.code, adError.message))
            }

            override fun onAdLoaded(interstitialAd: AdManagerInterstitialAd) {
                super.onAdLoaded(interstitialAd)
                bidderAd = interstitialAd
                // This is set before onAdLoaded so that a caller who shows the ad from that
                // callback already has its show events routed. The cast needs the listener to also
                // implement FullScreenAdListener.
                bidderAd?.fullScreenContentCallback =
                    MobileAdsFullscreenCallback(listener as FullScreenAdListener, context, unit as AdUnit?, AdSource.GAM)
                listener.onAdLoaded(this@ManagerInterstitialAd)
            }
        })
    }
}
