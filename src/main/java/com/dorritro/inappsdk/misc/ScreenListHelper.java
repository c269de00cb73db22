/*
 * Lists the simple class names of activities declared in the app's package, taken from package
 * manager metadata.
 */
package com.dorritro.inappsdk.misc;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class ScreenListHelper {
    public static List<String> getScreensNames(Context context) {

        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getApplicationContext().getPackageName();

        List<String> screens = new ArrayList<>();
        try {
            PackageInfo pi = packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            for (ActivityInfo ai : pi.activities) {
                // Keeps the text after the last dot, so "com.app.ui.MainActivity" becomes
                // "MainActivity". The length check guards names made only of dots, which split to
                // an empty array.
                String[] split = ai.name.split("\\.");
                if (split.length > 0) {
                    screens.add(split[split.length - 1]);
                }
            }

        } catch (PackageManager.NameNotFoundException e) {
            // If the package is not found, the error is logged and the names gathered so far,
            // normally none, are returned.
            InAppLogger.logInApp(e);
        }
        return screens;
    }
}
