package com.fendelin.hebrewcalendar2;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.fendelin.hebrewcalendar2.activities.candle.CandleService;
import com.fendelin.hebrewcalendar2.activities.candle.CandleWebViewActivity;
import com.fendelin.hebrewcalendar2.location.LekuCloseButtonFix;
import com.fendelin.hebrewcalendar2.messages.HCAnalytics;
import com.fendelin.hebrewcalendar2.messages.HCInboxActivity;
import com.fendelin.hebrewcalendar2.push.HEPushRegistrar;
import com.fendelin.hebrewcalendar2.reminders.api.RemindersV2;
import com.fendelin.hebrewcalendar2.reminders.api.RemindersV2Flag;
import com.fendelin.hebrewcalendar2.util.PurchaseManager;
import com.revenuecat.purchases.EntitlementInfo;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesConfiguration;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import maof.programming.service.Util;
import maof.programming.service.cache.Preference;
import maof.programming.service.util.Screen;

import org.json.JSONObject;

public class HebrewCalendarApp extends Application implements LifecycleEventObserver {

    private static HebrewCalendarApp instance;
    private static boolean inIsrael;
    public static boolean IS_PUSH = false;
    private static boolean defaultHebrew = false;
    public static String ASK_RABBI = "askrabbi";
    public static String NOTIFICATION_ONE_SIGNAL = "notification_one_signal";
    /**
     * Preference key set when a family push is waiting to be opened on top of MainActivity.
     */
    public static final String FAMILY_PENDING = "family_pending_push";

    private boolean isAppInForeground = false;
    /** True while the delayed family launch is pending, so we never schedule twice. */
    private boolean familyLaunchScheduled = false;

    private static final String CANDLE_PENDING_URL_KEY = "candle_pending_url";
    private static final String CANDLE_PENDING_TS_KEY = "candle_pending_ts";
    /**
     * A pending launch older than this at scheduling time is dropped.
     */
    private static final long CANDLE_PENDING_EXPIRY_MS = 60_000L;
    /**
     * This is the delay between scheduling and opening the candle screen.
     */
    private static final long CANDLE_LAUNCH_DELAY_MS = 3_000L;

    private boolean candleLaunchScheduled = false;

    private static final String TEHILLIM_PENDING_BOOK_KEY = "tehillim_pending_book_id";
    private static final String TEHILLIM_PENDING_WALL_KEY = "tehillim_pending_wall";
    private static final String TEHILLIM_PENDING_TS_KEY = "tehillim_pending_ts";
    private static final long TEHILLIM_PENDING_EXPIRY_MS = 60_000L;
    private static final long TEHILLIM_LAUNCH_DELAY_MS = 3_000L;

    private boolean tehillimLaunchScheduled = false;

    /** Foreground host used while scheduling/launching after delay. Updated via lifecycle callbacks. */
    private Activity currentResumedActivity;

