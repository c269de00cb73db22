/*
 * Exercises the legacy reminders path, with the v2 flag off and ad-free on. It runs from the More
 * tab's rows and the reminder screens through to AlarmManager alarms, JobScheduler jobs and the
 * ReminderPopupActivity they start. Screens are built by hand from the intents MainActivity
 * starts, dialogs are answered through press, and results are handed back with receiveResult.
 * Alarms are matched to reminders by the JSON in their PendingIntent's "reminder" extra, and the
 * popup is found by draining the application's started activities. Other tests pin the repeat
 * window's rule text, yearly Hebrew dates across leap years, the Hebrew date picker's state and
 * in-place editing of a yearly event.
 */
package com.fendelin.hebrewcalendar2.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.PersistableBundle;
import android.provider.CalendarContract.Events;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.StartExample;
import com.fendelin.hebrewcalendar2.ZmanimService;
import com.fendelin.hebrewcalendar2.activities.reminderRecurring.EditRecurringReminderActivity;
import com.fendelin.hebrewcalendar2.config.FeatureFlags;
import com.fendelin.hebrewcalendar2.reminders.ui.ReminderPopupActivity;
import com.revenuecat.purchases.Purchases;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import maof.programming.service.calendar.zmanim.hebrewcalendar.JewishCalendar;
import maof.programming.service.tasks.CalendarManager;
import maof.programming.service.tasks.RemindersManager;
import maof.programming.service.tasks.object.CalendarAccount;
import maof.programming.service.tasks.object.Reminder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

/** The legacy reminders (v2 flag off): add, list and delete, the start's alerts, alarms and zman jobs firing the popup. */
@RunWith(RobolectricTestRunner.class)
public class LegacyRemindersTest {

    /**
     * The Robolectric application, whose alarm, job and content resolver shadows the checks read.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void legacySystemForAPayingUser() {
        // Cleared before each test so position lookups do not find a previous test's fragments.
        // The flag override and ad-free state are set before any start reads them.
        AppUtil.fragmentMap = null;
        FeatureFlags.setOverride(app, FeatureFlags.Flag.REMINDERS_V2, false);
        AppUtil.setAdFree(app, true);
    }

    /** Starts the program for a paying user, opens the More tab and taps the given row. */
    public static MainActivity openMoreRow(int row) throws Exception {
        // The start asks billing for the status: it finds the test's entitlement.
        Purchases.setEntitlementActiveForTesting("Ads Free", true);
        MainActivity main = StartExample.startToMainScreen().get();
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(4);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ListView rows = AppUtil.fragmentMap.get(4).getView().findViewById(R.id.list);
        // Position and id are both row. The tests pass 4 to reach the add-reminder screen and 19
        // to reach the reminder list.
        rows.performItemClick(null, row, row);
        return main;
    }

