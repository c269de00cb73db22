/*
 * Drives the main screen under Robolectric. Each test reaches it through
 * StartExample.startToMainScreen, then acts through a view, a broadcast, a stored preference or a
 * seeded counter, and checks what the screen shows or which activity it starts. Started activities
 * are found by draining the shadow's queue of started intents with started or startedAction. Both
 * discard every non-matching intent along the way, so a later lookup only sees intents queued
 * after the last match. Work that completes on other threads or in posted messages is awaited with
 * bounded loops of real sleeps and main-looper idling.
 */
package com.fendelin.hebrewcalendar2.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.StartExample;
import com.fendelin.hebrewcalendar2.appintro.introscreen.IntroActivity;
import com.fendelin.hebrewcalendar2.calendarv2.CalendarFragmentV2;
import com.fendelin.hebrewcalendar2.fragments.CalendarFragment;
import com.fendelin.hebrewcalendar2.receiver.DateReceiver;

import com.kosherjava.zmanim.hebrewcalendar.HebrewDateFormatter;
import com.kosherjava.zmanim.hebrewcalendar.JewishCalendar;
import com.kosherjava.zmanim.hebrewcalendar.YomiCalculator;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;

import maof.programming.service.cache.Preference;
import maof.programming.service.calendar.zmanim.ComplexZmanimCalendar;
import maof.programming.service.calendar.zmanim.util.GeoLocation;
import maof.programming.service.jewish.Shabbat;
import maof.programming.service.tasks.object.Event;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.android.controller.ActivityController;

