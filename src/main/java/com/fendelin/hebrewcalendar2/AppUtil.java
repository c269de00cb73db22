package com.fendelin.hebrewcalendar2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;

import com.fendelin.hebrewcalendar2.api.API;
import com.fendelin.hebrewcalendar2.calendarv2.CalendarFragmentV2;
import com.fendelin.hebrewcalendar2.databinding.LayoutInviteFriendsBinding;
import com.fendelin.hebrewcalendar2.fragments.CalendarFragment;
import com.fendelin.hebrewcalendar2.fragments.DateConvertFragment;
import com.fendelin.hebrewcalendar2.fragments.MoreFragment;
import com.fendelin.hebrewcalendar2.fragments.PrayersFragment;
import com.fendelin.hebrewcalendar2.fragments.ZmaneyHayomFragment;
import com.fendelin.hebrewcalendar2.reminders.ui.ReminderPopupActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.text.DateFormat;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import maof.programming.service.abstracts.MaofFragment;
import maof.programming.service.ads.AdsManager;
import maof.programming.service.ads.AdsPolicy;
import maof.programming.service.ads.AdsPolicyManager;
import maof.programming.service.cache.Preference;
import maof.programming.service.calendar.CalendarView;
import maof.programming.service.jewish.object.ShabbatDetails;
import maof.programming.service.tasks.CalendarManager;
import maof.programming.service.tasks.EventsManager;
import maof.programming.service.tasks.RemindersManager;
import maof.programming.service.tasks.object.CalendarAccount;
import maof.programming.service.tasks.object.Reminder;

