/*
 * Plain holder for one holiday record, with public fields named after JSON keys and a helper that
 * turns the date string into a Calendar.
 */
package com.fendelin.hebrewcalendar2.api.object;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class JsonHoliday {

    public String name;
    public String date;
    public String hebrew_date;
    public String link;
    public String english_name;
    public String hebrish_name;
    public String school_vacation;

    public JsonHoliday(String name, String date, String hebrew_date, String link, String english_name, String hebrish_name, String school_vacation) {
        this.name = name;
        this.date = date;
        this.hebrew_date = hebrew_date;
        this.link = link;
        this.english_name = english_name;
        this.hebrish_name = hebrish_name;
        this.school_vacation = school_vacation;
    }

    public Calendar getCalendarDate() {
        Calendar calendar = Calendar.getInstance();
        try {
            // Parses only the first 10 characters as yyyy-MM-dd in the default time zone, so a
            // date followed by a T and a time keeps just the day, at midnight. If date is null,
            // shorter than 10 characters or unparsable, the error is printed and the calendar
            // still holds the current time.
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(date.substring(0, 10)));
        } catch (Exception e) { e.printStackTrace(); }

        return calendar;
    }
}
