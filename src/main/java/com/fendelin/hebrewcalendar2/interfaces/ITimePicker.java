/*
 * Callback delivering the time the user set, packed into a Calendar.
 */
package com.fendelin.hebrewcalendar2.interfaces;

import java.util.Calendar;

public interface ITimePicker {

    void onTimeSet(Calendar c);
}
