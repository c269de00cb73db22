/*
 * Talks to a remote candle wall service over HTTP and turns its JSON replies into Kotlin data
 * classes wrapped in a Result. Each public suspend call builds a URL, and for writes a JSON body,
 * then hands it to get or post together with a lambda that parses the reply. Those two helpers run
 * the blocking call on the IO dispatcher and sort every outcome into one Result case: a 2xx reply
 * goes through the lambda to Success, a non-2xx reply becomes HttpError, an IOException becomes
 * NetworkError, and any other exception becomes ParseError. All calls share one OkHttpClient held
 * by the object.
 */
package com.fendelin.hebrewcalendar2.activities.candle.wall

import java.io.IOException
import java.net.URLEncoder
import java.util.concurrent.TimeUnit

import kotlin.io.use

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

/**
 * Candle Wall API client.
 *
 * Synchronous OkHttp via [withContext] IO. Always sends X-Platform: android. No auth header is sent.
 *
 * Error bodies are a small JSON object {"error":"<code>"}; that code is exposed as
 * [Result.HttpError.errorKey].
 */
object CandleWallApi {
    private const val BASE = "https://memorial-wall.example"

    /**
     * Shared by every request, so all calls share one connection pool and the same 15-second
     * connect and read limits; a timeout is thrown as an IOException and so ends as NetworkError.
     */
    private val client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .build()

    /**
     * Content type given to every POST body, which is the JSONObject serialized with toString.
     */
    private val JSON = "application/json; charset=utf-8".toMediaType()

    // MARK: - Models

    data class WallStats(
        val litThisYear: Int,
        val litThisWeek: Int,
        val litToday: Int,
        val currentlyBurning: Int
    )

    /**
     * A row for the wall list and search results: memory and litAt are null when the key is absent
     * or JSON null, while a missing name or shortId becomes an empty string through optString.
     */
    data class WallCandle(
        val name: String,
        val memory: String?,
        val shortId: String,
        val burning: Boolean,
        val eternal: Boolean,
        val litAt: Long?,
        val participantsCount: Int
    )

    /**
     * nextBefore holds the server's next_before value, or null when it is absent or null; it has
     * the same Long type as the before parameter of fetchRecent.
     */
    data class WallPage(val candles: List<WallCandle>, val nextBefore: Long?)

    data class JoinResult(
        val id: String,
        val alreadyJoined: Boolean
    )

    data class CandleParticipant(
        val id: String,
        val name: String?,
        val relationship: String?,
        val source: String?,
        val lightedAt: Long?
    )

    data class CandleMemory(
        val id: String,
        val text: String,
        val createdAt: Long?,
        val authorName: String?,
        val authorRelationship: String?
    )

    data class CandleState(
        val id: String,
        val shortId: String,
        val deceasedName: String,
        val hebrewDate: String?,
        val gregorianDate: String?,
        val dedication: String?,
        val creatorName: String?,
        val lightedAt: Long?,
        val expiresAt: Long?,
        val isBurning: Boolean,
        val eternal: Boolean,
        val language: String?,
        val participants: List<CandleParticipant>,
        val memories: List<CandleMemory>
    )

    /**
     * Declared with out T, so the Nothing-typed error cases can be returned wherever any Result<T>
     * is expected.
     */
    sealed class Result<out T> {
        data class Success<T>(val data: T) : Result<T>()

        /**
         * Non-2xx. [errorKey] is the server {"error":"<code>"} value, or null when the body had
         * no such value.
         */
        data class HttpError(val code: Int, val errorKey: String?) : Result<Nothing>()
        // Produced only from an IOException during the call, which includes connection failures
        // and timeouts.
        object NetworkError : Result<Nothing>()
        // Covers every other caught exception, including one thrown by a parse lambda, and also a
        // GET reply that has no body.
        object ParseError : Result<Nothing>()
    }

    // MARK: - Wall reads

    suspend fun fetchStats(): Result<WallStats> = get("$BASE/api/wall/stats") { parseStats(it) }

    /**
     * before is appended only when it is non-null; for example, limit 24 and before 1700 give
     * recent?limit=24&before=1700, while the defaults give recent?limit=24.
     */
    suspend fun fetchRecent(limit: Int = 24, before: Long? = null): Result<WallPage> {
        var url = "$BASE/api/wall/recent?limit=$limit"
        if (before != null) url += "&before=$before"
        return get(url) { parseWallPage(it) }
    }

