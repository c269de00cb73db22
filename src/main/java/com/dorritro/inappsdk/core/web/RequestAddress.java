/*
 * Names each server API call and maps it to its URL path. RequestUrl places that path under its
 * fixed host.
 */
package com.dorritro.inappsdk.core.web;

public enum RequestAddress {

    SCREEN_BANNERS,
    GET_BANNER, GET_DIRECT_AD_BANNER,

    AD_STATISTIC,

    SEND_SCREENS;

    public String getEndPoint() {

        switch (this) {
            case SCREEN_BANNERS:
                return "/api/v1/get-app-adunits";

            case GET_BANNER:
                return "/api/v1/get-banner";

            case GET_DIRECT_AD_BANNER:
                return "/api/v1/get-direct-ad";

            case AD_STATISTIC:
                return "/api/statistic/v1/insert";

            case SEND_SCREENS:
                return "/api/v1/register-screens";

            // Every constant has its own case, so this empty path is returned only if a constant
            // is added without one.
            default:
                return "";
        }

    }
}