    /** Clicks the view showing the given text (a header's button: the text or its container). */
    static void clickText(View root, String text) {
        // findViewsWithText matches views whose text contains the given text, ignoring case, and
        // the first hit is taken; with no hit, get(0) throws. A label without its own listener
        // passes the click to its parent, one level up only.
        List<View> found = new ArrayList<>();
        root.findViewsWithText((ArrayList<View>) found, text, View.FIND_VIEWS_WITH_TEXT);
        View v = found.get(0);
        if (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    /**
     * which is a DialogInterface button constant such as BUTTON_POSITIVE, and the latest dialog
     * must be an appcompat AlertDialog.
     */
    private static void press(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the dialog hands the click on by a message
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /** Alarms of the legacy reminder with the given title (the start plans alerts beside them). */
    private List<ShadowAlarmManager.ScheduledAlarm> alarmsOf(String title) {
        List<ShadowAlarmManager.ScheduledAlarm> of = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm a : alarms().getScheduledAlarms()) {
            // Alarms without a PendingIntent get an empty Intent, so their extra is null and they
            // are skipped. The match is on the literal JSON text "title":"<title>" with no spaces.
            String json = (a.operation == null ? new android.content.Intent() : shadowOf(a.operation).getSavedIntent()).getStringExtra("reminder");
            if (json != null && json.contains("\"title\":\"" + title + "\"")) of.add(a);
        }
        return of;
    }

    private Intent popupShown() {
        Intent i;
        // Consumes started activities until it reaches the popup. Other intents read along the way
        // are removed from the queue.
        while ((i = shadowOf(app).getNextStartedActivity()) != null) {
            if (ReminderPopupActivity.class.getName().equals(i.getComponent().getClassName())) return i;
        }
        throw new AssertionError("no reminder popup");
    }

    @Test
    public void reminderAddedFromMoreRowIsAlarmedAndTheAlarmShowsThePopup() throws Exception {
        MainActivity main = openMoreRow(4);
        Intent open = MainActivityTest.started(main, AddReminderActivity.class);
        // The screen's start date is moved a day later, so the alarm falls in the future.
        Calendar tomorrow = (Calendar) open.getSerializableExtra(AddReminderActivity.CURRENT_DATE_KEY);
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        open.putExtra(AddReminderActivity.CURRENT_DATE_KEY, tomorrow);
        AddReminderActivity add = Robolectric.buildActivity(AddReminderActivity.class, open).setup().get();
        ((EditText) add.findViewById(R.id.reminder_title)).setText("Dentist");
        clickText(add.getWindow().getDecorView(), add.getString(R.string.save));
        press(DialogInterface.BUTTON_NEGATIVE); // reminder only, no device calendar
        assertTrue(add.isFinishing());

        Reminder stored = null;
        for (Reminder r : new RemindersManager(app).getAllReminders()) if (r.title.equals("Dentist")) stored = r;
        // The reminder must be saved, with the type number the add screen writes.
        assertEquals(2, stored.type);
        List<ShadowAlarmManager.ScheduledAlarm> armed = alarmsOf("Dentist");
        // Exactly one alarm belongs to the new reminder.
        assertEquals(1, armed.size());
        assertEquals(tomorrow.getTimeInMillis() / 60000, armed.get(0).getTriggerAtMs() / 60000); // to the minute
        // Firing runs the alarm's PendingIntent, and the idle lets whatever it posts run before
        // the popup is looked for.
        alarms().fireAlarm(armed.get(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("Dentist", popupShown().getStringExtra(ReminderPopupActivity.EXTRA_TITLE));
    }

    @Test
    public void reminderListFromMoreRowDeletesOnLongPress() throws Exception {
        Calendar nextMonth = Calendar.getInstance();
        nextMonth.add(Calendar.MONTH, 1);
        RemindersManager manager = new RemindersManager(app);
        // Adding through RemindersManager arms the alarm at once, before any screen exists.
        manager.addReminder(new Reminder(0, "Dentist", nextMonth, 2, RemindersManager.Repeat.NONE));
        assertEquals(1, alarmsOf("Dentist").size());

        MainActivity main = openMoreRow(19);
        ListView list = remindersList(main);
        int at = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if ("Dentist".equals(((Reminder) list.getAdapter().getItem(i)).title)) at = i;
        // Calls the listener directly with the found position. at stays -1 if no row is titled
        // Dentist.
        list.getOnItemLongClickListener().onItemLongClick(list, null, at, at);
        press(DialogInterface.BUTTON_POSITIVE);

        for (Reminder r : new RemindersManager(app).getAllReminders()) assertFalse(r.title.equals("Dentist"));
        // Deleting also cancels the reminder's alarm.
        assertTrue(alarmsOf("Dentist").isEmpty());
    }

    /** The reminders screen that More's row opens, once its list is read (on a background task). */
    private static ListView remindersList(MainActivity main) throws InterruptedException {
        RemindersManagerActivity screen = Robolectric.buildActivity(RemindersManagerActivity.class,
                MainActivityTest.started(main, RemindersManagerActivity.class)).setup().get();
        ListView list = screen.findViewById(R.id.list);
        // Waits up to 100 rounds of 50 ms real and 50 ms of looper time until the adapter is set.
        for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
            Thread.sleep(50); // the list is read on a background task
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return list;
    }

    @Test
    public void reminderAddedToTheDeviceCalendarFromTheListIsOneWholeDay() throws Exception {
        Calendar nextMonth = Calendar.getInstance();
        nextMonth.add(Calendar.MONTH, 1);
        new RemindersManager(app).addReminder(new Reminder(0, "Dentist", nextMonth, 2, RemindersManager.Repeat.NONE));
        MainActivity main = openMoreRow(19);
        // The statics the add-to-calendar button uses: a manager over the app and an account with
        // id 7.
        AppUtil.calendarManager = new CalendarManager(app);
        AppUtil.calendarAccount = new CalendarAccount(7, "me@example.com", "me@example.com", "com.example");
        ListView list = remindersList(main);
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if ("Dentist".equals(((Reminder) list.getAdapter().getItem(i)).title))
                list.getAdapter().getView(i, null, list).findViewById(R.id.add_veset).performClick();
        press(DialogInterface.BUTTON_POSITIVE);

        // The first insert the content resolver recorded is the new event.
        ContentValues event = shadowOf(app.getContentResolver()).getInsertStatements().get(0).getContentValues();
        // For example, a start of 1,710,720,000,000 (2024-03-18 00:00 UTC) leaves a remainder of 0
        // and needs an end of 1,710,806,400,000.
        long day = 24 * 3600000L, start = event.getAsLong(Events.DTSTART);
        assertEquals(0, start % day); // UTC midnight, as an all-day event needs
        assertEquals(start + day, (long) event.getAsLong(Events.DTEND));
    }

    @Test
    public void startPlansFridayShabbatAndRoshChodeshAlerts() throws Exception {
        // System.err is captured so that any ParseException trace printed during planning fails
        // the test. The finally block restores it even when an assertion inside the loop throws.
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setErr(new PrintStream(printed, true));
        boolean shabbat = false, roshChodesh = false;
        try {
            StartExample.startToMainScreen();
            // Polls up to 200 times, 100 ms apart, until both kinds of reminder are stored.
            for (int i = 0; i < 200 && !(shabbat && roshChodesh); i++) {
                Thread.sleep(100); // planned on a background job 5 s after the start
                for (Reminder r : new RemindersManager(app).getAllReminders()) {
                    // Type 4 entries must fall on a Friday, and type 6 entries on a day the Hebrew
                    // calendar marks as Rosh Chodesh.
                    if (r.type == 4) { shabbat = true; assertEquals(Calendar.FRIDAY, r.date.get(Calendar.DAY_OF_WEEK)); }
                    if (r.type == 6) { roshChodesh = true; assertTrue(new JewishCalendar(r.date).isRoshChodesh()); }
                    if (r.type == 4 || r.type == 6) assertEquals(0, r.date.get(Calendar.HOUR_OF_DAY) * 60 + r.date.get(Calendar.MINUTE)); // no hour stored: 00:00
                }
            }
        } finally {
            System.setErr(err);
        }
        assertFalse(printed.toString(), printed.toString().contains("ParseException"));
        assertTrue(shabbat && roshChodesh);
        // The start must also leave alarms scheduled.
        assertFalse(alarms().getScheduledAlarms().isEmpty());
    }

    @Test
    public void zmanAlertOnAllDaysSchedulesJobsWhichShowThePopup() throws Exception {
        // zman_value is the current time in millis, and zman_key is passed as given.
        Intent open = new Intent(app, AddZmanAlertActivity.class).putExtra("zman_key", 13)
                .putExtra("zman_name", "Sunset").putExtra("zman_value", System.currentTimeMillis());
        AddZmanAlertActivity alert = Robolectric.buildActivity(AddZmanAlertActivity.class, open).setup().get();
        // The repeat row starts the day-selection screen for a result.
        alert.findViewById(R.id.layoutRepeat).performClick();
        Intent daysIntent = shadowOf(alert).getNextStartedActivityForResult().intent;
        SelectAlertDaysActivity days = Robolectric.buildActivity(SelectAlertDaysActivity.class, daysIntent).setup().get();
        ((ViewGroup) days.findViewById(R.id.layoutChoices)).getChildAt(6).performClick(); // Saturday on too
        clickText(days.getWindow().getDecorView(), days.getString(R.string.done));
        // Hands the chosen days back as the system would.
        shadowOf(alert).receiveResult(daysIntent, Activity.RESULT_OK, shadowOf(days).getResultIntent());
        clickText(alert.getWindow().getDecorView(), alert.getString(R.string.done));

        List<Reminder> zman = new RemindersManager(app).getZmanimReminders();
        List<JobInfo> jobs = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs();
        assertTrue(zman.size() >= 7); // eight days of sunsets, today's only if still ahead
        // Each zman reminder has its own pending job.
        assertEquals(zman.size(), jobs.size());

        JobInfo job = jobs.get(0);
        ZmanimService service = Robolectric.buildService(ZmanimService.class).create().get();
        // The parameters carry the job's id and extras, as the scheduler delivers them.
        JobParameters params = new JobParameters(null, null, job.getId(), job.getExtras(), null, null, 0,
                false, false, false, null, null, null);
        // Returning false from onStartJob means no work is left running for this job, and the
        // popup has already been started.
        assertFalse(service.onStartJob(params));
        assertEquals("Sunset", popupShown().getStringExtra(ReminderPopupActivity.EXTRA_TITLE));
    }

    @Test
    public void repeatWindowStartedWithARuleReturnsItWithTheDayPicked() {
        // The extra carries an iCalendar-style recurrence rule into the window and back out.
        Intent open = new Intent(app, RepeatWindowActivity.class).putExtra(RepeatWindowActivity.BYDAY_INDEX, "FREQ=WEEKLY;BYDAY=MO");
        RepeatWindowActivity window = Robolectric.buildActivity(RepeatWindowActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle(); // the day buttons are built on the first layout
        // Adds Wednesday to the Monday already in the rule.
        clickText(window.getWindow().getDecorView(), window.getString(R.string.wednesday_short_name));
        window.findViewById(R.id.done_button).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(window).getResultCode());
        // The returned rule is rebuilt with WKST=SU, lists MO then WE, and ends with a semicolon.
        assertEquals("FREQ=WEEKLY;WKST=SU;BYDAY=MO,WE;", shadowOf(window).getResultIntent().getStringExtra(RepeatWindowActivity.BYDAY_INDEX));
    }

    @Test
    public void repeatWindowEndsTheRuleOnTheDatePicked() {
        Intent open = new Intent(app, RepeatWindowActivity.class).putExtra(RepeatWindowActivity.BYDAY_INDEX, "FREQ=WEEKLY;BYDAY=MO");
        RepeatWindowActivity window = Robolectric.buildActivity(RepeatWindowActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((Spinner) window.findViewById(R.id.end_event_spinner)).setSelection(1); // until a date
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing to end on a date opens this date picker.
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2027, Calendar.MARCH, 10);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        window.findViewById(R.id.done_button).performClick();
        // The expected text pins the exact UNTIL stamp written for 2027-03-10.
        assertEquals("FREQ=WEEKLY;WKST=SU;BYDAY=MO;UNTIL=20270310T090000Z;", shadowOf(window).getResultIntent().getStringExtra(RepeatWindowActivity.BYDAY_INDEX));
    }

    @Test
    public void yearlyReminderFromAdarOfACommonYearFallsInAdarIIOfLeapYears() {
        Calendar adar = new java.util.GregorianCalendar(2025, Calendar.MARCH, 10, 9, 0); // 10 Adar 5785, a common year
        // Every occurrence that falls in a leap year must be in Adar II. Occurrences in common
        // years are not checked here.
        for (Calendar c : RemindersManager.getHebrewDateOccurences(new Reminder(0, "Birthday", adar, 10, RemindersManager.Repeat.EVERY_YEAR))) {
            JewishCalendar jc = new JewishCalendar();
            jc.setDate(c);
            if (jc.isJewishLeapYear()) assertEquals(JewishCalendar.ADAR_II, jc.getJewishMonth());
        }
    }

    @Test
    public void hebrewDatePickerReopensOnTheMonthPicked() throws Exception {
        MainActivity main = openMoreRow(4);
        AddReminderActivity add = Robolectric.buildActivity(AddReminderActivity.class,
                MainActivityTest.started(main, AddReminderActivity.class)).setup().get();
        // The date text while the Gregorian calendar is selected, kept for comparison.
        String gregorian = ((TextView) add.findViewById(R.id.valueChooseDate)).getText().toString();
        ((Spinner) add.findViewById(R.id.valueChooseCalendar)).setSelection(1); // Hebrew calendar
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(gregorian.endsWith(" | " + ((TextView) add.findViewById(R.id.valueChooseDate)).getText())); // the same day
        add.findViewById(R.id.layoutChooseDate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        NumberPicker month = ShadowDialog.getLatestDialog().findViewById(R.id.month);
        UnreachedScreensTest.pick(month, 6); // Adar II in a leap year, Nissan in a common one
        ShadowDialog.getLatestDialog().findViewById(R.id.set_date).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Reopening the picker must show the month picked, not the start month.
        add.findViewById(R.id.layoutChooseDate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, ((NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.month)).getValue());
    }

    @Test
    public void hebrewDatePickerKeepsItsDayWhenTheScreenIsRecreated() throws Exception {
        MainActivity main = openMoreRow(4);
        ActivityController<AddReminderActivity> add = Robolectric.buildActivity(AddReminderActivity.class,
                MainActivityTest.started(main, AddReminderActivity.class)).setup();
        ((Spinner) add.get().findViewById(R.id.valueChooseCalendar)).setSelection(1); // Hebrew calendar
        shadowOf(Looper.getMainLooper()).idle();
        add.get().findViewById(R.id.layoutChooseDate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        UnreachedScreensTest.pick(ShadowDialog.getLatestDialog().findViewById(R.id.month), 6);
        // The day shown before recreation, kept for comparison afterwards.
        int day = ((NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.day)).getValue();

        // A rotation: the system rebuilds the screen and its open dialog.
        add.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        // The picker is found by its tag in the rebuilt activity's fragment manager. set_date was
        // never pressed, so what survives is the picker's own unconfirmed state.
        Dialog picker = ((DialogFragment) add.get().getSupportFragmentManager().findFragmentByTag("hebrewDatePicker")).getDialog();
        assertEquals(6, ((NumberPicker) picker.findViewById(R.id.month)).getValue());
        assertEquals(day, ((NumberPicker) picker.findViewById(R.id.day)).getValue());
    }

    @Test
    public void yearlyEventEditedKeepsItsIdWithTheNewTitleAndDate() {
        Calendar day = Calendar.getInstance();
        // Only year, month and day are set; the time of day stays the current one.
        day.set(2027, Calendar.MARCH, 3);
        new RemindersManager(app).addReminder(new Reminder(0, "Grandpa", day, 8, RemindersManager.Repeat.EVERY_YEAR));
        // The only stored reminder, whose id the edit must keep.
        Reminder stored = new RemindersManager(app).getAllReminders().getFirst();
        EditRecurringReminderActivity edit = Robolectric.buildActivity(EditRecurringReminderActivity.class,
                new Intent(app, EditRecurringReminderActivity.class).putExtra("reminder", stored)).setup().get();
        ((EditText) edit.findViewById(R.id.title)).setText("Grandpa Moshe");
        edit.findViewById(R.id.layoutChooseDate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2027, Calendar.MARCH, 10);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        clickText(edit.getWindow().getDecorView(), edit.getString(R.string.save));

        List<Reminder> all = new RemindersManager(app).getAllReminders();
        assertEquals(1, all.size());
        Reminder edited = all.get(0);
        // The edit updates the reminder in place: the id is the same, and there is still just one
        // reminder.
        assertEquals(stored.id, edited.id);
        assertEquals("Grandpa Moshe", edited.title);
        assertEquals(10, edited.date.get(Calendar.DAY_OF_MONTH));
        assertEquals(RemindersManager.Repeat.EVERY_YEAR, edited.repeatType);
    }
}
