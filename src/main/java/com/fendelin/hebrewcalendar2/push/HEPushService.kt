package com.fendelin.hebrewcalendar2.push

import android.util.Log
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors
import org.json.JSONObject

/**
 * Transport of the in-house push backend: POSTs one JSON body to [BASE] + path ("/register",
 * "/prefs", "/event") on a background thread. [post]'s callback gets true for a 2xx answer and
 * false for any other answer or a failure; it runs on that background thread.
 */
object HEPushService {

    private const val TAG = "HEPushService"
    private const val BASE = "https://push-backend.example/v1"

    /** One thread, so posts reach the backend in the order they were made. */
    private val io = Executors.newSingleThreadExecutor()

    fun post(path: String, body: JSONObject, cb: ((Boolean) -> Unit)? = null) {
        io.execute {
            var conn: HttpURLConnection? = null
            val ok = try {
                conn = URL(BASE + path).openConnection() as HttpURLConnection
                conn.requestMethod = "POST"
                conn.setRequestProperty("Content-Type", "application/json")
                conn.connectTimeout = 10_000
                conn.readTimeout = 15_000
                conn.doOutput = true
                conn.outputStream.use { it.write(body.toString().toByteArray(Charsets.UTF_8)) }
                val status = conn.responseCode
                conn.disconnect()
                if (status !in 200..299) Log.w(TAG, "$path returned HTTP $status")
                status in 200..299
            } catch (e: Exception) {
                conn?.disconnect()
                Log.w(TAG, "$path failed: ${e.message}")
                false
            }
            cb?.invoke(ok)
        }
    }
}
