/*
 * Shows a month picker ordered from Tishrei and a day picker, both tied to one shared
 * JewishCalendar, currentDay. The picker holds a 0-based index starting at Tishrei, while
 * JewishDate numbers months from Nissan = 1, so translateMonth and reverse convert between the two
 * using the year's leap status. A month change first clamps the day to the target month's length,
 * then moves the month and rebuilds the day range through setPickerDays. A change on either picker
 * ends in Gregorian, which hands the day and the JewishDate month number to the listener.
 */
package com.fendelin.hebrewcalendar2.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.github.stephenvinouze.materialnumberpickercore.MaterialNumberPicker;
import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.R;

import maof.programming.service.calendar.zmanim.hebrewcalendar.HebrewDateFormatter;
import maof.programming.service.calendar.zmanim.hebrewcalendar.JewishCalendar;
import maof.programming.service.calendar.zmanim.hebrewcalendar.JewishDate;

import java.util.Calendar;

/**
 * Dialog for choosing a Hebrew day and month inside the year of currentDay; the year picker is
 * hidden. setCurrentDay must be called before the dialog is first created; the day is kept in the
 * saved state across recreation. Every change is written straight into currentDay and reported at
 * once to the listener, when one is set.
 */
public class HebrewDatePickerFragment extends DialogFragment {

    private String[] months = new String[]{"Tishrei", "Cheshvan", "Kislev", "Teves", "Shevat", "Adar", "Nissan", "Iyar", "Sivan", "Tammuz", "Av", "Elul"};
    private String[] monthsLeap = new String[]{"Tishrei", "Cheshvan", "Kislev", "Teves", "Shevat", "Adar I", "Adar II", "Nissan", "Iyar", "Sivan", "Tammuz", "Av", "Elul"};
    /**
     * Hebrew counterparts in the same order, chosen when AppUtil.isHebrew is set.
     */
    private String[] hebMonths = new String[]{"תשרי", "חשון", "כסלו", "טבת", "שבט", "אדר", "ניסן","אייר", "סיון", "תמוז", "אב", "אלול"};
    private String[] hebMonthsLeap = new String[]{"תשרי", "חשון", "כסלו", "טבת", "שבט", "אדר א", "אדר ב", "ניסן","אייר", "סיון", "תמוז", "אב", "אלול"};
    private OnDateListener listener;
    /**
     * Read by both pickers' listeners and by the month formatter, and edited in place, so the
     * object passed to setCurrentDay changes as the user picks.
     */
    private JewishCalendar currentDay;
    private HebrewDateFormatter hdf;
    MaterialNumberPicker pickerMonth;
    MaterialNumberPicker pickerDay;
    
    public void setCurrentDay(JewishCalendar currentDay) {
        this.currentDay = currentDay;
    }

    public void setListener(OnDateListener listener) {
        this.listener = listener;
    }

    public interface OnDateListener {
        /**
         * month is the JewishDate number (1 = Nissan, 7 = Tishrei), not the picker index.
         */
        void onDateSet(int day, int month);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the Gregorian Calendar is saved; onCreateDialog rebuilds a JewishCalendar from it.
        outState.putSerializable("currentDay", currentDay.getGregorianCalendar());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A value given through setCurrentDay takes precedence over the saved one.
        if (currentDay == null && savedInstanceState != null)
            currentDay = new JewishCalendar((Calendar) savedInstanceState.getSerializable("currentDay"));

        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.dialog_hebrewdate_picker, null);

        hdf = new HebrewDateFormatter();
        hdf.setHebrewFormat(AppUtil.isHebrew);

        pickerMonth = viewGroup.findViewById(R.id.month);
        pickerDay = viewGroup.findViewById(R.id.day);
        setPickerMonths();
        // The range is set just before so this index fits; for example Nissan (1) in a plain year
        // maps to index 6.
        pickerMonth.setValue(reverse(currentDay, currentDay.getJewishMonth()));
        pickerMonth.setOnValueChangedListener((picker, oldVal, newVal) -> {

            JewishDate newDate = new JewishDate();
            newDate.setJewishYear(currentDay.getJewishYear());
            // Day 1 exists in every month, so this probe date stays valid whatever month is set
            // next; it is used only to read the target month's length.
            newDate.setJewishDayOfMonth(1);
            newDate.setJewishMonth(translateMonth(currentDay,newVal));
            // Clamp before moving currentDay's month: 30 Cheshvan moving to Teves (29 days)
            // becomes 29, so currentDay never holds a day past the month's end.
            if(currentDay.getJewishDayOfMonth()>newDate.getDaysInJewishMonth()){
                currentDay.setJewishDayOfMonth(newDate.getDaysInJewishMonth());
                pickerDay.setValue(newDate.getDaysInJewishMonth());
            }
            currentDay.setJewishMonth(translateMonth(currentDay,newVal));
            // The day range now follows the new month's length.
            setPickerDays();
            Gregorian();
        });

