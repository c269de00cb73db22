/*
 * Collects device details: screen size, network operator code and the freshest last-known
 * location. The location is packed into a LocationHeader.
 */
package com.dorritro.inappsdk.misc;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.List;

public class HeaderHelpers {
    public static Point getScreenSize(Context context) {
        Point size = new Point();
        // From Android R on, the size is the current window bounds. Older releases report the
        // display metrics instead, which can differ from the window size.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Rect bounds = wm.getCurrentWindowMetrics().getBounds();
            size.set(bounds.width(), bounds.height());
        } else {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            size.set(displayMetrics.widthPixels, displayMetrics.heightPixels);
        }
        return size;
    }


    public static String getMmcMncInfo(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Returns the numeric operator code as the telephony service reports it. It can be empty
        // when there is no network.
        return telephonyManager.getNetworkOperator();
    }

    public static LocationHeader getLocationInfo(Context context) {
        // Without fine or coarse location permission the method returns null without touching the
        // location service.
        if (!(context.checkCallingOrSelfPermission("android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED || context.checkCallingOrSelfPermission("android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED))
            return null;
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return null;
        }
        Location bestLocation = null;
        List<String> providers = locationManager.getProviders(true);
        Location l;
        for (String provider : providers) {
            l = locationManager.getLastKnownLocation(provider);
            // providers without a known fix return null
            if (l == null) {
                continue;
            }
            // The first fix found is always kept. A later fix replaces it only when both
            // timestamps are positive and the later one is newer: times 1000 then 2000 pick the
            // second. If the kept fix has time 0, it is never replaced.
            if (bestLocation == null || l.getTime() > 0 && bestLocation.getTime() > 0 && l.getTime() > bestLocation.getTime()) {
                bestLocation = l;
            }
        }
        if (bestLocation != null) {
            Double lat = bestLocation.getLatitude();
            Double lon = bestLocation.getLongitude();
            // Accuracy in meters is truncated, so 12.9 becomes 12.
            int precision = (int) bestLocation.getAccuracy();
            // Age in milliseconds is clamped to the int range. With now at 10000 and a fix at 7500
            // the age is 2500. A fix stamped in the future gives 0.
            int age = (int) Math.min(Integer.MAX_VALUE, Math.max(0, System.currentTimeMillis() - bestLocation.getTime()));
            return new LocationHeader(
                    lat,
                    lon,
                    precision,
                    age
            );
        }
        return null;
    }


}
