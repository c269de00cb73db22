/*
 * Sends asynchronous HTTP requests for Tehillim books and the public wall, parses the JSON replies
 * into model objects, and hands each outcome to a caller callback on the main thread. Each public
 * method builds a request with base, then passes it to enqueue with a parser that tolerates
 * missing or differently named keys by falling back to defaults. The single lazily built
 * OkHttpClient and the main-looper Handler are shared by all calls. POST bodies carry the device
 * id from TehillimIdentity, and carry the player id with an "android" platform tag only when one
 * exists.
 */
package com.fendelin.hebrewcalendar2.tehillim

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject

/**
 * Thin client for the Tehillim REST API.
 *
 * All network work runs on OkHttp's dispatcher; callbacks are delivered on
 * the main thread so UI code can update directly.
 */
object TehillimApi {

    /**
     * Every request URL is this base followed by an /api path.
     */
    private const val BASE_URL = "https://readings.example"

    /** Outcome of an API call: either a parsed value or the error that occurred. */
    sealed class Result<out T> {
        data class Success<T>(val value: T) : Result<T>()
        /**
         * Failure extends Result<Nothing>, so through the covariant out T it can be passed
         * wherever any Result<T> is expected.
         */
        data class Failure(val error: Throwable) : Result<Nothing>()
    }

    /**
     * post hands every callback to this Handler, so callers receive results on the main looper no
     * matter which OkHttp thread finished the call.
     */
    private val main = Handler(Looper.getMainLooper())
    private val JSON = "application/json; charset=utf-8".toMediaType()

