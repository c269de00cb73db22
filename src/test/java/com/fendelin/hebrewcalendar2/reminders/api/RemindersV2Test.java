/*
 * Robolectric tests of RemindersV2, the reminders API held as a single instance. Saving a reminder
 * stores it and schedules one alarm, firing that alarm posts a notification, and deleting removes
 * both. The migration tests write legacy reminders as JSON into the applicationPre preferences and
 * check which rows migrateIfNeeded imports, how yearly ones are anchored to a Hebrew date, and
 * that a second run adds nothing. The last test checks that the REMINDERS_V2 flag decides whether
 * the legacy RemindersReceiver still shows personal reminders.
 */
package com.fendelin.hebrewcalendar2.reminders.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.fendelin.hebrewcalendar2.config.FeatureFlags;
import com.fendelin.hebrewcalendar2.reminders.engine.KosherJavaHebrewPort;
import com.fendelin.hebrewcalendar2.reminders.model.AnchorDate;
import com.fendelin.hebrewcalendar2.reminders.model.GregDate;
import com.fendelin.hebrewcalendar2.reminders.model.Reminder;
import com.fendelin.hebrewcalendar2.reminders.model.RepeatPolicy;

import maof.programming.service.tasks.receiver.RemindersReceiver;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;

/** The v2 reminders: save → alarm → notification, delete, the one-time legacy import, the flag. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RemindersV2Test {

    private final Application app = RuntimeEnvironment.getApplication();
    private final RemindersV2 v2 = RemindersV2.INSTANCE;
    /**
     * Expected Hebrew anchors are computed with the same converter the reminders are compared
     * against.
     */
    private final KosherJavaHebrewPort port = new KosherJavaHebrewPort();

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /** A yearly reminder on the Hebrew date of tomorrow, notifying at 09:00. */
    private Reminder yearlyOnHebrewDateOfTomorrow(Calendar tomorrow) {
        // Calendar months start at 0 and GregDate's at 1, hence the +1, so Calendar.JUNE, which is
        // 5, becomes 6.
        GregDate day = new GregDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH) + 1,
                tomorrow.get(Calendar.DAY_OF_MONTH));
        // The notify time 9 * 60 is 540 minutes after midnight, which is 09:00.
        return new Reminder("r1", "Yahrzeit", new AnchorDate.Hebrew(port.gregorianToHebrew(day)),
                RepeatPolicy.YEARLY, 9 * 60, false, true, null, null, 0L, 0L, 1);
    }

    @Test
    public void savedHebrewYearlyReminderIsAlarmedOnItsDayAndTheAlarmPostsTheNotification() {
        // Tomorrow in the default zone, so the reminder's next Hebrew-date occurrence is tomorrow
        // rather than a year away.
        Calendar at = Calendar.getInstance();
        at.add(Calendar.DAY_OF_MONTH, 1);
        v2.save(app, yearlyOnHebrewDateOfTomorrow(at));

        assertEquals("Yahrzeit", v2.get(app, "r1").getTitle());
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms().getScheduledAlarms();
        assertEquals(1, scheduled.size());
        // The expected trigger is tomorrow at 09:00:00.000 local time, compared to the
        // millisecond.
        at.set(Calendar.HOUR_OF_DAY, 9);
        at.set(Calendar.MINUTE, 0);
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        assertEquals(at.getTimeInMillis(), scheduled.get(0).getTriggerAtMs());

        // Firing the shadow alarm delivers its PendingIntent, and idling runs the resulting work
        // before notifications are read.
        alarms().fireAlarm(scheduled.get(0));
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> posted =
                shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Yahrzeit", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void deleteRemovesTheReminderAndItsAlarm() {
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        v2.save(app, yearlyOnHebrewDateOfTomorrow(tomorrow));

        v2.delete(app, "r1");

        assertNull(v2.get(app, "r1"));
        // No alarm may remain scheduled once the reminder is deleted.
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }

    /**
     * One row of the legacy JSON list, and its numeric repeat and type codes are the ones listed
     * in the migration test.
     */
    private static JSONObject legacyRow(int id, String title, long date, int repeat, int type) throws Exception {
        return new JSONObject().put("id", id).put("title", title).put("date", date)
                .put("repeat", repeat).put("type", type).put("active", true);
    }

    /**
     * The rows are committed rather than applied, so the migration reads them at once.
     */
    private void writeLegacy(JSONArray rows) {
        app.getSharedPreferences("applicationPre", Context.MODE_PRIVATE).edit()
                .putString("reminders_json", rows.toString()).commit();
    }

    @Test
    public void migrationImportsLegacyPersonalRemindersOnce() throws Exception {
        // Noon, so the Hebrew date is the one for 10 May itself, unlike the evening case below.
        long birthday = new GregorianCalendar(1990, Calendar.MAY, 10, 12, 0).getTimeInMillis();
        Calendar nextYear = Calendar.getInstance();
        nextYear.add(Calendar.YEAR, 1);
        // Legacy repeat ordinals: 0 NONE, 4 EVERY_YEAR; type 2 personal, 4 a Shabbat alert.
        JSONArray rows = new JSONArray()
                .put(legacyRow(11, "Birthday", birthday, 4, 2))
                .put(legacyRow(12, "Dentist", nextYear.getTimeInMillis(), 0, 2))
                .put(legacyRow(13, "Shabbat", nextYear.getTimeInMillis(), 0, 4));
        writeLegacy(rows);

        v2.migrateIfNeeded(app);

        List<Reminder> all = v2.list(app);
        // Three rows go in and two come out, because the type-4 Shabbat row is not imported.
        assertEquals(2, all.size());
        HashSet<String> ids = new HashSet<>();
        for (Reminder r : all) {
            // Imported reminders keep their legacy id as a string.
            ids.add(r.getLegacyId());
            if (r.getLegacyId().equals("11")) {
                assertEquals(RepeatPolicy.YEARLY, r.getRepeat());
                assertEquals(new AnchorDate.Hebrew(port.gregorianToHebrew(new GregDate(1990, 5, 10))), r.getAnchor());
            }
        }
        assertEquals(new HashSet<>(List.of("11", "12")), ids);
        // One alarm is scheduled for each imported reminder.
        assertEquals(2, alarms().getScheduledAlarms().size());

        // A row added after the first import is ignored, so the import happens only once.
        writeLegacy(rows.put(legacyRow(14, "Later", nextYear.getTimeInMillis(), 0, 2)));
        v2.migrateIfNeeded(app);
        assertEquals(2, v2.list(app).size());
    }

    @Test
    public void legacyYearlyReminderAfterSunsetAnchorsOnTheNextHebrewDay() throws Exception {
        // 20:00 local time, the evening the after_sunset flag marks.
        long evening = new GregorianCalendar(1990, Calendar.MAY, 10, 20, 0).getTimeInMillis();
        writeLegacy(new JSONArray().put(legacyRow(11, "Birthday", evening, 4, 2).put("after_sunset", true)));

        v2.migrateIfNeeded(app);

        // After sunset of 10 May the Hebrew day is already that of 11 May.
        assertEquals(new AnchorDate.Hebrew(port.gregorianToHebrew(new GregDate(1990, 5, 11))), v2.list(app).get(0).getAnchor());
    }

    @Test
    public void flagChoosesWhetherTheLegacyAlarmShowsPersonalReminders() {
        // A legacy alarm Intent carrying a type-2 personal reminder as JSON.
        Intent legacyAlarm = new Intent().putExtra("reminder", "{\"id\":5,\"title\":\"Dentist\",\"type\":2}");

        // On by default: v2 owns personal reminders, the legacy alarm shows nothing.
        new RemindersReceiver().onReceive(app, legacyAlarm);
        // No started activity means the legacy receiver showed nothing.
        assertNull(shadowOf(app).getNextStartedActivity());

        // With the flag overridden off, personal reminders return to the legacy path, which now
        // starts a screen.
        FeatureFlags.setOverride(app, FeatureFlags.Flag.REMINDERS_V2, false);
        new RemindersReceiver().onReceive(app, legacyAlarm);
        assertNotNull(shadowOf(app).getNextStartedActivity());
    }
}
