/*
 * Turns a successful group lookup reply into a FamilyGroupDetail Result and resumes the waiting
 * coroutine.
 */
package com.fendelin.hebrewcalendar2.activities.family

import com.android.volley.Response
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import org.json.JSONObject

class GetGroupResponseListener(
    private val continuation: CancellableContinuation<FamilyService.Result<FamilyGroupDetail>>
) : Response.Listener<JSONObject> {
    override fun onResponse(response: JSONObject) {
        // Any exception from FamilyGroupDetail.fromJson becomes ParseError with its message, or
        // "parse" when it has none, so the coroutine is still resumed.
        try {
            continuation.resume(FamilyService.Result.Success(FamilyGroupDetail.fromJson(response)))
        } catch (e: Exception) {
            continuation.resume(FamilyService.Result.ParseError(e.message ?: "parse"))
        }
    }
}
