/*
 * Volley string request that makes the response decode as UTF-8 by adjusting the Content-Type
 * header before StringRequest reads the charset from it.
 */
package com.fendelin.hebrewcalendar2.api.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class UTF8Request extends StringRequest {
    protected static final String TYPE_UTF8_CHARSET = "charset=UTF-8";

    public UTF8Request(int method, String url, Response.Listener<String> listener,
                       Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            String dataString = response.headers.get("Content-Type");

            // With no header, this sets text/plain with the UTF-8 charset. A header such as
            // application/json becomes application/json;charset=UTF-8. The check is
            // case-sensitive, so a header naming a lowercase utf-8 also gets the suffix.
            if (null == dataString) {
                response.headers.put("Content-Type", "text/plain;" + TYPE_UTF8_CHARSET);
            } else if (!dataString.contains("UTF-8")) {
                dataString += ";" + TYPE_UTF8_CHARSET;
                response.headers.put("Content-Type", dataString);
            }
        } catch (Exception ignore) {
        }

        return super.parseNetworkResponse(response);

    }
}
