/*
 * Exposes each family-group server call as a suspend function that builds a Volley request, adds
 * it to one lazily created queue and suspends until one of the request's two listeners resumes the
 * continuation with a Result. Every call except getGroup first reads the purchases user ID and
 * stops before any network work when it is blank: the list reads return an empty list, while
 * creating, joining and owner writes return NetworkError. Owner-only writes share ownerWrite,
 * which adds the ID and member secret to the JSON body and takes a parser for the reply.
 */
package com.fendelin.hebrewcalendar2.activities.family

import android.content.Context
import android.util.Log
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.VolleyError
import com.android.volley.toolbox.Volley
import com.fendelin.hebrewcalendar2.AppUtil
import com.revenuecat.purchases.Purchases
import java.net.URLEncoder
import java.util.Locale
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONArray
import org.json.JSONObject

object FamilyService {

    const val SHARE_BASE = "https://service.example/f"
    private const val TAG = "FamilyService"
    private const val BASE_URL = "https://service.example"
    /**
     * Prefix for the URLs built in this object; the create-group URL is built inside
     * CreateGroupRequest instead.
     */
    private const val API = "$BASE_URL/api/family"

    /**
     * One queue shared by all calls, created on first use from the application context so it does
     * not hold on to the caller's Activity.
     */
    private var requestQueue: RequestQueue? = null
    private fun queue(context: Context): RequestQueue {
        return requestQueue ?: Volley.newRequestQueue(context.applicationContext).also {
            requestQueue = it
        }
    }

    /** The RevenueCat App User ID, or "" when it is unavailable. */
    fun externalId(): String = try {
        // Any exception while reading the shared Purchases instance is logged and returned as a
        // blank ID, which each ID-dependent call treats as having no user.
        Purchases.sharedInstance.appUserID
    } catch (e: Exception) {
        Log.w(TAG, "RC appUserID unavailable", e)
        ""
    }

    /**
     * Language sent with a new group: "he" when AppUtil.isHebrew is true, otherwise the default
     * locale's code (a French locale gives "fr"), and "en" if that code is blank.
     */
    private fun lang(): String =
        when {
            AppUtil.isHebrew -> "he"
            Locale.getDefault().language.isNotBlank() -> Locale.getDefault().language
            else -> "en"
        }

    /**
     * headers(true) gives three entries and headers(false) only Accept and X-Platform;
     * body-carrying requests pass true and GET requests pass false.
     */
    internal fun headers(json: Boolean): Map<String, String> = buildMap {
        if (json) put("Content-Type", "application/json")
        put("Accept", "application/json")
        put("X-Platform", "android")
    }

    /**
     * The type parameter is covariant, so the error cases typed Result<Nothing> fit any Result<T>,
     * which lets one toResult serve listeners of every result type.
     */
    sealed class Result<out T> {
        data class Success<T>(val data: T) : Result<T>()
        data class ServerError(val statusCode: Int, val body: String) : Result<Nothing>()
        data class NetworkError(val message: String) : Result<Nothing>()
        data class ParseError(val message: String) : Result<Nothing>()
    }

    /** POST /groups { external_id, name, language, events[] } → FamilyGroup. */
    suspend fun createGroup(
        context: Context,
        name: String,
        events: List<JSONObject>
    ): Result<FamilyGroup> = suspendCancellableCoroutine { cont ->
        val id = externalId()
        // With no user ID, no request is built; the coroutine resumes at once, and the return
        // keeps it from being resumed a second time.
        if (id.isBlank()) {
            cont.resume(Result.NetworkError("no_user_id"))
            return@suspendCancellableCoroutine
        }
        val arr = JSONArray()
        events.forEach { arr.put(it) }
        val body = JSONObject()
            .put("external_id", id)
            .put("name", name)
            .put("language", lang())
            .put("events", arr)

        // Both listeners hold the same continuation; Volley delivers either the response or the
        // error for a request, so it is resumed once.
        val req = CreateGroupRequest(
            body,
            CreateGroupResponseListener(continuation = cont),
            CreateGroupErrorListener(continuation = cont)
        )
        req.retryPolicy = policy(15000)
        queue(context).add(req)
    }

