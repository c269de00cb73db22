package com.fendelin.hebrewcalendar2.activities.candle

import android.content.Context
import android.util.Log
import androidx.annotation.VisibleForTesting
import com.fendelin.hebrewcalendar2.activities.candle.wall.CandleIdentity
import com.fendelin.hebrewcalendar2.messages.HCLanguage
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import maof.programming.service.tasks.`object`.Reminder
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * Memorial candles for yahrzeit reminders, on the candle wall's service (the host
 * [com.fendelin.hebrewcalendar2.activities.candle.wall.CandleWallApi] reads).
 *
 * POST /api/v1/candles {user_id, reminder_id, deceased_name, gregorian_date, language,
 * creator_name?, onesignal_id?} answers the candle this user already has for that reminder, or a
 * new one: {short_id, url, ...}; the url is the candle's web page.
 */
object CandleService {

    private const val TAG = "CandleService"
    private const val BASE = "https://memorial-wall.example"
    private val JSON = "application/json; charset=utf-8".toMediaType()

    @VisibleForTesting
    internal var client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .build()

    sealed class CandleResult {
        data class Success(val candleUrl: String) : CandleResult()
        /** No answer: offline, timeout, connection failure. */
        object NetworkError : CandleResult()
        /** The service answered with an error status. */
        object ServerError : CandleResult()
        /** A success answer without a candle URL. */
        object ParseError : CandleResult()
    }

    suspend fun findOrCreateCandle(context: Context, reminder: Reminder): CandleResult {
        val body = JSONObject()
            .put("user_id", CandleIdentity.getAppUserId())
            .put("reminder_id", reminder.id.toString())
            .put("deceased_name", reminder.title.orEmpty())
            .put("language", HCLanguage.current(context))
        reminder.date?.let { body.put("gregorian_date", SimpleDateFormat("yyyy-MM-dd", Locale.US).format(it.time)) }
        CandleIdentity.cachedName(context).takeIf { it.isNotEmpty() }?.let { body.put("creator_name", it) }
        CandleIdentity.onesignalId(context).takeIf { it.isNotEmpty() }?.let { body.put("onesignal_id", it) }

        return withContext(Dispatchers.IO) {
            // IOException (no connection, timeout) is caught before the general Exception, which
            // covers an unreadable body or a missing url.
            try {
                client.newCall(post("/api/v1/candles", body)).execute().use { response ->
                    val raw = response.body?.string()
                    if (!response.isSuccessful) return@withContext CandleResult.ServerError
                    val url = JSONObject(raw ?: "").getString("url")
                    if (url.isEmpty()) CandleResult.ParseError else CandleResult.Success(url)
                }
            } catch (e: IOException) {
                CandleResult.NetworkError
            } catch (e: Exception) {
                CandleResult.ParseError
            }
        }
    }

    /**
     * Tells the candle service this app user can be reached by push (the push backend knows the
     * same id as the device's external id), so joins to the user's candles and yahrzeit
     * reminders get notified. Blocking: call off the main thread.
     */
    @JvmStatic
    fun registerPushIdentity() {
        try {
            val body = JSONObject().put("user_id", CandleIdentity.appUserId).put("platform", "android")
            client.newCall(post("/api/v1/push-identity", body)).execute().use { response ->
                if (!response.isSuccessful) Log.w(TAG, "push identity returned HTTP ${response.code}")
            }
        } catch (e: Exception) {
            Log.w(TAG, "push identity failed: ${e.message}")
        }
    }

    private fun post(path: String, body: JSONObject): Request = Request.Builder()
        .url(BASE + path)
        .header("X-Platform", "android")
        .post(body.toString().toRequestBody(JSON))
        .build()
}
