/*
 * Reads the events of one calendar account through CalendarManager and files each into a lookup
 * table by how it repeats: one-off events by "yyyy-MM-dd" key, yearly rules by month and day,
 * monthly rules by day of month, weekly rules by weekday index 0 to 6, daily rules with an
 * interval, and interval-1 daily events in a plain list. getEventsListByDate then builds one day's
 * list from these tables, adds entries computed with JewishCalendar (special Shabbat, holiday,
 * Omer, Yom Tov, Rosh Chodesh, molad, Tahanun, parasha, zmanim) and sorts it. readEvents must run
 * before getEventsListByDate, because only initialization, which readEvents calls first, creates
 * the tables.
 */
package maof.programming.service.tasks;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.util.Log;

import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.HebrewCalendarApp;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.interfaces.IMission;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import maof.programming.service.Util;
import maof.programming.service.cache.Preference;
import maof.programming.service.calendar.zmanim.hebrewcalendar.HebrewDateFormatter;
import maof.programming.service.calendar.zmanim.hebrewcalendar.JewishCalendar;
import maof.programming.service.jewish.Shabbat;
import maof.programming.service.tasks.object.CalendarAccount;
import maof.programming.service.tasks.object.Event;
import maof.programming.service.tasks.object.EventRecord;

import org.joda.time.LocalDate;

public class EventsManager {

    /**
     * Passed to CalendarManager.readEvents to choose whose events are loaded.
     */
    private CalendarAccount account;

    private Context context;
    /**
     * Built from the same context in the constructor; it supplies the cursor that readEvents
     * walks.
     */
    private CalendarManager calendarManager;

    // keys: yyyy-MM-dd
    private HashMap<String, ArrayList<Event>> eventsByDate;
    /**
     * Keys 0 to 6 are filled with empty lists by initialization, so lookups never need a null
     * check for those keys; getEventsListByDate reads it with dayOfWeek - 1.
     */
    private HashMap<Integer, List<EventRecord>> weeklyEvents;
    /**
     * Keyed by the day of month of the event start; lists are created on first use by
     * pushMonthlyEvent.
     */
    private HashMap<Integer, List<EventRecord>> monthlyEvents;
    /**
     * Outer key is the 1-based month of the event start, inner key its day of month.
     */
    private HashMap<Integer, HashMap<Integer, List<EventRecord>>> yearlyEvents;
    /**
     * Daily rules whose interval is not 1; each is tested against every requested day with
     * matchInterval.
     */
    private ArrayList<EventRecord> dailyEvents;
    /**
     * Plain events from daily rules with interval 1; they are shown on every day from their start
     * date onward, with no interval test.
     */
    private ArrayList<Event> stackEvents;

    /**
     * Stores the context and account only; the tables stay null until initialization runs.
     */
    public EventsManager(Context context , CalendarAccount account){
        this.context = context;
        this.calendarManager = new CalendarManager(this.context);
        this.account = account;
    }

    /**
     * Resolves a string resource in the language chosen in preferences rather than the context's
     * own locale. "system", empty or null falls back to the device language, "he" becomes the "iw"
     * locale, "pt-rBR" becomes pt_BR, and anything else is used as a bare language code. Any
     * exception falls back to the context's normal resources.
     */
    private String localizedString(int resId) {
        try {
            String language = new Preference(context).getShared()
                    .getString(context.getString(R.string.pref_app_language), "system");
            if (language == null || language.isEmpty() || language.equals("system")) {
                language = Locale.getDefault().getLanguage();  // "he" for Hebrew
            }
            Locale locale;
            if (language.equals("he")) {
                locale = new Locale("iw");  // Android uses "iw" for Hebrew
            } else if (language.equals("pt-rBR")) {
                // Brazilian Portuguese
                locale = new Locale("pt", "BR");
            } else {
                locale = new Locale(language);
            }
            // A copy of the current configuration is changed and used for a new context, so the
            // app's shared resources keep their locale.
            Configuration config = new Configuration(context.getResources().getConfiguration());
            config.setLocale(locale);
            Context localizedContext = context.createConfigurationContext(config);
            return localizedContext.getString(resId);
        } catch (Exception e) {
            return context.getResources().getString(resId);
        }
    }

