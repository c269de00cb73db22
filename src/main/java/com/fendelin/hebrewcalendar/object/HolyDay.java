/*
 * Plain holder for a named day with a Calendar value and two date strings.
 */
package com.fendelin.hebrewcalendar.object;

import java.util.Calendar;

public class HolyDay {
    public String name;
    public Calendar gregorianCalenda;
    public String date;
    public String jewishDate;
}