    /** GET /my-groups?external_id&member_secret → my groups. */
    suspend fun myGroups(context: Context, memberSecret: String): Result<List<FamilyGroup>> =
        suspendCancellableCoroutine { cont ->
            val id = externalId()
            // Unlike createGroup, a missing ID yields an empty successful list here rather than an
            // error.
            if (id.isBlank()) {
                cont.resume(Result.Success(emptyList()))
                return@suspendCancellableCoroutine
            }
            // Both values are form-encoded, so an '&' or '=' inside the secret cannot split the
            // query.
            val url = "$API/my-groups?external_id=${enc(id)}&member_secret=${enc(memberSecret)}"
            val req = MyGroupsRequest(
                url,
                MyGroupsResponseListener(continuation = cont),
                MyGroupsErrorListener(continuation = cont)
            )
            req.retryPolicy = policy(12000)
            queue(context).add(req)
        }

    /** GET /groups/{token} → FamilyGroupDetail. */
    suspend fun getGroup(context: Context, token: String): Result<FamilyGroupDetail> =
        suspendCancellableCoroutine { cont ->
            val url = "$API/groups/${enc(token)}"
            // No user ID is needed: the group is looked up by its token alone, which is encoded
            // before it goes into the path.
            val req = GetGroupRequest(
                url,
                GetGroupResponseListener(continuation = cont),
                GetGroupErrorListener(continuation = cont)
            )
            req.retryPolicy = policy(12000)
            queue(context).add(req)
        }

    /** GET /groups/{id}/members?external_id&member_secret → members. */
    suspend fun getMembers(
        context: Context,
        groupId: Long,
        memberSecret: String
    ): Result<List<FamilyMember>> = suspendCancellableCoroutine { cont ->
            val id = externalId()
            if (id.isBlank()) {
                cont.resume(Result.Success(emptyList()))
                return@suspendCancellableCoroutine
            }
            // groupId is a Long and goes into the path unencoded; only the ID and secret need
            // encoding.
            val url = "$API/groups/$groupId/members" +
                "?external_id=${enc(id)}&member_secret=${enc(memberSecret)}"
            val req = GetMembersRequest(
                url,
                GetMembersResponseListener(continuation = cont),
                GetMembersErrorListener(continuation = cont)
            )
            req.retryPolicy = policy(12000)
            queue(context).add(req)
        }

    /** DELETE /groups/{id}/members/{memberId} { external_id, member_secret } — owner only. */
    suspend fun removeMember(
        context: Context, groupId: Long, memberId: Long, memberSecret: String,
    ): Result<Boolean> = ownerWrite(
        context, Request.Method.DELETE, "$API/groups/$groupId/members/$memberId",
        memberSecret, null,
    ) { it.optBoolean("ok", true) }

    /** POST /groups/{token}/join { external_id, display_name } → member_secret. */
    suspend fun join(
        context: Context,
        token: String,
        displayName: String = ""
    ): Result<String> = suspendCancellableCoroutine { cont ->
        val id = externalId()
        if (id.isBlank()) {
            cont.resume(Result.NetworkError("no_user_id"))
            return@suspendCancellableCoroutine
        }
        val body = JSONObject()
            .put("external_id", id)
            .put("display_name", displayName)

        val url = "$API/groups/${enc(token)}/join"
        val req = JoinRequest(
            body,
            url,
            JoinResponseListener(continuation = cont),
            JoinErrorListener(continuation = cont)
        )
        req.retryPolicy = policy(15000)
        queue(context).add(req)
    }

    // ---- Owner-only writes (auth: external_id + member_secret in the JSON body) ----

    /** POST /groups/{id}/events { external_id, member_secret, ...event } → event_id. */
    suspend fun addEvent(
        context: Context, groupId: Long, memberSecret: String, event: JSONObject,
    ): Result<Long> = ownerWrite(
        context, Request.Method.POST, "$API/groups/$groupId/events",
        memberSecret, event,
    ) { it.optLong("event_id", -1L) }