        //Disable year picker
        viewGroup.findViewById(R.id.year).setVisibility(View.GONE);


        // Leap status is read on every call, so the names come from the array whose size matches
        // the range set in setPickerMonths.
        pickerMonth.setFormatter(value -> {
            if(currentDay.isJewishLeapYear()){
                return AppUtil.isHebrew ? hebMonthsLeap[value] : monthsLeap[value];
            }
            return AppUtil.isHebrew? hebMonths[value] : months[value];
        });

        setPickerDays();
        pickerDay.setFormatter(value -> {
           // In Hebrew mode the day is shown as a Hebrew numeral through hdf.
           return  AppUtil.isHebrew ? hdf.formatHebrewNumber(value) : value+"";
        });

        // setPickerDays ran just before, so the range 1..month length already contains this day.
        pickerDay.setValue(currentDay.getJewishDayOfMonth());
        pickerDay.setOnValueChangedListener((picker, oldVal, newVal) -> {
            // The day range is always 1..month length, so newVal is a valid day for currentDay's
            // month.
            currentDay.setJewishDayOfMonth(newVal);
            Gregorian();
        });
        // Reports the starting date once, before the user touches anything.
        Gregorian();

        // The button only closes the dialog; every change was already reported as it happened.
        viewGroup.findViewById(R.id.set_date).setOnClickListener(v -> dismiss());

        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder.setView(viewGroup);
        return builder.create();
    }

    private void Gregorian() {
        // A dialog that the system recreated has no listener.
        if (listener != null)
            listener.onDateSet(currentDay.getJewishDayOfMonth(), currentDay.getJewishMonth());
    }

    private void setPickerMonths() {
        // Kept and re-applied so that changing the range does not lose the selection.
        int vl = pickerMonth.getValue();

        pickerMonth.setMinValue(0);

        if (currentDay.isJewishLeapYear())
            pickerMonth.setMaxValue(12);
        else
            pickerMonth.setMaxValue(11);

        pickerMonth.setValue(vl);
    }

    private void setPickerDays() {
        int vl = pickerDay.getValue();

        int max = currentDay.getDaysInJewishMonth();

        pickerDay.setMinValue(1);
        pickerDay.setMaxValue(max);

        // A 30th chosen in a 30-day month becomes 29 when the new month has 29 days.
        if (currentDay.getDaysInJewishMonth() == 29 && vl == 30)
            pickerDay.setValue(29);
        else
            pickerDay.setValue(vl);
    }

    // Picker index (0 = Tishrei) to JewishDate month (1 = Nissan, 7 = Tishrei)
    private int translateMonth(JewishDate jewishDate, int month) {
        // Plain year: index 5 (Adar) gives 12 and index 6 (Nissan) gives 1.
        if(!jewishDate.isJewishLeapYear()){
            if (month < 6)
                return  month + 7;
            return  month - 5;
        }
        else
            {
            // Leap year: index 6 (Adar II) gives 13 and index 7 (Nissan) gives 1.
            if(month<7)
                return  month  + 7;
            return  month - 6;
        }
    }

    // JewishDate month (1 = Nissan, 7 = Tishrei) to picker index (0 = Tishrei)
    private int reverse(JewishDate jewishDate, int month) {
        if(!jewishDate.isJewishLeapYear()){
            // Plain year: Tishrei 7 gives 0 and Elul 6 gives 11.
            if (month > 6)
                return month - 7;
            return month + 5;
        }else {
            // Leap year: Adar II 13 gives 6 and Nissan 1 gives 7.
            if(month>=7)
                return month - 7;
            return month + 6;
        }
    }
}
