/*
 * Applies the caller's parser to a successful owner-write reply and resumes the waiting coroutine
 * with the parsed value.
 */
package com.fendelin.hebrewcalendar2.activities.family

import com.android.volley.Response
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import org.json.JSONObject

class OwnerWriteResponseListener<T>(
    private val continuation: CancellableContinuation<FamilyService.Result<T>>,
    private val parse: (JSONObject) -> T
) : Response.Listener<JSONObject> {
    override fun onResponse(response: JSONObject) {
        try {
            // An exception from parse becomes ParseError with its message, or "parse" when it has
            // none, so the coroutine is resumed either way.
            continuation.resume(FamilyService.Result.Success(parse(response)))
        } catch (e: Exception) {
            continuation.resume(FamilyService.Result.ParseError(e.message ?: "parse"))
        }
    }
}
