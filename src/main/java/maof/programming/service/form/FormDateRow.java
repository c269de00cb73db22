/*
 * Shows a form row whose input side holds a date text and a time text. Tapping either text opens a
 * picker dialog and writes the result into one Calendar, selectedDay. After every change,
 * updateDate redraws both texts and reports the row id and that calendar to the IRowDateChanged
 * listener. setAllDay switches between a full-width date alone and date and time side by side, and
 * in all-day mode a picked date also gets its hour and minute zeroed. Both views are added once,
 * by whichever layout method runs first; later switches only change their sizes and visibility.
 */
package maof.programming.service.form;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.fragments.DatePickerFragment;
import com.fendelin.hebrewcalendar2.fragments.TimePickerFragment;
import com.fendelin.hebrewcalendar2.interfaces.IRowDateChanged;
import com.fendelin.hebrewcalendar2.interfaces.ITimePicker;
import com.fendelin.hebrewcalendar2.ui.views.CustomFontTextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import maof.programming.service.UserInterfaceUtil;
import maof.programming.service.Util;

public class FormDateRow extends FormRow {

    /**
     * The date and time fractions together take 0.95 of the element width, and showAllPickers
     * spreads the rest as margins.
     */
    public static final float DATE_PICKER_WIDTH = 0.65f;
    public static final float TIME_PICKER_WIDTH = 0.30f;
    public static final float ALL_DAY_PICKER_WIDTH = 1.f;
    /**
     * Fraction of the row height used as text size when both pickers show.
     */
    public static final float TEXT_HEIGHT = 0.4f;
    /**
     * Shared by both dialogs and read by updateDate; the date dialog edits it in place, while the
     * time dialog replaces it with a clone.
     */
    private Calendar selectedDay = Calendar.getInstance();
    /**
     * Formats with the default locale as full weekday, short month, day and year.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE, MMM d, yyyy");
    private final DateFormat timeFormat;
    /**
     * This is a separate field from FormRow's field of the same name, so it still starts true
     * after the superclass has added its own children.
     */
    private boolean firstRunning = true;
    /**
     * Stays -1 until setRowId is called, and is passed to the listener as it stands.
     */
    private int rowId = -1;
    private boolean allDay;
    private TextView timePicker;
    private TextView datePicker;
    private LinearLayout container;
    private IRowDateChanged listener;

