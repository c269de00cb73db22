/*
 * Static client for the ad backend. Each call builds a key-value map (the API key from manifest
 * meta-data, plus device data for banner requests), sends it through the WebApi singleton, and
 * turns the JSON reply into typed callbacks. Every reply passes through isSuccessfulResponse,
 * which checks the "success" flag, and an unsuccessful reply ends the call without any callback.
 * Statistics and error reports post an empty JSON body. A failed statistics post is reported once
 * as an error event, and a failed error post is only logged.
 */
package com.dorritro.inappsdk.core.web;

import static com.dorritro.inappsdk.misc.InAppLogger.logInApp;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.dorritro.inappsdk.data.InAppBanner;
import com.dorritro.inappsdk.data.InAppDirectAd;
import com.dorritro.inappsdk.data.InAppScreenBanner;
import com.dorritro.inappsdk.data.InAppStatisticAction;
import com.dorritro.inappsdk.misc.ConnectivityHelper;
import com.dorritro.inappsdk.misc.HeaderHelpers;
import com.dorritro.inappsdk.misc.InAppLogger;
import com.dorritro.inappsdk.misc.JsonHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdLoader {

    public interface SuccessListener {

        void onSuccess();
    }

    public interface SuccessInAppBanner {

        void onSuccess(InAppBanner successInAppBanner);
    }

    public interface SuccessInAppDirectAdBanner {
        void onSuccess(InAppDirectAd inAppBanner);
    }


    public interface SuccessInAppScreenBanners {

        void onSuccess(List<InAppScreenBanner> successInAppScreenBanners);
    }

    public interface SuccessInAppBanners {

        void onSuccess(List<InAppBanner> inAppBanners);
    }

    /**
     * Shared failure callback; it receives either the transport VolleyError or InAppBannerNotFound
     * when a successful reply holds no entries.
     */
    public interface ErrorInAppBanner {

        void onError(Throwable throwable);
    }

    /**
     * Registers the given screen names: each name becomes an object whose key and title are both
     * that name, and the array is the POST body. successListener is called only for a reply with
     * success true; an unsuccessful reply calls neither listener.
     */
    public static void postScreens(final Context context, List<String> activities,
                                   final SuccessListener successListener,
                                   final ErrorInAppBanner errorListener) {
        final String mApiKey = getApiKey(context);
        Map<String, String> params = new HashMap<String, String>() {
            {
                put("sdk", "1.2.4");
                put("REQUEST_API_KEY", mApiKey);
            }
        };

        RequestUrl requestUrl = new RequestUrl(Request.Method.POST,
                RequestAddress.SEND_SCREENS, null, params);

        JSONArray screens = new JSONArray();

        for (String item : activities) {
            JSONObject i = new JSONObject();
            try {
                i.put("key", item);
                i.put("title", item);
            } catch (JSONException e) {
                // A failed put is only logged, and the object is still added to the array,
                // possibly without the field that failed.
                logInApp(e);
            }

            screens.put(i);
        }

        WebApi.getInstance(context).makePostRequest(requestUrl,
                screens.toString(), new WebApi.WebApiResponse() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        if (isSuccessfulResponse(response, true)) {
                            successListener.onSuccess();
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        // String replies are parsed into JSON and go through the same success
                        // check as object replies; every handler in this class does the same.
                        onSuccess(JsonHelper.getObjectFromString(response));
                    }

                    @Override
                    public void onFail(VolleyError error) {
                        if (errorListener != null) {
                            errorListener.onError(error);
                        }
                    }
                });
    }

    /**
     * Puts the separator only between items: ["a","b","c"] with "," gives "a,b,c", a single item
     * comes back alone, and an empty list gives "".
     */
    private static String join(List<String> strings, String separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < strings.size(); i++) {

            sb.append(strings.get(i));
            if (i < strings.size() - 1)
                sb.append(separator);
        }
        return sb.toString();
    }

    /**
     * Requests banners for several ad units in one call, sending them comma-joined in the
     * REQUEST_AD_UNITS header. An unsuccessful reply returns without any callback, while a
     * successful one with no banners becomes InAppBannerNotFound.
     */
    private static void getBannerInContext(final Context context,
                                           List<String> adUnitIds,
                                           final SuccessInAppBanners successListener,
                                           final ErrorInAppBanner errorListener) {

        Map<String, String> headers = generateHeaders(context);
        headers.put("REQUEST_AD_UNITS", join(adUnitIds, ","));

        WebApi.getInstance(context).makeGetRequest(new RequestUrl(Request.Method.GET,
                RequestAddress.GET_BANNER, null, headers), new WebApi.WebApiResponse() {
            @Override
            public void onSuccess(JSONObject response) {
                if (!isSuccessfulResponse(response, true)) {
                    return;
                }

                List<InAppBanner> inAppBanners = InAppBanner.adaptResponse(response);

                if (inAppBanners != null && inAppBanners.size() > 0) {
                    successListener.onSuccess(inAppBanners);
                } else {
                    // There is no null check here; the only caller passes a non-null error lambda.
                    errorListener.onError(new InAppBannerNotFound());
                }
            }

            @Override
            public void onSuccess(String response) {
                onSuccess(JsonHelper.getObjectFromString(response));
            }

            @Override
            public void onFail(VolleyError error) {
                if (errorListener != null) {
                    errorListener.onError(error);
                }
            }
        });
    }
    
    /**
     * Asks for adsCount banners of one unit by repeating its id: "x" with 3 gives the header
     * "x,x,x", and 0 gives an empty header value. Every error, transport or not-found, is turned
     * into onSuccess with an empty list, so callers see a failure only as an empty result.
     */
    public static void getBannerInContext(final Context context,
                                          String adUnitId, int adsCount,
                                          final SuccessInAppBanners successListener) {

        List<String> adUnits = new ArrayList<>();

        for (int i = 0; i < adsCount; i++) {
            adUnits.add(adUnitId);
        }

        getBannerInContext(context, adUnits, successListener,
                e -> successListener.onSuccess(new ArrayList<>()));
    }

    /**
     * Single-unit variant: only the first adapted banner is delivered, and its success check runs
     * without logging the server's error message.
     */
    public static void getBanner(final Context context,
                                 String adUnitId,
                                 final SuccessInAppBanner successListener,
                                 final ErrorInAppBanner errorListener) {

        Map<String, String> headers = generateHeaders(context);
        headers.put("REQUEST_AD_UNITS", adUnitId);

        WebApi.getInstance(context).makeGetRequest(new RequestUrl(Request.Method.GET,
                RequestAddress.GET_BANNER, null, headers), new WebApi.WebApiResponse() {
            @Override
            public void onSuccess(JSONObject response) {
                if (!isSuccessfulResponse(response)) {
                    return;
                }

                List<InAppBanner> inAppBanners = InAppBanner.adaptResponse(response);

                if (inAppBanners != null && inAppBanners.size() > 0) {
                    successListener.onSuccess(inAppBanners.get(0));
                } else {
                    if (errorListener != null) {
                        errorListener.onError(new InAppBannerNotFound());
                    }
                }
            }

            @Override
            public void onSuccess(String response) {
                onSuccess(JsonHelper.getObjectFromString(response));
            }

            @Override
            public void onFail(VolleyError error) {
                if (errorListener != null) {
                    errorListener.onError(error);
                }
            }
        });
    }

    /**
     * Fetches the banners set up for one screen name, sending the name in ACTIVITY next to the API
     * key, without the device headers.
     */
    public static void getScreenBanners(final Context context, final String screenName,
                                        final SuccessInAppScreenBanners successListener,
                                        final ErrorInAppBanner errorListener) {

        Map<String, String> mapRequestAddresses = new HashMap<String, String>() {
            {
                put("REQUEST_API_KEY", getApiKey(context));
                put("ACTIVITY", screenName);
            }
        };

        WebApi.getInstance(context).makeGetRequest(new RequestUrl(Request.Method.GET,
                RequestAddress.SCREEN_BANNERS, null, mapRequestAddresses), new WebApi.WebApiResponse() {
            @Override
            public void onSuccess(JSONObject response) {
                if (!isSuccessfulResponse(response, true)) {
                    return;
                }

                // The screen name is passed to adaptResponse together with the reply; an empty
                // result goes to the error listener as InAppBannerNotFound.
                List<InAppScreenBanner> screenBanners = InAppScreenBanner.adaptResponse(screenName, response);

                if (screenBanners.size() > 0) {
                    successListener.onSuccess(screenBanners);
                } else {
                    if (errorListener != null) {
                        errorListener.onError(new InAppBannerNotFound());
                    }
                }
            }

            @Override
            public void onSuccess(String response) {
                onSuccess(JsonHelper.getObjectFromString(response));
            }

            @Override
            public void onFail(VolleyError error) {
                if (errorListener != null) {
                    errorListener.onError(error);
                }
            }
        });
    }

    /**
     * Fetches one direct ad. The device map is built twice, once sent as headers with
     * REQUEST_AD_UNITS and once passed as the third RequestUrl argument with ad_unit_id, and each
     * build reads the device data again. Whatever adaptResponse returns is delivered without an
     * emptiness check.
     */
    public static void getDirectAd(final Context context,
                                        String adUnitId,
                                        final SuccessInAppDirectAdBanner successListener,
                                        final ErrorInAppBanner errorListener) {

        Map<String, String> headers = generateHeaders(context);
        headers.put("REQUEST_AD_UNITS", adUnitId);


        Map<String, String> getMap = generateHeaders(context);
        getMap.put("ad_unit_id",adUnitId);


        WebApi.getInstance(context).makeGetRequest(new RequestUrl(Request.Method.GET,
                RequestAddress.GET_DIRECT_AD_BANNER, getMap, headers), new WebApi.WebApiResponse() {
            @Override
            public void onSuccess(JSONObject response) {
                if (!isSuccessfulResponse(response, true)) {
                    return;
                }

                InAppDirectAd inAppDirectAd = InAppDirectAd.adaptResponse(response);

                successListener.onSuccess(inAppDirectAd);


            }

            @Override
            public void onSuccess(String response) {
                onSuccess(JsonHelper.getObjectFromString(response));
            }

            @Override
            public void onFail(VolleyError error) {
                if (errorListener != null) {
                    errorListener.onError(error);
                }
            }
        });
    }

    /**
     * Non-logging form, used by getBanner.
     */
    private static boolean isSuccessfulResponse(JSONObject response) {
        return isSuccessfulResponse(response, false);
    }

    /**
     * The "success" field defaults to false, so a reply without it counts as a failure. The
     * server's error_message is logged only when logDebug is true and the message is not empty.
     */
    private static boolean isSuccessfulResponse(JSONObject response, boolean logDebug) {
        boolean success = JsonHelper.getBooleanValue(response, "success", false);

        if (!success) {
            String errorMessage = JsonHelper.getStringValue(response, "error_message", "");

            if (!errorMessage.equals("") && logDebug) {
                logInApp(errorMessage, InAppLogger.LogType.REQUEST);
            }
        }

        return success;
    }

    /**
     * Action-only form; it passes value 0, which only a REWARD event sends.
     */
    @SuppressWarnings("unchecked")
    public static void postStatistics(final Context context, final AdSource source,
                                      final String statData, InAppStatisticAction statisticAction) {

        postStatistics(context, source, statData, statisticAction, 0);
    }

    @SuppressWarnings("unchecked")
    public static void postStatistics(final Context context,
                                      final AdSource source,
                                      final String statData,
                                      InAppStatisticAction statisticAction,
                                      int value) {

        // STAT_DATA carries the banner's statistic key as the callers pass it, such as the
        // rewarded ads' getStatisticKey.
        Map<String, String> mapRequestAddresses = new HashMap<String, String>() {
            {
                put("REQUEST_API_KEY", getApiKey(context));
                put("STAT_DATA", statData);
            }
        };

        // Maps the action to the EVENT field: IMPRESSION gives "impression", CLICK gives "click",
        // and REWARD gives "reward" plus VALUE, e.g. value 5 gives VALUE "5"; any other action
        // leaves EVENT unset.
        switch (statisticAction) {
            case IMPRESSION:
                mapRequestAddresses.put("EVENT", "impression");
                break;

            case CLICK:
                mapRequestAddresses.put("EVENT", "click");
                break;

            case REWARD:
                mapRequestAddresses.put("EVENT", "reward");
                mapRequestAddresses.put("VALUE", String.valueOf(value));
                break;
        }

        // All parameters travel in the request map; the body is always the empty JSON object "{}".
        WebApi.getInstance(context).makePostRequest(new RequestUrl(
                        Request.Method.POST, RequestAddress.AD_STATISTIC, null, mapRequestAddresses),
                new JSONObject().toString(), new WebApi.WebApiResponse() {
            @Override
            public void onSuccess(JSONObject response) {
                // The result is used only for logging; nothing is reported back to the caller.
                isSuccessfulResponse(response, true);
            }

            @Override
            public void onSuccess(String response) {
                onSuccess(JsonHelper.getObjectFromString(response));
            }

            @Override
            public void onFail(VolleyError error) {
                logInApp(error);

                // A failed statistics post is reported once through postError, whose own failures
                // are only logged, so the reporting cannot loop.
                postError(context, source, statData, error);
            }
        });
    }

    /**
     * Sends the throwable's message, which may be null, as the error text.
     */
    public static void postError(final Context context, final AdSource source,
                                 final String statData, Throwable throwable) {

        postError(context, source, statData, throwable.getMessage());
    }

    /**
     * Posts an "error" event to the same statistics address as postStatistics, with the text in
     * ERROR_MSG.
     */
    public static void postError(final Context context,
                                 final AdSource source,
                                 final String statData,
                                 String message) {

        Map<String, String> mapRequestAddresses = new HashMap<String, String>() {
            {
                put("REQUEST_API_KEY", getApiKey(context));
                put("ERROR_MSG", message);
                put("EVENT", "error");
                put("STAT_DATA", statData);
            }
        };

        WebApi.getInstance(context).makePostRequest(new RequestUrl(
                        Request.Method.POST, RequestAddress.AD_STATISTIC, null, mapRequestAddresses),
                new JSONObject().toString(), new WebApi.WebApiResponse() {
            @Override
            public void onSuccess(JSONObject response) {
                isSuccessfulResponse(response, true);
            }

            @Override
            public void onSuccess(String response) {
                onSuccess(JsonHelper.getObjectFromString(response));
            }

            @Override
            public void onFail(VolleyError error) {
                // Only logged, with no retry and no further report.
                logInApp(error);
            }
        });
    }

    /**
     * Reads the API key from the app's manifest meta-data under com.dorritro.inappsdk.API_KEY,
     * returning "unknown" when that entry is absent. Any failure, including a null metaData
     * bundle, is logged and yields null, which callers put into their maps as it is.
     */
    private static String getApiKey(Context context) {
        try {
            ApplicationInfo app = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = app.metaData;
            return bundle.getString("com.dorritro.inappsdk.API_KEY", "unknown");
        } catch (Throwable e) {
            logInApp(e);
            return null;
        }
    }

    /**
     * Builds a new mutable map on each call, so callers can add REQUEST_AD_UNITS without affecting
     * other requests; screen size, operator info and connection type are read at call time.
     */
    @SuppressWarnings("serial")
    private static Map<String, String> generateHeaders(final Context context) {
        final Point screen = HeaderHelpers.getScreenSize(context);

        return new HashMap<String, String>() {
            {
                put("REQUEST_API_KEY", getApiKey(context));
                put("REQUEST_LANGUAGE", Locale.getDefault().getLanguage());
                put("REQUEST_APP", context.getPackageName());
                put("REQUEST_DEVICE_MODEL", Build.MODEL);
                put("REQUEST_DEVICE_WIDTH", String.valueOf(screen.x));
                put("REQUEST_DEVICE_HEIGHT", String.valueOf(screen.y));
                put("REQUEST_MCC_MNC", HeaderHelpers.getMmcMncInfo(context));
                put("REQUEST_CONNECTION_TYPE", ConnectivityHelper.getNetworkType(context));
                // Creates a new WebView on every call only to read its default user agent string.
                put("REQUEST_USERAGENT", new WebView(context).getSettings().getUserAgentString());
                put("REQUEST_OS", "Android");
                put("REQUEST_OS_VERSION", String.valueOf(android.os.Build.VERSION.SDK_INT));
                put("REQUEST_SDK_VERSION", "1.2.4");
                // The location fields are always sent as the literal string "null", not left out.
                put("REQUEST_GEO_ACCURACY", "null");
                put("REQUEST_GEO_LON", "null");
                put("REQUEST_GEO_LAT", "null");
                put("REQUEST_GEO_AGE", "null");
            }
        };
    }

}
