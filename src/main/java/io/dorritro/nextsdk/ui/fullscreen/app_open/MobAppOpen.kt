/*
 * Loads an AdMob app-open ad using the unit's admobData path and a plain AdRequest with no
 * targeting. On success, the loaded ad becomes bidderAd, gets a MobileAdsFullscreenCallback tagged
 * ADMOB, and this wrapper is reported to the listener. Failures reach the listener as a
 * NextAdError.
 */
package io.dorritro.nextsdk.ui.fullscreen.app_open

import android.content.Context

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

import io.dorritro.nextsdk.data.enums.AdSource
import io.dorritro.nextsdk.data.model.AdUnit
import io.dorritro.nextsdk.data.model.bidders.MobData
import io.dorritro.nextsdk.data.model.fullscreen.AppOpenUnit
import io.dorritro.nextsdk.network.NextAdError
import io.dorritro.nextsdk.ui.fullscreen.FullScreenAd
import io.dorritro.nextsdk.ui.fullscreen.FullScreenAdListener
import io.dorritro.nextsdk.ui.fullscreen.MobileAdsFullscreenCallback

internal class MobAppOpen(
    context: Context,
    listener: AppOpenAdListener,
    unit: AppOpenUnit?,
    showCallback: FullScreenAd.ShowCallback?
): NextAppOpenAd(context, listener, unit, showCallback) {

    /**
     * Without a unit, the load uses an empty unit path.
     */
    constructor(context: Context, listener: AppOpenAdListener) : this(context, listener, null, null)

    override fun loadAd() {
        val data: MobData? = unit?.admobData

        // The unit path falls back to "" when the unit or its admobData is null. Orientation comes
        // from the configuration at the moment of loading.
        AppOpenAd.load(context, data?.unitPath ?: "", AdRequest.Builder().build(),
            context.resources.configuration.orientation,
            object: AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                    listener.onFullScreenAdLoadFail(NextAdError(loadAdError.code, loadAdError.message))
                }

                override fun onAdLoaded(appOpenAd: AppOpenAd) {
                    super.onAdLoaded(appOpenAd)
                    // bidderAd holds the loaded ad so the NextAppOpenAd base can show it later.
                    bidderAd = appOpenAd
                    // Statistics stay off because sendStatistics is left at false. Clicks after
                    // the first are only logged.
                    bidderAd?.fullScreenContentCallback =
                        MobileAdsFullscreenCallback(
                            listener as FullScreenAdListener,
                            context,
                            unit as AdUnit?,
                            AdSource.ADMOB
                        )
                    // The callback is set before this call, so a show started inside onAdLoaded is
                    // still tracked.
                    listener.onAdLoaded(this@MobAppOpen)
                }
            }
        )
    }
}
