package com.dorritro.inappsdk.core.web;

import android.net.Uri;

/**
 * Readable form of request URLs for the log.
 */
public final class UrlHelper {

    private UrlHelper() {
    }

    /** The URL with its %-escapes decoded, e.g. "a%20b" gives "a b". */
    public static String getDecodedUrl(String url) {
        return Uri.decode(url);
    }
}
