/*
 * Adds a full-size overlay to an activity's content view, with two hidden banner views pinned to
 * its top and bottom, then fills them from ad units loaded for a key. setListener and reload find
 * those banners again by their fixed resource ids, so they only work after insertAdsTo has run on
 * the same activity. Failures to load and failed lookups are logged rather than thrown.
 */
package io.dorritro.nextsdk

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import io.dorritro.nextsdk.data.enums.BannerPosition
import io.dorritro.nextsdk.data.services.DataService
import io.dorritro.nextsdk.network.InAppError
import io.dorritro.nextsdk.ui.NextAdListener
import io.dorritro.nextsdk.ui.banner.NextBannerView
import io.dorritro.nextsdk.utils.logging.NextLogger
import kotlin.jvm.JvmStatic

object NextAds {

    @JvmStatic
    fun insertAdsTo(activity: Activity, key: String) {
        // android.R.id.content is the activity's root content frame; if the lookup returns null,
        // the overload below logs the error and returns.
        insertAdsTo(activity.findViewById(android.R.id.content), key)
    }

    @JvmStatic
    fun insertAdsTo(container: ViewGroup?, key: String) {
        if(container == null){
            NextLogger.log(InAppError("ViewGroup did not specified"))
            return
        }
        val context = container.context
        val adsView = NextAdsView(context)
        adsView.id = R.id.next_ads_container_id
        adsView.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        val top = NextBannerView(context, true)
        val bottom = NextBannerView(context, true)
        top.id = R.id.next_ads_top_id
        bottom.id = R.id.next_ads_bottom_id
        // Both banners start hidden, so this code gives no space to a position that no loaded unit
        // targets.
        top.visibility = View.GONE
        bottom.visibility = View.GONE
        val topParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT,
            Gravity.TOP
        )
        val bottomParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM
        )
        adsView.addView(top, topParams)
        adsView.addView(bottom, bottomParams)
        // The overlay matches the container's size, and the TOP and BOTTOM gravities place the
        // banners at its edges.
        container.addView(adsView)
        val dataService = DataService(container.context)
        dataService.loadUnitsByKey(key, { units ->
            for (unit in units) {
                // Units are routed by their injection position string. A null bannerAdData, or any
                // value other than exactly "top" or "bottom", is skipped. If several units share a
                // position, each one calls initDynamic on the same view in list order.
                when (unit.bannerAdData?.injectionPosition) {
                    "top" -> {
                        top.initDynamic(unit)
                    }
                    "bottom" -> {
                        bottom.initDynamic(unit)
                    }
                    else -> {
                    }
                }
            }
        }, { error -> NextLogger.log(error) })
    }

    @JvmStatic
    fun setListener(activity: Activity, position: BannerPosition, listener: NextAdListener) {
        // Any position other than BOTTOM resolves to the top banner's id.
        val banner = activity.findViewById<NextBannerView?>(
            when (position) {
                BannerPosition.BOTTOM -> R.id.next_ads_bottom_id
                else -> R.id.next_ads_top_id
            }
        )
        // A missing banner, such as when insertAdsTo was never called on this activity, is logged
        // with the package name instead of throwing.
        banner?.setAdListener(listener) ?: NextLogger.error(
            "$position banner not found on page",
            activity.packageName
        )
    }

    @JvmStatic
    fun reload(activity: Activity, position: BannerPosition) {
        // Uses the same id lookup and missing-banner logging as setListener, but calls the
        // banner's load().
        val banner = activity.findViewById<NextBannerView?>(
            when (position) {
                BannerPosition.BOTTOM -> R.id.next_ads_bottom_id
                else -> R.id.next_ads_top_id
            }
        )
        banner?.load() ?: NextLogger.error(
            "$position banner not found on page",
            activity.packageName
        )
    }
}
