/*
 * Loads a Google Ad Manager app-open ad described by the unit's adManagerData. Each non-null
 * targeting pair is added to the request. On success, the loaded AppOpenAd becomes bidderAd, gets
 * a MobileAdsFullscreenCallback tagged GAM, and this wrapper is handed to the listener. Load
 * errors reach the listener as a NextAdError.
 */
package io.dorritro.nextsdk.ui.fullscreen.app_open

import android.content.Context

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.appopen.AppOpenAd

import io.dorritro.nextsdk.data.enums.AdSource
import io.dorritro.nextsdk.data.model.AdUnit
import io.dorritro.nextsdk.data.model.bidders.AdManagerData
import io.dorritro.nextsdk.data.model.fullscreen.AppOpenUnit
import io.dorritro.nextsdk.network.NextAdError
import io.dorritro.nextsdk.ui.fullscreen.FullScreenAd
import io.dorritro.nextsdk.ui.fullscreen.FullScreenAdListener
import io.dorritro.nextsdk.ui.fullscreen.MobileAdsFullscreenCallback

internal open class ManagerAppOpen(
    context: Context,
    listener: AppOpenAdListener,
    unit: AppOpenUnit?,
    showCallback: FullScreenAd.ShowCallback?
    ): NextAppOpenAd(context, listener, unit, showCallback) {

    /**
     * With no unit, loadAd requests with an empty path and no targeting.
     */
    constructor(context: Context, listener: AppOpenAdListener) : this(context, listener, null, null)

    override fun loadAd() {
        val data: AdManagerData? = unit?.adManagerData
        val request = AdManagerAdRequest.Builder()

        // Null entries in the targeting list are skipped rather than added.
        data?.targetingList?.let {
            it.forEach { target ->
                target?.let { tar ->
                    request.addCustomTargeting(tar.key, tar.value)
                }
            }
        }

        // The path falls back to "" when the unit or its data is null. Orientation is read from
        // the current configuration at load time.
        AppOpenAd.load(context, data?.path ?: "", request.build(), context.resources.configuration.orientation,
            object: AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                    listener.onFullScreenAdLoadFail(NextAdError(loadAdError.code, loadAdError.message))
                }

                override fun onAdLoaded(appOpenAd: AppOpenAd) {
                    super.onAdLoaded(appOpenAd)
                    // The callback is attached before onAdLoaded fires, so a show started from the
                    // listener already has its events routed.
                    bidderAd = appOpenAd
                    // sendStatistics keeps its default of false, so no impression or click
                    // statistics are sent for this source.
                    bidderAd?.fullScreenContentCallback =
                        MobileAdsFullscreenCallback(
                            listener as FullScreenAdListener,
                            context,
                            unit as AdUnit?,
                            AdSource.GAM
                        )

                    // The listener receives this wrapper, not the raw AppOpenAd.
                    listener.onAdLoaded(this@ManagerAppOpen)
                }
            }
        )
    }

}
