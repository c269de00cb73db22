/*
 * Callback carrying a row identifier and the new date chosen for that row.
 */
package com.fendelin.hebrewcalendar2.interfaces;

import java.util.Calendar;

public interface IRowDateChanged {

    void onRowDateChanged(int rowID, Calendar date);
}
