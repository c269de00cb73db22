/*
 * Holds one holiday record as plain strings and turns its date string into a Calendar on request.
 */
package com.fendelin.hebrewcalendar2.api.objects;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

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

    /**
     * Parses the first ten characters as yyyy-MM-dd, so any time suffix is ignored and the result
     * is midnight in the default time zone. If date is null, shorter than ten characters or
     * unparseable, the stack trace is printed and the Calendar keeps the current moment instead.
     */
    public Calendar getCalendarDate(){
        Calendar cal = Calendar.getInstance();
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date initDate = dateFormat.parse(date.substring(0, 10));
            cal.setTime(initDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cal;
    }
}
