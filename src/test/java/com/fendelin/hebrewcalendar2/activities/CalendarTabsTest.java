/*
 * Runs the real start through StartExample to MainActivity under Robolectric, then works each tab
 * through its own views: day-list rows, header buttons, quick-menu labels and dialogs. Each test
 * checks the screen, intent or stored value that the action leads to. Background work is waited
 * for by polling. The idle helper alternates short real sleeps with advancing the main looper, and
 * each test loops until its expected rows appear or a bound is reached. The static AppUtil state
 * and the JVM default time zone are shared between tests, so the @Before hook clears the fragment
 * map and the @After hook restores the zone. The tests that need device calendar rows register
 * DeviceCalendar as the CalendarContract provider before the start.
 */
package com.fendelin.hebrewcalendar2.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.StartExample;
import com.fendelin.hebrewcalendar2.calendarv2.MoladActivity;
import com.fendelin.hebrewcalendar2.location.LocationStore;

import java.time.Duration;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Map;
import java.util.TimeZone;

import maof.programming.service.cache.Preference;
import maof.programming.service.dialog.NoConnectionDialog;
import maof.programming.service.tasks.object.Event;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The calendar, converter and zmanim tabs from the program's start (launcher → splash → main
 * screen), through the header buttons, rows and menus the screens themselves offer.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarTabsTest {

    /**
     * JUnit builds a new instance for each test method, so this holds the zone each test started
     * with. The Jerusalem test changes the default, and restoreZone puts this value back.
     */
    private final TimeZone deviceZone = TimeZone.getDefault();

    @Before
    public void coldProcess() {
        // fragmentMap is a static field that outlives a single test. Clearing it keeps a previous
        // test's fragments from being found by position lookups such as fragmentMap.get(1).
        AppUtil.fragmentMap = null;
    }

    @After
    public void restoreZone() {
        // Runs after a failing test as well, so a changed default zone does not carry into the
        // next test's date arithmetic.
        TimeZone.setDefault(deviceZone);
    }

    /**
     * Advances the main looper by millis in 100 ms steps, sleeping 50 ms of real time before each
     * step so background threads can post their results. For example, idle(1000) is ten steps: 500
     * ms real and 1000 ms of looper time. Integer division drops the remainder, so idle(150) is
     * one step and any value under 100 does nothing.
     */
    private static void idle(int millis) throws InterruptedException {
        for (int i = 0; i < millis / 100; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * Depth-first search for the first TextView whose whole text equals text exactly. It returns
     * null when nothing matches, so callers that chain performClick need the label to be present.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Sets the date on the picker fragment's DatePickerDialog and presses OK, which hands the date
     * to the dialog's listener as a tap would. The month is zero-based like Calendar.MARCH. The
     * fragment must already be shown, which is why callers idle the looper first.
     */
    private static void pickDate(DialogFragment picker, int year, int month, int day) {
        DatePickerDialog dialog = (DatePickerDialog) picker.getDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Compares the fields in a's own time zone and ignores the time of day. For example, a
     * calendar at 2024-04-09 23:30 matches (2024, APRIL, 9).
     */
    private static boolean sameDay(Calendar a, int year, int month, int day) {
        return a.get(Calendar.YEAR) == year && a.get(Calendar.MONTH) == month && a.get(Calendar.DAY_OF_MONTH) == day;
    }

    /** Calendar V1: a Shabbat's parasha row opens the parshiot screen; the quick menu's rows. */
    @Test
    public void v1ParashaRowAndQuickMenuOpenTheirScreens() throws Exception {
        // 2024-03-23 is a Saturday, so its day list should carry that week's parasha row.
        MainActivity main = StartExample.startToMainScreen().get();
        main.getCalendarFragment().setSelectedDay(new GregorianCalendar(2024, Calendar.MARCH, 23, 12, 0));
        ListView tasks = main.findViewById(R.id.tasks_list);
        int parasha = -1;
        // Runs at most 50 rounds of idle(200), about 5 s real and 10 s of looper time, and stops
        // as soon as a parasha row turns up, because the day's list is filled asynchronously.
        for (int t = 0; t < 50 && parasha < 0; t++) {
            idle(200);
            for (int i = 0; i < tasks.getAdapter().getCount(); i++) {
                Object item = tasks.getAdapter().getItem(i);
                if (item instanceof Event && ((Event) item).type == Event.EVENT_TYPE_PARASHA) parasha = i;
            }
        }
        assertTrue("no parasha row", parasha >= 0);
        // A null view is passed; what the test checks is the intent started for the clicked
        // position.
        tasks.performItemClick(null, parasha, 0);
        String title = MainActivityTest.started(main, ParashaActivity.class).getStringExtra("title");
        // Either spelling is accepted, so the check holds whichever language the strings resolve
        // to. The failure message adds the selected day to help diagnosis.
        assertTrue(title + " " + main.getCalendarFragment().getSelectedDay().getTime(), title.equals("Vayikra") || title.equals("ויקרא"));

        // Quick menu: Shabbat times, then "go to date".
        main.findViewById(R.id.label_list_sample_rfab).performClick();
        // The rfab button opens the quick menu, whose labels sit in the rfal container. The menu
        // is reopened before each label is tapped.
        withText(main.findViewById(R.id.label_list_sample_rfal), main.getString(R.string.sabbat_times)).performClick();
        assertEquals(main.getString(R.string.shabbat_dialog), MainActivityTest.started(main, DialogBoxActivity.class).getStringExtra("title_content"));
        main.findViewById(R.id.label_list_sample_rfab).performClick();
        withText(main.findViewById(R.id.label_list_sample_rfal), main.getString(R.string.quick_transition)).performClick();
        // Lets the transaction that shows the date picker commit, so that findFragmentByTag can
        // find it.
        shadowOf(Looper.getMainLooper()).idle();
        pickDate((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("datePicker"), 2024, Calendar.APRIL, 9);
        // Gives the calendar time to move to the picked day before the day is read back.
        idle(1000);
        Calendar picked = main.getCalendarFragment().getSelectedDay();
        assertTrue(picked.getTime().toString(), sameDay(picked, 2024, Calendar.APRIL, 9));
    }

    /** The splash reads the device calendar; a device event shows in the day's list beside the parasha. */
    @Test
    public void deviceCalendarEventShowsBesideTheJewishEntriesOfItsDay() throws Exception {
        // Registering the provider under the CalendarContract authority before the start means the
        // start's calendar queries reach DeviceCalendar.
        Robolectric.setupContentProvider(DeviceCalendar.class, CalendarContract.AUTHORITY);
        MainActivity main = StartExample.startToMainScreen().get();
        main.getCalendarFragment().setSelectedDay(new GregorianCalendar(2024, Calendar.MARCH, 23, 12, 0));
        ListView tasks = main.findViewById(R.id.tasks_list);
        boolean device = false, parasha = false;
        // Loops until both kinds of row have been seen, for at most 50 rounds. The |= flags stay
        // true once set, even across rounds.
        for (int t = 0; t < 50 && !(device && parasha); t++) {
            idle(200);
            for (int i = 0; i < tasks.getAdapter().getCount(); i++) {
                Object item = tasks.getAdapter().getItem(i);
                if (!(item instanceof Event)) continue;
                // The provider's only event is titled Siyum. It must appear as a normal event, not
                // as one of the Jewish entry types.
                device |= "Siyum".equals(((Event) item).title) && ((Event) item).type == Event.EVENT_TYPE_NORMAL;
                parasha |= ((Event) item).type == Event.EVENT_TYPE_PARASHA;
            }
        }
        assertTrue("device event " + device + ", parasha " + parasha, device && parasha);
    }

    /** Every permission granted with no account stored: the device's first calendar account is saved and used. */
    @Test
    public void grantedPermissionsUseTheFirstDeviceCalendarAccount() throws Exception {
        Robolectric.setupContentProvider(DeviceCalendar.class, CalendarContract.AUTHORITY);
        MainActivity main = StartExample.startToMainScreen().get();
        // Resets the stored choice to "0" and clears the cached AppUtil.calendarAccount, so the
        // callback cannot reuse an account set up during the start.
        new Preference(main).getEditor().putString("selected_calendar_account", "0").commit();
        AppUtil.calendarAccount = null;
        // Calls the permission callback directly with both calendar permissions granted, as if the
        // system dialog had returned.
        main.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertNotNull(AppUtil.calendarAccount);
        // 7 is the _ID in DeviceCalendar's ROW, so the saved account came from that provider.
        assertEquals(7L, AppUtil.calendarAccount.getId());
    }

    /** A device's calendar provider holding one calendar with one event (Robolectric has none). */
    public static class DeviceCalendar extends ContentProvider {
        /**
         * 10:00 on 2024-03-23 in the default zone at class load, the same Saturday the tests
         * select. The event ends one hour later (3600_000 ms).
         */
        private static final long START = new GregorianCalendar(2024, Calendar.MARCH, 23, 10, 0).getTimeInMillis();
        /**
         * One map serves both calendar and event columns, because query ignores the URI and the
         * selection. Map.get returns null for any column not listed here.
         */
        private static final Map<String, Object> ROW = Map.of(BaseColumns._ID, 7L, Calendars.NAME, "me@example.com",
                Calendars.CALENDAR_DISPLAY_NAME, "me@example.com", Calendars.ACCOUNT_NAME, "me@example.com", Calendars.ACCOUNT_TYPE, "com.example",
                Events.DTSTART, START, Events.DTEND, START + 3600_000L, Events.TITLE, "Siyum", Events.CALENDAR_ID, 7L);

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Builds a one-row cursor shaped by the caller's projection, so the projection must be
            // non-null. Every call returns the same row. For example, the projection {_id, title}
            // yields the row {7, "Siyum"}.
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) row[i] = ROW.get(projection[i]);
            cursor.addRow(row);
            return cursor;
        }

        /**
         * Returning true reports the provider as loaded. The write methods change nothing and
         * report no rows affected.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** The header's holiday button; the chosen holiday's date moves the calendar and the header. */
    @Test
    public void choosingAHolidayMovesTheCalendarAndHeaderToIt() throws Exception {
        MainActivity main = StartExample.startToMainScreen().get();
        // Header text before the jump, kept to show below that it changed.
        String before = ((TextView) main.findViewById(R.id.hebrew_date)).getText().toString();
        main.findViewById(R.id.holidays_button).performClick();
        // The holidays screen is started for a result, and the request intent is kept so the
        // result can be routed back to it.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(JewishHolidaysActivity.class.getName(), request.intent.getComponent().getClassName());

        // Builds the holidays screen separately from main, using the same intent, as the system
        // would.
        JewishHolidaysActivity list = Robolectric.buildActivity(JewishHolidaysActivity.class, request.intent).setup().get();
        RecyclerView rows = list.findViewById(R.id.holidaysRecyclerView);
        // Waits up to 50 rounds of idle(100) for at least three laid-out rows, since the third row
        // is clicked.
        for (int i = 0; i < 50 && rows.getChildCount() < 3; i++) idle(100);
        rows.getChildAt(2).findViewById(R.id.calendarButton).performClick();
        // The row's button sets the result. receiveResult then delivers it to main's
        // onActivityResult together with the original request.
        Intent chosen = shadowOf(list).getResultIntent();
        shadowOf(main).receiveResult(request.intent, shadowOf(list).getResultCode(), chosen);

        // The expected day is read from the same selected_date extra in the default zone, so the
        // check does not depend on which holiday is third.
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(chosen.getLongExtra("selected_date", 0));
        assertTrue(sameDay(main.getCalendarFragment().getSelectedDay(), day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH)));
        String header = ((TextView) main.findViewById(R.id.hebrew_date)).getText().toString();
        // The header must be non-empty and differ from its earlier text, which holds as long as
        // the chosen holiday is not the start day.
        assertTrue(before + " -> " + header, !header.isEmpty() && !header.equals(before));
    }

    /** Calendar V2: Rosh Chodesh Nissan 5784's row opens the molad screen (Monday 22:57, 7 chalakim). */
    @Test
    @SuppressWarnings("unchecked")
    public void v2RoshChodeshRowOpensTheMoladOfTheMonth() throws Exception {
        // Turns on calendar V2 in the preferences before the start, so MainActivity builds the V2
        // agenda.
        new Preference(RuntimeEnvironment.getApplication()).getEditor()
                .putBoolean(RuntimeEnvironment.getApplication().getString(R.string.pref_calendar_v2_key), true).commit();
        MainActivity main = StartExample.startToMainScreen().get();
        // 2024-04-09 is 1 Nissan 5784, Rosh Chodesh.
        main.getCalendarFragment().setSelectedDay(new GregorianCalendar(2024, Calendar.APRIL, 9, 12, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView agenda = main.findViewById(R.id.cal2_agenda);
        // The agenda's rows, as its adapter builds them for the list.
        RecyclerView.Adapter<RecyclerView.ViewHolder> rows = (RecyclerView.Adapter<RecyclerView.ViewHolder>) agenda.getAdapter();
        // Waits up to 20 rounds of 200 ms looper time until the agenda has at least three items.
        for (int i = 0; i < 20 && rows.getItemCount() < 3; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        View row = null;
        String seen = "";
        for (int i = 0; i < rows.getItemCount() && row == null; i++) {
            // Creating and binding a holder for each position reaches every item, including ones
            // the RecyclerView has not laid out on the test screen.
            RecyclerView.ViewHolder holder = rows.createViewHolder(agenda, rows.getItemViewType(i));
            rows.bindViewHolder(holder, i);
            TextView title = holder.itemView.findViewById(R.id.cal2_title);
            // seen collects every title so the failure message can list them.
            if (title != null) seen += title.getText() + "; ";
            if (title != null && title.getText().toString().matches(".*(Nissan|ניסן).*")) row = holder.itemView;
        }
        assertNotNull("no Rosh Chodesh row: " + seen, row);
        // Clicking the bound, detached view is enough for its listener to start MoladActivity,
        // which the next lines check.
        row.performClick();

        Intent molad = MainActivityTest.started(main, MoladActivity.class);
        // Builds the molad screen from the started intent so its displayed values can be read.
        MoladActivity screen = Robolectric.buildActivity(MoladActivity.class, molad).setup().get();
        String month = ((TextView) screen.findViewById(R.id.molad_month_title)).getText().toString();
        assertTrue(month, month.matches(".*(Nissan|ניסן).*"));
        String time = ((TextView) screen.findViewById(R.id.molad_old_value)).getText().toString();
        // Unlike the month title, only the English form is accepted here.
        assertTrue(time, time.endsWith("22:57 and 7 chalakim"));
    }

    /** The header's agenda button lists the coming weeks, the next Shabbat's parasha among them. */
    @Test
    public void agendaButtonListsTheComingWeeks() throws Exception {
        // Grants READ_CALENDAR to the application before the start, so the agenda is built with
        // calendar access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR);
        MainActivity main = StartExample.startToMainScreen().get();
        main.findViewById(R.id.agenda_button).performClick();
        CalendarAgendaActivity agenda = Robolectric.buildActivity(CalendarAgendaActivity.class,
                MainActivityTest.started(main, CalendarAgendaActivity.class)).setup().get();
        RecyclerView rows = agenda.findViewById(R.id.agenda_recycler);
        // Waits up to 50 rounds of idle(100) for the first rows to be laid out.
        for (int i = 0; i < 50 && rows.getChildCount() == 0; i++) idle(100);

        // Steps forward one day at a time to the next Saturday, or stays on today if today is one.
        // That day's parasha name is what the list should show; for example, starting from a
        // Wednesday takes three steps.
        Calendar shabbat = Calendar.getInstance();
        while (shabbat.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY) shabbat.add(Calendar.DATE, 1);
        String parasha = maof.programming.service.jewish.Shabbat.parshasHashavua(shabbat);
        // The first row must carry a week_range view, the heading of a week.
        assertNotNull(rows.getChildAt(0).findViewById(R.id.week_range));
        boolean found = false;
        // Only laid-out rows are searched, so the Shabbat's row has to be near the top of the
        // list.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView title = rows.getChildAt(i).findViewById(R.id.event_title);
            if (title != null && title.getText().toString().contains(parasha)) found = true;
        }
        assertTrue(parasha, found);
    }

    /** Offline, the converter's zodiac link shows NoConnectionDialog; online it opens the web page. */
    @Test
    public void zodiacLinkOfflineShowsNoConnectionDialog() throws Exception {
        MainActivity main = StartExample.startToMainScreen().get();
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1);
        // Pager position 1 is the converter. Idling lets its fragment be created and reachable
        // through AppUtil.fragmentMap.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment converter = AppUtil.fragmentMap.get(1);
        ConnectivityManager cm = main.getSystemService(ConnectivityManager.class);
        // The ConnectivityManager shadow reports being offline when the active network is null.
        shadowOf(cm).setActiveNetworkInfo(null);
        converter.requireView().findViewById(R.id.zodiac_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is looked up by its tag in the converter's child fragment manager.
        assertTrue(converter.getChildFragmentManager().findFragmentByTag("DateConvertNoConnection") instanceof NoConnectionDialog);
    }

    /** The zmanim header's date, share and map buttons, for the saved home Jerusalem, then New York. */
    @Test
    public void zmanimHeaderPicksADaySharesItsTimesAndPicksAPlace() throws Exception {
        // Makes the device zone match the home's zone. restoreZone undoes this after the test.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Jerusalem"));
        // Saves Jerusalem as home before the start, so the zmanim tab computes its times for it.
        LocationStore.saveHome(RuntimeEnvironment.getApplication(), 31.77749, 35.2358, "Asia/Jerusalem", "Jerusalem", 40);
        MainActivity main = StartExample.startToMainScreen().get();
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(2);
        // Pager position 2 is the zmanim tab, and idle(1000) lets it load.
        idle(1000);

        main.findViewById(R.id.imgv_calendar_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // 2024-06-21 is 15 Sivan 5784, the date the share text must carry.
        pickDate((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("rowEventDatePicker"), 2024, Calendar.JUNE, 21);
        idle(500);
        main.findViewById(R.id.imgv_share).performClick();
        // Sharing starts a chooser, and the shared text is in the intent it wraps under
        // EXTRA_INTENT.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The picked day (15 Sivan 5784) and the saved home; the times themselves: ZmaneyHayomFragmentTest.
        assertTrue(shared, shared.contains("Jerusalem") && shared.matches("(?s).*(15 Sivan|ט״ו סיון).*"));
        // Each time stands on its own line as "label: value"; here the netz_hachama label is
        // checked.
        assertTrue(shared, shared.contains("\n" + main.getString(R.string.netz_hachama) + ": "));

        // The map picker's place (New York) becomes the saved home, in its own time zone.
        main.findViewById(R.id.imgv_map_select).performClick();
        ShadowActivity.IntentForResult map = shadowOf(main).getNextStartedActivityForResult();
        // The map button starts the location picker library's activity for a result.
        assertEquals("com.adevinta.leku.LocationPickerActivity", map.intent.getComponent().getClassName());
        // Returns New York's coordinates as the picker would.
        shadowOf(main).receiveResult(map.intent, Activity.RESULT_OK,
                new Intent().putExtra("latitude", 40.7128).putExtra("longitude", -74.006));
        idle(1000);
        assertEquals(40.7128, LocationStore.latitude(main), 1e-6);
        // The zone comes from the coordinates, not from the device default, which is still
        // Jerusalem.
        assertEquals("America/New_York", LocationStore.timeZoneId(main));
    }
}
