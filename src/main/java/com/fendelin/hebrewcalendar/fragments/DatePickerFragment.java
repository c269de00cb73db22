/*
 * Wraps a DatePickerDialog in a DialogFragment that opens at a caller-set day and reports the
 * chosen date to the supplied listener; the day survives recreation through saved state.
 */
package com.fendelin.hebrewcalendar.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import java.util.Calendar;

public class DatePickerFragment extends DialogFragment{
	
	private Calendar currentDay;
	private DatePickerDialog.OnDateSetListener listener;
	
	public void setCurrentDay(Calendar currentDay) {
		this.currentDay = currentDay;
	}
	
	public void setListener(
			DatePickerDialog.OnDateSetListener listener) {
		this.listener = listener;
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Order of choice: a day set through setCurrentDay, else the saved millis, else today.
		if (currentDay == null) {
			currentDay = Calendar.getInstance();
			if (savedInstanceState != null && savedInstanceState.containsKey("currentDay")) {
				currentDay.setTimeInMillis(savedInstanceState.getLong("currentDay"));
			}
		}
		int year = currentDay.get(Calendar.YEAR);
		// Calendar months are 0-based, as DatePickerDialog expects.
		int month = currentDay.get(Calendar.MONTH);
		int day = currentDay.get(Calendar.DAY_OF_MONTH);
		
		return new DatePickerDialog(getActivity(), listener, year, month, day);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (currentDay != null) {
			// Stored as millis so a recreated fragment, whose setter was not called again,
			// restores the same day.
			outState.putLong("currentDay", currentDay.getTimeInMillis());
		}
	}
}
