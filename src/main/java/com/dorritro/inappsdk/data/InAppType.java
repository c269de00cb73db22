/*
 * Names the ad formats and maps the server's type text to them.
 */
package com.dorritro.inappsdk.data;

import java.util.Locale;

public enum InAppType {
    NATIVE, BANNER, DIRECT_AD, REWARDED_AD, INTERSTITIAL, REWARDED_INTERSTITIAL, UNKNOWN;

    /**
     * Upper-cases the text with Locale.ROOT so that matching ignores case whatever the device
     * locale. A null text throws NullPointerException, and any text that matches no case gives
     * UNKNOWN.
     */
    public static InAppType parse(String text) {
        InAppType result = UNKNOWN;
        String value = text.toUpperCase(Locale.ROOT);

        switch (value) {
            case "BANNER":
                result = BANNER;
                break;

            case "REWARDED_AD":
                result = REWARDED_AD;
                break;

            case "INTERSTITIAL":
                result = INTERSTITIAL;
                break;

            case "NATIVE":
                result = NATIVE;
                break;

            case "REWARDED_INTERSTITIAL":
                result = REWARDED_INTERSTITIAL;
                break;

            // The server text "directad" has no underscore, and it maps to DIRECT_AD. The text
            // "direct_ad" matches no case and falls to UNKNOWN.
            case "DIRECTAD":
                result = DIRECT_AD;
                break;

            default:
                result = UNKNOWN;
                break;
        }

        return result;
    }
}
