/*
 * Relays Google Mobile Ads full-screen events for one shown ad to an optional SDK listener.
 * Impressions and clicks are also logged and, when sendStatistics is true, reported through the
 * fetch service with the unit's stat data. Dismissal, show failure and a successful show go
 * straight to the listener.
 */
package io.dorritro.nextsdk.ui.fullscreen

import android.content.Context

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

import io.dorritro.nextsdk.data.enums.AdSource
import io.dorritro.nextsdk.data.enums.EventType
import io.dorritro.nextsdk.data.model.AdUnit
import io.dorritro.nextsdk.network.NextAdError
import io.dorritro.nextsdk.network.services.FetchService
import io.dorritro.nextsdk.network.services.IFetchService
import io.dorritro.nextsdk.utils.logging.LogType
import io.dorritro.nextsdk.utils.logging.NextLogger

internal class MobileAdsFullscreenCallback @JvmOverloads constructor(
    private val listener: FullScreenAdListener?,
    private val context: Context,
    private val unit: AdUnit?,
    private val source: AdSource,
    private val sendStatistics: Boolean = false,
    private val service: IFetchService = FetchService(context)
): FullScreenContentCallback() {

    /**
     * Set on the first click and never reset. Later clicks are still logged but send no statistic
     * and no listener call.
     */
    private var hasClicked = false

    override fun onAdImpression() {
        super.onAdImpression()
        NextLogger.log("$source Ad impression", LogType.APP)
        if (sendStatistics) {
            // A null unit makes statData null here, and the impression is still reported.
            service.sendStatistics(unit?.statData, EventType.IMPRESSION)
        }
        listener?.onAdImpression()
    }

    override fun onAdClicked() {
        super.onAdClicked()
        NextLogger.log("$source Ad clicked", LogType.APP)
        if (hasClicked) return

        hasClicked = true

        if (sendStatistics) { service.sendStatistics(unit?.statData, EventType.CLICK) }
        listener?.onAdClicked()
    }

    override fun onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent()
        // Every dismissal is reported as onFullScreenAdDeclined, even after an impression or a
        // click.
        listener?.onFullScreenAdDeclined()
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        super.onAdFailedToShowFullScreenContent(adError)
        // A show failure goes through the load-fail callback, carrying the SDK's code and message
        // in a NextAdError.
        listener?.onFullScreenAdLoadFail(NextAdError(adError.code, adError.message))
    }

    override fun onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent()
        listener?.onFullScreenAdShowed()
    }

}
