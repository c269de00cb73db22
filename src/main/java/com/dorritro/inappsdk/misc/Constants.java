/*
 * Shared string constants: the HTTPS scheme and host for ad server requests, a fallback "unknown"
 * value, and the key name under which the API key is looked up.
 */
package com.dorritro.inappsdk.misc;

public class Constants {
    public static final String scheme = "https";
    public static final String endpoint = "inapp.adserver.example";
    public static final String UNKNOWN = "unknown";
    public static final String API_KEY_PATH = "com.dorritro.inappsdk.API_KEY";
}
