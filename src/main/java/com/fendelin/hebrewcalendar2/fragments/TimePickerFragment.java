package com.fendelin.hebrewcalendar2.fragments;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;

import com.fendelin.hebrewcalendar2.interfaces.ITimePicker;

import java.util.Calendar;

/**
 * Dialog that picks an hour and minute for a given day and passes the updated Calendar to the
 * listener.
 */
public class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {

    private Calendar selectedDay;
    private ITimePicker listener;

    public void setSelectedDay(Calendar selectedDay) {
        // Cloned so that picking a time never alters the caller's Calendar. It must be set before
        // the dialog is first created; it is kept in the saved state across recreation.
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
        // Use the selected day's time as the default values for the picker
        if (this.selectedDay == null && savedInstanceState != null)
            this.selectedDay = (Calendar) savedInstanceState.getSerializable("selectedDay");
        final Calendar c = this.selectedDay;
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);

        // Create a new instance of TimePickerDialog and return it
        return new TimePickerDialog(getActivity(), this, hour, minute,
                DateFormat.is24HourFormat(getActivity()));
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // Only hour and minute are replaced; the date and seconds stay as they were in the
        // selected day.
        selectedDay.set(Calendar.HOUR_OF_DAY, hourOfDay);
        selectedDay.set(Calendar.MINUTE, minute);

        // The listener is optional and receives the same Calendar instance on every pick.
        if (listener != null)
            listener.onTimeSet(selectedDay);
    }
}
