package com.fendelin.hebrewcalendar2.messages;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Location;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.fendelin.hebrewcalendar2.config.FeatureFlags;
import com.fendelin.hebrewcalendar2.push.HEIdentity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import maof.programming.service.location.LocationManagement;

import org.json.JSONObject;

/**
 * Device registration + device profile for the messages backend.
 *
 * Posts to the devices endpoint:
 *   device_id        - our UUID
 *   onesignal_id     - OneSignal id (omitted if not known)
 *   legacy_device_id - pending legacy id (only with in-house push enabled)
 *   platform         - "android"
 *   language         - current app language
 *   app_version      - versionName
 *   os_version       - "Android X"
 *   country          - country code from a one-shot reverse-geocode
 *   city             - name from a one-shot reverse-geocode
 *   timezone         - device tz id, e.g. "Asia/Jerusalem"
 *   is_ad_free       - is the app ad-free?
 *   push_enabled     - is OS-level notification permission granted?
 *
 * Country + city are only resolved if the user has already granted location
 * permission.
 */
public final class HCAnalytics {

    private static final String TAG = "HCAnalytics";
    private static final String API_ENDPOINT = "https://admin.messages-backend.example/api/devices";
    private static final String PREFS = "hc_analytics";
    private static final String KEY_COUNTRY = "country";
    private static final String KEY_CITY = "city";

    /**
     * One thread runs the geocode and the posts in submission order. The geocode queued at launch
     * therefore finishes before the first post reads country and city.
     */
    private static final ExecutorService io = Executors.newSingleThreadExecutor();

    private HCAnalytics() {
    }

    /**
     * Fire-and-forget register-on-launch.
     */
    public static void registerDeviceOnLaunch(final Context context) {
        final Context app = context.getApplicationContext();
        // Must run before registerWithRetry so the geocode task is queued ahead of any post.
        resolveCityCountry(app);
        registerWithRetry(app, 0);
    }

    private static final int MAX_RETRIES = 5;
    private static final int MAX_ONESIGNAL_ID_LEN = 128;
    /**
     * getLooper waits until the started thread's looper exists. Retries run on this thread, not
     * the main thread.
     */
    private static final Handler retry = new Handler(new HandlerThread("hc-analytics-retry") {{ start(); }}.getLooper());

    private static void registerWithRetry(final Context app, final int attempt) {
        // With in-house push off, it posts at once: no waiting and no legacy_device_id.
        if (!FeatureFlags.isEnabled(app, FeatureFlags.Flag.INHOUSE_PUSH)) {
            final String deviceId = HEIdentity.INSTANCE.deviceId(app);
            final String onesignalId = HEIdentity.INSTANCE.legacyOneSignalId(app);
            io.execute(() -> post(app, deviceId, onesignalId));
            return;
        }
        final String deviceId = HEIdentity.INSTANCE.deviceId(app);
        // Until the legacy remap is done or a legacy id is known, retry a bounded
        // number of times (2 s apart) before posting.
        if (!HEIdentity.INSTANCE.isLegacyRemapDone(app)
                && HEIdentity.INSTANCE.pendingLegacyId(app) == null
                && HEIdentity.INSTANCE.captureLegacyOneSignalIdOnce(app) == null
                && attempt < MAX_RETRIES) {
            // Attempts 0–4 wait, so the worst case posts after 5 × 2 s = 10 s even if no legacy id
            // appeared.
            retry.postDelayed(() -> registerWithRetry(app, attempt + 1), 2000L);
            return;
        }
        // Read on the final attempt so it reflects whatever the waiting produced.
        final String onesignalId = currentOneSignalId(app);
        io.execute(() -> post(app, deviceId, onesignalId));
    }

    private static String currentOneSignalId(final Context app) {
        // Catches Throwable so an identity failure only drops the field and never stops the post.
        try {
            final String id = HEIdentity.INSTANCE.legacyOneSignalId(app);
            if (id == null || id.isEmpty()) return null;
            // Defensive length cap: omit an oversized value rather than send it.
            if (id.length() > MAX_ONESIGNAL_ID_LEN) {
                android.util.Log.w(TAG, "onesignal id longer than " + MAX_ONESIGNAL_ID_LEN + " chars — omitted");
                return null;
            }
            return id;
        } catch (Throwable t) {
            android.util.Log.w(TAG, "onesignal id unavailable: " + t.getMessage());
            return null;
        }
    }

