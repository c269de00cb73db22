/*
 * Callback that delivers a new Calendar date for the row at a position.
 */
package com.fendelin.hebrewcalendar.interfaces;

import java.util.Calendar;

public interface IRowDateChanged {
	void onRowDateChanged(int position, Calendar date);
}