    /**
     * URLEncoder uses form encoding, so the query "a b" is sent as q=a+b.
     */
    suspend fun searchCandles(query: String): Result<WallPage> {
        val enc = URLEncoder.encode(query, "UTF-8")
        return get("$BASE/api/wall/search?q=$enc") { parseWallPage(it) }
    }

    /**
     * shortId is placed into the path as given.
     */
    suspend fun fetchCandle(shortId: String): Result<CandleState> =
        get("$BASE/api/v1/candles/$shortId") { parseCandleState(it) }

    // MARK: - Wall writes

    suspend fun joinCandle(
        shortId: String,
        userId: String,
        name: String,
        relationship: String? = null,
        onesignalId: String? = null
    ): Result<JoinResult> {
        // user_id and name are always sent, while each optional field is added only when it is
        // neither null nor empty, so an empty string leaves the key out just as null does.
        val body = JSONObject().put("user_id", userId).put("name", name)
        if (!relationship.isNullOrEmpty()) body.put("relationship", relationship)
        if (!onesignalId.isNullOrEmpty()) body.put("onesignal_id", onesignalId)
        // The reply must contain id; if it is missing, getString throws and the call returns
        // ParseError, while already_joined defaults to false when absent.
        return post("$BASE/api/v1/candles/$shortId/join", body) {
            JoinResult(it.getString("id"), it.optBoolean("already_joined", false))
        }
    }

    suspend fun addMemory(shortId: String, participantId: String, text: String): Result<Unit> {
        val body = JSONObject().put("participant_id", participantId).put("text", text)
        // The lambda ignores the reply body, so any 2xx status, even with an empty body, gives
        // Success(Unit).
        return post("$BASE/api/v1/candles/$shortId/memories", body) { }
    }

    suspend fun makeEternal(shortId: String, userId: String, proUserId: String): Result<Unit> {
        val body = JSONObject().put("user_id", userId).put("pro_user_id", proUserId)
        return post("$BASE/api/v1/candles/$shortId/eternal", body) { }
    }

    // MARK: - Transport

    private suspend fun <T> get(url: String, parse: (JSONObject) -> T): Result<T> = withContext(Dispatchers.IO) {
        // IOException is caught before Exception; if the order were swapped, network failures
        // would be reported as ParseError.
        try {
            val request = Request.Builder()
                .url(url)
                .header("X-Platform", "android")
                .get()
                .build()
            // use closes the response on every path, including the early returns from inside the
            // block.
            client.newCall(request).execute().use { response ->
                val raw = response.body?.string()
                // The body is read before the status is checked so that an error reply can still
                // supply errorKey.
                if (!response.isSuccessful) return@withContext Result.HttpError(response.code, errorKey(raw))
                // A GET needs a body; a blank body also fails, because the JSONObject constructor
                // throws and the call ends as ParseError.
                if (raw == null) return@withContext Result.ParseError
                Result.Success(parse(JSONObject(raw)))
            }
        } catch (e: IOException) {
            Result.NetworkError
        } catch (e: Exception) {
            Result.ParseError
        }
    }

    private suspend fun <T> post(url: String, body: JSONObject, parse: (JSONObject) -> T): Result<T> =
        withContext(Dispatchers.IO) {
            try {
                val request = Request.Builder()
                    .url(url)
                    .header("X-Platform", "android")
                    .post(body.toString().toRequestBody(JSON))
                    .build()
                client.newCall(request).execute().use { response ->
                    val raw = response.body?.string()
                    if (!response.isSuccessful) return@withContext Result.HttpError(response.code, errorKey(raw))
                    // Unlike get, a missing or blank body becomes an empty JSONObject, so write
                    // endpoints that reply with no content still succeed.
                    val json = if (raw != null && raw.isNotBlank()) JSONObject(raw) else JSONObject()
                    Result.Success(parse(json))
                }
            } catch (e: IOException) {
                Result.NetworkError
            } catch (e: Exception) {
                Result.ParseError
            }
        }

