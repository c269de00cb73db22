/*
 * Drives the reminders screens end to end under Robolectric. A reminder added in
 * AddReminderV2Activity is stored by RemindersV2, scheduled on the shadow AlarmManager, fired into
 * a notification on ReminderNotifier's channel, and opened in ReminderPopupActivity. Another test
 * lists a saved reminder in RemindersListV2Activity and deletes it there. Dialog clicks only take
 * effect once the main looper runs, so each press is followed by an idle. Alarms are filtered by
 * ReminderAlarmReceiver's action because other alerts share the alarm manager.
 */
package com.fendelin.hebrewcalendar2.reminders.ui;

import static com.fendelin.hebrewcalendar2.activities.LegacyRemindersTest.openMoreRow;
import static com.fendelin.hebrewcalendar2.activities.MainActivityTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.activities.MainActivity;
import com.fendelin.hebrewcalendar2.reminders.api.RemindersV2;
import com.fendelin.hebrewcalendar2.reminders.engine.KosherJavaHebrewPort;
import com.fendelin.hebrewcalendar2.reminders.model.AnchorDate;
import com.fendelin.hebrewcalendar2.reminders.model.GregDate;
import com.fendelin.hebrewcalendar2.reminders.model.Reminder;
import com.fendelin.hebrewcalendar2.reminders.model.RepeatPolicy;
import com.fendelin.hebrewcalendar2.reminders.schedule.ReminderAlarmReceiver;
import com.fendelin.hebrewcalendar2.reminders.schedule.ReminderNotifier;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

/** The v2 reminders (the flag's default) from the More tab: add → alarm → notification → popup; the list and delete. */
@RunWith(RobolectricTestRunner.class)
public class ReminderCenterTest {

    /**
     * The Robolectric application, through which the tests read alarms, notifications and stored
     * reminders.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void payingUser() {
        // The fragment map is static, so it is reset here to keep a MainActivity from an earlier
        // test from leaving its fragments behind. The user is then marked ad-free before any
        // screen starts.
        AppUtil.fragmentMap = null;
        AppUtil.setAdFree(app, true);
    }

    private ShadowAlarmManager alarms() {
        // This shadow records the alarms that are set and fires them only when a test asks it to.
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /** The v2 alarms (the legacy alerts planned after the start share the alarm manager). */
    private List<ShadowAlarmManager.ScheduledAlarm> v2Alarms() {
        List<ShadowAlarmManager.ScheduledAlarm> v2 = new ArrayList<>();
        // An alarm with no PendingIntent is checked against an empty Intent, whose null action
        // never matches, so it is dropped instead of throwing.
        for (ShadowAlarmManager.ScheduledAlarm a : alarms().getScheduledAlarms())
            if (ReminderAlarmReceiver.ACTION_FIRE.equals((a.operation == null ? new android.content.Intent() : shadowOf(a.operation).getSavedIntent()).getAction())) v2.add(a);
        return v2;
    }

    /**
     * Clicks a button of the newest AlertDialog; which is one of the DialogInterface button
     * constants.
     */
    private static void press(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the dialog hands the click on by a message
    }

    @Test
    public void hebrewYearlyReminderAddedFromMoreRowFiresANotificationWhoseTapShowsItsTitle() throws Exception {
        Calendar at = Calendar.getInstance();
        // Skips the test during the day's last minute. The reminder fires at 23:59 today, and once
        // that minute has come it is no longer ahead of now, so the trigger would not be today's.
        assumeTrue(at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE) < 23 * 60 + 59);
        // The add screen is built from the Intent that main started for it, so it opens the way
        // the More row opens it.
        MainActivity main = openMoreRow(4);
        AddReminderV2Activity add = Robolectric.buildActivity(AddReminderV2Activity.class,
                started(main, AddReminderV2Activity.class)).setup().get();
        ((EditText) add.findViewById(R.id.et_title)).setText("Yahrzeit");
        add.findViewById(R.id.row_date).performClick();
        press(DialogInterface.BUTTON_POSITIVE); // the Hebrew picker opens on today's Hebrew date
        // Turns repeat on; the date is left as picked, today's Hebrew date, so the saved repeat
        // must be YEARLY.
        add.findViewById(R.id.switch_repeat).performClick();
        add.findViewById(R.id.row_time).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 23:59 is the latest time today, so it is still ahead of now whenever the assumption
        // above held.
        time.updateTime(23, 59);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        add.findViewById(R.id.header_save).performClick();
        press(DialogInterface.BUTTON_NEGATIVE); // not into the device calendar
        // Saving closes the screen once the calendar question is answered.
        assertTrue(add.isFinishing());