    public FormDateRow(@NonNull Context context, int width, int height, String string, boolean isAllDay, FragmentManager fragmentManager) {
        super(context, width, height, string, new LinearLayout(context), false, false);
        timeFormat = AppUtil.timeFormat(context);
        container = (LinearLayout)uiElement;
        container.setOrientation(LinearLayout.HORIZONTAL);

        datePicker = new CustomFontTextView(context);
        datePicker.setTextColor(Color.BLACK);
        datePicker.setSingleLine();

        timePicker = new CustomFontTextView(context);
        timePicker.setGravity(Gravity.CENTER);
        timePicker.setTextColor(Color.BLACK);
        timePicker.setSingleLine();

        datePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerFragment dialog = new DatePickerFragment();
                // Seeds the dialog with the current selection.
                dialog.setCurrentDay(selectedDay, false);
                dialog.setListener(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        selectedDay.set(Calendar.YEAR, year);
                        selectedDay.set(Calendar.MONTH, monthOfYear);
                        selectedDay.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        // This tests the allDay field, so later setAllDay calls are followed.
                        if (allDay) {
                            // Only hour and minute are reset; seconds and milliseconds keep their
                            // earlier values.
                            selectedDay.set(Calendar.HOUR_OF_DAY, 0);
                            selectedDay.set(Calendar.MINUTE, 0);
                        }
                        updateDate();
                    }
                });
                dialog.show(fragmentManager, "rowEventDatePicker");
            }
        });

        timePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimePickerFragment dialog = new TimePickerFragment();
                dialog.setSelectedDay(selectedDay);
                dialog.setListener(new ITimePicker() {
                    @Override
                    public void onTimeSet(Calendar day) {
                        // Copies the dialog's calendar, so the row keeps its own object.
                        selectedDay = (Calendar)day.clone();
                        updateDate();
                    }
                });
                dialog.show(fragmentManager, "rowEventTimePicker");
            }
        });

        // Lays out and adds both views before any text is set. The listener is still null here, so
        // this first updateDate reports nothing.
        setAllDay(isAllDay);
        updateDate();

    }

    public void setRowId(int id) {
        this.rowId = id;
    }

    public void setOnDateChangeListener(IRowDateChanged listener) {
        this.listener = listener;
    }

    private void showAllPickers() {
        // Each picker's left margin is half of the 0.05 that the two fractions leave. For width
        // 1000 the element is 550 px wide, giving a 357 px date, a 165 px time and 13 px margins,
        // 548 px in all.
        int dateMargin = (int) (0.050000012f * (int) (width * UI_ELEMENT_WIDTH) / 2.f);
        int textMargin = 0;
        int datePickerWidth = (int) (DATE_PICKER_WIDTH * (int) (width * UI_ELEMENT_WIDTH));
        int timePickerWidth = (int) (TIME_PICKER_WIDTH * (int) (width * UI_ELEMENT_WIDTH));
        // Text here is 0.4 of the row height, smaller than the 0.5 used when only the date shows.
        float textSize = Util.pixelsToSp(context, height * TEXT_HEIGHT);

        datePicker.setLayoutParams(UserInterfaceUtil.getParams(datePickerWidth, height, new int[]{dateMargin, textMargin, textMargin, textMargin}));
        datePicker.setGravity(Gravity.CENTER);
        datePicker.setTextSize(textSize);

        timePicker.setLayoutParams(UserInterfaceUtil.getParams(timePickerWidth, height, new int[]{dateMargin, textMargin, textMargin, textMargin}));
        timePicker.setTextSize(textSize);
        // Needed because showDatePicker may have hidden the time view earlier.
        timePicker.setVisibility(VISIBLE);

        // Whichever of showAllPickers or showDatePicker runs first adds both views, with time
        // before date in RTL.
        if (firstRunning) {
            if (AppUtil.isRTL) {
                container.addView(timePicker);
                container.addView(datePicker);
            }
            else {
                container.addView(datePicker);
                container.addView(timePicker);
            }
            firstRunning = false;
        }
    }

    private void showDatePicker() {
        int leftMargin = 0;
        int textMargin = 0;
        // The date takes the whole element width because the time view is hidden.
        int datePickerWidth = (int) (ALL_DAY_PICKER_WIDTH * (int) (width * UI_ELEMENT_WIDTH));
        float textSize = Util.pixelsToSp(context, height * 0.5f);
        datePicker.setLayoutParams(UserInterfaceUtil.getParams(datePickerWidth, height, new int[]{leftMargin, textMargin, textMargin, textMargin}));
        datePicker.setGravity(Gravity.CENTER | AppUtil.applicationGravity);
        datePicker.setTextSize(textSize);


        // Set to GONE rather than removed, so switching back only needs VISIBLE.
        timePicker.setVisibility(GONE);

        if (firstRunning) {
            if (AppUtil.isRTL) {
                container.addView(timePicker);
                container.addView(datePicker);
            }
            else {
                container.addView(datePicker);
                container.addView(timePicker);
            }
            firstRunning = false;
        }
    }

    private void updateDate() {
        // Both texts are refreshed even in all-day mode, where the time view is hidden.
        datePicker.setText(dateFormat.format(selectedDay.getTime()));
        timePicker.setText(timeFormat.format(selectedDay.getTime()));
        if (listener != null) {
            // Passes the live calendar, not a copy as getSelectedDay returns.
            listener.onRowDateChanged(rowId, selectedDay);
        }
    }

    /**
     * Can be called after construction to switch layouts; the stored flag also decides whether
     * later date picks zero the time.
     */
    public void setAllDay(boolean isAllDay) {
        allDay = isAllDay;
        if (isAllDay) {
            showDatePicker();
        }
        else {
            showAllPickers();
        }
    }

    public void setSelectedDay(Calendar d) {
        // Keeps the caller's object itself, so the date dialog's in-place set calls change it too;
        // the listener is notified right away.
        selectedDay = d;
        updateDate();
    }

    public Calendar getSelectedDay() {
        // Returns a copy, so callers cannot change the row's selection without going through
        // setSelectedDay.
        return (Calendar)selectedDay.clone();
    }

}
