/*
 * Registers this device with the in-house push backend and keeps that record current, sending each
 * request through HEPushService.post with a path and a JSON body. register fetches the FCM token
 * asynchronously and passes a non-empty token to registerFcmToken, which posts the full payload
 * from buildPayload to /register. updatePrefs posts only the device id, push_enabled and the two
 * reminder flags to /prefs, and trackEvent posts one campaign event to /event. Every payload is
 * keyed by HEIdentity.deviceId, so registration, prefs and events share one id.
 */
package com.fendelin.hebrewcalendar2.push

import android.content.Context
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationManagerCompat
import androidx.preference.PreferenceManager
import com.google.firebase.messaging.FirebaseMessaging
import com.fendelin.hebrewcalendar2.AppUtil
import com.fendelin.hebrewcalendar2.R
import com.fendelin.hebrewcalendar2.config.FeatureFlags
import com.fendelin.hebrewcalendar2.messages.HCLanguage
import com.revenuecat.purchases.Purchases
import org.json.JSONObject
import java.util.TimeZone
import kotlin.jvm.JvmStatic

/**
 * Minimal in-house push device registrar.
 *
 * Every public entry point early-returns when [FeatureFlags.Flag.INHOUSE_PUSH] is off.
 *
 * Reads only already-persisted state (prefs, entitlement, app version) and POSTs one JSON
 * payload. EXTERNAL_USER_ID is read from RevenueCat (Purchases.appUserID).
 */
object HEPushRegistrar {

    private const val TAG = "HEPushRegistrar"
    private const val ANALYTICS_PREFS = "hc_analytics"

    /** Fetches the FCM token and registers the device with it. */
    @JvmStatic
    fun register(ctx: Context) {
        // Checked before touching Firebase, so with the flag off no token request is made at all.
        if (!FeatureFlags.isEnabled(ctx, FeatureFlags.Flag.INHOUSE_PUSH)) return
        // Captured so that the asynchronous listener below holds the application context rather
        // than the caller's.
        val app = ctx.applicationContext
        // The task completes later; a null or empty token is dropped without a log, and a failure
        // is only logged, so register makes no retry of its own.
        FirebaseMessaging.getInstance().token
            .addOnSuccessListener { token -> if (!token.isNullOrEmpty()) registerFcmToken(app, token) }
            .addOnFailureListener { e -> Log.w(TAG, "token fetch failed: ${e.message}") }
    }

    /** Registers the device with the given FCM token. */
    @JvmStatic
    fun registerFcmToken(ctx: Context, token: String) {
        // Checked again because this method can be called directly with a token, not only from
        // register.
        if (!FeatureFlags.isEnabled(ctx, FeatureFlags.Flag.INHOUSE_PUSH)) return
        val app = ctx.applicationContext
        // The try also covers buildPayload, so an exception while reading package info or
        // preferences is logged instead of reaching the caller.
        try {
            Log.d(TAG, "register: push_enabled=${pushEnabled(app)}")
            // The ok flag only leads to a log line; a failed post is not recorded here.
            HEPushService.post("/register", buildPayload(app, token)) { ok ->
                if (ok) markReachableInHouse()
            }
        } catch (e: Throwable) {
            Log.w(TAG, "register failed: ${e.message}")
        }
    }

    /** Only logs that the device is reachable in-house; no tag is set. */
    private fun markReachableInHouse() {
        Log.d(TAG, "device reachable in-house (inhouse tag no longer set: OneSignal SDK removed)")
    }

