/*
 * Shows a time-of-day dialog seeded from a caller-provided Calendar and reports the chosen time
 * back on that calendar. setSelectedDay stores a copy, which is saved to and restored from the
 * instance-state bundle so the dialog survives recreation. onTimeSet writes the hour and minute
 * into the copy and passes it to the listener if one is set.
 */
package com.fendelin.hebrewcalendar.fragments;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.format.DateFormat;
import android.widget.TimePicker;

import com.fendelin.hebrewcalendar.interfaces.ITimePicker;

import java.util.Calendar;

public class TimePickerFragment extends DialogFragment
        implements TimePickerDialog.OnTimeSetListener {

    private Calendar selectedDay;
    private ITimePicker listener;

    public void setSelectedDay(Calendar selectedDay) {
        // Cloned so that later edits on either side do not affect the other.
        this.selectedDay = (Calendar) selectedDay.clone();
    }

    public void setListener(ITimePicker listener) {
        this.listener = listener;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("selectedDay", selectedDay);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A Calendar must come from setSelectedDay or from saved state before this runs, because
        // it is read unconditionally below.
        if (selectedDay == null && savedInstanceState != null)
            selectedDay = (Calendar) savedInstanceState.getSerializable("selectedDay");
        // Use the selected day's time as the initial values for the picker
        int hour = selectedDay.get(Calendar.HOUR_OF_DAY);
        int minute = selectedDay.get(Calendar.MINUTE);

        // Create a new instance of TimePickerDialog and return it
        return new TimePickerDialog(getActivity(), this, hour, minute,
                DateFormat.is24HourFormat(getActivity()));
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        selectedDay.set(Calendar.HOUR_OF_DAY, hourOfDay);
        selectedDay.set(Calendar.MINUTE, minute);
        if(listener != null){
            listener.onTimeSet(selectedDay);
        }
    }
}
