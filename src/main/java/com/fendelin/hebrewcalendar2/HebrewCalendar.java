/*
 * Application subclass that sets up process-wide state once at startup. It configures the
 * purchase, ad, analytics, image and push SDKs, reads the in-Israel and default-Hebrew
 * preferences, measures the screen, and fills static fields here and in AppUtil that the rest of
 * the app reads. All of this is published through static fields, so the values mean something only
 * after onCreate has run. getApp and isInIsrael simply return what onCreate stored. A push-open
 * handler sets IS_PUSH when a notification is opened.
 */
package com.fendelin.hebrewcalendar2;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.util.Log;
import android.view.Gravity;

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.fendelin.hebrewcalendar2.util.PurchaseManager;
import com.onesignal.OSNotificationOpenedResult;
import com.onesignal.OneSignal;
import com.revenuecat.purchases.Purchases;

import java.util.Locale;

import maof.programming.service.Util;
import maof.programming.service.cache.Preference;
import maof.programming.service.util.Screen;

public class HebrewCalendar extends Application {

    /**
     * Set in onCreate only after the SDKs are initialised, so getApp returns null for code that
     * runs earlier.
     */
    private static HebrewCalendar instance;

    /**
     * Stays false if reading the preference throws, even though the preference itself defaults to
     * true.
     */
    private static boolean inIsrael;

    private static boolean defaultHebrew;

    /**
     * Fraction of screen height given to the main menu; a 1920 px tall screen gives (int)(1920 *
     * 0.09199) = 176 px, the cast dropping the .6.
     */
    public static final float MAIN_MENU_HEIGHT = 0.09199f;
    public static int mainMenuHeight;
    public static int mainMenuWidth;

    public static int width;
    public static int height;

    /**
     * Set to true by the notification-opened handler; nothing in this class resets it.
     */
    public static boolean IS_PUSH = false;


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext so classes from secondary dex files can load before
        // onCreate runs.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // load RevenueCat SDK
        Purchases.setDebugLogsEnabled(true);
        // The SDK must be configured before the PurchaseManager call below uses Purchases.
        Purchases.configure(this, "REVENUECAT_API_KEY", null);
        PurchaseManager.getInstance(this).displayingAvailablePurchasesProducts();

        // set locale to hebrew
        Util.setHebrewLocale(getBaseContext());

        Preference pref = new Preference(this.getBaseContext());

        // init facebook audience netwrok ads
        AudienceNetworkAds.initialize(this);

        // init facebook listeners
        AppEventsLogger.activateApp(this);

        // init facebook Fresco library
        Fresco.initialize(this);

        // init OneSignal
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);
        OneSignal.initWithContext(this);
        OneSignal.setAppId("ONESIGNAL_APP_ID");
        OneSignal.setNotificationOpenedHandler(new NotificationOpenedHandler());

        try {
            // true by default
            inIsrael = pref.getShared().getBoolean(getString(R.string.pref_in_israel_key), true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        instance = this;

        // set app width , height propertis
        width = Screen.width(this);
        height = Screen.height(this);
        mainMenuWidth = width;
        mainMenuHeight = (int) (height * MAIN_MENU_HEIGHT);

        // set api version
        AppUtil.API_VERSION = Build.VERSION.SDK_INT;

        AppUtil.isRTL = Util.isRTL();
        Log.d("APP", "isRTL : " + AppUtil.isRTL);

        try {
            // Hebrew mode is on when the device language is Hebrew or the user preference asks for
            // it; if this throws, AppUtil.isHebrew keeps its prior value.
            AppUtil.isHebrew = Locale.getDefault().getISO3Language().equals("heb")
                    || pref.getShared().getBoolean(getString(R.string.pref_default_hebrew), false);
        } catch (Exception e) {}

        // Only RTL changes the gravity; otherwise AppUtil.applicationGravity keeps whatever value
        // it already had.
        if(AppUtil.isRTL) AppUtil.applicationGravity = Gravity.RIGHT;

        Log.d("TAG", "RTL:"+AppUtil.isRTL+" "+AppUtil.isHebrew);
    }

    public static void sendScreen(String style) {

    }

    public static HebrewCalendar getApp() {
        return instance;
    }

    public static boolean isInIsrael() {
        return inIsrael;
    }


    private class NotificationOpenedHandler implements OneSignal.OSNotificationOpenedHandler {
        @Override
        public void notificationOpened(OSNotificationOpenedResult result) {
            try {
                result.getAction().getActionId();
                result.getAction().getType().toString();
                result.getNotification().getTitle();

                // Reached only if none of the accessors above throws, for example on a null
                // action, so a failing result leaves IS_PUSH unchanged.
                IS_PUSH = true;
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }
}