    /**
     * Replaces every table with an empty one, so each readEvents call starts from nothing and
     * drops events loaded before.
     */
    public void initialization(){
        this.eventsByDate = new HashMap<>();
        this.weeklyEvents = new HashMap<>();
        this.monthlyEvents = new HashMap<>();
        this.yearlyEvents= new HashMap<>();
        this.dailyEvents = new ArrayList<>();
        this.stackEvents = new ArrayList<>();
        // Only these seven keys exist; a BYDAY value outside 0 to 6 makes get return null, and the
        // add fails inside the catch in readEvents.
        for(int i=0 ; i<7 ; i++)
            this.weeklyEvents.put(i , new ArrayList<>());
    }

    /**
     * Walks the account cursor once; per row it parses the repeat rule, fills a missing end time,
     * builds an Event, skips deleted rows and hidden calendars, then files the event by its
     * frequency. If the query throws, cur stays null and neither the tables nor the callback are
     * touched beyond the reset.
     */
    public void readEvents(IMission callback){
        this.initialization();

        Cursor cur = null;
        try {
            cur = calendarManager.readEvents(this.account);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (cur != null) {

            if (cur.moveToFirst()) {
                do {
                    HashMap<String, Object> rrule = new HashMap<>();
                    // Column 3 holds the repeat rule text; when it is null, rrule stays an empty
                    // map, and the event is later treated as a one-off.
                    String sRrule = cur.getString(3);

                    if (sRrule != null)
                        rrule = Tasks.repeatRuleParser(sRrule);

                    String title = cur.getString(5);

                    // No end time stored: take the end of the matching instance within the following day
                    long endTimestamp = cur.getLong(2);
                    // An end of 0 triggers a query of CalendarContract.Instances for this event id
                    // over the 24 hours (86,400,000 ms) after its start.
                    if (cur.getLong(2) == 0) {
                        String[] mSelectionArgs = {"" + cur.getLong(0)};
                        Calendar tempBeginDay = Calendar.getInstance();
                        tempBeginDay.setTimeInMillis(cur.getLong(1));
                        long rangeStart = tempBeginDay.getTimeInMillis();
                        Calendar tempBeginDay1 = Calendar.getInstance();
                        tempBeginDay1.setTimeInMillis(tempBeginDay.getTimeInMillis() + 24 * 60 * 60 * 1000);
                        long rangeEnd = tempBeginDay1.getTimeInMillis();
                        String[] INSTANCES_PROJECTION = {
                            CalendarContract.Instances.EVENT_ID,      // 0
                            CalendarContract.Instances.BEGIN,         // 1
                            CalendarContract.Instances.END,           // 2
                            CalendarContract.Instances.TITLE          // 3
                        };
                        Uri.Builder eventsUriBuilder = CalendarContract.Instances.CONTENT_URI.buildUpon();
                        ContentResolver cr = context.getContentResolver();
                        // The Instances URI takes the range start and then the range end as path
                        // segments, in that order.
                        ContentUris.appendId(eventsUriBuilder, rangeStart);
                        ContentUris.appendId(eventsUriBuilder, rangeEnd);
                        Cursor eventCursor = cr.query(eventsUriBuilder.build(),
                                INSTANCES_PROJECTION,
                                CalendarContract.Instances.EVENT_ID + " = ?",
                                mSelectionArgs,
                                null);
                        // Only the first matching instance is used; with no match, endTimestamp
                        // stays 0.
                        if (eventCursor.moveToNext()) {
                            long instanceEnd = eventCursor.getLong(2);
                            endTimestamp = instanceEnd;
                        }
                        eventCursor.close();
                    }

                    // A null or empty title is replaced by the no_name_event string from the
                    // context's normal resources, not from localizedString.
                    Event e = new Event(cur.getLong(0) , cur.getLong(1) , endTimestamp, rrule , sRrule, cur.getLong(4) ,
                            (title == null || title.equals("")) ? context.getString(R.string.no_name_event) : title
                            , cur.getString(6) , cur.getString(7), cur.getInt(8) , Event.EVENT_TYPE_NORMAL);

                    // In a do-while, continue jumps to the moveToNext condition, so skipped rows
                    // still advance the cursor.
                    try {
                        if (cur.getInt(9) > 0)
                            continue;
                    } catch (Exception ex){
                        // deleted column may be missing
                    }

                    // Column 10 is handed to AppUtil both to hide events of calendars that are not
                    // displayed and to mark events of holiday calendars with the holiday type.
                    try {
                        if (!AppUtil.isDisplayedCalendar(cur.getLong(10)))
                            continue;
                        if (AppUtil.isDisplayedHoliday(cur.getLong(10))){
                            e.type = Event.EVENT_TYPE_HOLIDAY;
                        }
                    } catch (Exception ex){
                        // calendar id column may be missing
                    }


                    // A non-empty rule lacking FREQ reaches neither branch and is not stored in
                    // any table.
                    if (e.rrule.size() > 0) {
                        if (e.rrule.containsKey("FREQ")) {
                            if (e.rrule.containsKey("UNTIL") || e.rrule.containsKey("COUNT")) {
                                try {
                                    new LocalDate(e.start.get(Calendar.YEAR), e.start.get(Calendar.MONTH) + 1, e.start.get(Calendar.DAY_OF_MONTH));

                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            } else {
                                try {
                                    // FREQ is read as an int code: 3 yearly, 2 monthly, 1 weekly,
                                    // 0 daily; any other code builds the record but stores it
                                    // nowhere, and a non-Integer value throws into the catch
                                    // below.
                                    int freq = (int) e.rrule.get("FREQ");
                                    EventRecord eventRecord = new EventRecord(e, freq);
                                    // Calendar.MONTH is 0-based, so + 1 makes the key match the
                                    // 1-based month used by getEventsListByDate.
                                    if (freq == 3) // yearly
                                        pushYearlyEvent(e.start.get(Calendar.MONTH) + 1, e.start.get(Calendar.DAY_OF_MONTH), eventRecord);
                                    else if (freq == 2) // monthly
                                        pushMonthlyEvent(e.start.get(Calendar.DAY_OF_MONTH), eventRecord);
                                    else if (freq == 1) { // weekly
                                        // BYDAY is expected to be a list of Integer weekday
                                        // indexes; if it is absent, the for loop throws and the
                                        // outer catch drops the event.
                                        List<Integer> dayOfWeeks = (List) e.rrule.get("BYDAY");
                                        for (Integer dow : dayOfWeeks) {
                                            try {
                                                this.weeklyEvents.get(dow).add(eventRecord);
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                        }
                                    } else if (freq == 0) { // daily
                                        // An every-day rule needs no interval test, so the bare
                                        // Event goes to stackEvents; other intervals keep their
                                        // EventRecord for matchInterval.
                                        if (eventRecord.eventInterval == 1)
                                            this.stackEvents.add(e);
                                        else
                                            this.dailyEvents.add(eventRecord);
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }

                        }
                    } else {
                        // A one-off event is filed under its start date and then under each later
                        // day reached before its end. temp keeps the start's time of day, so the
                        // test uses that time: from 10:00 to 00:00 two days later, day two (10:00)
                        // is added and day three (10:00) is not; from 10:00 to 09:00 the next day,
                        // only the first day is added.
                        try {
                            Calendar temp = (Calendar) e.start.clone();
                            pushEvent(temp.get(Calendar.YEAR) + "-" + Tasks.addZero(temp.get(Calendar.MONTH) + 1) + "-" +
                                    Tasks.addZero(temp.get(Calendar.DAY_OF_MONTH)), e);

                            temp.add(Calendar.DATE , 1);
                            long endTimeMillis = e.end.getTimeInMillis();

                            // Every following day that starts before the end time also gets the event,
                            // so an end exactly at the start of a day adds no extra day.
                            while (temp.getTimeInMillis() < endTimeMillis) {
                                pushEvent(temp.get(Calendar.YEAR) + "-" + Tasks.addZero(temp.get(Calendar.MONTH) + 1) + "-" +
                                        Tasks.addZero(temp.get(Calendar.DAY_OF_MONTH)), e);
                                temp.add(Calendar.DATE, 1);
                            }
                        } catch (Exception ex){
                            ex.printStackTrace();
                        }
                    }


                } while (cur.moveToNext());
            }
            // The callback runs only when a cursor was obtained, after it is closed.
            cur.close();
            if (callback != null) {
                callback.onComplete();
            }
        }
    }

    /**
     * Creates the list for a date key on first use; the same event is added once for each key it
     * is pushed under.
     */
    private void pushEvent(String dateKey, Event e){
        try {
            if (this.eventsByDate.get(dateKey) == null)
                this.eventsByDate.put(dateKey, new ArrayList<>());
            this.eventsByDate.get(dateKey).add(e);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * key1 is the 1-based month and key2 the day of month; both levels are created on first use.
     */
    private void pushYearlyEvent(int key1 , int key2 , EventRecord e) {
        try {
            if (this.yearlyEvents.get(key1) == null)
                this.yearlyEvents.put(key1, new HashMap<>());
            if (this.yearlyEvents.get(key1).get(key2) == null)
                this.yearlyEvents.get(key1).put(key2, new ArrayList<>());
            this.yearlyEvents.get(key1).get(key2).add(e);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * key is the day of month; its list is created on first use.
     */
    private void pushMonthlyEvent(int key , EventRecord e) {
        try {
            if (this.monthlyEvents.get(key) == null)
                this.monthlyEvents.put(key, new ArrayList<>());
            this.monthlyEvents.get(key).add(e);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * month is 1-based and dayOfWeek runs 1 to 7 with 7 as Saturday; absMonth and day are only
     * forwarded to matchInterval. The result is rebuilt on each call from the tables and from
     * computed Jewish calendar entries, then sorted.
     */
    public List<Event> getEventsListByDate(int year, int month, int dayOfWeek, int dayOfMonth, int absMonth, int day) {
        // A shallow copy, so removing entries below leaves stackEvents intact while the Event
        // objects stay shared.
        ArrayList<Event> eventsList = (ArrayList<Event>) this.stackEvents.clone();
        // Encodes a date as one comparable integer, year * 10000 + month * 100 + day; month 3, day
        // 5 gives year * 10000 + 305. Interval-1 daily events starting after that key are removed.
        int dayKey = year * 10000 + month * 100 + dayOfMonth;
        for (int i = eventsList.size() - 1; i >= 0; i--) {
            Calendar s = eventsList.get(i).start;
            if (s.get(Calendar.YEAR) * 10000 + (s.get(Calendar.MONTH) + 1) * 100 + s.get(Calendar.DAY_OF_MONTH) > dayKey)
                eventsList.remove(i);
        }

        // getInstance starts at the current moment and only year, month and day are set, so the
        // computed entries carry the current time of day.
        Calendar dateCal = Calendar.getInstance();
        dateCal.set(Calendar.YEAR, year);
        dateCal.set(Calendar.MONTH, month - 1);
        dateCal.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        // Gregorian events
        try {
            String date = (year) + "-" + Tasks.addZero(month) + "-" + Tasks.addZero(dayOfMonth);
            ArrayList<Event> temp = this.eventsByDate.get(date);
            if (temp != null)
                eventsList.addAll(temp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // With no entry for the month, get returns null, the chained get throws, and the empty
            // catch makes this step add nothing.
            List<EventRecord> eventRecords =
                    this.yearlyEvents.get(month).get(dayOfMonth);
            if (eventRecords != null)
                for (EventRecord e : eventRecords) {
                    if (e.matchInterval(year,absMonth,day,month))
                        eventsList.add(e.event);
                }
        } catch (Exception ignored) {}

        try {
            List<EventRecord> eventRecords =
                    this.monthlyEvents.get(dayOfMonth);
            if (eventRecords != null)
                for (EventRecord e : eventRecords) {
                    if (e.matchInterval(year,absMonth,day,month))
                        eventsList.add(e.event);
                }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            List<EventRecord> eventRecords =
                    this.weeklyEvents.get(dayOfWeek - 1);
            if (eventRecords != null)
                for (EventRecord e : eventRecords) {
                    if (e.matchInterval(year,absMonth,day,month))
                        eventsList.add(e.event);
                }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            for (EventRecord e : this.dailyEvents) {
                if (e.matchInterval(year,absMonth,day,month))
                    eventsList.add(e.event);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Add Jewish calendar events

        // Check for holidays

            // Check for special Shabbat
            try {
                // This calendar and the Yom Tov one use modern holidays and the app's in-Israel
                // setting.
                JewishCalendar jewishCal = new JewishCalendar();
                jewishCal.setUseModernHolidays(true);
                jewishCal.setInIsrael(HebrewCalendarApp.isInIsrael());
                jewishCal.setDate(dateCal);
                String specialShabbat = jewishCal.getSpecialShabbos();
                if (specialShabbat != "") {
                    Event specialShabbatEvent = new Event(
                        0, dateCal.getTimeInMillis(), dateCal.getTimeInMillis(),
                        null, null, 0, specialShabbat, null, null, 0, Event.EVENT_TYPE_SPECIAL_SHABBAT);
                    eventsList.add(specialShabbatEvent);
                }

                // A non-negative index is turned into a display name by
                // Util.translateHolidayIndex, then checked against holiday-type events from the
                // account so the same holiday is not listed twice.
                if (jewishCal.getYomTovIndex() >= 0) {
                    String holidayName = Util.translateHolidayIndex(jewishCal.getYomTovIndex());

                    // Special handling for Hanukkah - check if ANY Hanukkah holiday already exists
                    boolean shouldAdd = true;
                    // Hanukkah names vary by day and spelling, so any existing Hanukkah holiday
                    // blocks a new one, whatever its wording.
                    if (isHanukkahHoliday(holidayName)) {
                        // This is a Hanukkah holiday, check if any Hanukkah already exists
                        for (Event existingEvent : eventsList) {
                            if (existingEvent.type == Event.EVENT_TYPE_HOLIDAY &&
                                isHanukkahHoliday(existingEvent.title)) {
                                // Another Hanukkah already exists, skip this one
                                shouldAdd = false;
                                break;
                            }
                        }
                    } else {
                        // Not Hanukkah, use normal duplicate check
                        for (Event existingEvent : eventsList) {
                            if (existingEvent.type == Event.EVENT_TYPE_HOLIDAY) {
                                String existingTitle = existingEvent.title.toLowerCase();
                                String holidayNameLower = holidayName.toLowerCase();

                                // Other holidays match case-insensitively by equality or by either
                                // title containing the other; an existing "Pesach II" blocks a
                                // computed "Pesach".
                                if (existingTitle.equals(holidayNameLower) ||
                                    existingTitle.contains(holidayNameLower) ||
                                    holidayNameLower.contains(existingTitle)) {
                                    shouldAdd = false;
                                    break;
                                }
                            }
                        }
                    }

                    if (shouldAdd) {
                        Event holidayEvent = new Event(
                            0, dateCal.getTimeInMillis(), dateCal.getTimeInMillis(),
                            null, null, 0, holidayName, null, null, 0, Event.EVENT_TYPE_HOLIDAY);
                        eventsList.add(holidayEvent);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        // Check for Omer
        try {
            // Uses the library's default in-Israel setting; the Omer text comes from
            // HebrewDateFormatter, in Hebrew when AppUtil.isHebrew is set.
            JewishCalendar jewishCal = new JewishCalendar();
            jewishCal.setUseModernHolidays(true);
            HebrewDateFormatter dateFormatter = new HebrewDateFormatter();
            dateFormatter.setHebrewFormat(AppUtil.isHebrew);

            jewishCal.setDate(dateCal);
            int omerIndex = jewishCal.getDayOfOmer();
            // A positive day of the Omer adds one entry with the formatted count.
            if(omerIndex > 0) {
                Event omerEvent = new Event(
                    0, dateCal.getTimeInMillis(), dateCal.getTimeInMillis(),
                    null, null, 0, dateFormatter.formatOmer(jewishCal), null, null, 0, Event.EVENT_TYPE_OMER);
                eventsList.add(omerEvent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Check for Yom Tov
        try {
            JewishCalendar jewishCal = new JewishCalendar();
            jewishCal.setUseModernHolidays(true);
            // The holiday and Yom Tov checks pass the in-Israel setting (second festival days only
            // abroad). The other JewishCalendar instances use the library default.
            jewishCal.setInIsrael(HebrewCalendarApp.isInIsrael());
            jewishCal.setDate(dateCal);
            // The title comes from the context's normal resources, not from localizedString.
            if(jewishCal.isYomTovMinHatorah()) {
                Event yomTovEvent = new Event(
                    0, dateCal.getTimeInMillis(), dateCal.getTimeInMillis(),
                    null, null, 0, context.getResources().getString(R.string.yom_tov), null, null, 0, Event.EVENT_TYPE_YOM_TOV);
                eventsList.add(yomTovEvent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Check for Rosh Chodesh
        try {
            // This calendar does not enable modern holidays; the title comes from
            // formatRoshChodesh.
            JewishCalendar jewishCal = new JewishCalendar();
            HebrewDateFormatter dateFormatter = new HebrewDateFormatter();
            dateFormatter.setHebrewFormat(AppUtil.isHebrew);

            jewishCal.setDate(dateCal);
            if(jewishCal.isRoshChodesh()) {
                Event roshChodeshEvent = new Event(
                    0, dateCal.getTimeInMillis(), dateCal.getTimeInMillis(),
                    null, null, 0, dateFormatter.formatRoshChodesh(jewishCal), null, null, 0, Event.EVENT_TYPE_ROSH_HODESH);
                eventsList.add(roshChodeshEvent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Check for Molad
        try {
            JewishCalendar jewishCal = new JewishCalendar();
            jewishCal.setDate(dateCal);
            if(jewishCal.isRoshChodeshForMolad()) {
                //Handles months with 30 days:
                if(jewishCal.getDaysInJewishMonth() == 30){
                    Calendar tempCal = (Calendar) dateCal.clone();
                    tempCal.add(Calendar.DATE, 1);
                    jewishCal.setDate(tempCal);
                }

                Date molad = jewishCal.getMoladAsDate();
                Date sofZmanKiddush = jewishCal.getSofZmanKidushLevanaBetweenMoldos();
                // SimpleDateFormat uses the device's default locale and time zone; the title holds
                // the molad and the Kiddush Levana end on two lines.
                SimpleDateFormat moladFormatter = new SimpleDateFormat("E, dd MMM yyyy HH:mm:ss");
                StringBuilder hebrewHolidayBuffer = new StringBuilder();
                hebrewHolidayBuffer.append(context.getResources().getString(R.string.molad_time));
                hebrewHolidayBuffer.append(": " + moladFormatter.format(molad));
                hebrewHolidayBuffer.append("\n" + context.getResources().getString(R.string.sof_zman_kidosh_lavana));
                hebrewHolidayBuffer.append(": " + moladFormatter.format(sofZmanKiddush));
                Event moladEvent = new Event(
                    0, dateCal.getTimeInMillis(), dateCal.getTimeInMillis(),
                    null, null, 0, hebrewHolidayBuffer.toString(), null, null, 0, Event.EVENT_TYPE_MOLAD);
                eventsList.add(moladEvent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Check for Tahanun
        try {
            JewishCalendar jewishCal = new JewishCalendar();
            jewishCal.setDate(dateCal);
            jewishCal.setUseModernHolidays(true);
            // Codes 1, 2 and 3 pick a Tahanun string shown in the preferred language; any other
            // positive code leaves resId at 0, the lookup throws, and this step adds no event.
            int tahanunIndex = jewishCal.getTahanunIndex();
            if(tahanunIndex > 0) {
                int resId = 0;
                if (tahanunIndex == 1) {
                    resId = R.string.no_tahanun;
                } else if (tahanunIndex == 2) {
                    resId = R.string.no_tahanun_in_shabat;
                } else if (tahanunIndex == 3) {
                    resId = R.string.no_tahanun_from_minha;
                }
                Event tahanunEvent = new Event(
                    0, dateCal.getTimeInMillis(), dateCal.getTimeInMillis(),
                    null, null, 0, localizedString(resId), null, null, 0, Event.EVENT_TYPE_TAHANUM);
                eventsList.add(tahanunEvent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Check for Parasha (on Shabbat)
        if (dayOfWeek == 7) { // Saturday
            try {
                String parasha = Shabbat.parshasHashavua(dateCal);
                Event parashaEvent = new Event(
                    0, dateCal.getTimeInMillis(), dateCal.getTimeInMillis(),
                    null, null, 0, parasha, null, null, 0, Event.EVENT_TYPE_PARASHA);
                eventsList.add(parashaEvent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Zmanim event is always added
        try {
            String zmanimTitle;
            // Added on every day, localized like the Tahanun text.
            zmanimTitle = localizedString(R.string.today_zmanim);
            Event zmanimEvent = new Event(
                0, dateCal.getTimeInMillis(), dateCal.getTimeInMillis(),
                null, null, 0, zmanimTitle, null, null, 0, Event.EVENT_TYPE_ZMANIM);
            eventsList.add(zmanimEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //sorting events
        Collections.sort(eventsList, (a , b)-> {
            // First, sort by type (descending)
            if (a.type != b.type) {
                // A higher type constant sorts first, so computed entries and account events are
                // grouped by type.
                return b.type - a.type;
            }

            // If same type, sort by allDay (all-day first, descending)
            if (a.allDay != b.allDay) {
                // Within one type, larger allDay values come first; ties are ordered by start
                // time, earliest first.
                return b.allDay - a.allDay;
            }

            // If same type and allDay, sort by start time (ascending)
            return a.start.compareTo(b.start);
        });

        Log.d("Events", "***************");

        return eventsList;
    }

    /**
     * Checks if an event is a Hanukkah-related holiday
     * @param title The event title to check
     * @return true if it's a Hanukkah holiday
     */
    private boolean isHanukkahHoliday(String title) {
        // A null title never counts as Hanukkah.
        if (title == null) return false;

        String lowerTitle = title.toLowerCase();
        // Latin spellings are compared in lower case and the Hebrew ones on the title as given.
        // Since && binds tighter than ||, each of the last two clauses needs both "erev" or "eve"
        // and a Hanukkah stem.
        return lowerTitle.contains("hanukkah") ||
               lowerTitle.contains("chanukah") ||
               lowerTitle.contains("hanukka") ||
               lowerTitle.contains("chanuka") ||
               lowerTitle.contains("hannukah") ||
               title.contains("חנוכה") ||
               title.contains("ערב חנוכה") ||
               lowerTitle.equals("erev chanukah") ||
               lowerTitle.equals("chanukah eve") ||
               lowerTitle.contains("erev") && (lowerTitle.contains("chanuk") || lowerTitle.contains("hanuk")) ||
               lowerTitle.contains("eve") && (lowerTitle.contains("hanuk") || lowerTitle.contains("chanuk"));
    }

}