        Reminder saved = RemindersV2.INSTANCE.list(app).get(0);
        assertEquals(RepeatPolicy.YEARLY, saved.getRepeat());
        // Calendar months are zero-based while GregDate takes 1 to 12, hence the +1.
        GregDate today = new GregDate(at.get(Calendar.YEAR), at.get(Calendar.MONTH) + 1, at.get(Calendar.DAY_OF_MONTH));
        // The anchor must equal today's Hebrew date as the engine's port converts it, which is the
        // date the picker opened on.
        assertEquals(new AnchorDate.Hebrew(new KosherJavaHebrewPort().gregorianToHebrew(today)), saved.getAnchor());
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = v2Alarms();
        assertEquals(1, scheduled.size());
        at.set(Calendar.HOUR_OF_DAY, 23);
        at.set(Calendar.MINUTE, 59);
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        // A yearly reminder whose time today is still ahead is scheduled for today rather than
        // next year, so the trigger is today at 23:59:00.000 in the default zone.
        assertEquals(at.getTimeInMillis(), scheduled.get(0).getTriggerAtMs());

        // Firing the shadow alarm delivers its broadcast, and the idle lets the receiver post the
        // notification.
        alarms().fireAlarm(scheduled.get(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Notification shown = null;
        // Other notifications are skipped; the last one on the reminders channel is the one
        // checked.
        for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications())
            if (ReminderNotifier.CHANNEL_ID.equals(n.getChannelId())) shown = n;
        assertEquals("Yahrzeit", shown.extras.getString(Notification.EXTRA_TITLE));
        // The popup is started with the notification's tap Intent and shows the title in an
        // AlertDialog, read through AppCompat's title view.
        ReminderPopupActivity popup = Robolectric.buildActivity(ReminderPopupActivity.class,
                shadowOf(shown.contentIntent).getSavedIntent()).setup().get();
        TextView title = ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals("Yahrzeit", title.getText().toString());
    }

    /**
     * setValue does not call the change listener, so the listener is called by hand with the old
     * and new values, as a user's turn would.
     */
    private static void turn(NumberPicker wheel, int value) {
        int old = wheel.getValue();
        wheel.setValue(value);
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, value);
    }

    @Test
    public void hebrewPickerTurnsAdarIIIntoAdarWhenTheYearWheelReachesACommonYear() {
        // Built with no starting Intent, since the picker needs no MainActivity.
        AddReminderV2Activity add = Robolectric.buildActivity(AddReminderV2Activity.class).setup().get();
        add.findViewById(R.id.row_date).performClick();
        NumberPicker year = ShadowDialog.getLatestDialog().findViewById(R.id.np_year);
        NumberPicker month = ShadowDialog.getLatestDialog().findViewById(R.id.np_month);
        turn(year, 5787); // a leap year
        turn(month, 6); // Adar II
        turn(year, 5786); // a common year
        // In a common year, value 6 would point at the month after Adar, so the picker must step
        // back one when the leap month goes away.
        assertEquals(5, month.getValue()); // Adar, not Nissan
    }

    @Test
    public void reminderCenterFromMoreRowListsAndDeletesAReminder() throws Exception {
        Calendar c = Calendar.getInstance();
        // Saving through RemindersV2 schedules the alarm at once. 15 January of next year is
        // always in the future, so the alarm is always set.
        RemindersV2.INSTANCE.save(app, new Reminder("d1", "Dentist",
                new AnchorDate.Gregorian(new GregDate(c.get(Calendar.YEAR) + 1, 1, 15)),
                RepeatPolicy.NONE, 540, false, true, null, null, 0L, 0L, 1));
        assertEquals(1, v2Alarms().size());

        // More row 19 leads to the reminder center.
        MainActivity main = openMoreRow(19);
        RemindersListV2Activity center = Robolectric.buildActivity(RemindersListV2Activity.class,
                started(main, RemindersListV2Activity.class)).setup().get();
        RecyclerView list = center.findViewById(R.id.recycler);
        // The list is measured and laid out at 1080 by 1920 so that its rows are bound before they
        // are looked up.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(1).itemView; // 0 is the section header
        assertEquals("Dentist", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        // Deleting must remove both the stored reminder and its alarm.
        row.findViewById(R.id.tv_delete).performClick();

        assertTrue(RemindersV2.INSTANCE.list(app).isEmpty());
        assertTrue(v2Alarms().isEmpty());
    }
}
