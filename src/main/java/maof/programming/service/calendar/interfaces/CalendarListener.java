/*
 * Callbacks that report a CalendarView's selected-day or current-day change, passing the view and
 * date.
 */
package maof.programming.service.calendar.interfaces;

import java.util.Calendar;

import maof.programming.service.calendar.CalendarView;

public interface CalendarListener {
	public void onSelectedDayChanged(CalendarView calendarView,Calendar calendar);
	public void onCurrentDayChanged(CalendarView calendarView,Calendar calendar);
}