    private final ActivityLifecycleCallbacks candleActivityLifecycleObserver = new ActivityLifecycleCallbacks() {
        @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
        @Override public void onActivityStarted(Activity activity) { }
        @Override public void onActivityResumed(Activity activity) {
            currentResumedActivity = activity;
            if (isHostEligibleForOverlay()) {
                // Launch any candle or tehillim push that is still pending.
                scheduleCandleLaunchIfPending();
                scheduleTehillimLaunchIfPending();
            }
            // A pending family push is opened on top of MainActivity.
            if (isCurrentActivityMain()) {
                openFamilyIfPending();
            }
        }
        @Override public void onActivityPaused(Activity activity) {
            // Clearing only when the same activity pauses keeps a late pause of an older activity
            // from wiping a newer resumed one.
            if (currentResumedActivity == activity) {
                currentResumedActivity = null;
            }
        }
        @Override public void onActivityStopped(Activity activity) { }
        @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
        @Override public void onActivityDestroyed(Activity activity) { }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Force light mode so all screens render with consistent colors
        // regardless of the device's OS dark mode setting.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        LekuCloseButtonFix.install(this);

        Purchases.configure(
                new PurchasesConfiguration.Builder(this, "YOUR_REVENUECAT_API_KEY").build()
        );

        // Keep AppUtil's supporter flag in sync with RevenueCat entitlement updates.
        try {
            // getSharedInstance only works after configure above, so this must stay after it. The
            // outer try keeps a listener failure from stopping app start.
            Purchases.getSharedInstance().setUpdatedCustomerInfoListener(customerInfo -> {
                try {
                    EntitlementInfo gold = customerInfo.getEntitlements().get("Gold Membership");
                    EntitlementInfo adsFree = customerInfo.getEntitlements().get("Ads Free");
                    // Either entitlement makes the user a supporter. An entitlement missing from
                    // the map is null and counts as inactive.
                    boolean active = (gold != null && gold.isActive())
                            || (adsFree != null && adsFree.isActive());
                    AppUtil.setSupporter(this, active);
                    // Re-register push after every entitlement change.
                    HEPushRegistrar.register(this);
                } catch (Throwable t) {
                    Log.w("HebrewCalendarApp", "customerInfo listener failed", t);
                }
            });
        } catch (Throwable t) {
            Log.w("HebrewCalendarApp", "could not attach customerInfo listener", t);
        }

        // Initialize Google Mobile Ads and other network services only when online.
        if (Util.isOnline(getBaseContext())) {
            // Run on a background thread to avoid blocking the main thread.
            new Thread(() -> {
                try {
                    MobileAds.setRequestConfiguration(new RequestConfiguration.Builder()
                            .setTestDeviceIds(Arrays.asList("8B351F5F8C31604863E529864A3DBAB2"))
                            .build());
                    MobileAds.initialize(this);
                    Log.d("HebrewCalendarApp", "Google Mobile Ads initialized on background thread.");
                } catch (Exception e) {
                    Log.e("HebrewCalendarApp", "Error initializing Google Mobile Ads on background thread", e);
                }
            }).start();

            // Check if the user can make payments
            Purchases.canMakePayments(this, canMakePayments -> {
                if (canMakePayments) {
                    Log.d("Billing", "User can make payments. Proceeding with purchases.");
                    PurchaseManager.getInstance(this).displayingAvailablePurchasesProducts();
                } else {
                    Log.e("Billing", "User cannot make payments. Disabling purchases.");
                }
            });
        }
        Util.setHebrewLocale(getBaseContext());
        Preference preference = new Preference(getBaseContext());
        autoDetectLocationIfNeeded(preference);

        // Migrate Reminders v2 storage on app start when the feature is enabled.
        try {
            // Any Throwable from the flag check or the migration is logged so app start continues.
            if (RemindersV2Flag.INSTANCE.isEnabled(this)) {
                RemindersV2.INSTANCE.migrateIfNeeded(this);
            }
        } catch (Throwable t) {
            Log.e("HebrewCalendarApp", "Reminders v2 migrate failed", t);
        }

        // Registered before any activity can be created. Resumes before this point would never set
        // currentResumedActivity.
        registerActivityLifecycleCallbacks(candleActivityLifecycleObserver);

        // Analytics and push identity registration on a background thread.
        new Thread(() -> {
            try {
                HCAnalytics.registerDeviceOnLaunch(this);
                HEPushRegistrar.register(this);
                CandleService.registerPushIdentity();
            } catch (Throwable t) {
                Log.e("HebrewCalendarApp", "OneSignal init failed", t);
            }
        }, "onesignal-init").start();
        try {
            // This runs after autoDetectLocationIfNeeded, so on first launch it reads the detected
            // value. On an exception inIsrael keeps its default of false, although the preference
            // default is true.
            inIsrael = preference.getShared().getBoolean(getString(R.string.pref_in_israel_key), true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // getApp() returns null until this line.
        instance = this;
        width = Screen.width(this);
        height = Screen.height(this);
        mainMenuWidth = width;
        // For example, a 2000 px high screen gives 2000 × 0.09199 = 183.98, truncated to 183.
        mainMenuHeight = (int) (height * MAIN_MENU_HEIGHT);
        AppUtil.API_VERSION = Build.VERSION.SDK_INT;
        AppUtil.isRTL = Util.isRTL();
        Log.d("APP", "isRTL : "+AppUtil.isRTL);
        try {
            // The device language is Hebrew when its ISO 639-2 code is "heb". An exception leaves
            // isHebrew at its previous value.
            AppUtil.isHebrew = Locale.getDefault().getISO3Language().equals("heb") || preference.getShared().getBoolean(getString(R.string.pref_default_hebrew), false);
        } catch (Exception e) {
        }
        if(AppUtil.isRTL){
            // Only RTL changes the gravity; otherwise AppUtil's default is kept.
            AppUtil.applicationGravity = Gravity.RIGHT;
        }
        Log.d("TAG", "RTL:"+AppUtil.isRTL+" "+AppUtil.isHebrew);
        // This is added last, so isAppInForeground stays false until the first ON_START.
        // ProcessLifecycleOwner delays ON_STOP briefly after the last activity stops, so a
        // rotation does not flip the flag.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * @return true if a candle URL was found in the payload and stored as pending.
     */
    private boolean handleCandlePushData(JSONObject dataJson) {
        if (dataJson == null) {
            return false;
        }
        try {
            String type = dataJson.optString("type", "");
            String candleUrl = dataJson.optString("candle_url", "");
            String short_id = dataJson.optString("candle_short_id", "");
            String resolved = candleUrlFromPush(type, candleUrl, short_id);
            if (resolved == null) {
                return false;
            }
            Preference preference = new Preference(getBaseContext());
            preference.getEditor()
                    .putString(CANDLE_PENDING_URL_KEY, resolved)
                    .putLong(CANDLE_PENDING_TS_KEY, System.currentTimeMillis())
                    .commit();
            // Resetting the flag lets this new payload be scheduled even while an earlier delay is
            // still running. commit() is synchronous, so the scheduler reads the new values
            // straight away.
            candleLaunchScheduled = false;
            return true;
        } catch (Throwable t) {
            Log.e("HebrewCalendarApp", "handleCandlePushData failed", t);
            return false;
        }
    }

    /**
     * Resolves the effective candle view URL from a push payload, or {@code null} if this is not candle-related
     * / there is no URL.
     */
    private String candleUrlFromPush(String type, String candleUrl, String short_id) {
        if (type == null) {
            type = "";
        }
        if (candleUrl == null) {
            candleUrl = "";
        }
        if (short_id == null) {
            short_id = "";
        }
        boolean typeUsesCandle = "candle_join".equals(type) || "candle_yahrzeit".equals(type) || "admin_test".equals(type);
        boolean hasCandleSlot = !candleUrl.isEmpty() || !short_id.isEmpty();
        if (!typeUsesCandle && !hasCandleSlot) {
            return null;
        }
        if (!candleUrl.isEmpty()) {
            return candleUrl;
        }
        if (!short_id.isEmpty()) {
            return "https://candle.hebcal.co.il/c/" + short_id;
        }
        return null;
    }

    /**
     * Routes a tehillim.hebcal.co.il push into a 3-second launch flow.
     *
     * <p>The target is taken from a tehillim URL ({@code tehillim_url}, {@code url} or
     * the router URL) when present, otherwise from the typed {@code type} and
     * {@code bookId} fields.
     *
     * @param routerUrl fallback URL used when the payload carries none
     * @return true if the push targeted tehillim and was queued for launch
     */
    private boolean handleTehillimPushData(JSONObject dataJson, String routerUrl) {
        try {
            String type = "";
            String bookId = "";
            String urlStr = "";
            if (dataJson != null) {
                type = dataJson.optString("type", "");
                bookId = dataJson.optString("bookId", dataJson.optString("book_id", ""));
                urlStr = dataJson.optString("tehillim_url", "");
                if (urlStr.isEmpty()) urlStr = dataJson.optString("url", "");
            }

            // If the payload has no URL, fall back to the router URL.
            if (urlStr.isEmpty() && routerUrl != null) urlStr = routerUrl;

            boolean isWallPush = false;
            // Once any URL is present, the type and bookId fields are ignored: only a tehillim
            // host with path b/<id>, wall or me is accepted. Every other path is rejected, and so
            // is a non-tehillim routerUrl.
            if (!urlStr.isEmpty()) {
                Uri uri = Uri.parse(urlStr);
                String host = uri.getHost() == null ? "" : uri.getHost().toLowerCase();
                if (!host.contains("tehillim.hebcal.co.il")) return false;
                List<String> segments = uri.getPathSegments();
                if (segments.size() >= 2 && "b".equals(segments.get(0))) {
                    bookId = segments.get(1);
                } else if (!segments.isEmpty() && ("wall".equals(segments.get(0)) || "me".equals(segments.get(0)))) {
                    isWallPush = true;
                } else {
                    return false;
                }
            } else if (dataJson != null) {
                isWallPush = "tehillim_wall".equals(type);
                boolean recognized = "tehillim_admin".equals(type)
                        || "tehillim_book".equals(type)
                        || "tehillim_wall".equals(type);
                // tehillim_admin or tehillim_book with no bookId gets past this check but is
                // rejected by the check below, so without a URL only a wall push may lack a book
                // id.
                if (!isWallPush && bookId.isEmpty() && !recognized) return false;
            } else {
                return false;
            }

            if (!isWallPush && bookId.isEmpty()) return false;

            Preference preference = new Preference(getBaseContext());
            if (isWallPush) {
                // The two branches keep the keys mutually exclusive. A wall push removes any book
                // id, and a book push sets wall to false.
                preference.getEditor()
                        .putBoolean(TEHILLIM_PENDING_WALL_KEY, true)
                        .remove(TEHILLIM_PENDING_BOOK_KEY)
                        .putLong(TEHILLIM_PENDING_TS_KEY, System.currentTimeMillis())
                        .commit();
            } else {
                preference.getEditor()
                        .putString(TEHILLIM_PENDING_BOOK_KEY, bookId)
                        .putBoolean(TEHILLIM_PENDING_WALL_KEY, false)
                        .putLong(TEHILLIM_PENDING_TS_KEY, System.currentTimeMillis())
                        .commit();
            }
            tehillimLaunchScheduled = false;
            return true;
        } catch (Throwable t) {
            Log.e("HebrewCalendarApp", "handleTehillimPushData failed", t);
            return false;
        }
    }

    /**
     * Launches the app for a {@code rabbi_answer} push. In the foreground MainActivity
     * is brought up with the AskRabbi extra; in the background the push flags are
     * stored and the splash screen is started.
     */
    private void startAskRabbi() {
        // In the background the AskRabbi flow goes through the splash with both push flags set.
        // FAMILY_PENDING is cleared so a stale family push does not open over MainActivity.
        if (!isAppInForeground) {
            try {
                Preference p = new Preference(getBaseContext());
                p.getEditor().putBoolean("is_push", true)
                        .putBoolean("is_push_firebase", true)
                        .putBoolean(HebrewCalendarApp.FAMILY_PENDING, false)
                        .commit();
            } catch (Throwable ignored) {}
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(this.getPackageName(), "com.fendelin.hebrewcalendar2.activities.splash.SplashScreenActivity"));
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(this.getPackageName(),
                    "com.fendelin.hebrewcalendar2.activities.MainActivity"));
            intent.putExtra(ASK_RABBI, true);
            // With SINGLE_TOP, a MainActivity already on top receives the extra through
            // onNewIntent instead of being recreated.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * Routes a data push. Handles these scenarios:
     * <ol>
     *   <li>{@code rabbi_answer} → cold-start or refresh MainActivity with AskRabbi extra.</li>
     *   <li>{@code family_*} → set FAMILY_PENDING and open the family screen on top of MainActivity,
     *       or launch it directly.</li>
     *   <li>candle / tehillim / others → cold-start via splash, or open the inbox for unknown pushes
     *       when the app is in the foreground.</li>
     * </ol>
     *
     * <p>{@code routerUrl} is used as a fallback URL for tehillim detection.
     */
    public void routeDataPush(JSONObject dataJson, String routerUrl) {
        try {
            // A null payload becomes an empty object so the optString calls below work. It is then
            // routed as an unknown push.
            if (dataJson == null) dataJson = new JSONObject();
            // Both handlers run before the type is checked, so a rabbi_answer or family push that
            // also carries a candle or tehillim target still stores it as pending. It launches on
            // the next eligible resume if that comes within a minute.
            boolean candlePush = handleCandlePushData(dataJson);
            boolean tehillimPush = handleTehillimPushData(dataJson, routerUrl);
            String type = dataJson.optString("type", "");

            // rabbi_answer opens the AskRabbi flow.
            if ("rabbi_answer".equals(type)) {
                startAskRabbi();
                return;
            }

            boolean isFamily = type.startsWith("family_");
            if (isFamily) {
                try {
                    Preference prefs = new Preference(getBaseContext());
                    prefs.getEditor()
                            .putBoolean("is_push", false)
                            .putBoolean("is_push_firebase", false)
                            .putBoolean(HebrewCalendarApp.FAMILY_PENDING, true)
                            .remove("pending_message_id")
                            .commit();
                } catch (Throwable ignored) {}
                try {
                    // A new family push clears the scheduled guard so it is never blocked by an
                    // earlier delayed launch.
                    familyLaunchScheduled = false;
                    if (isCurrentActivityMain()) {
                        // App already foregrounded in MainActivity: navigate now.
                        openFamilyOnTop(currentResumedActivity);
                    } else {
                        // Otherwise launch the family screen directly.
                        Intent mainIntent = new Intent();
                        // Started from the application context, so NEW_TASK is required. If
                        // startActivity throws, FAMILY_PENDING stays true and MainActivity's next
                        // resume opens the screen.
                        mainIntent.setComponent(new ComponentName(this.getPackageName(),
                                "com.fendelin.hebrewcalendar2.activities.family.FamilyCalendarsActivity"));
                        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(mainIntent);
                        // Clear the persisted flag: the family screen has been handed off.
                        Preference p = new Preference(getBaseContext());
                        p.getEditor().putBoolean(HebrewCalendarApp.FAMILY_PENDING, false).commit();
                    }
                } catch (Throwable e) {
                    Log.e("HebrewCalendarApp", "routeDataPush failed", e);
                }
                return;
            }

            // In the background, candle and tehillim pushes start the splash without setting
            // is_push. Their stored target is opened later by the resume callback once an eligible
            // activity comes up.
            boolean unknown = !candlePush && !tehillimPush;
            if (!isAppInForeground) {
                if (unknown) {
                    Preference preference = new Preference(getBaseContext());
                    preference.getEditor().putBoolean("is_push", true).putBoolean("is_push_firebase", false).commit();
                }
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(this.getPackageName(),
                        "com.fendelin.hebrewcalendar2.activities.splash.SplashScreenActivity"));
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                startActivity(intent);
            } else if (unknown) {
                Intent intent = new Intent(getApplicationContext(), HCInboxActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
            // Only in the foreground is the launch scheduled here. In the background,
            // onActivityResumed schedules it when a host appears.
            if (candlePush && isAppInForeground) {
                scheduleCandleLaunchIfPending();
            }
            if (tehillimPush && isAppInForeground) {
                scheduleTehillimLaunchIfPending();
            }
        } catch (Throwable t) {
            Log.e("HebrewCalendarApp", "routeDataPush failed", t);
        }
    }

    /**
     * Waits 3 seconds, then opens the stored candle URL on top of [currentResumedActivity].
     * Pending URLs older than a minute are dropped.
     */
    private void scheduleCandleLaunchIfPending() {
        if (candleLaunchScheduled) {
            return;
        }
        Preference preference = new Preference(getBaseContext());
        // The URL is captured now; a newer push stored during the wait does not change what this
        // runnable opens.
        String pending = preference.getShared().getString(CANDLE_PENDING_URL_KEY, "");
        long ts = preference.getShared().getLong(CANDLE_PENDING_TS_KEY, 0L);
        if (pending == null || pending.isEmpty()) {
            return;
        }
        // A missing timestamp reads as 0 and so always counts as expired. Expiry is checked only
        // here, at scheduling, so a push stored 59 s ago still opens after the 3 s delay, about 62
        // s after it arrived.
        if (System.currentTimeMillis() - ts > CANDLE_PENDING_EXPIRY_MS) {
            clearPendingCandleUrl();
            return;
        }
        // The flag is set before posting so that several resumes within the three-second wait
        // schedule only one launch. It is reset only on deferral, on failure or by a new candle
        // push; after a successful launch it stays true, but the storage is already cleared.
        candleLaunchScheduled = true;
        Log.d("HebrewCalendarApp", "Scheduling candle launch in " + CANDLE_LAUNCH_DELAY_MS + "ms: " + pending);
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.postDelayed(() -> {
            try {
                // The host is read when the delay fires, not when it was scheduled, so the candle
                // screen opens over whichever eligible activity is resumed three seconds later.
                Activity host = currentResumedActivity;
                if (!isHostEligibleForOverlay()) {
                    // User navigated to an ineligible screen (splash, intro, push trampoline) during the wait.
                    // Keep pending storage and try again on the next eligible onResume.
                    candleLaunchScheduled = false;
                    Log.d("HebrewCalendarApp", "No eligible host at fire time; deferring");
                    return;
                }
                Intent i = new Intent(host, CandleWebViewActivity.class);
                i.putExtra("extra_candle_url", pending);
                host.startActivity(i);
                // Storage is cleared only after startActivity returns, so a throw keeps the URL
                // for a retry on the next eligible resume.
                clearPendingCandleUrl();
            } catch (Throwable t) {
                Log.e("HebrewCalendarApp", "Failed to launch candle from pending URL", t);
                // Do not clear on failure so the next eligible onResume can retry.
                candleLaunchScheduled = false;
            }
        }, CANDLE_LAUNCH_DELAY_MS);
    }

    private void clearPendingCandleUrl() {
        try {
            new Preference(getBaseContext()).getEditor()
                    .remove(CANDLE_PENDING_URL_KEY)
                    .remove(CANDLE_PENDING_TS_KEY)
                    .commit();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Waits 3 seconds after a tehillim push, then launches either
     * [TehillimBookActivity] (for typed book pushes) or [TehillimWallActivity]
     * (for wall pushes) on top of the current host activity.
     */
    private void scheduleTehillimLaunchIfPending() {
        if (tehillimLaunchScheduled) {
            return;
        }
        Preference preference = new Preference(getBaseContext());
        boolean wallPending = preference.getShared().getBoolean(TEHILLIM_PENDING_WALL_KEY, false);
        String bookIdPending = preference.getShared().getString(TEHILLIM_PENDING_BOOK_KEY, "");
        long ts = preference.getShared().getLong(TEHILLIM_PENDING_TS_KEY, 0L);

        if (!wallPending && (bookIdPending == null || bookIdPending.isEmpty())) {
            return;
        }
        if (System.currentTimeMillis() - ts > TEHILLIM_PENDING_EXPIRY_MS) {
            clearPendingTehillim();
            return;
        }
        tehillimLaunchScheduled = true;
        Log.d("HebrewCalendarApp", "Scheduling tehillim launch in " + TEHILLIM_LAUNCH_DELAY_MS + "ms");
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.postDelayed(() -> {
            try {
                Activity host = currentResumedActivity;
                if (!isHostEligibleForOverlay()) {
                    tehillimLaunchScheduled = false;
                    return;
                }
                Intent i = new Intent();
                // Wall wins over book. Both values were captured at scheduling time.
                if (wallPending) {
                    i.setComponent(new ComponentName(getBaseContext().getPackageName(),
                            "com.fendelin.hebrewcalendar2.tehillim.TehillimWallActivity"));
                } else {
                    i.setComponent(new ComponentName(getBaseContext().getPackageName(),
                            "com.fendelin.hebrewcalendar2.tehillim.TehillimBookActivity"));
                    i.putExtra("tehillim_book_id", bookIdPending);
                    i.putExtra("tehillim_via", "deeplink");
                }
                host.startActivity(i);
                clearPendingTehillim();
            } catch (Throwable t) {
                Log.e("HebrewCalendarApp", "Failed to launch tehillim from pending push", t);
                tehillimLaunchScheduled = false;
            }
        }, TEHILLIM_LAUNCH_DELAY_MS);
    }

    private void clearPendingTehillim() {
        try {
            new Preference(getBaseContext()).getEditor()
                    .remove(TEHILLIM_PENDING_BOOK_KEY)
                    .remove(TEHILLIM_PENDING_WALL_KEY)
                    .remove(TEHILLIM_PENDING_TS_KEY)
                    .commit();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }


    private void openFamilyOnTop(Activity host) {
        try {
            Intent i = new Intent();
            i.setComponent(new ComponentName(
                    getBaseContext().getPackageName(),
                    "com.fendelin.hebrewcalendar2.activities.family.FamilyCalendarsActivity"
            ));
            host.startActivity(i);
            // The flag is cleared only after the launch succeeds. No NEW_TASK is needed because
            // the host is an Activity.
            new Preference(getBaseContext()).getEditor().putBoolean(FAMILY_PENDING, false).commit();
            android.util.Log.d("FAMILY_DEBUG", "openFamilyOnTop: started FamilyCalendarsActivity");
        } catch (Throwable t) {
            Log.e("HebrewCalendarApp", "openFamilyOnTop failed", t);
        }
    }

    // Opens the family screen shortly after MainActivity resumes if a family push is pending.
    private void openFamilyIfPending() {
        if (familyLaunchScheduled) return;
        boolean pending = new Preference(getBaseContext()).getShared().getBoolean(FAMILY_PENDING, false);
        android.util.Log.d("FAMILY_DEBUG", "openFamilyIfPending: FAMILY_PENDING=" + pending);
        if (!pending) return;
        familyLaunchScheduled = true;
        Handler handler = new Handler(Looper.getMainLooper());
        // After 300 ms any resumed activity is used as the host, not only MainActivity. With none
        // resumed, the guard resets and the flag stays set for the next MainActivity resume.
        handler.postDelayed(() -> {
            try {
                Activity host = currentResumedActivity;
                familyLaunchScheduled = false;
                // MainActivity.openFamilyIfPending may have opened it and cleared the flag meanwhile.
                if (host == null || !new Preference(getBaseContext()).getShared().getBoolean(FAMILY_PENDING, false)) return;
                openFamilyOnTop(host);
            } catch (Throwable t) {
                Log.e("HebrewCalendarApp", "Failed to open family from pending flag", t);
                familyLaunchScheduled = false;
            }
        }, 300);
    }

    /** True when [currentResumedActivity] is the app's main activity. */
    private boolean isCurrentActivityMain() {
        if (currentResumedActivity == null) return false;
        // This compares the class name as a string, so renaming or moving MainActivity makes this
        // always false and stops family launches on resume.
        String clsName = currentResumedActivity.getClass().getName();
        return clsName.equals("com.fendelin.hebrewcalendar2.activities.MainActivity");
    }

    /** True for resumed app activities other than splash, intro and push tap that launches can be pushed on top of. */
    private boolean isHostEligibleForOverlay() {
        if (currentResumedActivity == null) {
            return false;
        }
        String clsName = currentResumedActivity.getClass().getName();
        return !clsName.equals("com.fendelin.hebrewcalendar2.activities.splash.SplashScreenActivity")
                && !clsName.equals("com.fendelin.hebrewcalendar2.appintro.introscreen.IntroActivity")
                && !clsName.equals("com.fendelin.hebrewcalendar2.push.HEPushTapActivity");
    }

    /**
     * Automatically detects whether the user is in Israel or diaspora based on
     * network country, timezone and locale.
     * Only runs if the location preference hasn't been set yet.
     */
    private void autoDetectLocationIfNeeded(Preference preference) {
        try {
            String inIsraelKey = getString(R.string.pref_in_israel_key);

            // Only auto-detect if the preference hasn't been set yet
            if (!preference.getShared().contains(inIsraelKey)) {
                boolean detectedInIsrael = detectIsInIsrael();

                // Save the detected location
                preference.getEditor().putBoolean(inIsraelKey, detectedInIsrael).commit();

                Log.d("HebrewCalendarApp", "Auto-detected location: " + (detectedInIsrael ? "Israel" : "Diaspora"));
            }
        } catch (Exception e) {
            Log.e("HebrewCalendarApp", "Error auto-detecting location", e);
        }
    }

    /**
     * Returns the country ISO code from SIM card.
     *
     * @return ISO country code
     **/
    private String getSimCountry() {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                return telephonyManager.getSimCountryIso();
            }
        } catch (Exception e) {
            // Ignore exception
        }
        return null;
    }

    /**
     * Returns the country ISO code from Network.
     *
     * @return ISO country code
     **/
    private String getNetworkCountry() {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                return telephonyManager.getNetworkCountryIso();
            }
        } catch (Exception e) {
            // Ignore exception
        }
        return null;
    }

    /**
     * Detects if the user is in Israel based on network country, timezone and locale.
     */
    private boolean detectIsInIsrael() {
        // 1. Check Network Country
        String networkCountry = getNetworkCountry();
        // A non-empty network country decides on its own. For example, "us" returns false even
        // with an Asia/Jerusalem timezone. Timezone and locale are used only when there is no
        // network country.
        if (networkCountry != null && !networkCountry.isEmpty()) {
            return networkCountry.equalsIgnoreCase("il");
        }

        // 2. Check timezone
        String timezone = TimeZone.getDefault().getID();
        if (timezone.equals("Asia/Jerusalem")) {
            return true;
        }

        // 3. Check locale
        String locale = Locale.getDefault().getCountry();
        if (locale.equalsIgnoreCase("IL")) {
            return true;
        }

        return false;
    }

    public static HebrewCalendarApp getApp() {
        return instance;
    }

    /**
     * Returns whether the app is currently set to Israel mode
     */
    public static boolean isInIsrael() {
        return inIsrael;
    }

    public static void sendScreen(String screenName) {
        // Screen tracking is a no-op.
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Push registration also runs on every entitlement change and once at launch, so it may
        // run several times per session.
        if (event == Lifecycle.Event.ON_START) {
            isAppInForeground = true;
            // Re-register push when the app returns to the foreground.
            HEPushRegistrar.register(this);
        } else if (event == Lifecycle.Event.ON_STOP) {
            isAppInForeground = false;
        }
    }

    /**
     * This is the fraction of screen height given to the main menu.
     */
    public final static float MAIN_MENU_HEIGHT = (float) 0.09199;
    //Screen width and height
    public static int width;
    public static int height;
    public static int mainMenuWidth;
    public static int mainMenuHeight;
}
