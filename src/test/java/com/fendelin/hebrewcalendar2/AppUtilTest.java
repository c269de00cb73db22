// Waits here, outside the test source root, while AppUtil is still listed in build/excluded-sources.txt
// (it needs maof Util, fragments.ZmaneyHayomFragment, HebrewCalendarApp and the five tab fragments):
// move it to src/test/java/com/fendelin/hebrewcalendar2/ once AppUtil builds.
package com.fendelin.hebrewcalendar2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.fendelin.hebrewcalendar2.calendarv2.CalendarFragmentV2;
import com.fendelin.hebrewcalendar2.fragments.CalendarFragment;
import com.fendelin.hebrewcalendar2.fragments.DateConvertFragment;
import com.fendelin.hebrewcalendar2.fragments.MoreFragment;
import com.fendelin.hebrewcalendar2.fragments.PrayersFragment;
import com.fendelin.hebrewcalendar2.fragments.ZmaneyHayomFragment;
import com.fendelin.hebrewcalendar2.reminders.ui.ReminderPopupActivity;
import com.fendelin.hebrewcalendar2.util.PurchaseManager;
import com.google.gson.Gson;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesConfiguration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import maof.programming.service.abstracts.MaofFragment;
import maof.programming.service.cache.Preference;
import maof.programming.service.tasks.RemindersManager;
import maof.programming.service.tasks.object.CalendarAccount;
import maof.programming.service.tasks.object.Reminder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Each test drives AppUtil's static methods and static fragmentMap against the Robolectric
 * application's preferences, so writes made in one step are what AppUtil reads in the next.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUtilTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /** Writes a switch the way SettingsFragment / AppPreferenceActivity do. */
    private void writeAsSettings(int keyRes, boolean value) {
        // The key string comes from the same resource id the app uses, so the test writes the
        // exact key AppUtil reads.
        Preference p = new Preference(app);
        p.getEditor().putBoolean(app.getString(keyRes), value);
        p.getEditor().commit();
    }

    /**
     * Keeps the map's iteration order; the tab assertions compare ordered lists, so they rely on
     * keys coming back 0 to 4 in order.
     */
    private static List<Class<?>> tabs() {
        List<Class<?>> classes = new ArrayList<>();
        for (MaofFragment f : AppUtil.fragmentMap.values()) classes.add(f.getClass());
        return classes;
    }

    @Test
    public void loadFragmentsGivesFiveTabsWithTheCalendarChosenBySettings() {
        AppUtil.loadFragments();
        // Copying the key set into a list captures its order, which must be 0, 1, 2, 3, 4.
        assertEquals(Arrays.asList(0, 1, 2, 3, 4), new ArrayList<>(AppUtil.fragmentMap.keySet()));
        assertEquals(Arrays.asList(CalendarFragment.class, DateConvertFragment.class, ZmaneyHayomFragment.class,
                PrayersFragment.class, MoreFragment.class), tabs());

        writeAsSettings(R.string.pref_calendar_v2_key, true);
        assertTrue(AppUtil.isCalendarV2Enabled(app));
        // The map is built from the setting at call time, so loadFragments must run again; only
        // the first tab changes, to CalendarFragmentV2.
        AppUtil.loadFragments();
        assertEquals(Arrays.asList(CalendarFragmentV2.class, DateConvertFragment.class, ZmaneyHayomFragment.class,
                PrayersFragment.class, MoreFragment.class), tabs());
    }

    @Test
    public void jewishCalendarViewFollowsTheSettingsSwitch() {
        // With nothing stored the switch reads as false.
        assertFalse(AppUtil.isJewishCalendarView(app));
        writeAsSettings(R.string.pref_jewish_calendar_display, true);
        assertTrue(AppUtil.isJewishCalendarView(app));
    }

    @Test
    public void adFreeOnlyThroughAnActiveEntitlementAndItRenewsZmanAlerts() {
        // A zman alert (sunrise, every weekday) whose rows were materialized ten days ago.
        RemindersManager reminders = new RemindersManager(app);
        // One flag per weekday, all seven on.
        boolean[] everyDay = {true, true, true, true, true, true, true};
        Calendar old = Calendar.getInstance();
        old.add(Calendar.DAY_OF_YEAR, -10);
        reminders.addReminder(new Reminder(0, "Sunrise", old, Reminder.REMINDER_TYPE_ZMANIM, RemindersManager.Repeat.NONE,
                1, false, false, false, Reminder.ZMAN_NETZ, true, 0, everyDay, old.getTime()));

        // With Purchases not yet configured, the app is not ad-free.
        assertFalse(AppUtil.isAdFree(app));
        // A new process holds no PurchaseManager yet (Robolectric keeps statics between tests).
        org.robolectric.util.ReflectionHelpers.setStaticField(PurchaseManager.class, "theInstance", null);
        // Purchases is configured with a test key before the PurchaseManager instance is made.
        Purchases.configure(new PurchasesConfiguration.Builder(app, "test").build());
        PurchaseManager purchases = PurchaseManager.getInstance(app);
        purchases.getSubscriptionStatus();
        // The subscription answer is delivered through the main looper, so it must be idled before
        // isAdFree reflects it.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppUtil.isAdFree(app));

        // Only the "Gold Membership" entitlement counts; the change shows after another status
        // query and idle.
        Purchases.setEntitlementActiveForTesting("Gold Membership", true);
        purchases.getSubscriptionStatus();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppUtil.isAdFree(app));
        // Turning ad-free renews the zman rows: at least seven of them, and each dated after now,
        // though the stored ones were ten days old.
        List<Reminder> rows = reminders.getZman(Reminder.ZMAN_NETZ);
        assertTrue(rows.size() >= 7);
        for (Reminder r : rows) assertTrue(r.date.getTimeInMillis() > System.currentTimeMillis());

        // Turning the entitlement off clears ad-free again, so the state follows each status
        // answer.
        Purchases.setEntitlementActiveForTesting("Gold Membership", false);
        purchases.getSubscriptionStatus();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppUtil.isAdFree(app));
    }

    @Test
    public void invitePopupCountsLaunchesRemindLaterAndShares() {
        // A fresh test's preferences start at zero, so three calls give 3.
        for (int i = 0; i < 3; i++) AppUtil.incrementNumberOfLaunches(app);
        assertEquals(3, AppUtil.getNumberOfLaunches(app));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppUtil.showPopup(activity);
        // "Remind me" adds one remind-later and does not count as a share.
        ShadowDialog.getLatestDialog().findViewById(R.id.remind_me).performClick();
        assertEquals(1, AppUtil.getNumberOfRemindLater(app));
        assertFalse(AppUtil.hasShared(app));

        AppUtil.showPopup(activity);
        ShadowDialog.getLatestDialog().findViewById(R.id.more).performClick();
        // The popup starts the share from the activity, so the activity's shadow holds the started
        // intent.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text carries the package name, and this path marks the user as having shared.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(app.getPackageName()));
        assertTrue(AppUtil.hasShared(app));
    }

    @Test
    public void firedReminderOpensThePopupWithItsTitleAndTime() {
        Calendar date = Calendar.getInstance();
        // Null weekday flags and a trailing note, "Buy candles", which the popup body must end
        // with.
        Reminder reminder = new Reminder(0, "Candle lighting", date, Reminder.REMINDER_TYPE_ZMANIM,
                RemindersManager.Repeat.NONE, 1, false, false, false, Reminder.ZMAN_CANDLE_LIGHTING, true, 0,
                null, date.getTime(), "Buy candles");
        // The reminder goes in as Gson JSON, so the JSON round trip is part of what is checked.
        AppUtil.showReminderPopup(app, new Gson().toJson(reminder));
        // Started from the application context, so the application's shadow records it.
        Intent popup = shadowOf((android.app.Application) app).getNextStartedActivity();
        assertEquals(ReminderPopupActivity.class.getName(), popup.getComponent().getClassName());
        assertEquals("Candle lighting", popup.getStringExtra(ReminderPopupActivity.EXTRA_TITLE));
        String body = popup.getStringExtra(ReminderPopupActivity.EXTRA_DATE);
        // The body begins with the reminder's time formatted by AppUtil.getDateFormat.
        assertTrue(body.startsWith(AppUtil.getDateFormat(app).format(date.getTime())));
        assertTrue(body.endsWith("Buy candles"));
    }

    @Test
    public void onlyTheStoredCalendarsAreDisplayedAndHolidayCalendarsMarked() {
        CalendarAccount personal = new CalendarAccount(1, "Personal", "Personal", "me");
        // The boolean given to addRelated is what isDisplayedHoliday later reports: false for 1,
        // true for 2.
        personal.addRelated(1, false);
        CalendarAccount holidays = new CalendarAccount(2, "Holidays", "Holidays", "me");
        holidays.addRelated(2, true);
        LinkedList<CalendarAccount> calendars = new LinkedList<>(Arrays.asList(personal, holidays));

        // A null stored set means every given calendar is displayed.
        AppUtil.resolveDisplayedCalendars(calendars, null);
        assertTrue(AppUtil.isDisplayedCalendar(1) && AppUtil.isDisplayedCalendar(2));
        assertTrue(AppUtil.isDisplayedHoliday(2));
        assertFalse(AppUtil.isDisplayedHoliday(1));

        // Stored ids are strings; "2" matches account 2, so account 1 is hidden.
        AppUtil.resolveDisplayedCalendars(calendars, new HashSet<>(Collections.singleton("2")));
        assertFalse(AppUtil.isDisplayedCalendar(1));
        assertTrue(AppUtil.isDisplayedCalendar(2));
    }
}
