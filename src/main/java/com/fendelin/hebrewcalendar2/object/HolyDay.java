/*
 * Holds one holy day's name and its dates, as strings and as a Calendar.
 */
package com.fendelin.hebrewcalendar2.object;

import java.util.Calendar;

public class HolyDay {

    public String date;

    public String jewishDate;

    public String name;

    public Calendar gregorianCalenda;

}
