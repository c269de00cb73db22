/*
 * Holds the parts of one HTTPS request: the HTTP method, the target endpoint, the parameters and
 * the headers. getStringUrl joins a fixed host with the endpoint path and, for GET only, appends
 * each parameter as a query pair. The web request classes read both the URL and the headers from
 * this object.
 */
package com.dorritro.inappsdk.core.web;

import android.net.Uri;

import com.android.volley.Request;

import java.util.Map;

public class RequestUrl {

    private int method;
    private RequestAddress request;
    private Map<String, String> params;
    private Map<String, String> headers;

    public RequestUrl(int method, RequestAddress request, Map<String, String> params, Map<String, String> headers) {
        this.method = method;
        this.request = request;
        this.params = params;
        this.headers = headers;
    }

    public String getStringUrl() {

        Uri.Builder builder = new Uri.Builder();
        // path keeps the endpoint's slashes (appendPath would escape them as one segment, %2F).
        builder.scheme("https")
                .path(request.getEndPoint())
                .authority("service.example");
        // POST parameters are never put in the URL, and a null map gives a URL with no query.
        // Uri.Builder percent-encodes each pair, so key q with value a b becomes ?q=a%20b. Pairs
        // follow the map's iteration order.
        if (method == Request.Method.GET && params != null) {
            for (String key : params.keySet()) {
                builder.appendQueryParameter(key, params.get(key));
            }
        }
        return builder.build().toString();
    }

    public int getMethod() {
        return method;
    }

    public RequestAddress getRequest() {
        return request;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
