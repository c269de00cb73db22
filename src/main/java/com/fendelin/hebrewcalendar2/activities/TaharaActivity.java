/*
 * Lets the user pick a Hebrew date with year, month and day pickers, choose a day or night option
 * and a day offset from -180 to 180, and passes these to TaharaResultActivity. All three pickers
 * read and write the single JewishCalendar jd. Each change updates jd, rebuilds the dependent
 * picker ranges and ends by calling Gregorian(), which refreshes currentDayMillis. The month
 * picker uses indices starting at Tishrei; translateMonth and reverse convert them to and from the
 * calendar's month numbers, and the result depends on whether the year is a leap year. The
 * calculate button sends isDaySelected, nbDays and date as extras.
 */
package com.fendelin.hebrewcalendar2.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.FragmentActivity;

import com.github.stephenvinouze.materialnumberpickercore.MaterialNumberPicker;
import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.interfaces.ISimpleHeader;
import com.fendelin.hebrewcalendar2.ui.views.SimpleHeader;

import java.util.Calendar;

import maof.programming.service.calendar.zmanim.hebrewcalendar.HebrewDateFormatter;
import maof.programming.service.calendar.zmanim.hebrewcalendar.JewishCalendar;
import maof.programming.service.calendar.zmanim.hebrewcalendar.JewishDate;

public class TaharaActivity extends FragmentActivity {