    /**
     * For example, the body {"error":"not_found"} gives "not_found"; a missing key or an empty
     * value gives null through ifEmpty, and a body that is not JSON gives null through the catch.
     */
    private fun errorKey(raw: String?): String? {
        if (raw.isNullOrBlank()) return null
        return try {
            JSONObject(raw).optString("error").ifEmpty { null }
        } catch (e: Exception) {
            null
        }
    }

    // MARK: - JSON helpers (treat null / absent as null)

    private fun JSONObject.optStringOrNull(key: String): String? =
        if (has(key) && !isNull(key)) getString(key) else null

    /**
     * A value that is present but not numeric makes getLong throw, and the whole call then returns
     * ParseError.
     */
    private fun JSONObject.optLongOrNull(key: String): Long? =
        if (has(key) && !isNull(key)) getLong(key) else null

    // MARK: - Parsers

    private fun parseStats(o: JSONObject) = WallStats(
        litThisYear = o.optInt("lit_this_year"),
        litThisWeek = o.optInt("lit_this_week"),
        litToday = o.optInt("lit_today"),
        currentlyBurning = o.optInt("currently_burning")
    )

    /**
     * Missing booleans default to false and a missing count defaults to 0, so an empty object
     * still parses.
     */
    private fun parseWallCandle(o: JSONObject) = WallCandle(
        name = o.optString("name"),
        memory = o.optStringOrNull("memory"),
        shortId = o.optString("short_id"),
        burning = o.optBoolean("burning"),
        eternal = o.optBoolean("eternal"),
        litAt = o.optLongOrNull("lit_at"),
        participantsCount = o.optInt("participants_count")
    )

    /**
     * A missing candles array gives an empty page, but an element that is not an object makes
     * getJSONObject throw, and the whole page fails as ParseError.
     */
    private fun parseWallPage(o: JSONObject): WallPage {
        val arr = o.optJSONArray("candles") ?: org.json.JSONArray()
        val list = ArrayList<WallCandle>(arr.length())
        for (i in 0 until arr.length()) list.add(parseWallCandle(arr.getJSONObject(i)))
        return WallPage(list, o.optLongOrNull("next_before"))
    }

    /**
     * A missing id becomes an empty string, while the other text fields and lightedAt stay null.
     */
    private fun parseParticipant(o: JSONObject) = CandleParticipant(
        id = o.optString("id"),
        name = o.optStringOrNull("name"),
        relationship = o.optStringOrNull("relationship"),
        source = o.optStringOrNull("source"),
        lightedAt = o.optLongOrNull("lighted_at")
    )

    /**
     * Both id and text fall back to an empty string, and the author fields and createdAt stay null
     * when they are absent.
     */
    private fun parseMemory(o: JSONObject) = CandleMemory(
        id = o.optString("id"),
        text = o.optString("text"),
        createdAt = o.optLongOrNull("created_at"),
        authorName = o.optStringOrNull("author_name"),
        authorRelationship = o.optStringOrNull("author_relationship")
    )

    /**
     * Participants and memories are parsed the same way as wall pages: a missing array gives an
     * empty list, and one malformed entry fails the whole candle.
     */
    private fun parseCandleState(o: JSONObject): CandleState {
        val parts = o.optJSONArray("participants") ?: org.json.JSONArray()
        val participants = ArrayList<CandleParticipant>(parts.length())
        for (i in 0 until parts.length()) participants.add(parseParticipant(parts.getJSONObject(i)))

        val mems = o.optJSONArray("memories") ?: org.json.JSONArray()
        val memories = ArrayList<CandleMemory>(mems.length())
        for (i in 0 until mems.length()) memories.add(parseMemory(mems.getJSONObject(i)))

        return CandleState(
            id = o.optString("id"),
            shortId = o.optString("short_id"),
            deceasedName = o.optString("deceased_name"),
            hebrewDate = o.optStringOrNull("hebrew_date"),
            gregorianDate = o.optStringOrNull("gregorian_date"),
            dedication = o.optStringOrNull("dedication"),
            creatorName = o.optStringOrNull("creator_name"),
            lightedAt = o.optLongOrNull("lighted_at"),
            expiresAt = o.optLongOrNull("expires_at"),
            isBurning = o.optBoolean("is_burning"),
            eternal = o.optBoolean("eternal"),
            language = o.optStringOrNull("language"),
            participants = participants,
            memories = memories
        )
    }
}
