/*
 * Sends Firebase Analytics events for the paywall, purchases and restores, ads, push messages,
 * notification settings, activation, location and the inbox. Each public method pairs one
 * event-name constant with its parameters, builds a Bundle through params and hands both to log.
 * The object keeps no state between calls, so methods can be called in any order and from any
 * caller that has a Context. A failed send is caught and written to the Android log, so it never
 * reaches the caller.
 */
package com.fendelin.hebrewcalendar2.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

import com.google.firebase.analytics.FirebaseAnalytics

/**
 * События для пейволла, покупок, рекламы, пушей, активации фич и инбокса.
 * Конвенции: Firebase FirebaseAnalytics.logEvent, snake_case.
 */
object HCFunnels {

    /**
     * Tag for the Log.d line written on every successful send and the Log.w line written on a
     * failed send.
     */
    private const val TAG = "HCFunnels"

    // Каталог событий (Firebase).
    private const val E_PAYWALL_SHOWN    = "paywall_shown"
    /**
     * These strings are the event names as Firebase reports them, so renaming one starts a new
     * event series rather than continuing the old one.
     */
    private const val E_PAYWALL_DISMISS  = "paywall_dismissed"
    private const val E_PLAN_SELECTED    = "paywall_plan_selected"
    private const val E_PURCHASE_START   = "purchase_started"
    private const val E_PURCHASE_DONE    = "purchase_completed"
    private const val E_PURCHASE_FAIL    = "purchase_failed"
    private const val E_PURCHASE_CANCEL  = "purchase_cancelled"
    private const val E_RESTORE_START    = "restore_started"
    private const val E_RESTORE_DONE     = "restore_completed"
    private const val E_TRIAL_STARTED    = "trial_started"

    private const val E_AD_SHOWN         = "ad_shown"
    private const val E_AD_DISMISSED     = "ad_dismissed"
    private const val E_AD_FAILED        = "ad_failed"

    private const val E_PUSH_RECEIVED    = "push_received"
    private const val E_PUSH_OPENED      = "push_opened"
    private const val E_PUSH_ROUTED      = "push_routed"
    private const val E_NOTIF_SETTING    = "notification_setting_changed"

    private const val E_ACTIVATION       = "activation_action"
    private const val E_LOCATION_SET     = "location_set"
    private const val E_LOCATION_FAILED  = "location_failed"
    private const val E_ZMAN_ALERT       = "zman_alert_created"

    private const val E_INBOX_OPENED     = "inbox_opened"
    private const val E_MESSAGE_OPENED   = "message_opened"
    private const val E_MESSAGE_LINK     = "message_link_clicked"

    // Канонические категории активации.
    const val ACT_TEHILLIM   = "tehillim_joined"
    const val ACT_CANDLE     = "candle_lit"
    const val ACT_YAHRZEIT   = "yahrzeit_added"
    const val ACT_REMINDER   = "reminder_created"
    const val ACT_ZMAN_ALERT = "zman_alert"
    const val ACT_LOCATION   = "location_set"

    /**
     * A null context drops the event without a trace. The application context is passed to
     * getInstance so the call does not depend on a short-lived Activity, and catching Throwable
     * keeps analytics errors from ever reaching UI or billing code.
     */
    private fun log(ctx: Context?, name: String, bundle: Bundle? = null) {
        if (ctx == null) return
        try {
            FirebaseAnalytics.getInstance(ctx.applicationContext).logEvent(name, bundle)
            Log.d(TAG, "$name ${bundle ?: ""}")
        } catch (t: Throwable) {
            Log.w(TAG, "$name failed: ${t.message}")
        }
    }

    // Билдер Bundle из пар (null пропускается, числа/булевы маппятся в правильный put).
    private fun params(vararg pairs: Pair<String, Any?>): Bundle = Bundle().apply {
        // Pairs are written in argument order, so a repeated key keeps its last non-null value.
        // Int is widened to Long: unreadCount 3 is stored as 3L, matching the Long-typed
        // parameters. Booleans become the strings "true" or "false", and any other type is stored
        // through toString.
        for ((k, v) in pairs) {
            when (v) {
                // A null value leaves the key out of the Bundle entirely, rather than storing an
                // empty or null entry.
                null -> Unit
                is Long -> putLong(k, v)
                is Int -> putLong(k, v.toLong())
                is Double -> putDouble(k, v)
                is Boolean -> putString(k, if (v) "true" else "false")
                else -> putString(k, v.toString())
            }
        }
    }

    // ---- Пейволл ----
    @JvmStatic
    fun paywallShown(ctx: Context?, source: String) {
        log(ctx, E_PAYWALL_SHOWN, params("source" to source))
    }

    @JvmStatic
    fun paywallDismissed(ctx: Context?, source: String, how: String) {
        log(ctx, E_PAYWALL_DISMISS, params("source" to source, "how" to how))
    }

