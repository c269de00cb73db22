/*
 * Stores reminders as one JSON array string in preferences, sets system alarms for dated reminders
 * at their yearly Hebrew-calendar dates, and turns zman reminders into one stored row per day with
 * a scheduled job. A hash set built in the constructor mirrors the stored rows so that adding the
 * same reminder twice is refused. A comma-joined list of suppression keys records days the user
 * turned off, so they stay off when rows are rebuilt. updateZmanReminders deletes every row of a
 * zman and then rebuilds it through addZmanReminders, which calls addReminder for each day.
 */
package maof.programming.service.tasks;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.fendelin.hebrewcalendar2.ZmanimService;
import com.fendelin.hebrewcalendar2.backup.BackupSync;
import com.fendelin.hebrewcalendar2.location.LocationChooser;
import com.fendelin.hebrewcalendar2.location.LocationStore;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import maof.programming.service.cache.Preference;
import maof.programming.service.calendar.zmanim.ComplexZmanimCalendar;
import maof.programming.service.calendar.zmanim.hebrewcalendar.JewishCalendar;
import maof.programming.service.calendar.zmanim.util.GeoLocation;
import maof.programming.service.jewish.Shabbat;
import maof.programming.service.jewish.object.City;
import maof.programming.service.location.LocationManagement;
import maof.programming.service.tasks.object.Reminder;
import maof.programming.service.tasks.receiver.RemindersReceiver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemindersManager {
    /**
     * Each stored row is a JSON object with the keys below, all kept in one array string under
     * JSON_STORAGE_KEY; toJsonObject writes them and parseRemindersJson reads them, so renaming a
     * key changes what already stored rows read back as.
     */
    public static final String JSON_STORAGE_KEY = "reminders_json";
    public static final String JSON_ID_KEY = "id";
    public static final String JSON_TITLE_KEY = "title";
    public static final String JSON_DATE_KEY = "date";
    public static final String JSON_REPEAT_KEY = "repeat";
    public static final String JSON_TYPE_KEY = "type";
    public static final String JSON_NB_OCCURENCES_KEY = "nb_occurences";
    public static final String JSON_AFTER_SUNSET_KEY = "after_sunset";
    public static final String JSON_IS_GREGORIAN_KEY = "is_gregorian";
    public static final String JSON_INCLUDE_YIZKOR_KEY = "include_yizkor";
    public static final String JSON_ZMAN_NAME = "zman_name";
    public static final String JSON_TIME_BEFORE = "time_before";
    public static final String JSON_ZMAN_DAYS = "zman_days";
    public static final String JSON_ACTIVE = "active";
    public static final String JSON_DAY_KEY = "day";
    public static final String JSON_CUSTOM_MESSAGE_KEY = "custom_message";

    // Comma-separated "type_zman_dayStartMillis" tokens, e.g. "0_2_1776484800000".
    private static final String SUPPRESSED_KEY = "suppressed_system_alerts";
    // Number of days ahead for which zman reminders are materialized.
    private static final int ZMAN_WINDOW_DAYS = 8;

    /**
     * Holds both the reminder array and the suppression list; reads go through getShared and
     * writes through getEditor followed by commit.
     */
    private Preference preference;
    private AlarmManager alarmManager;
    /**
     * Hashes of known reminders, filled from storage in the constructor, added to by addReminder
     * and editReminder and removed from by deleteReminder; any reminder whose hash is already here
     * is refused by addReminder and editReminder.
     */
    private Set<String> mapReminders;
    private Context ctx;

    // ---- Zman alarms materialized into flat Reminder events ----------------------------------

    /**
     * Rebuilds the flat reminders of the given reminder's zman from its settings. If the zman was
     * active, days the user had switched off stay off: they are skipped and recorded as suppressed.
     * If it was inactive and is being enabled, earlier suppressions are cleared.
     */
    public void updateZmanReminders(Reminder reminder, boolean active, int timeBefore, boolean zmanDays[]) {
        // All stored rows with this zman number, whatever their type; these are the per-day rows
        // made by an earlier addZmanReminders call.
        final List<Reminder> activeZmanim = this.getZman(reminder.zmanName);
        // The zman counts as switched on if any one of its rows is still active.
        boolean wasActive = false;
        for (Reminder r : activeZmanim) {
            if (r.active) wasActive = true;
        }
        // Switching on from fully off starts fresh, so days dismissed earlier are offered again.
        if (!wasActive && active) {
            clearSuppressions(reminder.type, reminder.zmanName);
        }
        Set<Date> excludedDays = new HashSet<>();
        for (Reminder r : activeZmanim) {
            // Only while the zman stays on does an inactive row mean a day the user turned off;
            // that day is excluded from the rebuild below and also stored as a suppression so
            // later rebuilds keep it off.
            if (wasActive && !r.active && r.day != null) {
                excludedDays.add(dayStart(r.day));
                suppressSystemAlert(reminder.type, reminder.zmanName, r.day);
            }
            // Every old row is removed, active or not, so the rebuilt rows never meet an existing
            // hash in addReminder.
            this.deleteReminder(r);
        }

        // Rebuilds from id 0 with the old row's title, type and repeat settings plus the new
        // active flag, lead time and weekdays.
        this.addZmanReminders(0, reminder.title, reminder.type, reminder.repeatType, reminder.nbRepetitions, reminder.afterSunset,
                reminder.isHebrewDateInclude, reminder.includeYizkor, reminder.zmanName, active, timeBefore, zmanDays,
                excludedDays, reminder.customMessage);
    }

    /** Best-effort caller location: device fix → stored city → ultimate default (Jerusalem). */
    private static final class ReminderPlace {
        /**
         * candleLightingOffset is null when the place came from the device fix, which makes
         * addZmanReminders fall back to the saved preference.
         */
        final GeoLocation loc;
        final Integer candleLightingOffset;
        ReminderPlace(GeoLocation loc, Integer candleLightingOffset) { this.loc = loc; this.candleLightingOffset = candleLightingOffset; }
    }

    /**
     * Each source sits in its own try, so any failure, a missing fix included, moves on to the
     * next source; null comes back only if building the Jerusalem place also throws.
     */
    private static ReminderPlace resolveReminderLocation(Context ctx, LocationManagement loc) {
        try {
            if (loc.checkSelfPermission()) {
                final Location deviceLoc = loc.getLastKnownLocation();
                if (deviceLoc != null) {
                    // A device fix has no name and no elevation and uses the device's default time
                    // zone.
                    return new ReminderPlace(new GeoLocation("", deviceLoc.getLatitude(), deviceLoc.getLongitude(), 0.0, TimeZone.getDefault()), null);
                }
            }
        } catch (Throwable ignored) {}
        try {
            final City stored = LocationStore.readCity(ctx);
            if (stored != null) {
                return new ReminderPlace(new GeoLocation(stored.name, stored.latitude, stored.longitude, 0.0, stored.timeZone), stored.candleLightingOffset);
            }
        } catch (Throwable ignored) {}
        try {
            final City city = Shabbat.JERUSALEM;
            return new ReminderPlace(new GeoLocation(city.name, city.latitude, city.longitude, 0.0, city.timeZone), city.candleLightingOffset);
        } catch (Throwable ignored) {}
        return null;
    }

    /**
     * Materializes one reminder per enabled weekday over the coming days for the given zman, moved
     * earlier by the time-before offset. Times already past, days in excludedDays and days the user
     * dismissed are skipped. Active reminders additionally get a persisted ZmanimService job.
     */
    public void addZmanReminders(int id, String title, int reminderSystemAlert, RemindersManager.Repeat repeat, int nbOcc, boolean afterSunset,
                                 boolean isHebrew, boolean includeYizkor, int zmanName, boolean active, int timeBeforeZman,
                                 boolean[] zmanDaysOfWeek, Set<Date> excludedDays, String customMessage) {
        final LocationManagement loc = new LocationManagement(ctx);
        final ComplexZmanimCalendar hzc = new ComplexZmanimCalendar();
        final ReminderPlace place = resolveReminderLocation(ctx, loc);
        // With no place resolved nothing is stored or scheduled.
        if (place != null) {
            hzc.setGeoLocation(place.loc);
            final Integer override = LocationChooser.overrideOrNull(ctx);
            // Offset precedence is the chooser override, then the place's own offset, then the
            // saved candle_prefs value, or 18 if none was saved; a device fix with no override and
            // nothing saved gives 18.
            final int candleOffset = override != null ? override : (place.candleLightingOffset != null ? place.candleLightingOffset
                    : ctx.getSharedPreferences("candle_prefs", Context.MODE_PRIVATE).getInt("candle_lighting_offset", 18));
            hzc.setCandleLightingOffset(candleOffset);

            final Calendar cal = Calendar.getInstance();
            // Each pass sets cal to now plus i whole days at the current time of day, so a window
            // of 8 covers today through seven days ahead.
            for (int i = 0; i < ZMAN_WINDOW_DAYS; i++) {
                cal.setTimeInMillis(Calendar.getInstance().getTimeInMillis()
                        + i * 24 * 60 * 60 * 1000L);/*skipping i days*/
                hzc.setCalendar(cal);
                // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so zmanDaysOfWeek is
                // indexed 0 for Sunday to 6 for Saturday and needs at least seven entries.
                if (!zmanDaysOfWeek[cal.get(Calendar.DAY_OF_WEEK) - 1]) {
                    continue;//disabled day
                }

                Date zmanDate = null;
                // Each zman number selects one calculation of hzc for the day now set in cal.
                switch (zmanName) {
                    case 17: zmanDate = hzc.getCandleLighting(); break;
                    case 1: zmanDate = hzc.getAlos120(); break;
                    case 2: zmanDate = hzc.getAlos72(); break;
                    case 3: zmanDate = hzc.getMisheyakir10Point2Degrees(); break;
                    case 4: zmanDate = hzc.getSunrise(); break;
                    case 5: zmanDate = hzc.getSofZmanShmaMGA(); break;
                    case 6: zmanDate = hzc.getSofZmanShmaGRA(); break;
                    case 13: zmanDate = hzc.getSunset(); break;
                    case 15: zmanDate = hzc.getTzais16Point1Degrees(); break;
                    case 14: zmanDate = hzc.getTzaisGeonim5Point88Degrees(); break;
                    case 7: zmanDate = hzc.getSofZmanTfilaGRA(); break;
                    case 9: zmanDate = hzc.getMinchaGedola(); break;
                    case 10: {
                        // Sunrise plus nine proportional hours, each of the GRA day length.
                        final Date sunrise = hzc.getSunrise();
                        zmanDate = new Date(sunrise.getTime() + 9 * hzc.getShaahZmanisGra());
                    } break;
                    case 11: zmanDate = hzc.getMinchaKetana(); break;
                    case 12: zmanDate = hzc.getPlagHamincha(); break;
                    case 8: zmanDate = hzc.getChatzos(); break;
                    // Twelve hours after chatzos of the same day.
                    case 16: zmanDate = new Date(hzc.getChatzos().getTime() + 43200000/*+12hrs*/); break;
                }

                long timeBeforeMS = 0;
                // The index picks the lead time; for example 3 gives 1000 * 60 * 15 = 900000 ms,
                // and an index outside 0 to 8 leaves a lead time of zero.
                switch (timeBeforeZman) {
                    case 0: timeBeforeMS = 1000 * 60 * 2; break;
                    case 1: timeBeforeMS = 1000 * 60 * 5; break;
                    case 2: timeBeforeMS = 1000 * 60 * 10; break;
                    case 3: timeBeforeMS = 1000 * 60 * 15; break;
                    case 4: timeBeforeMS = 1000 * 60 * 20; break;
                    case 5: timeBeforeMS = 1000 * 60 * 25; break;
                    case 6: timeBeforeMS = 1000 * 60 * 30; break;
                    case 7: timeBeforeMS = 1000 * 60 * 45; break;
                    case 8: timeBeforeMS = 1000 * 60 * 60; break;
                }

                // Skip a day the user switched off, or that is dismissed.
                final Date dayKey = dayStart(zmanDate);
                // dayStart reduces the zman time to local midnight, the same form
                // updateZmanReminders used for the entries in excludedDays, so the lookup matches
                // whatever the time of day.
                if (excludedDays.contains(dayKey)) continue;
                if (isSystemAlertSuppressed(reminderSystemAlert, zmanName, zmanDate)) {
                    continue; // the user canceled this exact event; do not resurrect it
                }

                // The alert time is the zman minus the lead time, and only alerts still in the
                // future are kept; a zman 10 minutes from now with a 15 minute lead is dropped.
                final Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(zmanDate.getTime() - timeBeforeMS);
                if (calendar.getTime().after(new Date())) {
                    final Reminder reminder = new Reminder(id, title, calendar, reminderSystemAlert, repeat,
                            nbOcc, afterSunset, isHebrew, includeYizkor, zmanName, active, timeBeforeZman,
                            zmanDaysOfWeek, zmanDate, customMessage);
                    // The row is stored through addReminder, which returns without storing when a
                    // reminder with the same hash is already known.
                    this.addReminder(reminder);
                    // Only active rows get a job; inactive rows stay in storage as switched-off
                    // days that updateZmanReminders reads back later.
                    if (active) {
                        final JobScheduler js = (JobScheduler) ctx.getSystemService(Context.JOB_SCHEDULER_SERVICE);
                        // The job runs ZmanimService under the reminder id; setPersisted keeps it
                        // across reboots, and there is no network, idle or charging requirement.
                        final JobInfo.Builder builder = new JobInfo.Builder(reminder.id, new ComponentName(ctx.getPackageName(), ZmanimService.class.getName()))
                                .setPersisted(true)
                                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_NONE)
                                .setRequiresDeviceIdle(false)
                                .setRequiresCharging(false)
                                .setMinimumLatency(calendar.getTimeInMillis() - System.currentTimeMillis());
                        // The minimum latency is the delay from now to the alert time, and the
                        // whole reminder travels as Gson JSON under the extra named reminder.
                        final PersistableBundle bundle = new PersistableBundle();
                        final Gson gson = new Gson();
                        bundle.putString("reminder", gson.toJson(reminder));
                        builder.setExtras(bundle);
                        final JobInfo jobInfo = builder.build();

                        js.schedule(jobInfo);
                    }
                }
            }
        }
    }

    // ---- User dismissals ----------------------------------------------------------------------

    /** Stable key for a (type, zman, day) event, e.g. "0_2_1776484800000". */
    static String suppressionKey(int type, int zman, Date day) {
        // Because the date is reduced to local midnight first, every time on the same day gives
        // the same key; the last part is the millisecond value of that midnight.
        return type + "_" + zman + "_" + dayStart(day).getTime();
    }

    /** Records a user dismissal; the materialized event for that day is then filtered out. */
    public void suppressSystemAlert(int type, int zman, Date day) {
        try {
            // Prune tokens whose day is already in the past — bounds the growing string set.
            final long todayStart = dayStart(new Date()).getTime();
            final Set<String> next = new HashSet<>();
            for (String existing : this.suppressedKeys()) {
                // The day is the text after the last underscore; a token with no underscore or one
                // that starts with one is dropped, as is one whose day part is not a number or
                // falls before today's midnight.
                final int us = existing.lastIndexOf('_');
                if (us <= 0) continue;
                try {
                    final long ms = Long.parseLong(existing.substring(us + 1));
                    if (ms >= todayStart) next.add(existing);
                } catch (NumberFormatException ignored) {}
            }
            // The new key joins the kept tokens, and the set keeps a key that is already there
            // from appearing twice.
            next.add(suppressionKey(type, zman, day));
            // The whole list is written back as a single comma-joined string; any exception is
            // printed and not rethrown.
            this.preference.getEditor().putString(SUPPRESSED_KEY, TextUtils.join(",", next)).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** True if the user dismissed this exact (type, zman, day) event. */
    public boolean isSystemAlertSuppressed(int type, int zman, Date day) {
        // The exact key must match, so the same zman dismissed under another type or on another
        // day does not count.
        return this.suppressedKeys().contains(suppressionKey(type, zman, day));
    }

    /** Clears all dismissals for a (type, zman) — called on re-enable. */
    public void clearSuppressions(int type, int zman) {
        try {
            // The prefix match removes this pair's tokens for every day, and the trailing
            // underscore stops zman 1 from also matching zman 12.
            final String prefix = type + "_" + zman + "_";
            final Set<String> next = new HashSet<>();
            for (String existing : this.suppressedKeys()) {
                if (!existing.startsWith(prefix)) next.add(existing);
            }
            this.preference.getEditor().putString(SUPPRESSED_KEY, TextUtils.join(",", next)).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Set<String> suppressedKeys() {
        final Set<String> out = new HashSet<>();
        try {
            // An absent or empty value gives an empty set; otherwise each comma-separated token
            // becomes one entry.
            final String raw = this.preference.getShared().getString(SUPPRESSED_KEY, "");
            if (!TextUtils.isEmpty(raw)) Collections.addAll(out, raw.split(","));
        } catch (Exception e) { e.printStackTrace(); }
        return out;
    }

    /** Millisecond-stable calendar-day key. */
    static Date dayStart(Date d) {
        // clear resets every field, hour, minute, second and millisecond included, before the date
        // is set again, so the result is the start of that day in the default time zone.
        final Calendar c = Calendar.getInstance();
        c.setTime(d);
        final int y = c.get(Calendar.YEAR), m = c.get(Calendar.MONTH), day = c.get(Calendar.DAY_OF_MONTH);
        c.clear();
        c.set(y, m, day);
        return c.getTime();
    }

    /** True if reminders of the given zman are enabled (active flat reminders exist). */
    public boolean isZmanActive(int type) {
        // A zman with no rows, or only inactive rows, counts as off.
        final List<Reminder> linked = this.getZman(type);
        if (linked.size() == 0) return false;
        for (Reminder r : linked) {
            if (r.active) return true;
        }
        return false;
    }

    /** Notifies the backup that the local data changed. Best-effort. */
    private void syncBackup() {
        // Throwable is caught so that a failure in the backup never undoes or stops the storage
        // change that led to it.
        try { BackupSync.onDataChanged(ctx); } catch (Throwable ignored) {}
    }

    /**
     * Toggles a reminder row's `active` flag in storage. Turning a zman reminder off also cancels
     * its scheduled job.
     */
    public void setActive(Reminder reminder, boolean isActive) {
        // The job id is the reminder id, as used when addZmanReminders scheduled the job.
        if (!isActive && reminder.type == Reminder.REMINDER_TYPE_ZMANIM) {
            try {
                final JobScheduler jobScheduler = (JobScheduler) this.ctx.getSystemService(Context.JOB_SCHEDULER_SERVICE);
                jobScheduler.cancel(reminder.id);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            // Only the first row with the reminder's id is changed; if the stored text cannot be
            // parsed, the exception is printed and nothing is written.
            final JSONArray remindersJson = new JSONArray(this.preference.getShared().getString(JSON_STORAGE_KEY, null));
            final int nb = remindersJson.length();
            for (int i = 0; i < nb; i++) {
                final JSONObject object = remindersJson.getJSONObject(i);
                if (object.getInt(JSON_ID_KEY) == reminder.id) {
                    object.put(JSON_ACTIVE, isActive);
                    break;
                }
            }
            this.preference.getEditor().putString(JSON_STORAGE_KEY, remindersJson.toString()).commit();
            this.syncBackup();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The duplicate set is filled from the rows stored at construction, so two instances do not
     * see each other's later additions.
     */
    public RemindersManager(Context context) {
        this.ctx = context;
        this.preference = new Preference(context);
        this.alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        final LinkedList<Reminder> alreadyReminders = this.getAllReminders();
        this.mapReminders = new HashSet<>();
        for (Reminder reminder : alreadyReminders) {
            mapReminders.add(reminder.getHash());
        }
    }

    public boolean addReminder(Reminder reminder) {
        // A reminder with no title or no date is refused before any alarm is set or anything is
        // stored.
        if (reminder == null || TextUtils.isEmpty(reminder.title) || reminder.date == null) {
            return false;
        }

        try {
            // A reminder whose hash is already in mapReminders is refused, and false is returned
            // without touching alarms or storage.
            if (this.mapReminders.contains(reminder.getHash())) {
                return false;// nothing to add!
            }

            Log.d("Reminder", "Added reminder " + reminder.getHash());

            // Arm the system alarms (no-op for zman reminders, which use scheduled jobs instead).
            armAlarms(reminder);

            JSONArray remindersJson = null;
            // Missing or unparsable storage starts a new array, so the first reminder stored
            // creates the list.
            try {
                remindersJson = new JSONArray(this.preference.getShared().getString(JSON_STORAGE_KEY, null));
            } catch (Exception e) {
            }

            if (remindersJson == null) {
                remindersJson = new JSONArray();
            }

            // The row is appended and its hash recorded, and then the whole array string is
            // written back.
            final JSONObject object = toJsonObject(reminder);
            remindersJson.put(object);
            mapReminders.add(reminder.getHash());
            this.preference.getEditor().putString(JSON_STORAGE_KEY, remindersJson.toString());
            this.preference.getEditor().commit();
            this.syncBackup();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public Reminder getReminderById(int reminderId) {
        // Returns the first row with this id, or null; every getAllReminders call here reads
        // storage again.
        for (int i = 0; i < getAllReminders().size(); i++) {
            if (getAllReminders().get(i).id == reminderId) {
                return getAllReminders().get(i);
            }
        }
        return null;
    }

    // Copy of addReminder
    public boolean editReminder(Reminder reminder) {
        if (reminder == null || TextUtils.isEmpty(reminder.title) || reminder.date == null) {
            return false;
        }

        try {
            // An edit that leaves every hashed value unchanged is refused, as in addReminder.
            if (this.mapReminders.contains(reminder.getHash())) {
                return false;// nothing to add!
            }

            Log.d("Reminder", "Added reminder " + reminder.getHash());

            // The stored version's alarms are cancelled first, recomputed from its own occurrences
            // so that the request codes match the ones set for it.
            final Reminder previous = getReminderById(reminder.id);
            if (previous != null) cancelAlarms(previous);

            // Arm the system alarms (no-op for zman reminders, which use scheduled jobs instead).
            armAlarms(reminder);

            JSONArray remindersJson = null;
            try {
                remindersJson = new JSONArray(this.preference.getShared().getString(JSON_STORAGE_KEY, null));
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (remindersJson == null) {
                remindersJson = new JSONArray();
            }

            final JSONObject object = toJsonObject(reminder);

            // The row with the same id is taken out and the new row is appended at the end, so an
            // edited reminder moves to the end of the list; a reminder whose id is not stored is
            // not written.
            final int nb = remindersJson.length();
            for(int i = 0; i < nb; i++){
                final JSONObject json = remindersJson.getJSONObject(i);
                if(json.getInt(JSON_ID_KEY) == reminder.id){
                    remindersJson.remove(i);
                    remindersJson.put(object);
                }
            }

            mapReminders.add(reminder.getHash());
            this.preference.getEditor().putString(JSON_STORAGE_KEY, remindersJson.toString());
            this.preference.getEditor().commit();
            this.syncBackup();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Calculates the next occurrences of a reminder. If an occurrence happened before the current date,
     * the occurrence is not generated.
     */
    public static List<Calendar> getHebrewDateOccurences(Reminder reminder) {
        final List<Calendar> dates = new ArrayList<>();
        // This offset is counted in Gregorian years and becomes the first Jewish-year step; a
        // reminder dated in a later year starts at offset 0.
        int startJewishYear = Calendar.getInstance().get(Calendar.YEAR) - reminder.date.get(Calendar.YEAR);

        if (startJewishYear < 0) {
            startJewishYear = 0;// reminder date lies in a future year
        }

        int nbReminders = 1;
        // Only yearly reminders give more than one date: one plus nbRepetitions.
        if (reminder.repeatType == Repeat.EVERY_YEAR) {
            nbReminders += reminder.nbRepetitions;
        }

        // this year's occurrence of the original date
        final Calendar thisYear = (Calendar) reminder.date.clone();
        // The original day and month placed in the current year, used to test whether this year's
        // date is still ahead.
        thisYear.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR));

        boolean hebrewDatesIncludeToday;

        if (reminder.type == Reminder.REMINDER_TYPE_PERSONAL || reminder.type == Reminder.REMINDER_TYPE_SHABAT || reminder.type == Reminder.REMINDER_TYPE_ROSH_HODESH) {// an occurrence today still counts
            // For these types a time already passed today still counts, because a matching day and
            // month is enough.
            hebrewDatesIncludeToday = thisYear.after(Calendar.getInstance())
                    || (thisYear.get(Calendar.DAY_OF_MONTH) == Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
                    && thisYear.get(Calendar.MONTH) == Calendar.getInstance().get(Calendar.MONTH));
        } else {
            hebrewDatesIncludeToday = thisYear.after(Calendar.getInstance());
        }

        int add = 0;
        if (hebrewDatesIncludeToday == false) {
            add = 1;// this year's occurrence has passed: start with next year
        }

        // Example: a yearly reminder first set ten years ago, with nbRepetitions 3 and its date
        // this year already passed, gives start 10, add 1 and four dates at offsets 11 to 14.
        for (int i = startJewishYear+add; i < startJewishYear + add + nbReminders; i++) {
            dates.add(calculateJewishDate(reminder.date, i));
        }
        return dates;
    }

    /*
    Calculates the date of the original reminder date moved forward by the given number of Jewish years.
    Case 1: If Bcn Mitzva is Adar I in a non-leap Jewish year, then reminder will come in Adar II in a leap Jewish year.
    Case 2: If Bcn Mitzva is Adar II, then reminder will come in Adar I for a non-leap Jewish year.
    Case 3: Else keep the day and month, and change the year.
     */
    public static Calendar calculateJewishDate(Calendar originalReminderDate, int jewishYearWantedToCalculate) {
        final JewishCalendar originalBcnMitzva = new JewishCalendar();
        originalBcnMitzva.setDate(originalReminderDate);
        final boolean bcnMitzvaYearIsLeap = originalBcnMitzva.isJewishLeapYear();
        final boolean isOnAdarI = originalBcnMitzva.getJewishMonth() == 12;
        final boolean isOnAdarII = originalBcnMitzva.getJewishMonth() == 13;

        final JewishCalendar jewishCalendarReminderDate = (JewishCalendar) originalBcnMitzva.clone();
        // The target year is the original Hebrew year plus the requested number of years.
        final int jewishYearPerformWhenWantedToBeCalculated = originalBcnMitzva.getJewishYear() + jewishYearWantedToCalculate;

        // leap-year test of the target Jewish year
        final boolean targetYearIsLeap = (7 * jewishYearPerformWhenWantedToBeCalculated + 1) % 19 < 7;

        try {
            // set day 1 first, to prevent out of range day exception
            jewishCalendarReminderDate.setJewishDayOfMonth(1);
            jewishCalendarReminderDate.setJewishYear(jewishYearPerformWhenWantedToBeCalculated);
            if (isOnAdarI && !bcnMitzvaYearIsLeap && targetYearIsLeap) {
                jewishCalendarReminderDate.setJewishMonth(13);
            }
            // Restoring the original day throws when that day or month does not exist in the
            // target year, which leads into the catch below.
            jewishCalendarReminderDate.setJewishDayOfMonth(originalBcnMitzva.getJewishDayOfMonth());
        } catch (Exception e) {// day out of range! it is either Adar I or Adar II

            // by default, get the same month of the month when you first made the reminder
            int nextMonth = originalBcnMitzva.getJewishMonth();

            // case 1: bcn mitzva was A1 in a non-leap year, and the year wanted to be calculated is leap
            if (isOnAdarI && !bcnMitzvaYearIsLeap && targetYearIsLeap) {
                nextMonth = 13;
            }

            // case2: bcn mitzva was A2, but at the year when reminder wanted to be calculated, A2 didnt exist (non-leap year)
            else if (isOnAdarII && !targetYearIsLeap) {
                nextMonth = 12;
            }

            try {
                // set day 1 of month 7 first, to prevent out of range jewish month exception
                jewishCalendarReminderDate.setJewishDayOfMonth(1);
                jewishCalendarReminderDate.setJewishMonth(7);
                jewishCalendarReminderDate.setJewishYear(jewishYearPerformWhenWantedToBeCalculated);
                // now that the year is set, set desired adar depending on leap
                jewishCalendarReminderDate.setJewishMonth(nextMonth);
                jewishCalendarReminderDate.setJewishDayOfMonth(originalBcnMitzva.getJewishDayOfMonth());
            } catch (Exception e2) {
                // day still out of range: go back one day
                jewishCalendarReminderDate.setJewishDayOfMonth(originalBcnMitzva.getJewishDayOfMonth() - 1);
            }
        }
        // The result keeps the original hour and minute with seconds and milliseconds zeroed, so
        // the same occurrence always gives the same millisecond value, which the alarm request
        // codes rely on.
        final Calendar updatedCal = jewishCalendarReminderDate.getGregorianCalendar();
        updatedCal.set(Calendar.HOUR_OF_DAY, originalReminderDate.get(Calendar.HOUR_OF_DAY));
        updatedCal.set(Calendar.MINUTE, originalReminderDate.get(Calendar.MINUTE));
        updatedCal.set(Calendar.SECOND, 0);
        updatedCal.set(Calendar.MILLISECOND, 0);
        return updatedCal;
    }

    public LinkedList<Reminder> getAllReminders() {
        // Storage is read and parsed again on every call, and rows that fail to parse are left
        // out.
        final String json = this.preference.getShared().getString(JSON_STORAGE_KEY, null);
        return parseRemindersJson(json);
    }

    /** Raw backing JSON, for the backup payload. May be null. */
    public String getRawStorageJson() {
        return this.preference.getShared().getString(JSON_STORAGE_KEY, null);
    }

    public static JSONObject toJsonObject(Reminder reminder) throws JSONException {
        final JSONObject object = new JSONObject();
        object.put(JSON_ID_KEY, reminder.id);
        object.put(JSON_TITLE_KEY, reminder.title);
        object.put(JSON_DATE_KEY, reminder.date.getTimeInMillis());
        // The repeat type is saved by its ordinal, so reordering or inserting Repeat constants
        // changes what stored rows read back as.
        object.put(JSON_REPEAT_KEY, reminder.repeatType.ordinal());
        object.put(JSON_TYPE_KEY, reminder.type);
        object.put(JSON_NB_OCCURENCES_KEY, reminder.nbRepetitions);
        object.put(JSON_AFTER_SUNSET_KEY, reminder.afterSunset);
        object.put(JSON_INCLUDE_YIZKOR_KEY, reminder.includeYizkor);
        // isHebrewDateInclude is stored under JSON_IS_GREGORIAN_KEY, and parseRemindersJson passes
        // it back to the same constructor argument.
        object.put(JSON_IS_GREGORIAN_KEY, reminder.isHebrewDateInclude);
        object.put(JSON_ZMAN_NAME, reminder.zmanName);
        object.put(JSON_TIME_BEFORE, reminder.timeBefore);
        object.put(JSON_ACTIVE, reminder.active);
        object.put(JSON_CUSTOM_MESSAGE_KEY, reminder.customMessage);
        // The weekday flags go into a Gson array, which the org.json writer stores as its text,
        // such as [true,false,...]; parseRemindersJson reads that text back.
        JsonArray daysArr = null;
        if(reminder.zmanDays != null) {
            daysArr = new JsonArray();
            for (int i = 0; i < reminder.zmanDays.length; i++) {
                daysArr.add(reminder.zmanDays[i]);
            }
        }
        object.put(JSON_ZMAN_DAYS, daysArr);
        // In org.json, putting a null value removes the key, so a reminder with no day has no day
        // field and reads back with a null day.
        object.put(JSON_DAY_KEY, reminder.day != null ? reminder.day.getTime() : null);
        return object;
    }

    public static LinkedList<Reminder> parseRemindersJson(String json){
        final LinkedList<Reminder> reminders = new LinkedList<>();

        try {
            // Unparsable input gives an empty list; each row is parsed in its own try, so a bad
            // row is skipped without losing the others.
            final JSONArray remindersJson = new JSONArray(json);
            final int count = remindersJson.length();
            for (int loop = 0; loop < count; loop++) {

                try {
                    final JSONObject object = remindersJson.getJSONObject(loop);

                    final Calendar date = Calendar.getInstance();
                    date.setTimeInMillis(object.getLong(JSON_DATE_KEY));

                    // The weekday flags arrive as the bracketed text written by toJsonObject; the
                    // brackets are cut off, the rest is split on commas, and any token other than
                    // true becomes false.
                    final String zmanDaysStr = (String) object.opt(JSON_ZMAN_DAYS);
                    boolean zmanDaysArr[] = null;
                    if(zmanDaysStr != null){
                        final String parsedString = zmanDaysStr.substring(1, zmanDaysStr.length() - 1);
                        final String[] stringArr = parsedString.split(",");
                        zmanDaysArr = new boolean[stringArr.length];
                        for (int i = 0; i < stringArr.length; i++) {
                            zmanDaysArr[i] = Boolean.parseBoolean(stringArr[i]);
                        }
                    }

                    // Rows saved before the active flag existed read back as active.
                    boolean active = true;// backward compatibility
                    try{// backward compatibility, might not have this property in json
                        active = object.getBoolean(JSON_ACTIVE);
                    }catch (JSONException exx){
                        exx.printStackTrace();
                    }

                    date.setTimeInMillis(object.getLong(JSON_DATE_KEY));

                    final int id = object.getInt(JSON_ID_KEY);
                    final String title = object.getString(JSON_TITLE_KEY);
                    // A missing or zero type reads back as type 2.
                    final int type = object.optInt(JSON_TYPE_KEY) != 0 ? object.optInt(JSON_TYPE_KEY) : 2;
                    // An ordinal outside the range of Repeat throws and drops the row.
                    final Repeat repeat = Repeat.values()[object.getInt(JSON_REPEAT_KEY)];
                    // A missing or zero count becomes 20 for yearly reminders and 1 for every
                    // other repeat type.
                    final int nbOccurences = object.optInt(JSON_NB_OCCURENCES_KEY) != 0 ?
                            object.optInt(JSON_NB_OCCURENCES_KEY) : Repeat.values()[object.getInt(JSON_REPEAT_KEY)] == Repeat.EVERY_YEAR ? 20/*backwards compatibility*/ : 1;
                    final boolean afterSunset = object.optBoolean(JSON_AFTER_SUNSET_KEY);

                    final boolean isGregorian = object.optBoolean(JSON_IS_GREGORIAN_KEY);
                    final boolean yizkor = object.optBoolean(JSON_INCLUDE_YIZKOR_KEY);
                    final int zmanName = object.optInt(JSON_ZMAN_NAME);
                    final int timeBefore = object.optInt(JSON_TIME_BEFORE);

                    final long optLong = object.optLong(JSON_DAY_KEY);
                    // A missing or zero day reads back as null.
                    final Date day = object.optLong(JSON_DAY_KEY) != 0 ? new Date(optLong) : null;

                    final String customMessage = object.optString(JSON_CUSTOM_MESSAGE_KEY, "");

                    final Reminder reminder = new Reminder(id, title, date, type, repeat, nbOccurences, afterSunset, isGregorian, yizkor, zmanName, active, timeBefore, zmanDaysArr, day, customMessage);
                    reminders.add(reminder);
                } catch (Exception exx) {
                    exx.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return reminders;
    }

    public Reminder getZmanSample(int type) {
        // Returns the first active row, or else the first row, or null when the zman has no rows.
        final List<Reminder> zmanim = this.getZman(type);
        if (zmanim.isEmpty()) {
            return null;
        }
        for (Reminder r : zmanim) {
            if (r.active) {
                return r;
            }
        }
        return zmanim.get(0);
    }

    public List<Reminder> getZman(int type) {
        final LinkedList<Reminder> allReminders = this.getAllReminders();
        final List<Reminder> res = new ArrayList<>();
        for (Reminder r : allReminders) {
            // Rows are matched on zmanName alone, whatever their type.
            if (r.zmanName == type) {
                res.add(r);
            }
        }
        return res;
    }

    /** Deterministic request code for one occurrence of a reminder. */
    private static int alarmRequestCode(Reminder r, long triggerAt) {
        // Joining the reminder hash with the trigger time gives each occurrence its own request
        // code, and gives the same occurrence the same code on every call.
        return (r.getHash() + "@" + triggerAt).hashCode();
    }

    /** PendingIntent for one occurrence of a reminder. */
    private PendingIntent alarmIntent(Reminder r, long triggerAt, int flags) {
        final Intent intentAlarm = new Intent(ctx, RemindersReceiver.class);
        intentAlarm.putExtra("reminder", new Gson().toJson(r));
        // PendingIntents are matched on request code and target, not on extras, so cancelAlarms
        // finds the one set here even though it builds the extra JSON again.
        return PendingIntent.getBroadcast(ctx, alarmRequestCode(r, triggerAt), intentAlarm, flags);
    }

    /** Arms system alarms for the reminder's future occurrences (no-op for zman reminders). */
    private void armAlarms(Reminder reminder) {
        if (reminder.type == Reminder.REMINDER_TYPE_ZMANIM) return;
        try {
            for (Calendar c : getHebrewDateOccurences(reminder)) {
                long t = c.getTimeInMillis();
                if (t <= System.currentTimeMillis()) continue; // skip past occurrences
                // RTC_WAKEUP wakes the device at the wall-clock time; FLAG_UPDATE_CURRENT with the
                // same request code replaces an occurrence that is already set, so setting it
                // twice leaves one alarm.
                alarmManager.set(AlarmManager.RTC_WAKEUP, t,
                        alarmIntent(reminder, t, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
            }
        } catch (Exception e) { e.printStackTrace(); }
    }

    /** Cancels system alarms for the reminder's occurrences (no-op for zman reminders). */
    private void cancelAlarms(Reminder reminder) {
        if (reminder.type == Reminder.REMINDER_TYPE_ZMANIM) return;
        try {
            for (Calendar c : getHebrewDateOccurences(reminder)) {
                // FLAG_NO_CREATE returns null when that occurrence was never set, so only
                // occurrences that are set get cancelled, both in the alarm manager and as an
                // intent.
                PendingIntent pi = alarmIntent(reminder, c.getTimeInMillis(), PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
                if (pi != null) {
                    alarmManager.cancel(pi);
                    pi.cancel();
                }
            }
        } catch (Exception e) { e.printStackTrace(); }
    }

    /** Re-arms system alarms for all active reminders. */
    public void reconcileSystemAlarms() {
        try {
            // Because request codes are stable, calling armAlarms again on a reminder adds no
            // duplicate alarms, so this method can run any number of times.
            for (Reminder r : getAllReminders()) {
                if (r.type == Reminder.REMINDER_TYPE_ZMANIM) continue;
                if (!r.active) continue;
                armAlarms(r);
            }
        } catch (Throwable e) { e.printStackTrace(); }
    }

    public boolean deleteReminder(Reminder reminder) {
        try {
            final JSONArray remindersJson = new JSONArray(this.preference.getShared().getString(JSON_STORAGE_KEY, null));
            final int nb = remindersJson.length();
            for (int i = 0; i < nb; i++) {
                try {
                    final JSONObject object = remindersJson.getJSONObject(i);
                    // Only the first row with a matching id and zman is removed, and the method
                    // returns as soon as it is.
                    if (object.getInt(JSON_ID_KEY) == reminder.id && object.optInt(JSON_ZMAN_NAME) == reminder.zmanName) {
                        remindersJson.remove(i);
                        mapReminders.remove(reminder.getHash());
                        this.preference.getEditor().putString(JSON_STORAGE_KEY, remindersJson.toString());
                        this.preference.getEditor().commit();
                        this.syncBackup();

                        // Storage is committed first; then zman rows are cancelled by their job id
                        // and other rows have each of their alarms cancelled.
                        if(reminder.type == Reminder.REMINDER_TYPE_ZMANIM) {
                            final JobScheduler jobScheduler = (JobScheduler) this.ctx.getSystemService(Context.JOB_SCHEDULER_SERVICE);
                            jobScheduler.cancel(reminder.id);
                        }else{
                            // unschedule system alarms
                            this.cancelAlarms(reminder);
                        }

                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // False when no row matched or the stored text could not be parsed.
        return false;
    }

    public Map<Integer, List<Reminder>> getAllYahrzeitEvents() {
        // All three type buckets are always present, even when they are empty.
        final Map<Integer, List<Reminder>> map = new HashMap<>();
        map.put(Reminder.REMINDER_TYPE_ANNIVERSARY, new ArrayList<Reminder>());
        map.put(Reminder.REMINDER_TYPE_BIRTHDAY, new ArrayList<Reminder>());
        map.put(Reminder.REMINDER_TYPE_YAHRZEIT, new ArrayList<Reminder>());

        final List<Reminder> reminders = getAllReminders();
        for(Reminder r : reminders){
            if (r.type == Reminder.REMINDER_TYPE_ANNIVERSARY || r.type == Reminder.REMINDER_TYPE_BIRTHDAY || r.type == Reminder.REMINDER_TYPE_YAHRZEIT) {
                map.get(r.type).add(r);
            }
        }

        // Calendar.compareTo orders by time value, so each list runs from the earliest date.
        Collections.sort(map.get(Reminder.REMINDER_TYPE_ANNIVERSARY), (o1, o2) -> o1.date.compareTo(o2.date));
        Collections.sort(map.get(Reminder.REMINDER_TYPE_BIRTHDAY), (o1, o2) -> o1.date.compareTo(o2.date));
        Collections.sort(map.get(Reminder.REMINDER_TYPE_YAHRZEIT), (o1, o2) -> o1.date.compareTo(o2.date));

        return map;
    }

    public List<Reminder> getZmanimReminders() {
        final List<Reminder> reminders = new ArrayList<>();
        for(Reminder r : getAllReminders()){
            // Selected by type, unlike getZman, which selects by zmanName.
            if (r.type == Reminder.REMINDER_TYPE_ZMANIM) {
                reminders.add(r);
            }
        }
        return reminders;
    }

    public boolean contains(Reminder r) {
        // Reflects the hashes loaded at construction plus those added or removed since through
        // this instance.
        return this.mapReminders.contains(r.getHash());
    }

    /**
     * Only EVERY_YEAR changes the number of dates in getHebrewDateOccurences; every other constant
     * gives one date.
     */
    public enum Repeat {
        NONE,
        EVERY_DAY,
        EVERY_WEEK,
        EVERY_MONTH,
        EVERY_YEAR,
        ZMANIM
    }
}
