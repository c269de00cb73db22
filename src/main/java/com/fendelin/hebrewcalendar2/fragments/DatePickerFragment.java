/*
 * Wraps the platform DatePickerDialog in a DialogFragment so the picked date survives recreation.
 * Callers set the start day, optional min and max limits and the listener before showing it; the
 * date fields go into the saved state and are read back when a recreated instance has no start
 * day.
 */
package com.fendelin.hebrewcalendar2.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

public class DatePickerFragment extends DialogFragment {
	private Calendar currentDay;
	private boolean hideYear;
	private long minDate, maxDate;
	private DatePickerDialog.OnDateSetListener listener;

    /**
     * The start day must be set before the dialog is built unless it comes back from saved state.
     */
    public void setCurrentDay(Calendar cal, boolean hideYear) {
	    this.currentDay = cal;
        this.hideYear = hideYear;
    }

	public void setMinMaxDate(long minDate, long maxDate) {
		this.minDate = minDate;
		this.maxDate = maxDate;
	}

    public void setListener(DatePickerDialog.OnDateSetListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The listener is not saved, so a recreated dialog is built without it unless setListener
        // is called again.
        outState.putSerializable("currentDay", currentDay);
        outState.putBoolean("hideYear", hideYear);
        outState.putLong("minDate", minDate);
        outState.putLong("maxDate", maxDate);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Saved values are read only when no start day was given, which is the case for a fragment
        // rebuilt by the system.
        if (currentDay == null && savedInstanceState != null) {
            currentDay = (Calendar) savedInstanceState.getSerializable("currentDay");
            hideYear = savedInstanceState.getBoolean("hideYear");
            minDate = savedInstanceState.getLong("minDate");
            maxDate = savedInstanceState.getLong("maxDate");
        }
        int year = currentDay.get(Calendar.YEAR);
        int month = currentDay.get(Calendar.MONTH);
        int day = currentDay.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dpd = new DatePickerDialog(getActivity(), listener, year, month, day);

        // A limit of 0 means none: the picker's own range is kept.
        if (maxDate != 0) {
	        dpd.getDatePicker().setMaxDate(maxDate);
        }

	    if (minDate != 0) {
		    dpd.getDatePicker().setMinDate(minDate);
	    }

        return dpd;
    }
}
