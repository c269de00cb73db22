/*
 * Sends a bodiless GET to a caller-built my-groups URL, using the shared headers without
 * Content-Type since nothing is posted.
 */
package com.fendelin.hebrewcalendar2.activities.family

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import org.json.JSONObject

class MyGroupsRequest(
    url: String,
    listener: Response.Listener<JSONObject>,
    errorListener: Response.ErrorListener
) : JsonObjectRequest(
    Request.Method.GET,
    url,
    null,
    listener,
    errorListener
) {
    override fun getHeaders(): Map<String, String> = FamilyService.headers(false)
}
