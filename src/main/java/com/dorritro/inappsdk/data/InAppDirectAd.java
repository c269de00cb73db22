/*
 * Holds one direct ad (its id, image and click addresses, and size) and builds it from a
 * response's "data" object. adaptResponse reads the optional fields through JsonHelper with
 * fallbacks and returns null if anything throws.
 */
package com.dorritro.inappsdk.data;

import com.dorritro.inappsdk.misc.JsonHelper;

import org.json.JSONObject;

public class InAppDirectAd {
    private final String innerId;
    private final String clickUrl;
    private final String adUrl;
    private final int width;
    private final int height;

    public InAppDirectAd(String innerId, String clickUrl, String adUrl, int width, int height) {
        this.innerId = innerId;
        this.clickUrl = clickUrl;
        this.adUrl = adUrl;
        this.width = width;
        this.height = height;
    }

    public String getInnerId() {
        return innerId;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getAdUrl() {
        return adUrl;
    }

    /**
     * True only for a non-null, non-empty click address. hasAdUrl applies the same check to the ad
     * address.
     */
    public boolean hasClickUrl() {
        return clickUrl != null && clickUrl.length() > 0;
    }

    public boolean hasAdUrl() {
        return adUrl != null && adUrl.length() > 0;
    }

    /**
     * "AdUnitId" is read as an int and turned into text, so an absent id gives "0". The fallbacks
     * are a 320 width and a 50 height, read from the "heigth" key. A missing "data" object gives
     * null.
     */
    public static InAppDirectAd adaptResponse(JSONObject response) {
        InAppDirectAd result;
        try {
            JSONObject data = response.getJSONObject("data");
            String innerId = JsonHelper.getIntValue(data, "AdUnitId", 0).toString();
            String adUrl = JsonHelper.getStringValue(data, "ad", null);
            String clickUrl = JsonHelper.getStringValue(data, "click_url", null);
            int width = JsonHelper.getIntValue(data, "width", 320);
            int height = JsonHelper.getIntValue(data, "heigth", 50);
            result = new InAppDirectAd(innerId, clickUrl, adUrl, width, height);
        } catch (Throwable e) {
            result = null;
        }
        return result;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
