// Stand-in for SafeDK's Logger (SafeDK is not served on Maven Central): writes its debug lines to
// the Android log under the tag "SafeDK".
package com.safedk.android.utils;

import android.util.Log;

public final class Logger {

    private Logger() {
    }

    public static void d(String message) {
        Log.d("SafeDK", message);
    }
}
