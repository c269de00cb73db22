/*
 * Application class that starts the SDKs once per process and publishes startup values through
 * static fields. It sets up crash reporting, Facebook event logging and OneSignal push, whose
 * handler flags opened notifications. It then reads the in-Israel preference, caches screen and
 * menu sizes, sets locale flags on AppUtil and creates a Google Analytics tracker. Screens read
 * these statics directly, so they hold real values only after onCreate has run. Before that,
 * sendScreen returns early and getApp returns null.
 */
package com.fendelin.hebrewcalendar;

import android.app.Application;
import android.os.Build;
import android.view.Gravity;

import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.onesignal.OneSignal;

import io.fabric.sdk.android.Fabric;

import java.util.Locale;

import maof.programming.service.Util;
import maof.programming.service.ads.networks.Madmob;
import maof.programming.service.cache.Preference;
import maof.programming.service.util.Screen;

import org.json.JSONObject;

public class HebrewCalendar extends Application {

	private static HebrewCalendar instance;
	public static int width;
	public static int height;
	public static int mainMenuWidth;
	public static int mainMenuHeight;
	/**
	 * Fraction of screen height given to the main menu; with a 1920 px screen, mainMenuHeight is
	 * (int)(1920 * 0.09199) = 176.
	 */
	public static final float MAIN_MENU_HEIGHT = 0.09199f;
	public static Tracker tracker;
	public static Madmob admob;
	public static GoogleAnalytics analytics;
	/**
	 * Set to true only by the notification handler below and never reset in this class.
	 */
	public static boolean IS_PUSH = false;
	/**
	 * Defaults to true when the key is absent; if the preference read throws, it keeps its
	 * previous value, which is false in a fresh process.
	 */
	private static boolean inIsrael;

	@Override
	public void onCreate() {
		super.onCreate();
		Fabric.with(this, new Crashlytics());
		
		FacebookSdk.sdkInitialize(getApplicationContext());
		AppEventsLogger.activateApp(this);
		
		OneSignal.startInit(this).setNotificationOpenedHandler(new NotificationOpenedHandler()).init();

		Preference pref = new Preference(getBaseContext());
		try {
			inIsrael = pref.getShared().getBoolean(getString(R.string.pref_in_israel_key), true);
		} catch (Exception e) {
			e.printStackTrace();
		}

		instance = this;
		width = Screen.width(this);
		height = Screen.height(this);
		mainMenuWidth = width;
		mainMenuHeight = (int) (height * MAIN_MENU_HEIGHT);
		AppUtil.API_VERSION = Build.VERSION.SDK_INT;
		AppUtil.isRTL = Util.isRTL();
		try {
			// getISO3Language can throw MissingResourceException; the empty catch leaves isHebrew
			// unchanged.
			AppUtil.isHebrew = Locale.getDefault().getISO3Language().equals("heb");
		} catch (Exception e) {
		}

		// There is no else branch, so a left-to-right locale keeps whatever gravity AppUtil
		// already holds.
		if (AppUtil.isRTL)
			AppUtil.applicationGravity = Gravity.RIGHT;

		analytics = GoogleAnalytics.getInstance(this);
		// Queued hits are dispatched every 1800 seconds.
		analytics.setLocalDispatchPeriod(1800);

		admob = new Madmob(getApplicationContext(), "/6499/example/interstitial");

		tracker = analytics.newTracker(AppUtil.ANALYTICS_ID);
		tracker.enableExceptionReporting(true);
		tracker.enableAdvertisingIdCollection(true);
		tracker.enableAutoActivityTracking(true);
	}

	public static void sendScreen(String screenName) {
		// Before onCreate has created analytics, the screen view is dropped. A tracker made here
		// lacks the exception, advertising-id and auto-activity settings applied in onCreate.
		if (tracker == null) {
			if (analytics == null) {
				return;
			} else
				tracker = analytics.newTracker(AppUtil.ANALYTICS_ID);
		}
		tracker.setScreenName(screenName);
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
	}

	public static HebrewCalendar getApp() {
		return instance;
	}

	public static boolean isInIsrael() {
		return inIsrael;
	}

	private class NotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {

		@Override
		public void notificationOpened(String message, JSONObject additionalData, boolean isActive) {
			// A notification opened without additional data leaves IS_PUSH unchanged.
			if (additionalData != null) {
				try {
					IS_PUSH = true;
				} catch (Throwable t) {
					t.printStackTrace();
				}
			}
		}

	}
}
