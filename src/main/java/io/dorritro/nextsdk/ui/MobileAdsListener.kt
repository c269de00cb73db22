/*
 * Bridges Google Mobile Ads callbacks to a NextAdListener, logging most events and forwarding each
 * one. When sendStatistics is true, impressions and clicks are also reported through IFetchService
 * with the unit's statData. Click and open callbacks share sendClicks, which the hasClicked flag
 * limits to one CLICK report per listener instance. A successful load hands the adView container
 * to the listener, not the Google view that loaded.
 */
package io.dorritro.nextsdk.ui

import android.content.Context
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import io.dorritro.nextsdk.data.enums.AdSource
import io.dorritro.nextsdk.data.enums.EventType
import io.dorritro.nextsdk.data.model.AdUnit
import io.dorritro.nextsdk.network.NextAdError
import io.dorritro.nextsdk.network.services.FetchService
import io.dorritro.nextsdk.network.services.IFetchService
import io.dorritro.nextsdk.utils.logging.LogType
import io.dorritro.nextsdk.utils.logging.NextLogger

class MobileAdsListener @JvmOverloads constructor(
    private val context: Context,
    private val source: AdSource,
    private val unit: AdUnit?,
    private val sendStatistics: Boolean,
    private val adListener: NextAdListener?,
    private val adView: BaseAdContainer,
    private val fetchService: IFetchService = FetchService(context)
) : AdListener() {

    /**
     * Set by the first click or open and never reset, so a click followed by an open sends one
     * CLICK report, not two.
     */
    private var hasClicked = false

    override fun onAdClicked() {
        super.onAdClicked()
        if (sendStatistics) sendClicks()
        adListener?.onAdClicked()
    }

    override fun onAdOpened() {
        super.onAdOpened()
        log("opened")
        // An open also counts as a click, since some formats report opening without a separate
        // click callback.
        if (sendStatistics) sendClicks()
        adListener?.onAdOpened()
    }

    override fun onAdImpression() {
        super.onAdImpression()
        log("impression")
        if (sendStatistics) {
            fetchService.sendStatistics(unit?.statData, EventType.IMPRESSION)
        }
        adListener?.onAdImpression()
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)
        // Copies the Google error code and message so listeners receive a NextAdError instead of a
        // LoadAdError.
        val error = NextAdError(loadAdError.code, loadAdError.message)
        NextLogger.log(
            "${context.packageName} ${unit?.format} unit ${unit?.id} failed to load. Code: ${error.code}. Message: ${error.message}",
            LogType.APP
        )
        adListener?.onAdLoadFail(error)
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        // Passes the container given at construction; InnerBannerView supplies its parent
        // NextBannerView here.
        adListener?.onAdLoaded(adView)
    }

    override fun onAdClosed() {
        super.onAdClosed()
        log("closed")
        adListener?.onAdClosed()
    }

    private fun sendClicks() {
        if (hasClicked) return
        hasClicked = true
        log("clicked")
        fetchService.sendStatistics(unit?.statData, EventType.CLICK)
    }

    private fun log(event: String) {
        NextLogger.log(
            "${unit?.format} unit ${unit?.id} $event",
            LogType.APP
        )
    }
}