/**
 * Shared app-wide state. Most fields are filled at startup in HebrewCalendarApp.onCreate and the
 * splash screen, or lazily by the getters below.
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
	 * Flags and counters kept in the application preferences (maof Preference default file). The
	 * ad-free flag is written only by setAdFree, which the purchase and restore paths call.
	 */
	public static final String AD_FREE_KEY = "is_ad_free";
	public static final String SUPPORTER_KEY = "is_supporter";
	public static final String NUMBER_OF_LAUNCHES_KEY = "invite_number_of_launches";
	public static final String NUMBER_OF_REMIND_LATER_KEY = "invite_number_of_remind_later";
	public static final String HAS_SHARED_KEY = "invite_has_shared";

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
	 * HebrewCalendarApp.onCreate overwrites this with Build.VERSION.SDK_INT.
	 */
	public static int API_VERSION = 1;
	public static boolean isRTL = false;
	// if system's locale is Hebrew
	public static boolean isHebrew = false;
	/**
	 * HebrewCalendarApp.onCreate switches this to RIGHT when the locale is right-to-left.
	 */
	public static int applicationGravity = Gravity.LEFT;
	public static DateFormat dateFormat;
	public static API appApi;
	public static AdsManager adsManager;
	public static AdsPolicyManager adsPolicyManager;
	public static Preference appCache;
	public static LinkedHashMap<Integer, MaofFragment> fragmentMap;
	/**
	 * Ids of the device calendars whose events are shown; null until resolveDisplayedCalendars
	 * runs, which means every calendar.
	 */
	private static Set<Long> displayedCalendars;
	private static Set<Long> holidayCalendars = new HashSet<>();

	/**
	 * Each call replaces the map and any fragment instances created before. LinkedHashMap keeps
	 * insertion order, so iteration runs from key 0 to key 4. Tab 0 is the V2 calendar when the
	 * setting is on; the setting is read through the application, which exists from process start.
	 */
	public static void loadFragments() {
		try {

			fragmentMap = new LinkedHashMap<Integer, MaofFragment>();
			Context app = HebrewCalendarApp.getApp();
			fragmentMap.put(0, app != null && isCalendarV2Enabled(app) ? new CalendarFragmentV2() : new CalendarFragment());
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
	 * This is created on first use with the application instance. Before HebrewCalendarApp.onCreate
	 * has run, getApp() returns null and AdsManager receives null.
	 */
	public static AdsManager getAdsManager() {
		if (adsManager == null)
			adsManager = new AdsManager(HebrewCalendarApp.getApp());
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

	/**
	 * The splash screen creates the API; a screen reached before it (a restored process) gets one
	 * made with the application.
	 */
	public static API getApi() {
		if (appApi == null)
			appApi = new API(HebrewCalendarApp.getApp());
		return appApi;
	}

	/**
	 * Null until the splash screen has created the ads policy manager.
	 */
	public static AdsPolicyManager getPolicyManager() {
		return adsPolicyManager;
	}

	/**
	 * The policy in force: the one the splash screen set, else the stored one (or the bundled
	 * R.raw.policy). Null when there is no policy manager yet.
	 */
	private static AdsPolicy getPolicy() {
		if (adsPolicyManager == null) return null;
		AdsPolicy policy = adsPolicyManager.getCurrentPolicy();
		return policy != null ? policy : adsPolicyManager.getLocalPolicy();
	}

	public static void logEvent(Context context, String event) {
		logEventBundle(context, event, null);
	}

	public static void logEventBundle(Context context, String event, Bundle params) {
		try {
			FirebaseAnalytics.getInstance(context.getApplicationContext()).logEvent(event, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Pausing goes through the ads manager, which FbAd asks before showing an interstitial.
	 */
	public static void setAdsPaused(boolean paused) {
		getAdsManager().setPausedLoading(paused);
	}

	public static boolean isAdsPaused() {
		return adsManager != null && adsManager.getPausedLoading();
	}

	/**
	 * False until setAdFree(context, true) runs after an active entitlement is found by a purchase,
	 * a restore or the subscription status check.
	 */
	public static boolean isAdFree(Context context) {
		return new Preference(context).getShared().getBoolean(AD_FREE_KEY, false);
	}

	public static void setAdFree(Context context, boolean adFree) {
		Preference preference = new Preference(context);
		preference.getEditor().putBoolean(AD_FREE_KEY, adFree);
		preference.getEditor().commit();
	}

	/**
	 * Ads are off when the policy says so ("Android_enable") or when no policy is known yet.
	 */
	public static boolean isAdEnabled() {
		try {
			AdsPolicy policy = getPolicy();
			return policy != null && policy.enabled;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public static boolean hasNativeSquareAd() {
		return isAdEnabled() && getAdsManager().nativeSquareAd();
	}

	/**
	 * Follows the device's 12/24-hour setting.
	 */
	public static DateFormat timeFormat(Context context) {
		return android.text.format.DateFormat.getTimeFormat(context);
	}

	/**
	 * Both settings screens write pref_jewish_calendar_display to the application preferences.
	 */
	public static boolean isJewishCalendarView(Context context) {
		return new Preference(context).getShared().getBoolean(context.getString(R.string.pref_jewish_calendar_display), false);
	}

	/**
	 * SettingsFragment writes pref_calendar_v2_key to the application preferences.
	 */
	public static boolean isCalendarV2Enabled(Context context) {
		return new Preference(context).getShared().getBoolean(context.getString(R.string.pref_calendar_v2_key), false);
	}

	/**
	 * Whole days since the app was first installed, 0 if the package cannot be read.
	 */
	public static long daysSinceInstall(Context context) {
		try {
			long installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
			return TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - installed);
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * The invite-friends popup: share through WhatsApp or any app, give feedback on the store page,
	 * or remind later. A started share is recorded by hasShared and each "later" is counted, and
	 * MainActivity stops offering the popup on either.
	 */
	public static void showPopup(final Activity activity) {
		final Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInviteFriendsBinding binding = LayoutInviteFriendsBinding.inflate(activity.getLayoutInflater());
		dialog.setContentView(binding.getRoot());
		final Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_share_text)
				+ " https://play.google.com/store/apps/details?id=" + activity.getPackageName());
		binding.whatsapp.setOnClickListener(v -> {
			dialog.dismiss();
			Intent whatsapp = new Intent(share).setPackage("com.whatsapp");
			try {
				activity.startActivity(whatsapp);
			} catch (Exception e) {
				// Without WhatsApp the share goes through the chooser.
				activity.startActivity(Intent.createChooser(share, activity.getString(R.string.share_by_app)));
			}
			setShared(activity);
		});
		binding.more.setOnClickListener(v -> {
			dialog.dismiss();
			activity.startActivity(Intent.createChooser(share, activity.getString(R.string.share_by_app)));
			setShared(activity);
		});
		binding.sendFeedback.setOnClickListener(v -> {
			dialog.dismiss();
			rateUs(activity);
		});
		binding.remindMe.setOnClickListener(v -> {
			dialog.dismiss();
			Preference preference = new Preference(activity);
			preference.getEditor().putInt(NUMBER_OF_REMIND_LATER_KEY, getNumberOfRemindLater(activity) + 1);
			preference.getEditor().commit();
		});
		dialog.show();
	}

	private static void setShared(Context context) {
		Preference preference = new Preference(context);
		preference.getEditor().putBoolean(HAS_SHARED_KEY, true);
		preference.getEditor().commit();
	}

	public static void incrementNumberOfLaunches(Context context) {
		Preference preference = new Preference(context);
		preference.getEditor().putInt(NUMBER_OF_LAUNCHES_KEY, getNumberOfLaunches(context) + 1);
		preference.getEditor().commit();
	}

	public static int getNumberOfLaunches(Context context) {
		return new Preference(context).getShared().getInt(NUMBER_OF_LAUNCHES_KEY, 0);
	}

	public static int getNumberOfRemindLater(Context context) {
		return new Preference(context).getShared().getInt(NUMBER_OF_REMIND_LATER_KEY, 0);
	}

	public static boolean hasShared(Context context) {
		return new Preference(context).getShared().getBoolean(HAS_SHARED_KEY, false);
	}

	/**
	 * Shows a fired reminder. The argument is the reminder as Gson JSON, as RemindersManager puts
	 * it in the alarm intent and in the ZmanimService job.
	 */
	public static void showReminderPopup(Context context, String reminderJson) {
		try {
			Reminder reminder = new Gson().fromJson(reminderJson, Reminder.class);
			if (reminder == null) return;
			String date = reminder.date == null ? "" : getDateFormat(context).format(reminder.date.getTime())
					+ " " + timeFormat(context).format(reminder.date.getTime());
			// The message a zman alert was given is shown under its time.
			if (reminder.customMessage != null && !reminder.customMessage.isEmpty())
				date += "\n" + reminder.customMessage;
			Intent intent = new Intent(context, ReminderPopupActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra(ReminderPopupActivity.EXTRA_TITLE, reminder.title);
			intent.putExtra(ReminderPopupActivity.EXTRA_DATE, date);
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The ads policy's backup_enable switch (off when no policy is known).
	 */
	public static boolean isBackupEnabled(Context context) {
		try {
			AdsPolicy policy = getPolicy();
			return policy != null && policy.backup_enable;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Kept in step with the "Gold Membership" / "Ads Free" entitlements by HebrewCalendarApp.
	 */
	public static void setSupporter(Context context, boolean supporter) {
		Preference preference = new Preference(context);
		preference.getEditor().putBoolean(SUPPORTER_KEY, supporter);
		preference.getEditor().commit();
	}

	public static boolean isSupporter(Context context) {
		return new Preference(context).getShared().getBoolean(SUPPORTER_KEY, false);
	}

	/**
	 * Picks the calendars whose events EventsManager keeps: the stored selection of calendar ids,
	 * or every calendar when nothing (or an empty set) is stored, as in SettingsFragment. Holiday
	 * calendars are remembered so their events are marked as holidays.
	 */
	public static void resolveDisplayedCalendars(LinkedList<CalendarAccount> calendars, Set<String> storedSet) {
		Set<Long> displayed = new HashSet<>();
		Set<Long> holidays = new HashSet<>();
		if (calendars != null) {
			for (CalendarAccount calendar : calendars) {
				if (storedSet == null || storedSet.isEmpty() || storedSet.contains(String.valueOf(calendar.getId())))
					displayed.add(calendar.getId());
				if (calendar.isHoliday(calendar.getId()))
					holidays.add(calendar.getId());
			}
		}
		displayedCalendars = displayed;
		holidayCalendars = holidays;
	}

	public static boolean isDisplayedCalendar(long calendarId) {
		return displayedCalendars == null || displayedCalendars.contains(calendarId);
	}

	public static boolean isDisplayedHoliday(long calendarId) {
		return holidayCalendars.contains(calendarId);
	}

	/**
	 * Called for entitled users at start: zman alerts are materialized only a few days ahead, so
	 * each zman the user set an alert for is rebuilt from today with its own settings (an alert
	 * switched off stays off).
	 */
	public static void addZmanReminders(Context context) {
		try {
			RemindersManager remindersManager = new RemindersManager(context);
			Set<Integer> zmanim = new LinkedHashSet<>();
			for (Reminder reminder : remindersManager.getZmanimReminders())
				zmanim.add(reminder.zmanName);
			for (int zman : zmanim) {
				Reminder sample = remindersManager.getZmanSample(zman);
				if (sample != null && sample.zmanDays != null)
					remindersManager.updateZmanReminders(sample, remindersManager.isZmanActive(zman), sample.timeBefore, sample.zmanDays);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
