package com.fendelin.hebrewcalendar2.push

import android.app.Activity
import android.os.Bundle
import com.fendelin.hebrewcalendar2.HebrewCalendarApp
import com.fendelin.hebrewcalendar2.analytics.HCFunnels
import org.json.JSONObject

/**
 * Trampoline opened by a push notification's tap (see MyFirebaseMessagingService): no UI. It
 * reports the open, hands the push data (extra "hc_data", a JSON string) and its launch URL
 * (extra "hc_launch_url") to [HebrewCalendarApp.routeDataPush], and finishes.
 */
class HEPushTapActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An unreadable payload is routed as an empty one (an unknown push).
        val data = runCatching { JSONObject(intent.getStringExtra(EXTRA_DATA) ?: "{}") }
            .getOrElse { JSONObject() }
        val launchUrl = intent.getStringExtra(EXTRA_LAUNCH_URL)
        // The same labels MyFirebaseMessagingService gives the push when it arrives.
        val type = data.optString("hc_type").ifEmpty { data.optString("type") }.ifEmpty { "unknown" }
        val sender = if (data.optString("hc_source") == "hebcal") "inhouse" else "onesignal"

        HCFunnels.pushOpened(this, type, sender)
        HEPushRegistrar.trackEvent(this, data.optString("campaign_id").ifEmpty { data.optString("push_id") }, "opened")
        (application as HebrewCalendarApp).routeDataPush(data, launchUrl)
        HCFunnels.pushRouted(this, type, destination(data.optString("type"), launchUrl))
        finish()
    }

    private fun destination(type: String, launchUrl: String?): String = when {
        type == "rabbi_answer" -> "ask_rabbi"
        type.startsWith("family_") -> "family"
        !launchUrl.isNullOrEmpty() -> launchUrl
        else -> "app"
    }

    companion object {
        const val EXTRA_DATA = "hc_data"
        const val EXTRA_LAUNCH_URL = "hc_launch_url"
    }
}