    @JvmStatic
    fun planSelected(ctx: Context?, plan: String) {
        log(ctx, E_PLAN_SELECTED, params("plan" to plan))
    }

    // ---- Покупки ----
    @JvmStatic
    fun purchaseStarted(ctx: Context?, source: String, plan: String) {
        log(ctx, E_PURCHASE_START, params("source" to source, "plan" to plan))
    }

    @JvmStatic
    fun purchaseCompleted(ctx: Context?, source: String, plan: String) {
        log(ctx, E_PURCHASE_DONE, params("source" to source, "plan" to plan))
    }

    @JvmStatic
    fun purchaseFailed(ctx: Context?, source: String, reason: String) {
        log(ctx, E_PURCHASE_FAIL, params("source" to source, "reason" to reason))
    }

    @JvmStatic
    fun purchaseCancelled(ctx: Context?, source: String) {
        log(ctx, E_PURCHASE_CANCEL, params("source" to source))
    }

    @JvmStatic
    fun restoreStarted(ctx: Context?) {
        log(ctx, E_RESTORE_START)
    }

    @JvmStatic
    fun restoreCompleted(ctx: Context?, restored: Boolean) {
        // restored goes out as the string "true" or "false", not as a numeric flag.
        log(ctx, E_RESTORE_DONE, params("restored" to restored))
    }

    @JvmStatic
    fun trialStarted(ctx: Context?, plan: String, days: Int) {
        // days is an Int, so params stores it as a Long; for example, 7 arrives as 7L.
        log(ctx, E_TRIAL_STARTED, params("plan" to plan, "days" to days))
    }

    // ---- Реклама ----
    @JvmStatic
    fun adShown(ctx: Context?, placement: String, secondsSinceLaunch: Long) {
        // The caller computes secondsSinceLaunch; this method forwards the value unchanged and
        // does not check its range.
        log(ctx, E_AD_SHOWN, params("placement" to placement, "seconds_since_launch" to secondsSinceLaunch))
    }

    @JvmStatic
    fun adDismissed(ctx: Context?, placement: String, secondsVisible: Long) {
        log(ctx, E_AD_DISMISSED, params("placement" to placement, "seconds_visible" to secondsVisible))
    }

    @JvmStatic
    fun adFailed(ctx: Context?, placement: String, reason: String) {
        log(ctx, E_AD_FAILED, params("placement" to placement, "reason" to reason))
    }

    // ---- Пуш ----
    @JvmStatic
    fun pushReceived(ctx: Context?, type: String, sender: String) {
        log(ctx, E_PUSH_RECEIVED, params("type" to type, "sender" to sender))
    }

    @JvmStatic
    fun pushOpened(ctx: Context?, type: String, sender: String) {
        log(ctx, E_PUSH_OPENED, params("type" to type, "sender" to sender))
    }

    @JvmStatic
    fun pushRouted(ctx: Context?, type: String, destination: String) {
        log(ctx, E_PUSH_ROUTED, params("type" to type, "destination" to destination))
    }

    @JvmStatic
    fun notificationSettingChanged(ctx: Context?, category: String, enabled: Boolean) {
        log(ctx, E_NOTIF_SETTING, params("category" to category, "enabled" to enabled))
    }

    // ---- Активация ----
    @JvmStatic
    fun activation(ctx: Context?, action: String, daysSinceInstall: Long) {
        log(ctx, E_ACTIVATION, params("action" to action, "days_since_install" to daysSinceInstall))
    }

    @JvmStatic
    fun locationSet(ctx: Context?, method: String) {
        log(ctx, E_LOCATION_SET, params("method" to method))
    }

    @JvmStatic
    fun locationFailed(ctx: Context?, reason: String) {
        log(ctx, E_LOCATION_FAILED, params("reason" to reason))
    }

    @JvmStatic
    fun zmanAlertCreated(ctx: Context?, zman: String) {
        log(ctx, E_ZMAN_ALERT, params("zman" to zman))
    }

    // ---- Инбокс ----
    @JvmStatic
    fun inboxOpened(ctx: Context?, unreadCount: Int) {
        // unreadCount is widened to Long by params, so a count of 0 is still sent as the value 0L.
        log(ctx, E_INBOX_OPENED, params("unread_count" to unreadCount))
    }

    @JvmStatic
    fun messageOpened(ctx: Context?, messageId: String, ageHours: Long) {
        // messageId and ageHours are forwarded exactly as given; params does no rounding or
        // validation.
        log(ctx, E_MESSAGE_OPENED, params("message_id" to messageId, "age_hours" to ageHours))
    }

    @JvmStatic
    fun messageLinkClicked(ctx: Context?, messageId: String) {
        log(ctx, E_MESSAGE_LINK, params("message_id" to messageId))
    }
}
