/*
 * Preference that stores a time of day as an "HH:mm" string and edits it in a dialog holding a
 * TimePicker. The hour and minute are held in two fields and loaded from the persisted or default
 * string in onSetInitialValue. They are pushed into the picker when the dialog binds. On a
 * positive close the picked time goes to the change listener, and if accepted it is persisted and
 * shown as the summary.
 */
package com.fendelin.hebrewcalendar2.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TimePreference extends DialogPreference {
    private int mHour = 0;
    private int mMinute = 0;
    private final String DEFAULT_VALUE = "00:00";
    private TimePicker picker = null;

    /**
     * "07:30" gives 7 here and 30 from getMinute; getMinute throws on text without a colon, and
     * non-numeric pieces throw NumberFormatException.
     */
    public static int getHour(String time) {
        String[] pieces = time.split(":");

        return (Integer.parseInt(pieces[0]));
    }

    public static int getMinute(String time) {
        String[] pieces = time.split(":");

        return (Integer.parseInt(pieces[1]));
    }

    public TimePreference(Context ctxt) {
        this(ctxt, null);
    }

    public TimePreference(Context ctxt, AttributeSet attrs) {
        super(ctxt, attrs);

        setPositiveButtonText("Set");
        setNegativeButtonText("Cancel");
    }

    public TimePreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setPositiveButtonText("Set");
        setNegativeButtonText("Cancel");
    }

    /**
     * Persists the value, notifies dependents and refreshes the view, but leaves the summary
     * alone, so callers follow it with updateSummary.
     */
    public void setTime(int hour, int minute) {
        mHour = hour;
        mMinute = minute;

        persistString(toTime(mHour, mMinute));
        notifyDependencyChange(shouldDisableDependents());
        notifyChanged();
    }

    /**
     * Formats through a lenient Calendar set to today, so out-of-range values roll over: hour 25
     * gives "01:00".
     */
    public String toTime(int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);

        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return (format.format(c.getTime()));
    }

    public void updateSummary() {
        setSummary(toTime(mHour, mMinute));
    }

    @Override
    protected View onCreateDialogView() {
        picker = new TimePicker(getContext());

        return (picker);
    }

    @Override
    protected void onBindDialogView(View v) {
        super.onBindDialogView(v);

        // Loads the stored time into the picker each time the dialog opens.
        picker.setCurrentHour(mHour);
        picker.setCurrentMinute(mMinute);
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);

        // Cancel leaves the stored time untouched, and a change listener returning false rejects
        // the new value.
        if (positiveResult) {
            int hour = picker.getCurrentHour();
            int minute = picker.getCurrentMinute();
            String time = toTime(hour, minute);

            if (callChangeListener(time)) {
                setTime(hour, minute);
                updateSummary();
            }
        }
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return (a.getString(index));
    }

    /**
     * On restore, the persisted string is read with "00:00" as fallback; otherwise the XML default
     * from onGetDefaultValue is used and must not be null.
     */
    @Override
    protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        String time = null;

        if (restoreValue) {
            if (defaultValue == null) {
                time = getPersistedString(DEFAULT_VALUE);
            } else {
                time = getPersistedString(DEFAULT_VALUE);
            }
        } else {
            time = defaultValue.toString();
        }

        setTime(getHour(time), getMinute(time));
        updateSummary();
    }
}