    /** PUT /groups/{id}/events/{eventId} → ok. */
    suspend fun editEvent(
        context: Context, groupId: Long, eventId: Long, memberSecret: String, event: JSONObject,
    ): Result<Boolean> = ownerWrite(
        context, Request.Method.PUT, "$API/groups/$groupId/events/$eventId",
        memberSecret, event,
    ) { it.optBoolean("ok", true) }

    /** DELETE /groups/{id}/events/{eventId} { external_id, member_secret } → ok. */
    suspend fun deleteEvent(
        context: Context, groupId: Long, eventId: Long, memberSecret: String,
    ): Result<Boolean> = ownerWrite(
        context, Request.Method.DELETE, "$API/groups/$groupId/events/$eventId",
        memberSecret, null,
    ) { it.optBoolean("ok", true) }

    /** PUT /groups/{id} { external_id, member_secret, name } → ok (owner only). */
    suspend fun renameGroup(
        context: Context, groupId: Long, memberSecret: String, name: String,
    ): Result<Boolean> = ownerWrite(
        context, Request.Method.PUT, "$API/groups/$groupId",
        memberSecret, JSONObject().put("name", name),
    ) { it.optBoolean("ok", true) }

    /** DELETE /groups/{id} { external_id, member_secret } → ok (owner only). */
    suspend fun deleteGroup(
        context: Context, groupId: Long, memberSecret: String,
    ): Result<Boolean> = ownerWrite(
        context, Request.Method.DELETE, "$API/groups/$groupId",
        memberSecret, null,
    ) { it.optBoolean("ok", true) }

    /**
     * Returns NetworkError("no_user_id") for a blank ID; otherwise it sends the method to the URL
     * and resumes with parse applied to the reply. With the "ok" parser, a reply of {} gives
     * Success(true) and {"ok":false} gives Success(false); with the addEvent parser, a reply
     * lacking event_id gives Success(-1).
     */
    private suspend fun <T> ownerWrite(
        context: Context, method: Int, url: String, memberSecret: String,
        payload: JSONObject?, parse: (JSONObject) -> T,
    ): Result<T> = suspendCancellableCoroutine { cont ->
        val id = externalId()
        if (id.isBlank()) {
            cont.resume(Result.NetworkError("no_user_id"))
            return@suspendCancellableCoroutine
        }
        // The credentials are put after the payload's own fields, so a payload key named
        // external_id or member_secret is replaced by them.
        val body = (payload ?: JSONObject())
            .put("external_id", id)
            .put("member_secret", memberSecret)
        val req = OwnerWriteRequest(
            method,
            url,
            body,
            OwnerWriteResponseListener(continuation = cont, parse = parse),
            OwnerWriteErrorListener(continuation = cont)
        )
        req.retryPolicy = policy(15000)
        queue(context).add(req)
    }

    /**
     * Form-encodes a value as UTF-8; for example "a b&c" becomes "a+b%26c".
     */
    private fun enc(s: String): String = URLEncoder.encode(s, "UTF-8")
    /**
     * Volley policy with the given socket timeout, zero retries and a backoff multiplier of 1, so
     * policy(15000) allows a single 15-second attempt.
     */
    private fun policy(ms: Int) = DefaultRetryPolicy(ms, 0, 1f)

    /**
     * Without a networkResponse, the code is -1 and the result is NetworkError with the error's
     * message, or "network" if it has none. Otherwise the result is ServerError with the status
     * and the UTF-8 body ("" when absent); a 404 reply, for example, becomes ServerError(404,
     * body).
     */
    internal fun VolleyError.toResult(): Result<Nothing> {
        val code = networkResponse?.statusCode ?: -1
        val bodyStr = networkResponse?.data?.let { String(it, Charsets.UTF_8) } ?: ""
        Log.w(TAG, "request failed status=$code body=$bodyStr")
        return if (code == -1) Result.NetworkError(message ?: "network")
        else Result.ServerError(code, bodyStr)
    }
}
