/*
 * Hosts a Google Mobile Ads banner for a BidderBannerAd. Based on source, it uses an
 * AdManagerAdView for GAM and a plain AdView otherwise. The full constructor stores the banner,
 * the parent NextBannerView, the container width and the listener. loadAd then checks that the
 * chosen source has its data, builds the view and request, attaches a MobileAdsListener and starts
 * the load. pause, resume and destroy pass straight to the created view and do nothing before
 * loadAd has created it.
 */
package io.dorritro.nextsdk.ui.banner

import android.content.Context
import android.widget.FrameLayout
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.BaseAdView
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import io.dorritro.nextsdk.data.enums.AdSource
import io.dorritro.nextsdk.data.model.banners.BidderBannerAd
import io.dorritro.nextsdk.network.dto.AdUnitDto
import io.dorritro.nextsdk.ui.BaseAdContainer
import io.dorritro.nextsdk.ui.MobileAdsListener
import io.dorritro.nextsdk.ui.NextAdListener
import io.dorritro.nextsdk.utils.logging.LogType
import io.dorritro.nextsdk.utils.logging.NextLogger

class InnerBannerView : BaseAdContainer {
    private var adView: BaseAdView? = null
    var source = AdSource.GAM
    private val defaultLayoutParams = FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    private var adListener: NextAdListener? = null
    private var banner: BidderBannerAd? = null
    /**
     * Only the full constructor sets this; the one-argument constructor leaves banner null, so
     * loadAd returns before parent is read.
     */
    private lateinit var parent: NextBannerView
    private var containerWidth: Int = 0

    constructor(context: Context) : super(context)

    constructor(context: Context, bannerAd: BidderBannerAd, parent: NextBannerView, source: AdSource, containerWidth: Int, adListener: NextAdListener?) : super(context) {
        this.adListener = adListener
        banner = bannerAd
        this.parent = parent
        this.containerWidth = containerWidth
        this.source = source
    }

    override fun onDataLoaded(adUnitDto: AdUnitDto) {
        NextLogger.verbose("onDataLoaded in ${this::class.java.simpleName}", LogType.APP)
        loadAd()
    }

    fun loadAd() {
        if (banner == null) {
            NextLogger.error("Banner ad is null", context.packageName)
            return
        }
        // Each source needs its own data: adManagerData for GAM and mobData for ADMOB.
        if (banner!!.adManagerData == null && source == AdSource.GAM) {
            NextLogger.error("Banner ad data is null", context.packageName)
            return
        }
        if (banner!!.mobData == null && source == AdSource.ADMOB) {
            NextLogger.error("Banner ad data is null", context.packageName)
            return
        }

        // Any source other than GAM gets a plain AdView.
        adView = if (source === AdSource.GAM) AdManagerAdView(context) else AdView(context)
        addView(adView, defaultLayoutParams)

        val path = if (source === AdSource.GAM) {
            banner?.adManagerData?.path
        } else {
            banner?.mobData?.unitPath
        }

        // Only GAM requests carry custom targeting key-value pairs; ADMOB requests are built with
        // none.
        val request: AdRequest = if (source === AdSource.ADMOB) {
            AdRequest.Builder().build()
        } else {
            AdManagerAdRequest.Builder().apply {
                val targetingList = banner!!.adManagerData?.targetingList
                if (targetingList?.isNotEmpty() == true) {
                    targetingList.forEach { targeting ->
                        addCustomTargeting(targeting.key, targeting.value)
                    }
                }
            }.build()
        }

        // Statistics are off (false) for these banners. The parent is passed as the container, so
        // onAdLoaded reports the NextBannerView.
        adView?.adListener = MobileAdsListener(context, source, banner, false, adListener, (parent as BaseAdContainer))
        // A missing path becomes an empty unit id.
        adView?.adUnitId = path.orEmpty()
        // Uses the standard AdSize.BANNER when banner or its computed size is null.
        adView?.setAdSize(banner?.getActualAdSize(context, containerWidth) ?: AdSize.BANNER)

        NextLogger.log("Banner load started", LogType.APP)
        adView?.loadAd(request)
    }

    fun pause() {
        adView?.pause()
    }

    fun resume() {
        adView?.resume()
    }

    override fun destroy() {
        adView?.destroy()
    }
}
