/*
 * POSTs the join body with JSON headers to a caller-supplied URL, which varies with the encoded
 * group token.
 */
package com.fendelin.hebrewcalendar2.activities.family

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import org.json.JSONObject

class JoinRequest(
    body: JSONObject,
    url: String,
    listener: Response.Listener<JSONObject>,
    errorListener: Response.ErrorListener
) : JsonObjectRequest(
    Request.Method.POST,
    url,
    body,
    listener,
    errorListener
) {
    override fun getHeaders(): Map<String, String> = FamilyService.headers(true)
}
