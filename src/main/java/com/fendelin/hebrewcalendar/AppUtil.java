package com.fendelin.hebrewcalendar;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;

import com.fendelin.hebrewcalendar.api.API;
import com.fendelin.hebrewcalendar.fragments.CalendarFragment;
import com.fendelin.hebrewcalendar.fragments.DateConvertFragment;
import com.fendelin.hebrewcalendar.fragments.MoreFragment;
import com.fendelin.hebrewcalendar.fragments.PrayersFragment;
import com.fendelin.hebrewcalendar.fragments.ZmaneyHayomFragment;

import java.text.DateFormat;
import java.util.LinkedHashMap;

import maof.programming.service.abstracts.MaofFragment;
import maof.programming.service.ads.AdsManager;
import maof.programming.service.ads.AdsPolicyManager;
import maof.programming.service.cache.Preference;
import maof.programming.service.calendar.CalendarView;
import maof.programming.service.jewish.object.ShabbatDetails;
import maof.programming.service.tasks.CalendarManager;
import maof.programming.service.tasks.EventsManager;
import maof.programming.service.tasks.object.CalendarAccount;

/**
 * Shared app-wide state. Most fields are filled at startup in HebrewCalendar.onCreate or lazily by
 * the getters below.
 */
public class AppUtil {

	public static final boolean DEBUG_MODE = false;

	/**
	 * These indices are the same keys that loadFragments uses in fragmentMap, so keep the two
	 * lists in step.
	 */
	public static final int CALENDAR_FRAGMENT = 0;
	public static final int DATE_CONVERT_FRAGMENT = 1;
	public static final int ZMANEY_HAYOM_FRAGMENT = 2;
	public static final int PRAYERS_FRAGMENT = 3;
	public static final int MORE_OPTIONS_FRAGMENT = 4;
	public static final String TARIAG_MIZVOT_PATH = "file:///android_asset/tariagMizvot/index.html";
	public static final String ASSETS_PATH = "file:///android_asset/";
	public static final String ASSETS_PARASHA_PATH = "file:///android_asset/parsha/";
	public static final String DEFAULT_LAW_ISRAEL_URL = "https://files.example/low_to_israel/";
	public static final String SELECTED_ACCOUNT_KEY = "selected_calendar_account";
	public static final String ANALYTICS_ID = "UA-XXXXXXXX-X";
	public static final String ADMOB_ID = "YOUR_ADMOB_AD_UNIT_ID";
	public static final int APP_CACHE_MODE = 4;
	public static final String APP_CACHE_NAME = "appCache";
	public static final String DAF_YOMI_URL = "http://calendar-data.example/hebrew_calendar/dafyomi.php";

	/**
	 * This is a fraction of the screen height. For example, 1920 px * 0.075 gives a 144 px header.
	 */
	public static float HEADER_HEIGHT = 0.075f;
	public static float LANDSCAPE_HEADER_HEIGHT = 0.12f;
	public static CalendarAccount calendarAccount;
	public static CalendarManager calendarManager;
	public static EventsManager eventsManager;
	public static CalendarView calendarView;
	public static ShabbatDetails shabbatDetails;
	/**
	 * HebrewCalendar.onCreate overwrites this with Build.VERSION.SDK_INT.
	 */
	public static int API_VERSION = 1;
	public static boolean isRTL = false;
	// if system's locale is Hebrew
	public static boolean isHebrew = false;
	/**
	 * HebrewCalendar.onCreate switches this to RIGHT when the locale is right-to-left.
	 */
	public static int applicationGravity = Gravity.LEFT;
	public static DateFormat dateFormat;
	public static API appApi;
	public static AdsManager adsManager;
	public static AdsPolicyManager adsPolicyManager;
	public static Preference appCache;
	public static LinkedHashMap<Integer, MaofFragment> fragmentMap;

	/**
	 * Each call replaces the map and any fragment instances created before. LinkedHashMap keeps
	 * insertion order, so iteration runs from key 0 to key 4.
	 */
	public static void loadFragments() {
		try {

			fragmentMap = new LinkedHashMap<Integer, MaofFragment>();
			fragmentMap.put(0, new CalendarFragment());
			fragmentMap.put(1, new DateConvertFragment());
			fragmentMap.put(2, new ZmaneyHayomFragment());
			fragmentMap.put(3, new PrayersFragment());
			fragmentMap.put(4, new MoreFragment());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The format is read once from the first context passed and then cached. Later calls return
	 * that same format even if the locale has changed since.
	 */
	public static DateFormat getDateFormat(Context context) {
		if (dateFormat == null)
			dateFormat = android.text.format.DateFormat.getDateFormat(context);
		return dateFormat;
	}

	/**
	 * This is created on first use with the application instance. Before HebrewCalendar.onCreate
	 * has run, getApp() returns null and AdsManager receives null.
	 */
	public static AdsManager getAdsManager() {
		if (adsManager == null)
			adsManager = new AdsManager(HebrewCalendar.getApp());
		return adsManager;
	}

	public static void rateUs(Context c) {
		try {
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + c.getPackageName()));
			// NEW_TASK lets this start from a non-activity context, such as the application.
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			c.startActivity(i);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