import android.preference.PreferenceManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Runs before every test. AppUtil.fragmentMap is a static field, so it is cleared here so that
     * a value one test leaves behind cannot carry into the next test's checks.
     */
    @Before
    public void coldProcess() {
        AppUtil.fragmentMap = null;
    }

    /** The next activity the given one started of the given class (earlier ones are skipped). */
    public static Intent started(Activity from, Class<?> cls) {
        Intent i;
        // Each getNextStartedActivity call removes that intent from the shadow's queue, so skipped
        // intents cannot be found again. The loop ends when the queue returns null.
        while ((i = shadowOf(from).getNextStartedActivity()) != null) {
            // Implicit intents such as choosers or views have no component, so that case is
            // skipped before the class names are compared.
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) return i;
        }
        // Reached only when the queue is empty without a match, which fails the test and names the
        // missing class.
        throw new AssertionError(cls.getSimpleName() + " was not started");
    }

    @Test
    public void extraIndexOfAnotherLaunchSelectsThatTab() throws Exception {
        ActivityController<MainActivity> main = StartExample.startToMainScreen();
        // A second launch reaches the running screen only as a new intent (launchMode singleTask).
        ActivityInfo info = main.get().getPackageManager().getActivityInfo(new ComponentName(main.get(), MainActivity.class), 0);
        // Checking the manifest's launch mode first makes newIntent below the path a real second
        // launch takes, rather than the creation of a second instance.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
        // newIntent delivers the extra to the existing instance. An EXTRA_INDEX of 2 must move the
        // pager to page 2, the third tab.
        main.newIntent(new Intent(main.get(), MainActivity.class).putExtra(MainActivity.EXTRA_INDEX, 2));
        assertEquals(2, ((ViewPager) main.get().findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void shabbatButtonShowsTheComputedCandleLightingTimes() throws Exception {
        MainActivity main = StartExample.startToMainScreen().get();
        main.findViewById(R.id.saturday).performClick();
        Intent popup = started(main, DialogBoxActivity.class);
        // Robolectric only records started intents, so the popup activity is built here from the
        // captured intent.
        ActivityController<DialogBoxActivity> dialog = Robolectric.buildActivity(DialogBoxActivity.class, popup).setup();
        // The views are read only after the popup has been told it has window focus.
        dialog.get().onWindowFocusChanged(true);

        // The expected line prints element 1 before element 0. If element 1 were 16:05 and element
        // 0 were 17:10, the line would read "<jerusalem> 16:05 - 17:10".
        Calendar[] jerusalem = Shabbat.candleLighting(Calendar.getInstance(), Shabbat.JERUSALEM);
        String line = main.getString(R.string.jerusalem) + String.format(" %02d:%02d - %02d:%02d",
                jerusalem[1].get(Calendar.HOUR_OF_DAY), jerusalem[1].get(Calendar.MINUTE),
                jerusalem[0].get(Calendar.HOUR_OF_DAY), jerusalem[0].get(Calendar.MINUTE));
        assertEquals(main.getString(R.string.shabbat_dialog), ((TextView) dialog.get().findViewById(R.id.title)).getText().toString());
        String shown = ((TextView) dialog.get().findViewById(R.id.content)).getText().toString();
        // The trailing newline requires the Jerusalem line to be the whole first line of the
        // content. The content is passed as the failure message so a mismatch shows what was
        // displayed.
        assertTrue(shown, shown.startsWith(line + "\n"));
        assertTrue(shown, shown.contains(Shabbat.parshasHashavua(Calendar.getInstance())));
    }

    @Test
    public void turningOnCalendarV2ReloadsTheScreenWithTheV2CalendarAsTab0() throws Exception {
        ActivityController<MainActivity> main = StartExample.startToMainScreen();
        // commit writes synchronously, so the flag is already stored when the screen resumes.
        new Preference(main.get()).getEditor().putBoolean(main.get().getString(R.string.pref_calendar_v2_key), true).commit();
        // A pause followed by a resume is the path on which the screen picks up the changed
        // preference.
        main.pause().resume();
        // At this point tab 0 holds the V2 fragment, the current activity is finishing, and a new
        // MainActivity intent has been queued, as the next lines check.
        assertTrue(AppUtil.fragmentMap.get(0) instanceof CalendarFragmentV2);
        assertTrue(main.get().isFinishing());
        Intent again = started(main.get(), MainActivity.class);
        // create alone is enough for getCalendarFragment to return the tab-0 fragment of the
        // reloaded screen.
        MainActivity reloaded = Robolectric.buildActivity(MainActivity.class, again).create().get();
        assertTrue(reloaded.getCalendarFragment() instanceof CalendarFragmentV2);
    }

    @Test
    public void firstStartRunsTheOnboardingWhichMarksItPassed() throws Exception {
        MainActivity main = StartExample.startToMainScreen().get();
        // No onboarding flag is stored at this point, so the main screen must have started
        // IntroActivity.
        Intent intro = started(main, IntroActivity.class);
        IntroActivity onboarding = Robolectric.buildActivity(IntroActivity.class, intro).setup().get();
        // welcome -> permissions -> done -> open the calendar
        for (int i = 0; i < 3; i++) onboarding.findViewById(R.id.btn_text).performClick();
        assertTrue(onboarding.isFinishing());
        // The onboarding marks itself passed in the default shared preferences under intro_passed.
        // Its default of false means only a real write makes the check pass.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("intro_passed", false));
    }

    /** The next activity the given one started with the given action (others are skipped). */
    private static Intent startedAction(Activity from, String action) {
        Intent i;
        while ((i = shadowOf(from).getNextStartedActivity()) != null) {
            // Calling equals on the wanted action keeps intents that have no action (null) from
            // throwing, and they are simply skipped.
            if (action.equals(i.getAction())) return i;
        }
        throw new AssertionError(action + " was not started");
    }

    @Test
    public void aPolicyThatForcesAnUpdateLeavesOnlyTheWayToTheStore() throws Exception {
        // The policy the splash fetched is stored; the next start of the main screen reads it.
        StartExample.startToMainScreen().pause().stop().destroy();
        // The policy is stored only after the first screen has been destroyed, so just the next
        // creation of MainActivity reads it.
        AppUtil.adsPolicyManager.storeLocalPolicy("{\"forceupdate\":true}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.need_update), shadowOf(dialog).getMessage().toString());
        // A dialog that cannot be cancelled cannot be dismissed with back, so the store button is
        // the only way out.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent store = null;
        // The button's click arrives as a message on the main looper.
        for (int i = 0; i < 100 && store == null; i++) {
            // Each round runs one queued main-looper message and then takes at most one started
            // intent. Intents that are not ACTION_VIEW are dropped, and the loop is capped at 100
            // rounds.
            shadowOf(Looper.getMainLooper()).runOneTask();
            Intent next = shadowOf(main).getNextStartedActivity();
            if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) store = next;
        }
        assertEquals("market://details?id=" + main.getPackageName(), store.getDataString());
        assertTrue(main.isFinishing());
    }

    @Test
    public void theRatePromptShowsOnceThreeDaysAndThreeLaunchesHavePassed() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The rate prompt's own preference file is seeded with an install date four days back (4 ×
        // 24 × 3,600,000 = 345,600,000 ms) and two launches, so this start is the third.
        app.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE).edit()
                .putLong("android_rate_install_date", System.currentTimeMillis() - 4 * 24 * 3600_000L)
                .putInt("android_rate_launch_times", 2).commit();
        MainActivity main = StartExample.startToMainScreen().get();
        // Two seconds of looper time are run, so a prompt posted with a delay up to that length is
        // shown before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        // The expected message is the rate_message template with the app name filled in.
        assertEquals(main.getString(R.string.rate_message, main.getString(R.string.app_name)), shadowOf(rate).getMessage().toString());
    }

    @Test
    public void theTwentyFifthLaunchOffersTheInvitePopupWhichShares() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Twenty-four increments make the start below the twenty-fifth launch.
        for (int i = 0; i < 24; i++) AppUtil.incrementNumberOfLaunches(app);
        MainActivity main = StartExample.startToMainScreen().get();
        Dialog popup = ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.more).performClick();
        // The chooser carries the actual share intent in EXTRA_INTENT, and its text must end with
        // the store path for this package.
        Intent share = startedAction(main, Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + main.getPackageName()));
        assertTrue(AppUtil.hasShared(main));
    }

    @Test
    public void aClockTickOnANewDayMovesTheCalendarToToday() throws Exception {
        MainActivity main = StartExample.startToMainScreen().get();
        CalendarFragment calendar = main.getCalendarFragment();
        Calendar lastWeek = Calendar.getInstance();
        lastWeek.add(Calendar.DATE, -7);
        calendar.setSelectedDay(lastWeek);
        DateReceiver tick = null;
        // If several DateReceivers are registered, the loop keeps the last one.
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (w.broadcastReceiver instanceof DateReceiver) tick = (DateReceiver) w.broadcastReceiver;
        }
        // The receiver was registered a week ago: the day it remembers is that day.
        Field day = DateReceiver.class.getDeclaredField("day");
        // The day field is private, so reflection must open it before it can be written.
        day.setAccessible(true);
        // Giving the receiver last week's day of year makes the next tick see a different day,
        // including across a year boundary, where the two values still differ.
        day.setInt(tick, lastWeek.get(Calendar.DAY_OF_YEAR));
        main.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        // The broadcast is delivered through the main looper, so it is idled before the selected
        // day is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR), calendar.getSelectedDay().get(Calendar.DAY_OF_YEAR));
    }

    @Test
    public void theZmanimItemOpensThePanelWithTheDaysZmanimAtTheDefaultPlace() throws Exception {
        MainActivity main = StartExample.startToMainScreen().get();
        ListView items = main.findViewById(R.id.tasks_list);
        int zmanim = -1;
        // The day's items are read in the background.
        for (int t = 0; t < 100 && zmanim < 0; t++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (int i = 0; i < items.getAdapter().getCount(); i++) {
                Object item = items.getAdapter().getItem(i);
                if (item instanceof Event && ((Event) item).type == Event.EVENT_TYPE_ZMANIM) zmanim = i;
            }
        }
        // Passing null as the row view works here. The position and id are both the zmanim index.
        items.performItemClick(null, zmanim, zmanim);
        ViewGroup rows = main.findViewById(R.id.list_zmanim);
        assertEquals("16", ((TextView) main.findViewById(R.id.zmanim_count)).getText().toString());
        // No location fix here: the zmanim are Jerusalem's.
        ComplexZmanimCalendar jerusalem = new ComplexZmanimCalendar(new GeoLocation(Shabbat.JERUSALEM.name,
                Shabbat.JERUSALEM.latitude, Shabbat.JERUSALEM.longitude, 0.0, java.util.TimeZone.getDefault()));
        jerusalem.setCalendar(Calendar.getInstance());
        String sunset = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            // The sunset row is located by its localized name rather than by position. If several
            // rows match, the last one wins.
            if (main.getString(R.string.sunset).contentEquals(((TextView) rows.getChildAt(i).findViewById(R.id.name)).getText())) {
                sunset = ((TextView) rows.getChildAt(i).findViewById(R.id.time)).getText().toString();
            }
        }
        // Both sides go through AppUtil.timeFormat, so the comparison does not depend on the clock
        // format.
        assertEquals(AppUtil.timeFormat(main).format(jerusalem.getSunset()), sunset);
        assertEquals(android.view.View.VISIBLE, main.findViewById(R.id.blank).getVisibility());
    }

    @Test
    public void theDailyLearningPanelShowsTheServersParashaAndDafYomi() throws Exception {
        MainActivity main = StartExample.startToMainScreen().get();
        main.findViewById(R.id.daily_calendar).performClick();
        TextView parasha = main.findViewById(R.id.parasha).findViewById(R.id.content);
        TextView daf = main.findViewById(R.id.daf_yomi).findViewById(R.id.content);
        // The placeholder text shown before the data arrives is recorded, so the loop can wait
        // until the text changes.
        String loading = daf.getText().toString();
        // The wait is capped at 100 rounds of a 50 ms sleep plus 100 ms of looper time.
        for (int i = 0; i < 100 && daf.getText().toString().equals(loading); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // The English display value (the UI here is not Hebrew), computed from today's date.
        JewishCalendar today = new JewishCalendar(Calendar.getInstance());
        String dafYomi = new HebrewDateFormatter().formatDafYomiBavli(YomiCalculator.getDafYomiBavli(today));
        assertEquals(dafYomi, daf.getText().toString());
        assertTrue(parasha.getText().length() > 0);
    }

    @Test
    public void headerButtonsPickADayAddAnEventOnItAndGoBackToToday() throws Exception {
        MainActivity main = StartExample.startToMainScreen().get();
        CalendarFragment calendar = main.getCalendarFragment();
        // The header date opens a DialogFragment tagged "datePicker". Idling commits that fragment
        // so its dialog exists.
        main.findViewById(R.id.calendar_current_date).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) ((androidx.fragment.app.DialogFragment)
                main.getSupportFragmentManager().findFragmentByTag("datePicker")).getDialog();
        // Calendar month constants are zero-based, and DatePickerDialog.updateDate takes the same
        // zero-based month.
        picker.updateDate(2024, Calendar.APRIL, 9);
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Locale.US keeps the formatted digits ASCII whatever the default locale is.
        assertEquals("2024-04-09", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getSelectedDay().getTime()));

        main.findViewById(R.id.plus_button).performClick();
        Intent edit = startedAction(main, Intent.ACTION_EDIT);
        // ACTION_EDIT with the calendar event MIME type, and a begin-time extra that must fall on
        // the picked day.
        assertEquals("vnd.android.cursor.item/event", edit.getType());
        assertEquals("2024-04-09", new SimpleDateFormat("yyyy-MM-dd", Locale.US)
                .format(new java.util.Date(edit.getLongExtra(android.provider.CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0))));

        // The today button returns the selection to the current day of year.
        main.findViewById(R.id.today).performClick();
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR), calendar.getSelectedDay().get(Calendar.DAY_OF_YEAR));
    }

    @Test
    public void withTheOnboardingPassedTheNotificationDialogAsksForThePermission() throws Exception {
        // Storing intro_passed as true skips the onboarding, so the first dialog shown is the
        // notification one.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("intro_passed", true).commit();
        MainActivity main = StartExample.startToMainScreen().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes_btn).performClick();
        // Robolectric records the last permission request, and its first entry must be
        // POST_NOTIFICATIONS.
        assertEquals(android.Manifest.permission.POST_NOTIFICATIONS,
                shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
    }
}
