/*
 * Volley POST request that sends a caller-supplied string as a UTF-8 JSON body and returns the
 * reply as a string. The URL and headers come from a RequestUrl, which adds query parameters only
 * for GET, so the body is the only payload here. Each raw response is logged before StringRequest
 * parses it.
 */
package com.dorritro.inappsdk.core.web;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.dorritro.inappsdk.misc.InAppLogger;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;

public class InAppPostWebRequest extends StringRequest {

    private final RequestUrl inAppUrl;
    private final String body;

    public InAppPostWebRequest(RequestUrl url, String body, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, url.getStringUrl(), listener, errorListener);
        inAppUrl = url;
        this.body = body;

    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return inAppUrl.getHeaders();

    }

    @Override
    public byte[] getBody() throws AuthFailureError {

        Charset encoding = StandardCharsets.UTF_8;
        try {
            // If encoding throws anything, such as a NullPointerException for a null body, the
            // error is logged and an empty body is sent instead of failing the request.
            return this.body.getBytes(encoding);
        } catch (Throwable uee) {
            InAppLogger.logInApp(
                    "Unsupported Encoding while trying to get the bytes of  using utf-8", InAppLogger.LogType.REQUEST);
            return new byte[0];
        }
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        // Logs the decoded URL, the status code and the raw body read with the platform default
        // charset.
        InAppLogger.logInApp(String.format(Locale.US, "HTTP POST Response: %s -> %d ", UrlHelper.getDecodedUrl(inAppUrl.getStringUrl()), response.statusCode)
                + new String(response.data), InAppLogger.LogType.REQUEST);
        return super.parseNetworkResponse(response);
    }


    @Override
    public String getBodyContentType() {
        // Must agree with the UTF-8 encoding used in getBody, so the server decodes the JSON body
        // correctly.
        return "application/json; charset=utf-8";
    }

}