    /**
     * Runs on io. Failures are logged only and never retried; the next launch registers again.
     */
    private static void post(final Context ctx, final String deviceId, final String onesignalId) {
        try {
            final JSONObject payload = buildPayload(ctx, deviceId);
            // Omit the field rather than send a null.
            if (onesignalId != null) payload.put("onesignal_id", onesignalId);
            // Present the pending legacy id so the backend can remap old->new.
            final String pendingLegacyId = FeatureFlags.isEnabled(ctx, FeatureFlags.Flag.INHOUSE_PUSH)
                    ? HEIdentity.INSTANCE.pendingLegacyId(ctx) : null;
            if (pendingLegacyId != null) payload.put("legacy_device_id", pendingLegacyId);
            final HttpURLConnection conn = (HttpURLConnection) new URL(API_ENDPOINT).openConnection();
            try {
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/json");
                // Milliseconds: 10 s to connect, 15 s to read the response.
                conn.setConnectTimeout(10_000);
                conn.setReadTimeout(15_000);
                conn.setDoOutput(true);
                try (OutputStream os = conn.getOutputStream()) {
                    os.write(payload.toString().getBytes("UTF-8"));
                }
                final int status = conn.getResponseCode();
                final java.io.InputStream body = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
                if (body != null) body.close();
                // On 400 or above the remap is not marked done, so the same legacy id is sent again
                // next time.
                if (status >= 400) {
                    android.util.Log.w(TAG, "register returned HTTP " + status);
                    return;
                }
                // The legacy id was accepted; stamp completion so it is not sent again.
                if (pendingLegacyId != null) HEIdentity.INSTANCE.markLegacyRemapDone(ctx);
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            android.util.Log.w(TAG, "register failed: " + e.getMessage());
        }
    }

    private static JSONObject buildPayload(final Context ctx, final String deviceId) throws Exception {
        // Country and city stay "" until a geocode has stored them.
        final SharedPreferences prefs = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        final JSONObject j = new JSONObject();
        j.put("device_id", deviceId);
        j.put("platform", "android");
        j.put("language", HCLanguage.current(ctx));
        j.put("app_version", appVersion(ctx));
        j.put("os_version", "Android " + android.os.Build.VERSION.RELEASE);
        j.put("country", prefs.getString(KEY_COUNTRY, ""));
        j.put("city", prefs.getString(KEY_CITY, ""));
        j.put("timezone", java.util.TimeZone.getDefault().getID());
        j.put("is_ad_free", com.fendelin.hebrewcalendar2.AppUtil.isAdFree(ctx));
        j.put("push_enabled", NotificationManagerCompat.from(ctx).areNotificationsEnabled());
        return j;
    }

    private static String appVersion(final Context ctx) {
        try {
            final PackageInfo pi = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            return pi.versionName != null ? pi.versionName : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * One-shot reverse-geocode of last-known location to populate the stored
     * country and city for the device payload. Only runs if the user has
     * already granted location permission; never prompts.
     */
    private static void resolveCityCountry(final Context app) {
        final boolean fine = ContextCompat.checkSelfPermission(app,
                android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        final boolean coarse = ContextCompat.checkSelfPermission(app,
                android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        // Either permission is enough. With neither, stored country and city keep their previous
        // values.
        if (!fine && !coarse) return;

        io.execute(() -> {
            try {
                final LocationManagement lm = new LocationManagement(app);
                final Location loc = lm.getLastKnownLocation();
                if (loc == null) return;
                final android.location.Geocoder g = new android.location.Geocoder(app, Locale.getDefault());
                final List<Address> hits = g.getFromLocation(loc.getLatitude(), loc.getLongitude(), 1);
                if (hits == null || hits.isEmpty()) return;
                final Address a = hits.get(0);
                // A missing locality or country code is stored as "", overwriting any earlier
                // value.
                final String city = a.getLocality() != null ? a.getLocality() : "";
                final String cc = a.getCountryCode() != null ? a.getCountryCode() : "";
                app.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                        .edit()
                        .putString(KEY_CITY, city)
                        .putString(KEY_COUNTRY, cc)
                        .apply();
            } catch (java.io.IOException e) {
                android.util.Log.w(TAG, "geocoder unavailable: " + e.getMessage());
            } catch (Exception e) {
                android.util.Log.w(TAG, "geocode failed: " + e.getMessage());
            }
        });
    }
}
