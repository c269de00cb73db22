/*
 * Maps the server's placement text to a position, ignoring case. The text "interstitial" becomes
 * FULLSCREEN, and anything unmatched, including null, becomes UNKNOWN.
 */
package com.dorritro.inappsdk.data;

public enum InAppPosition {
    STICKY_TOP,
    STICKY_BOTTOM,
    FULLSCREEN,
    IN_CONTENT,
    UNKNOWN;

    public static InAppPosition parse(String text) {
        InAppPosition result = UNKNOWN;
        if ("sticky_bottom".equalsIgnoreCase(text)) {
            result = STICKY_BOTTOM;
        } else if ("sticky_top".equalsIgnoreCase(text)) {
            result = STICKY_TOP;
        } else if ("interstitial".equalsIgnoreCase(text)) {
            result = FULLSCREEN;
        } else if ("in_content".equalsIgnoreCase(text)) {
            result = IN_CONTENT;
        }

        return result;
    }
}
