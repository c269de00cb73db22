/*
 * Posts a new group's JSON body to the fixed groups endpoint and hands the reply or failure to the
 * supplied listeners.
 */
package com.fendelin.hebrewcalendar2.activities.family

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import org.json.JSONObject

class CreateGroupRequest(
    body: JSONObject,
    listener: Response.Listener<JSONObject>,
    errorListener: Response.ErrorListener
) : JsonObjectRequest(
    Request.Method.POST,
    "${"https://service.example"}/api/family/groups",
    body,
    listener,
    errorListener
) {
    /**
     * Passing true adds the JSON Content-Type header to the shared Accept and platform headers.
     */
    override fun getHeaders(): Map<String, String> = FamilyService.headers(true)
}