    /**
     * The 12-entry and 13-entry arrays are indexed by picker position from Tishrei; the month
     * formatter uses the Leap arrays when jd's year is a leap year, matching the 0 to 12 picker
     * range.
     */
    private final String months[] = {"Tishrei", "Cheshvan", "Kislev", "Teves", "Shevat", "Adar", "Nissan", "Iyar", "Sivan", "Tammuz", "Av", "Elul"};
    private final String monthsLeap[] = {"Tishrei", "Cheshvan", "Kislev", "Teves", "Shevat", "Adar I", "Adar II", "Nissan", "Iyar", "Sivan", "Tammuz", "Av", "Elul"};
    private final String hebMonths[] = {"תשרי", "חשון", "כסלו", "טבת", "שבט", "אדר", "ניסן", "אייר", "סיון", "תמוז", "אב", "אלול"};
    private final String hebMonthsLeap[] = {"תשרי", "חשון", "כסלו", "טבת", "שבט", "אדר א", "אדר ב", "ניסן", "אייר", "סיון", "תמוז", "אב", "אלול"};
    /**
     * The one selected date shared by all pickers; it starts at today.
     */
    private final JewishCalendar jd = new JewishCalendar();
    private final HebrewDateFormatter hdf = new HebrewDateFormatter();
    MaterialNumberPicker pickerYear;
    MaterialNumberPicker pickerDay;
    MaterialNumberPicker pickerMonth;
    /**
     * Epoch milliseconds of jd's Gregorian date, refreshed by Gregorian() and sent as the "date"
     * extra.
     */
    long currentDayMillis;
    TextView day;
    TextView night;
    /**
     * True for the day option and false for night; it starts on day.
     */
    boolean isDaySelected = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // Adjusts the window configuration for edge-to-edge support
        WindowCompat.setDecorFitsSystemWindows(window, false);
        WindowInsetsControllerCompat insetsController =
                new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView());
        // Passing false keeps the status bar icons in their light-coloured appearance.
        insetsController.setAppearanceLightStatusBars(false);

        setContentView(R.layout.activity_tahara);

        View btnIntroInfo = findViewById(R.id.btn_intro_info);
        if (btnIntroInfo != null) {
            btnIntroInfo.setOnClickListener(v -> new AlertDialog.Builder(this)
                    .setMessage(R.string.tahara_info)
                    .setPositiveButton(android.R.string.ok, null)
                    .show());
        }

        SimpleHeader simpleHeaderTahara = (SimpleHeader) findViewById(R.id.header);
        simpleHeaderTahara.setTitle(getResources().getString(R.string.Taharas_HaMishpacha));
        simpleHeaderTahara.setBackButtonContent(getResources().getString(R.string.more));
        simpleHeaderTahara.setBackButtonListener(new ISimpleHeader() {
            @Override
            public void onBackButtonClicked() {
                finish();
            }

            @Override
            public void onRightButtonClicked() {
            }
        });
        hdf.setHebrewFormat(AppUtil.isHebrew);
        pickerYear = findViewById(R.id.year);
        pickerMonth = findViewById(R.id.month);
        pickerDay = findViewById(R.id.day);
        jd.setDate(Calendar.getInstance());
        // The year runs from 3800 to 7000 and is shown in Hebrew numerals when AppUtil.isHebrew is
        // set.
        pickerYear.setMinValue(3800);
        pickerYear.setMaxValue(7000);
        pickerYear.setFormatter(value -> {
            if (AppUtil.isHebrew)
                return hdf.formatHebrewNumber(value);
            else
                return "" + value;
        });
        pickerYear.setValue(jd.getJewishYear());
        pickerYear.setOnValueChangedListener((picker, oldVal, newVal) -> {
            // A scratch date is used to learn whether the new year is a leap year without changing
            // jd first.
            JewishDate jd2 = new JewishDate();
            jd2.setJewishDayOfMonth(1);
            jd2.setJewishMonth(1);
            jd2.setJewishYear(newVal);
            boolean isLeap = jd2.isJewishLeapYear();
            // Month 13 exists only in a leap year, so moving from a leap year to a common year
            // while on it steps jd back to month 12 before the year changes. reverse(jd, 12) still
            // sees the old leap year and gives index 5, which is Adar in both layouts.
            if (!isLeap && jd.getJewishMonth() == 13) {
                jd.setJewishMonth(12);//adar 2 only in leap year
                pickerMonth.setValue(reverse(jd, 12));
            }
            jd.setJewishYear(newVal);
            // The month range must follow the new year's length before the day range is rebuilt,
            // because the day range depends on jd's month.
            setPickerMonths();
            setPickerDays();
            Gregorian();
        });

        setPickerMonths();
        pickerMonth.setValue(reverse(jd, jd.getJewishMonth()));

        pickerMonth.setOnValueChangedListener((picker, oldval, newVal) -> {
            // A scratch date in jd's year, set to the target month, is used only to read that
            // month's length.
            JewishDate jd2 = new JewishDate();
            int day = 1;
            jd2.setJewishDayOfMonth(day);
            jd2.setJewishMonth(1);
            jd2.setJewishYear(jd.getJewishYear());
            jd2.setJewishMonth(translateMonth(jd, newVal));
            int daysInMonth = jd2.getDaysInJewishMonth();
            // The day is clamped before jd's month changes, so jd never pairs a day with a month
            // too short for it; for example, day 30 becomes 29 when moving into a 29-day month.
            if (jd.getJewishDayOfMonth() > daysInMonth) {
                jd.setJewishDayOfMonth(jd2.getDaysInJewishMonth());
                pickerDay.setValue(jd2.getDaysInJewishMonth());
            }
            jd.setJewishMonth(translateMonth(jd, newVal));
            setPickerDays();
            Gregorian();
        });
        // The name array is chosen at display time from jd's leap status, so it must agree with
        // the range set in setPickerMonths.
        pickerMonth.setFormatter(value -> jd.isJewishLeapYear() ? AppUtil.isHebrew ? hebMonthsLeap[value] : monthsLeap[value] : AppUtil.isHebrew ? hebMonths[value] : months[value]);
        // This sets the day range from 1 to the month's length before today's day is applied
        // below.
        setPickerDays();
        pickerDay.setFormatter(value -> {
            if (AppUtil.isHebrew)
                return hdf.formatHebrewNumber(value);
            else
                return "" + value;
        });
        pickerDay.setValue(jd.getJewishDayOfMonth());
        pickerDay.setOnValueChangedListener((picker, oldval, newVal) -> {
            jd.setJewishDayOfMonth(newVal);
            Gregorian();
        });
        Spinner spinnerDays = findViewById(R.id.spinnerDays);
        // There are 361 entries from -180 to 180 inclusive, and selection index 180 holds 0.
        Integer[] items = new Integer[361];
        int start = -180;
        for (int i = 0; i < items.length; i++) {
            items[i] = start++;
        }
        ArrayAdapter<Integer> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, items);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerDays.setAdapter(dataAdapter);
        spinnerDays.setSelection(180);
        day = findViewById(R.id.zriha);
        night = findViewById(R.id.shkia);
        selectDay();
        day.setOnClickListener(v -> {
            isDaySelected = true;
            selectDay();
        });
        night.setOnClickListener(v -> {
            isDaySelected = false;
            selectDay();
        });
        Gregorian();
        findViewById(R.id.calculate).setOnClickListener(v -> {
            Intent intent = new Intent(TaharaActivity.this, TaharaResultActivity.class);
            intent.putExtra("isDaySelected", isDaySelected);
            // The selected item is the offset itself and is sent as "nbDays".
            Integer item = (Integer) spinnerDays.getSelectedItem();
            intent.putExtra("nbDays", item.intValue());
            intent.putExtra("date", currentDayMillis);
            startActivity(intent);
        });

    }

    /**
     * Each label's parent holds a marker as its second child, and only the marker of the chosen
     * option is visible.
     */
    private void selectDay() {
        if (isDaySelected) {
            ((ViewGroup) day.getParent()).getChildAt(1).setVisibility(View.VISIBLE);
            ((ViewGroup) night.getParent()).getChildAt(1).setVisibility(View.INVISIBLE);
        } else {
            ((ViewGroup) day.getParent()).getChildAt(1).setVisibility(View.INVISIBLE);
            ((ViewGroup) night.getParent()).getChildAt(1).setVisibility(View.VISIBLE);
        }
    }

    private void SelectedDay(Calendar date) {
        // The Calendar is converted through Date to epoch milliseconds.
        currentDayMillis = date.getTime().getTime();
    }

    private void Gregorian() {
        // Recomputes currentDayMillis from jd; each picker listener calls this after changing jd.
        SelectedDay(jd.getGregorianCalendar());

    }

    /**
     * Switches the range between 12 months (max 11) and 13 months (max 12), then selects the index
     * of jd's month.
     */
    private void setPickerMonths() {
        pickerMonth.setMinValue(0);
        boolean isLeap = jd.isJewishLeapYear();
        if (isLeap)
            pickerMonth.setMaxValue(12);
        else
            pickerMonth.setMaxValue(11);
        // reverse reads jd's leap status, so this must run after jd's year is set.
        pickerMonth.setValue(reverse(jd, jd.getJewishMonth()));
    }

    private void setPickerDays() {
        // The old value is read before the range changes, because setMaxValue may clamp it.
        int v = pickerDay.getValue();
        int days = jd.getDaysInJewishMonth();
        pickerDay.setMinValue(1);
        pickerDay.setMaxValue(days);
        // Hebrew months have 29 or 30 days, so day 30 is the only value that can fall outside a
        // shorter month.
        if(jd.getDaysInJewishMonth() == 29 && v == 30)
            pickerDay.setValue(29);
        else
            pickerDay.setValue(v);
    }

    // Maps a picker index (starting at Tishrei) to the calendar's month number
    private int translateMonth(JewishDate jd2, int month) {
        // In a common year, indices 0 to 5 (Tishrei to Adar) map to 7 to 12, and 6 to 11 (Nissan
        // to Elul) map to 1 to 6; for example, 0 becomes 7 and 6 becomes 1.
        if (!jd2.isJewishLeapYear()) {
            if (month < 6)
                month += 7;
            else
                month -= 5;
        } else {//is leap
            // In a leap year, indices 0 to 6 (Tishrei to Adar II) map to 7 to 13, and 7 to 12 map
            // to 1 to 6; for example, 6 becomes 13 and 7 becomes 1.
            if (month < 7)
                month += 7;
            else
                month -= 6;
        }
        return month;
    }

    // Maps the calendar's month number back to a picker index
    private int reverse(JewishDate jd2, int month) {
        if (!jd2.isJewishLeapYear()) {
            // This is the inverse of translateMonth for a common year: months 7 to 12 map to 0 to
            // 5 and months 1 to 6 map to 6 to 11; for example, 12 becomes 5.
            if (month > 6)
                month -= 7;
            else
                month += 5;
        }
        else {//is leap
            // In a leap year, months 7 to 13 map to 0 to 6 and months 1 to 6 map to 7 to 12; for
            // example, 13 becomes 6 and 1 becomes 7.
            if (month > 6)
                month -= 7;
            else
                month += 6;
        }
        return month;
    }

}
