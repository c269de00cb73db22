/*
 * Shows a date picker dialog and passes the chosen date to a CalendarFragment. The dialog opens on
 * the stored fragment's selected day when one can be read, otherwise on today. On selection it
 * prefers the fragment from the static MainActivity instance and falls back to the reference given
 * through setCalendarFragment. Failures are logged, not thrown.
 */
package com.fendelin.hebrewcalendar2.picker;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import com.fendelin.hebrewcalendar2.activities.MainActivity;
import com.fendelin.hebrewcalendar2.fragments.CalendarFragment;

import java.util.Calendar;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    /**
     * May stay null; the dialog then opens on today, and selection relies on the MainActivity
     * lookup.
     */
    private CalendarFragment calendarFragment;

    public void setCalendarFragment(CalendarFragment fragment) {
        this.calendarFragment = fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstance) {
        Calendar calendar = Calendar.getInstance();
        try {
            // Start from the stored fragment's selected day when available
            if (calendarFragment != null) {
                Calendar selectedDay = calendarFragment.getSelectedDay();
                if (selectedDay != null) {
                    // The selected Calendar is only read here, not changed.
                    calendar = selectedDay;
                }
            }
        } catch (Exception e) {
            Log.e("DatePickerFragment", "Error getting selected day, using current date", e);
        }
        
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // Calendar months are zero-based, as the dialog expects, so the value passes through
        // unchanged.
        return new DatePickerDialog(getActivity(), this, year, month, day);
    }

    @Override
    public void onDateSet(DatePicker datePicker, int yearSel, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // Only year, month and day are set, so the time of day from the moment of selection
        // remains.
        calendar.set(yearSel, month, day);
        
        // Try to get CalendarFragment from MainActivity singleton first, then from stored reference
        CalendarFragment targetFragment = null;
        try {
            if (MainActivity.sMainActivity != null) {
                targetFragment = MainActivity.sMainActivity.getCalendarFragment();
            }
        } catch (Exception e) {
            Log.e("DatePickerFragment", "Error getting fragment from MainActivity", e);
        }
        
        // Fallback to stored reference if MainActivity singleton didn't work
        if (targetFragment == null) {
            targetFragment = calendarFragment;
        }
        
        // If neither source yields a fragment, the choice is only logged and dropped.
        if (targetFragment != null) {
            try {
                targetFragment.setSelectedDay(calendar);
            } catch (Exception e) {
                Log.e("DatePickerFragment", "Error setting selected day", e);
            }
        } else {
            Log.e("DatePickerFragment", "Could not find CalendarFragment to set date");
        }
    }
}
