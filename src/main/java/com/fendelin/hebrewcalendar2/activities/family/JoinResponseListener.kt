/*
 * Extracts the member secret from a successful join reply and resumes the waiting coroutine with
 * it.
 */
package com.fendelin.hebrewcalendar2.activities.family

import com.android.volley.Response
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import org.json.JSONObject

class JoinResponseListener(
    private val continuation: CancellableContinuation<FamilyService.Result<String>>
) : Response.Listener<JSONObject> {
    override fun onResponse(response: JSONObject) {
        // isNull is checked first because optString returns the text "null" for a JSON null. A
        // null, missing or blank secret becomes ParseError("no_secret").
        val secret = if (response.isNull("member_secret")) "" else response.optString("member_secret", "")
        if (secret.isBlank()) {
            continuation.resume(FamilyService.Result.ParseError("no_secret"))
            return
        }
        continuation.resume(FamilyService.Result.Success(secret))
    }
}
