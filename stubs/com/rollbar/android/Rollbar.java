// Stand-in for Rollbar's Android notifier (com.rollbar:rollbar-android is not served): a
// crash-report service with no network behind it. init starts the one notifier; each report is
// written to Logcat under the tag "Rollbar" and goes no further.
package com.rollbar.android;

import android.content.Context;
import android.util.Log;

public final class Rollbar {

    private static Rollbar notifier;

    private Rollbar() {
    }

    public static synchronized Rollbar init(Context context) {
        if (notifier == null) {
            notifier = new Rollbar();
        }
        return notifier;
    }

    /** The notifier init started; reports made before init are not lost, as the one notifier starts here then. */
    public static synchronized Rollbar instance() {
        return init(null);
    }

    public void error(String message) {
        Log.e("Rollbar", String.valueOf(message));
    }

    public void error(Throwable error) {
        Log.e("Rollbar", "error", error);
    }

    public void info(String message) {
        Log.i("Rollbar", String.valueOf(message));
    }
}
