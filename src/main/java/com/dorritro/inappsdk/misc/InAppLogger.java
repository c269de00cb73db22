/*
 * Thin wrapper over android.util.Log. Debug messages go out under an app or request tag, and only
 * when the debug flag is set. Errors are always logged with their throwable under a separate error
 * tag.
 */
package com.dorritro.inappsdk.misc;

import android.util.Log;

public class InAppLogger {

    private static final String LOGGER_APP_TAG = "IN_APP_MESSAGES";
    private static final String LOGGER_REQUEST_TAG = "IN_APP_REQUEST";
    private static final String LOGGER_ERROR_TAG = "IN_APP_ERROR";

    public static void logInApp(String s, LogType logType) {
        // This overload always logs.
        logInApp(s, logType, true);
    }

    public static void logInApp(String s, LogType logType, Boolean debugEnabled) {
        // Every type other than APP, REQUEST included, uses the request tag.
        String tag = logType == LogType.APP ? LOGGER_APP_TAG : LOGGER_REQUEST_TAG;
        if (debugEnabled) {
            Log.d(tag, s);
        }
    }

    public static void logInApp(Throwable throwable) {
        logInApp(throwable, "NM InApp SDK Error:");
    }

    public static void logInApp(Throwable throwable, String message) {
        Log.e(LOGGER_ERROR_TAG, message, throwable);
    }

    public enum LogType {
        APP,
        REQUEST,
    }

}
