/*
 * Callback delivering the Calendar time chosen in a time picker.
 */
package com.fendelin.hebrewcalendar.interfaces;

import java.util.Calendar;

public interface ITimePicker {
	public void onTimeSet(Calendar time);
}
