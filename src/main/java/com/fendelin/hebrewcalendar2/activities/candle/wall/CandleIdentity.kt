package com.fendelin.hebrewcalendar2.activities.candle.wall

import android.content.Context
import com.fendelin.hebrewcalendar2.push.HEIdentity
import com.revenuecat.purchases.Purchases
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Who lights candles from this device: the app user id (RevenueCat's app user id, the same id the
 * push registration sends as external_id, so the candle service can check a supporter's rights),
 * the name last given when lighting, and the legacy OneSignal id pushes about the candle can reach.
 */
object CandleIdentity {

    private const val PREFS = "candle_identity"
    private const val KEY_NAME = "cached_name"

    /** Needs Purchases configured (HebrewCalendarApp.onCreate does it first). */
    val appUserId: String
        get() = Purchases.sharedInstance.appUserID

    /** The same id, for callers inside a coroutine; read on the IO dispatcher. */
    suspend fun getAppUserId(): String = withContext(Dispatchers.IO) { appUserId }

    fun cachedName(context: Context): String =
        prefs(context).getString(KEY_NAME, "") ?: ""

    fun setCachedName(context: Context, name: String) {
        prefs(context).edit().putString(KEY_NAME, name).apply()
    }

    /** The stored OneSignal id, or "" when this device never had one. */
    fun onesignalId(context: Context): String = HEIdentity.legacyOneSignalId(context) ?: ""

    private fun prefs(context: Context) =
        context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
}