    /**
     * Built on the first request, with a 15 second connect timeout and a 20 second read timeout.
     */
    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build()
    }

    // ---------------------------------------------------------------- public api

    fun getBook(id: String, cb: (Result<TehillimBook>) -> Unit) {
        // The requested id is passed to parseBook so the result keeps it when the response has no
        // "id" field.
        enqueue(base("$BASE_URL/api/books/$id").get().build(), cb) { parseBook(id, it) }
    }

    fun getBookLive(id: String, cb: (Result<TehillimLive>) -> Unit) {
        enqueue(base("$BASE_URL/api/books/$id/live").get().build(), cb) { parseLive(it) }
    }

    /**
     * playerId and platform are added together and only when TehillimIdentity has a player id,
     * otherwise the body holds deviceId alone.
     */
    fun claim(context: Context, id: String, cb: (Result<TehillimClaimResult>) -> Unit) {
        val body = JSONObject().apply {
            put("deviceId", TehillimIdentity.deviceId(context))
            TehillimIdentity.playerId(context)?.let {
                put("playerId", it)
                put("platform", "android")
            }
        }.toString()
        val req = base("$BASE_URL/api/books/$id/claim")
            .post(body.toRequestBody(JSON))
            .build()
        enqueue(req, cb) { parseClaim(it) }
    }

    /**
     * Sends the device id and chapter number as JSON to the book's read endpoint.
     */
    fun markRead(
        context: Context,
        id: String,
        chapter: Int,
        cb: (Result<TehillimReadResult>) -> Unit,
    ) {
        val body = JSONObject().apply {
            put("deviceId", TehillimIdentity.deviceId(context))
            put("chapter", chapter)
        }.toString()
        val req = base("$BASE_URL/api/books/$id/read")
            .post(body.toRequestBody(JSON))
            .build()
        enqueue(req, cb) { parseRead(it) }
    }

    fun getWall(
        limit: Int = 24,
        before: Long? = null,
        cb: (Result<TehillimWallPage>) -> Unit,
    ) {
        // before is appended only when non-null, so with the defaults the URL ends in
        // /api/wall?limit=24.
        val url = buildString {
            append("$BASE_URL/api/wall?limit=$limit")
            if (before != null) append("&before=$before")
        }
        enqueue(base(url).get().build(), cb) { parseWallPage(it) }
    }

    fun getWallStats(cb: (Result<TehillimWallStats>) -> Unit) {
        enqueue(base("$BASE_URL/api/wall/stats").get().build(), cb) { parseWallStats(it) }
    }

    fun getWallLive(cb: (Result<TehillimLive>) -> Unit) {
        enqueue(base("$BASE_URL/api/wall/live").get().build(), cb) { parseLive(it) }
    }

    fun createBook(
        context: Context,
        dedicationType: String,
        dedicationName: String,
        lang: String,
        isPublic: Boolean,
        goalCycles: Int = 1,
        candleId: String? = null,
        closesAt: Long? = null,
        cb: (Result<TehillimCreateResult>) -> Unit,
    ) {
        // deviceId, the dedication fields, lang, isPublic and goalCycles are always sent, while
        // player data, candleId and closesAt are added only when present.
        val body = JSONObject().apply {
            put("deviceId", TehillimIdentity.deviceId(context))
            put("dedicationType", dedicationType)
            put("dedicationName", dedicationName)
            put("lang", lang)
            put("isPublic", isPublic)
            put("goalCycles", goalCycles)
            TehillimIdentity.playerId(context)?.let {
                put("playerId", it)
                put("platform", "android")
            }
            candleId?.let { put("candleId", it) }
            closesAt?.let { put("closesAt", it) }
        }.toString()
        val req = base("$BASE_URL/api/books")
            .post(body.toRequestBody(JSON))
            .build()
        enqueue(req, cb) { parseCreate(it) }
    }

    // --------------------------------------------------------------- plumbing

    private fun base(url: String): Request.Builder = Request.Builder()
        .url(url)
        .header("X-Platform", "android")

    /**
     * HttpError is an IOException, so a handler that catches IOException gets both transport
     * failures and non-2xx replies. The message reads "HTTP 404" or, with an excerpt, "HTTP 404:
     * <excerpt>".
     */
    class HttpError(val code: Int, val bodyExcerpt: String?) :
        IOException("HTTP $code" + (bodyExcerpt?.let { ": $it" } ?: ""))

    /**
     * Runs the call on OkHttp's dispatcher, then reports exactly one Result per request through
     * post. That result is a transport error, an HttpError, a parse failure, or the parsed value.
     */
    private fun <T> enqueue(
        req: Request,
        cb: (Result<T>) -> Unit,
        parse: (JSONObject) -> T,
    ) {
        client.newCall(req).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                post { cb(Result.Failure(e)) }
            }

            override fun onResponse(call: Call, response: Response) {
                // use closes the response once the body has been read, whichever branch returns.
                response.use { resp ->
                    val text = resp.body?.string() ?: ""
                    // The body is read before the status check, so an error reply can still supply
                    // an excerpt. That excerpt is the first 400 characters, or null when the body
                    // is blank.
                    if (!resp.isSuccessful) {
                        post {
                            cb(
                                Result.Failure(
                                    HttpError(resp.code, text.take(400).ifBlank { null })
                                )
                            )
                        }
                        return
                    }
                    try {
                        // A blank success body is parsed as an empty object, so the parser returns
                        // all its defaults. For example, parseLive yields reading 0, justCompleted
                        // 0 and ts 0.
                        val json = JSONObject(text.ifBlank { "{}" })
                        val value = parse(json)
                        post { cb(Result.Success(value)) }
                    } catch (t: Throwable) {
                        post { cb(Result.Failure(t)) }
                    }
                }
            }
        })
    }

    /** Runs [block] on the main thread. */
    private fun post(block: () -> Unit): Boolean = main.post { block() }

    // ---------------------------------------------------- robust shape helpers

    private fun firstNonBlank(o: JSONObject, vararg keys: String): String? {
        // Returns the first key whose string value is not blank. With keys "dedicationName",
        // "type" and the input {"dedicationName":"","type":"x"}, the result is "x". It returns
        // null when every key is missing or blank.
        for (k in keys) {
            val v = o.optString(k, "")
            if (v.isNotBlank()) return v
        }
        return null
    }

    /**
     * A null object gives a null grid rather than an empty one.
     */
    private fun parseGrid(obj: JSONObject?): TehillimGrid? {
        if (obj == null) return null
        val cells = mutableListOf<TehillimGridCell>()
        val arr = obj.optJSONArray("cells")
        if (arr != null) {
            for (i in 0 until arr.length()) {
                // Array entries that are not objects are skipped, as are cells whose n is missing
                // (read as -1) or outside 1..150.
                val c = arr.optJSONObject(i) ?: continue
                val n = c.optInt("n", -1)
                if (n !in 1..150) continue
                cells += TehillimGridCell(
                    n = n,
                    status = c.optString("status", "claimed"),
                    ts = c.optLong("ts", 0L),
                )
            }
        }
        return TehillimGrid(cycle = obj.optInt("cycle", 1), cells = cells)
    }

    private fun parseBook(id: String, root: JSONObject): TehillimBook {
        // Accepts either { book: {...}, grid: {...} } or a flat { id, ... }
        // with a top-level "grid" object.
        val book = root.optJSONObject("book") ?: root

        // The grid is looked up on the book object first, then at the root, so both response
        // shapes supply it.
        val gridObj = book.optJSONObject("grid") ?: root.optJSONObject("grid")

        // Timestamps that are missing, zero or negative become null. A blank candleId also becomes
        // null, while a missing lang stays an empty string.
        return TehillimBook(
            id = book.optString("id", id),
            dedicationType = firstNonBlank(book, "dedicationType", "type") ?: "general",
            dedicationName = firstNonBlank(book, "dedicationName", "name", "title") ?: "",
            cycle = book.optInt("cycle", 1),
            goalCycles = book.optInt("goalCycles", 1),
            read = book.optInt("read", 0),
            claimed = book.optInt("claimed", 0),
            open = book.optInt("open", 0),
            participants = book.optInt("participants", 0),
            isPublic = book.optBoolean("isPublic", true),
            candleId = book.optString("candleId", "").ifBlank { null },
            lang = book.optString("lang", ""),
            closesAt = book.optLong("closesAt", 0L).takeIf { it > 0L },
            completedAt = book.optLong("completedAt", 0L).takeIf { it > 0L },
            createdAt = book.optLong("createdAt", 0L).takeIf { it > 0L },
            grid = parseGrid(gridObj),
        )
    }

    private fun parseLive(json: JSONObject): TehillimLive = TehillimLive(
        reading = json.optInt("reading", 0),
        justCompleted = json.optInt("justCompleted", 0),
        ts = json.optLong("ts", 0L),
    )

    private fun parseWallStats(json: JSONObject): TehillimWallStats = TehillimWallStats(
        activeBooks = json.optInt("activeBooks", 0),
        completedBooks = json.optInt("completedBooks", 0),
        totalReaders = json.optInt("totalReaders", 0),
        chaptersReadToday = json.optInt("chaptersReadToday", 0),
    )

    private fun parseWallPage(json: JSONObject): TehillimWallPage {
        val arr = json.optJSONArray("books")
        val books = mutableListOf<TehillimBookSummary>()
        if (arr != null) {
            for (i in 0 until arr.length()) {
                // Entries that are not objects or lack a non-blank id are dropped, so the page can
                // hold fewer books than the array.
                val b = arr.optJSONObject(i) ?: continue
                val id = b.optString("id", "")
                if (id.isBlank()) continue
                books += TehillimBookSummary(
                    id = id,
                    dedicationType = firstNonBlank(b, "dedicationType", "type") ?: "general",
                    dedicationName = firstNonBlank(b, "dedicationName", "name", "title") ?: "",
                    lang = b.optString("lang", ""),
                    cycle = b.optInt("cycle", 1),
                    goalCycles = b.optInt("goalCycles", 1),
                    read = b.optInt("read", 0),
                    claimed = b.optInt("claimed", 0),
                    participants = b.optInt("participants", 0),
                    completedAt = b.optLong("completedAt", 0L).takeIf { it > 0L },
                    closesAt = b.optLong("closesAt", 0L).takeIf { it > 0L },
                    createdAt = b.optLong("createdAt", 0L).takeIf { it > 0L },
                )
            }
        }
        // A missing, zero or negative nextBefore becomes null.
        val nextBefore = json.optLong("nextBefore", 0L).takeIf { it > 0L }
        return TehillimWallPage(books = books, nextBefore = nextBefore)
    }

    private fun parseClaim(json: JSONObject): TehillimClaimResult {
        val list = mutableListOf<Int>()
        // Only values in 1..150 are kept, and non-numeric entries read as -1 and are skipped.
        val arr = json.optJSONArray("chapters")
        if (arr != null) {
            for (i in 0 until arr.length()) {
                val n = arr.optInt(i, -1)
                if (n in 1..150) list += n
            }
        }
        // The single "chapter" field is used only when the array gives no valid chapter. For
        // example, {"chapters":[0,151],"chapter":7} yields [7].
        if (list.isEmpty()) {
            val n = json.optInt("chapter", -1)
            if (n in 1..150) list += n
        }
        return TehillimClaimResult(chapters = list, cycle = json.optInt("cycle", 1))
    }

    /**
     * ok defaults to true when absent. A read or participants value that is missing or negative
     * becomes null, so a count the reply omitted can be told apart from a real 0.
     */
    private fun parseRead(json: JSONObject): TehillimReadResult = TehillimReadResult(
        ok = json.optBoolean("ok", true),
        cycleDone = json.optBoolean("cycleDone", false),
        bookDone = json.optBoolean("bookDone", false),
        read = json.optInt("read", -1).takeIf { it >= 0 },
        participants = json.optInt("participants", -1).takeIf { it >= 0 },
    )

    /**
     * The id comes from "id" or else "bookId", and is an empty string when neither is present.
     */
    private fun parseCreate(json: JSONObject): TehillimCreateResult = TehillimCreateResult(
        id = firstNonBlank(json, "id", "bookId") ?: "",
        shareUrl = json.optString("shareUrl", ""),
    )
}
