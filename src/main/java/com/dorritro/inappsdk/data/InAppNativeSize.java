/*
 * Maps the native ad size text to a constant, and any other text, including null, becomes UNKNOWN.
 */
package com.dorritro.inappsdk.data;

public enum InAppNativeSize {
    MEDIUM, SMALL, UNKNOWN;

    public static InAppNativeSize parse(String text) {
        InAppNativeSize result = UNKNOWN;
        if ("MEDIUM".equalsIgnoreCase(text)) {
            result = MEDIUM;
        } else if ("SMALL".equalsIgnoreCase(text)) {
            result = SMALL;
        }
        return result;
    }
}