    /** Syncs notification prefs only, never the token. */
    @JvmStatic
    fun updatePrefs(ctx: Context) {
        if (!FeatureFlags.isEnabled(ctx, FeatureFlags.Flag.INHOUSE_PUSH)) return
        val app = ctx.applicationContext
        val sp = PreferenceManager.getDefaultSharedPreferences(app)
        // Carries no token, so it needs no FCM round trip; the reminder flags use the same "1"/"0"
        // strings as buildPayload.
        val payload = JSONObject().apply {
            put("device_id", HEIdentity.deviceId(app))
            put("push_enabled", pushEnabled(app))
            put("prefs", JSONObject().apply {
                put("shabbat", if (boolPref(sp, app, R.string.pref_shabbat_reminders_key)) "1" else "0")
                put("rosh_chodesh", if (boolPref(sp, app, R.string.pref_rosh_hodesh_reminders_key)) "1" else "0")
            })
        }
        HEPushService.post("/prefs", payload)
    }

    /** Fire-and-forget analytics event for a campaign. */
    @JvmStatic
    fun trackEvent(ctx: Context, campaignId: String?, event: String) {
        // Checked before the flag, so a null or empty campaign id returns without reading any
        // preferences.
        if (campaignId.isNullOrEmpty()) return
        if (!FeatureFlags.isEnabled(ctx, FeatureFlags.Flag.INHOUSE_PUSH)) return
        val app = ctx.applicationContext
        val payload = JSONObject().apply {
            put("device_id", HEIdentity.deviceId(app))
            put("campaign_id", campaignId)
            put("event", event)
        }
        HEPushService.post("/event", payload)
    }

    // ---- payload construction -------------------------------------------------------------

    private fun buildPayload(ctx: Context, token: String): JSONObject {
        // Read once and reused for is_subscriber and the tier tag, so the two fields always agree.
        val supporter = AppUtil.isSupporter(ctx)
        val hc = ctx.getSharedPreferences(ANALYTICS_PREFS, Context.MODE_PRIVATE)
        val sp = PreferenceManager.getDefaultSharedPreferences(ctx)
        // If RevenueCat throws here, external_id is sent as an empty string and registration still
        // goes ahead.
        val externalId = try { Purchases.sharedInstance.appUserID } catch (_: Throwable) { "" }

        return JSONObject().apply {
            put("device_id", HEIdentity.deviceId(ctx))
            put("external_id", externalId)
            put("platform", "android")
            put("provider", "fcm")
            put("token", token)
            // A null versionName is sent as an empty string.
            put("app_version", ctx.packageManager.getPackageInfo(ctx.packageName, 0).versionName ?: "")
            put("os_version", Build.VERSION.RELEASE)
            put("language", HCLanguage.current(ctx))
            // Country and city come from the separate hc_analytics file and are empty strings when
            // never stored.
            put("country", hc.getString("country", "") ?: "")
            put("city", hc.getString("city", "") ?: "")
            put("timezone", TimeZone.getDefault().id)
            put("is_ad_free", AppUtil.isAdFree(ctx))
            put("is_subscriber", supporter)
            put("push_enabled", pushEnabled(ctx))
            put("prefs", JSONObject().apply {
                put("shabbat", if (boolPref(sp, ctx, R.string.pref_shabbat_reminders_key)) "1" else "0")
                put("rosh_chodesh", if (boolPref(sp, ctx, R.string.pref_rosh_hodesh_reminders_key)) "1" else "0")
            })
            put("tags", JSONObject().apply { put("tier", if (supporter) "supporter" else "free") })
        }
    }

    /**
     * An unset reminder preference counts as on, so a fresh install reports both shabbat and
     * rosh_chodesh as "1".
     */
    private fun boolPref(sp: android.content.SharedPreferences, ctx: Context, key: Int): Boolean =
        sp.getBoolean(ctx.getString(key), true)

    /** Shared-pref + OS-allowed composite. */
    private fun pushEnabled(ctx: Context): Boolean {
        // Both the OS permission and the app's own toggle must be on; the toggle defaults to true,
        // so OS on with the pref unset gives true, while OS off always gives false.
        val sysOn = NotificationManagerCompat.from(ctx).areNotificationsEnabled()
        val prefOn = PreferenceManager.getDefaultSharedPreferences(ctx)
            .getBoolean(ctx.getString(R.string.pref_notification_key), true)
        return sysOn && prefOn
    }
}
