/*
 * Sends an owner write using the caller's HTTP method and URL, always with a JSON body and the
 * JSON headers.
 */
package com.fendelin.hebrewcalendar2.activities.family

import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import org.json.JSONObject

class OwnerWriteRequest(
    method: Int,
    url: String,
    body: JSONObject,
    listener: Response.Listener<JSONObject>,
    errorListener: Response.ErrorListener
) : JsonObjectRequest(
    method,
    url,
    body,
    listener,
    errorListener
) {
    override fun getHeaders(): Map<String, String> = FamilyService.headers(true)
}
