/*
 * Volley GET request that expects a JSON object reply. It takes its URL and headers from a
 * RequestUrl and logs each raw response before parsing it.
 */
package com.dorritro.inappsdk.core.web;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.dorritro.inappsdk.misc.InAppLogger;

import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class InAppGetWebRequest extends JsonObjectRequest {

    private final RequestUrl inAppUrl;

    public InAppGetWebRequest(RequestUrl url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // The request body is null, so the query string built by RequestUrl carries all the
        // parameters.
        super(Request.Method.GET, url.getStringUrl(), null, listener, errorListener);
        inAppUrl = url;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return inAppUrl.getHeaders();
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        // Logs the decoded URL, the status code and the raw body read with the platform default
        // charset, then leaves parsing to JsonObjectRequest.
        InAppLogger.logInApp(String.format(Locale.US,"HTTP GET Response: %s -> %d ", UrlHelper.getDecodedUrl(inAppUrl.getStringUrl()) , response.statusCode) + new String(response.data), InAppLogger.LogType.REQUEST);
        return super.parseNetworkResponse(response);
    }
}
