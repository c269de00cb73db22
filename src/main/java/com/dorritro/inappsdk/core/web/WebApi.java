package com.dorritro.inappsdk.core.web;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import org.json.JSONObject;

/**
 * The SDK's one Volley queue to the ad server. Answers arrive on the main thread: a GET as JSON,
 * a POST as text; any transport or HTTP error as onFail.
 */
public final class WebApi {

    public interface WebApiResponse {

        void onSuccess(JSONObject response);

        void onSuccess(String response);

        void onFail(VolleyError error);
    }

    private static WebApi instance;

    private final RequestQueue queue;

    private WebApi(Context context) {
        queue = Volley.newRequestQueue(context);
    }

    public static synchronized WebApi getInstance(Context context) {
        if (instance == null) {
            instance = new WebApi(context.getApplicationContext());
        }
        return instance;
    }

    public void makeGetRequest(RequestUrl url, WebApiResponse response) {
        queue.add(new InAppGetWebRequest(url, response::onSuccess, response::onFail));
    }

    public void makePostRequest(RequestUrl url, String body, WebApiResponse response) {
        queue.add(new InAppPostWebRequest(url, body, response::onSuccess, response::onFail));
    }
}
