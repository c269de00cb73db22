/*
 * Ad formats, each carrying a lowercase format string read through getFormat.
 */
package io.dorritro.nextsdk.data.enums;

import java.util.Locale;

public enum AdType {
    BANNER("banner"),
    DIRECT("direct_ad"),
    INTERSTITIAL("interstitial"),
    NATIVE("native"),
    REWARDED("rewarded"),
    APP_OPEN("app_open"),
    UNKNOWN("unknown");

    private String format;

    AdType(String format) {
        this.format = format;
    }

    public String getFormat() {
        return format;
    }

    /**
     * Matches constant names after upper-casing, so "banner" gives BANNER and null gives UNKNOWN.
     * Unmatched text makes valueOf throw IllegalArgumentException.
     */
    public static AdType parse(String value) {
        if(value == null) return UNKNOWN;
        return AdType.valueOf(value.toUpperCase(Locale.ROOT));
    }
}
