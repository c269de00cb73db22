/*
 * Reads the "members" array of a successful reply into a list of FamilyMember and resumes the
 * waiting coroutine with it.
 */
package com.fendelin.hebrewcalendar2.activities.family

import com.android.volley.Response
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import org.json.JSONArray
import org.json.JSONObject

class GetMembersResponseListener(
    private val continuation: CancellableContinuation<FamilyService.Result<List<FamilyMember>>>
) : Response.Listener<JSONObject> {
    override fun onResponse(response: JSONObject) {
        try {
            // A reply without a "members" array gives an empty list. Any element that is not an
            // object makes getJSONObject throw, which turns the whole reply into ParseError.
            val arr = response.optJSONArray("members") ?: JSONArray()
            val out = ArrayList<FamilyMember>(arr.length())
            for (i in 0 until arr.length()) out.add(FamilyMember.fromJson(arr.getJSONObject(i)))
            continuation.resume(FamilyService.Result.Success(out))
        } catch (e: Exception) {
            continuation.resume(FamilyService.Result.ParseError(e.message ?: "parse"))
        }
    }
}
