/*
 * Plain holder for one holiday; HolidaysParser fills its four fields from the JSON keys name,
 * date, heb_date and link.
 */
package com.fendelin.hebrewcalendar.api.object;

public class JsonHoliday {
    public String name;
    public String date;
    public String hebDate;
    public String link;

    public JsonHoliday(String name, String date, String hebDate, String link) {
        this.name = name;
        this.date = date;
        this.hebDate = hebDate;
        this.link = link;
    }
}
