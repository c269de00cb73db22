/*
 * Builds a list of upcoming holidays by walking a JewishCalendar, and returns the tapped row's
 * Gregorian date to the calling activity. buildList seeds a LinkedHashMap with yom tov indexes in
 * display order and calls generateNextYearDates to compute each index's date in the following
 * Jewish year. It then steps day by day through the current Jewish year, keeping this year's date
 * for holidays still ahead and next year's date for those already past. Both maps are static, so
 * the list is built once per process, and its past-or-future choice reflects the time of that
 * first build. Tapping a row sets RESULT_OK with the date and finishes.
 */
package com.fendelin.hebrewcalendar.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fendelin.hebrewcalendar.AppUtil;
import com.fendelin.hebrewcalendar.HebrewCalendar;
import com.fendelin.hebrewcalendar.R;
import com.fendelin.hebrewcalendar.abstracts.activities.AbsListActivity;
import com.fendelin.hebrewcalendar.adapter.HolyDaysAdapter;
import com.fendelin.hebrewcalendar.interfaces.IMission;
import com.fendelin.hebrewcalendar.object.HolyDay;

import java.util.Calendar;
import java.util.LinkedHashMap;

import maof.programming.service.calendar.zmanim.hebrewcalendar.HebrewDateFormatter;
import maof.programming.service.calendar.zmanim.hebrewcalendar.JewishCalendar;

public class HolyDaysListActivity extends AbsListActivity {

    public static final String HOLDAY_DATE_INDEX = "holyDay_date";
    private static final String SCREEN_NAME = "Jow Holidays";
    private static LinkedHashMap<Integer, HolyDay> holyDays;
    private static LinkedHashMap<Integer, HolyDay> nextYearHolidays;

    public HolyDaysListActivity() {

    }

    @Override
    protected void updateUI() {
        simpleHeader.setBackButtonContent(getString(R.string.monthly_calendar));
        simpleHeader.setTitle(getString(R.string.holydays));
    }

    private void buildList() {
        HebrewCalendar.sendScreen(SCREEN_NAME);
        JewishCalendar jc = new JewishCalendar();
        jc.setUseModernHolidays(true);
        // Moves to month 7, day 1 of the current Jewish year, where the JewishCalendar year number
        // begins, so the loop below covers the whole year.
        jc.setJewishMonth(7);
        jc.setJewishDayOfMonth(1);
        int currentJewishYear = jc.getJewishYear();
        // Uses the diaspora schedule; the same setting is applied when computing next year's
        // dates.
        jc.setInIsrael(false);

        HebrewDateFormatter hdf = new HebrewDateFormatter();
        hdf.setHebrewFormat(AppUtil.isHebrew);

        // Yom tov indexes to list, in display order
        holyDays = new LinkedHashMap<Integer, HolyDay>();
        // Insertion order is the display order. Later puts on an existing key keep its position,
        // and a key matched on no day of the year keeps a null value.
        holyDays.put(9, null);
        holyDays.put(11, null);
        holyDays.put(12, null);
        holyDays.put(14, null);
        holyDays.put(17, null);
        holyDays.put(18, null);
        holyDays.put(19, null);
        holyDays.put(20, null);
        holyDays.put(22, null);
        holyDays.put(23, null);
        holyDays.put(24, null);
        holyDays.put(25, null);
        holyDays.put(26, null);
        holyDays.put(0, null);
        holyDays.put(29, null);
        holyDays.put(30, null);
        holyDays.put(31, null);
        holyDays.put(33, null);
        holyDays.put(32, null);
        holyDays.put(4, null);
        holyDays.put(6, null);
        holyDays.put(7, null);
        holyDays.put(8, null);

        // Must run before the loop, which reads nextYearHolidays for holidays already past; it
        // also copies these keys so both maps share one order.
        generateNextYearDates(hdf, currentJewishYear + 1);
        Calendar calendar = Calendar.getInstance();
        long currentTimeMillis = calendar.getTimeInMillis();

        // forward() advances one day at a time until the year number changes, so the walk stops
        // after the last day of this Jewish year.
        while (jc.getJewishYear() == currentJewishYear) {
            int holyDayIndex = jc.getYomTovIndex();
            // Days without a yom tov give -1; indexes not seeded above are ignored.
            if (holyDayIndex > -1 && holyDays.containsKey(holyDayIndex)) {

                HolyDay sHolyDay = new HolyDay();
                // A day earlier than now takes next year's entry; for example, a holiday that fell
                // last month shows its date in the coming year. When an index matches several
                // days, each later day overwrites the earlier one.
                if (jc.getGregorianCalendar().getTimeInMillis() < currentTimeMillis) {
                    holyDays.put(holyDayIndex, nextYearHolidays.get(holyDayIndex));
                } else {
                    sHolyDay.gregorianCalenda = jc.getGregorianCalendar();
                    sHolyDay.name = hdf.getYomTovName(holyDayIndex);

                    sHolyDay.gregorianCalenda = jc.getGregorianCalendar();
                    sHolyDay.date = AppUtil.getDateFormat(getBaseContext()).format(sHolyDay.gregorianCalenda.getTime());
                    sHolyDay.jewishDate = hdf.format(jc);
                    holyDays.put(holyDayIndex, sHolyDay);
                }

            }
            jc.forward();
        }
    }

    private void generateNextYearDates(HebrewDateFormatter hdf, int hebYear) {
        // Starts from a copy of holyDays, so only the seeded indexes are collected, and they keep
        // the display order.
        nextYearHolidays = new LinkedHashMap<Integer, HolyDay>();
        nextYearHolidays.putAll(holyDays);
        JewishCalendar jc = new JewishCalendar();
        jc.setUseModernHolidays(true);
        // The year is set before month and day so the walk starts at month 7, day 1 of hebYear.
        jc.setJewishYear(hebYear);
        jc.setJewishMonth(7);
        jc.setJewishDayOfMonth(1);
        jc.setInIsrael(false);

        while (jc.getJewishYear() == hebYear) {
            int holyDayIndex = jc.getYomTovIndex();
            if (holyDayIndex > -1 && nextYearHolidays.containsKey(holyDayIndex)) {
                HolyDay sHolyDay = new HolyDay();
                sHolyDay.name = hdf.getYomTovName(holyDayIndex);
                sHolyDay.gregorianCalenda = jc.getGregorianCalendar();
                sHolyDay.date = AppUtil.getDateFormat(getBaseContext()).format(sHolyDay.gregorianCalenda.getTime());
                sHolyDay.jewishDate = hdf.format(jc);
                nextYearHolidays.put(holyDayIndex, sHolyDay);
            }
            jc.forward();
        }
    }

    @Override
    protected void buildAdapter(IMission listener) {
        adapter = new HolyDaysAdapter(getBaseContext());
        ((HolyDaysAdapter) adapter).setRowHeight(rowHeight);
        // Built once per process, because holyDays is static and is only rebuilt while null.
        if (holyDays == null)
            buildList();
        ((HolyDaysAdapter) adapter).setList(holyDays);
        if (listener != null)
            listener.onComplete();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final HolyDay holyDay = (HolyDay) adapter.getItem(position);
        if (holyDay != null) {
            Intent returnIntent = new Intent();
            // The Calendar travels as a Serializable extra; the caller reads it under
            // HOLDAY_DATE_INDEX.
            returnIntent.putExtra(HOLDAY_DATE_INDEX, holyDay.gregorianCalenda);
            setResult(RESULT_OK, returnIntent);
            finish();
        }
    }

}
