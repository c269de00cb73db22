/*
 * Single callback that reports a selected ColumnHolder together with the CalendarView it receives.
 */
package maof.programming.service.calendar.interfaces;

import maof.programming.service.calendar.CalendarView;
import maof.programming.service.calendar.holder.ColumnHolder;

public interface OnColumnSelectedListener {
	public void onSelected(CalendarView calendarView,ColumnHolder columnHolder);
}
