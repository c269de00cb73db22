/*
 * Produces the list of Day cells for a month grid that starts on a Sunday and ends on a Saturday.
 * build picks a Jewish-month branch or a Gregorian-month branch by AppUtil.isJewishCalendarView.
 * Each branch runs three loops over one moving Calendar: from the preceding Sunday through day 1,
 * then from day 2 to the month's end, then on to Saturday when the month does not end on one. A
 * JewishCalendar set for modern holidays and the Israel setting supplies the Hebrew day, yom tov
 * index, rosh chodesh and Torah-holiday flags for every cell, and Saturdays also get a parsha
 * name.
 */
package com.fendelin.hebrewcalendar2.calendarv2;

import android.content.Context;

import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.HebrewCalendarApp;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import maof.programming.service.calendar.object.Day;
import maof.programming.service.calendar.zmanim.hebrewcalendar.HebrewDateFormatter;
import maof.programming.service.calendar.zmanim.hebrewcalendar.JewishCalendar;
import maof.programming.service.jewish.Shabbat;

/**
 * Builds the day cells for a month grid (rows of 7, padded to whole weeks),
 * either for the Gregorian month or, in Jewish calendar view, for the Jewish month.
 *
 * <p>Emits a {@link Day} per cell (gregorian day/month/year, Hebrew day number,
 * day of year, weekday, week of year, parsha name on Shabbat, yomTov, rosh-chodesh,
 * today, YomTov Min HaTorah).
 */
final class MonthDaysBuilderV2 {

    /**
     * The private constructor prevents instances; build is static.
     */
    private MonthDaysBuilderV2() { }

    /**
     * cal selects the month to show. today decides which cell gets isCurrent, by comparing
     * Gregorian year, month and day only and ignoring the time of day.
     */
    static List<Day> build(Context ctx, Calendar cal, Calendar today) {
        final int curY = today.get(Calendar.YEAR);
        final int curM = today.get(Calendar.MONTH);
        final int curD = today.get(Calendar.DAY_OF_MONTH);

        // One formatter serves every cell. Gersh marks are turned off while the Hebrew day numbers
        // are formatted and turned back on just before each return.
        final HebrewDateFormatter fmt = new HebrewDateFormatter();

        // Jewish mode builds the Jewish month; current mode the Gregorian month,
        // both padded to whole weeks.
        final boolean jewishMode = AppUtil.isJewishCalendarView(ctx);

        if (jewishMode) {
            JewishCalendar hdc = new JewishCalendar();
            hdc.setUseModernHolidays(true);
            hdc.setInIsrael(HebrewCalendarApp.isInIsrael());
            List<Day> daysList = new ArrayList<>();
            Calendar tCal = Calendar.getInstance();
            // tCal is a separate Calendar set to cal's instant, so moving it never changes the
            // caller's cal.
            tCal.setTime(((Calendar) cal.clone()).getTime());
            hdc.setDate(tCal);

            // Moves tCal 15 days toward mid-month when the Gregorian day is below 7 or above 22:
            // day 3 becomes day 18 and day 28 becomes day 13, while days 7 to 22 stay put.
            int fix = 0;
            if (tCal.get(Calendar.DAY_OF_MONTH) < 7) {
                fix = 15;
            } else if (tCal.get(Calendar.DAY_OF_MONTH) > 22) {
                fix = -15;
            }
            tCal.add(Calendar.DAY_OF_MONTH, fix);
            // hdc now points at day 1 of its Jewish month. diff is the number of cells before it
            // in its week, so a weekday value of 3 (Tuesday) gives diff 2.
            hdc.setJewishDayOfMonth(1);
            int diff = Math.abs(1 - hdc.getDayOfWeek());
            tCal.setTime(hdc.getGregorianCalendar().getTime());
            // tCal becomes the Sunday on or before Jewish day 1, and hdc follows it.
            tCal.add(Calendar.DAY_OF_MONTH, -diff);
            hdc.setDate(tCal);

            fmt.setUseGershGershayim(false);
            // Runs diff + 1 times, covering the lead-in days plus Jewish day 1 itself; when day 1
            // is a Sunday, only that one cell is produced.
            for (int j = 0; j <= diff; j++) {
                int tDayOfMonth = tCal.get(Calendar.DAY_OF_MONTH);
                int tDayOfYear = tCal.get(Calendar.DAY_OF_YEAR);
                int tDayOfWeek = tCal.get(Calendar.DAY_OF_WEEK);
                int tMonth = tCal.get(Calendar.MONTH);
                int tYear = tCal.get(Calendar.YEAR);
                int wi = tCal.get(Calendar.WEEK_OF_YEAR);
                String shabbatParsha = null;
                if (tDayOfWeek == Calendar.SATURDAY) {
                    try {
                        // Element 2 of the closetShabbat result is taken as the parsha name; an
                        // exception is logged and leaves the parsha null.
                        shabbatParsha = (String) Shabbat.closetShabbat((Calendar) tCal.clone())[2];
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
                // hdc is moved to each cell's date before the Hebrew day and holiday flags are
                // read.
                hdc.setDate(tCal);
                int jDay = hdc.getJewishDayOfMonth();
                boolean isCurrent = curY == tYear && curM == tMonth && curD == tDayOfMonth;
                Day d = new Day(tDayOfMonth, fmt.formatHebrewNumber(jDay), tMonth, tYear, tDayOfYear,
                        tDayOfWeek, wi, hdc.getYomTovIndex(), hdc.isRoshChodesh(),
                        shabbatParsha, isCurrent, hdc.isYomTovMinHatorah());
                daysList.add(d);
                tCal.add(Calendar.DATE, 1);
            }

            hdc.setDate(tCal);
            // Day 2 of the month the lead-in ended in; jm records that Jewish month so the loop
            // stops on the first day of the next one.
            hdc.setJewishDayOfMonth(2);
            tCal.setTime(hdc.getGregorianCalendar().getTime());
            int jm = hdc.getJewishMonth();
            int jd = tCal.get(Calendar.DAY_OF_WEEK);
            while (jm == hdc.getJewishMonth()) {
                int tDayOfMonth = tCal.get(Calendar.DAY_OF_MONTH);
                int tMonth = tCal.get(Calendar.MONTH);
                int tYear = tCal.get(Calendar.YEAR);
                int tDayOfYear = tCal.get(Calendar.DAY_OF_YEAR);
                int wi = tCal.get(Calendar.WEEK_OF_YEAR);
                String shabbatParsha = null;
                hdc.setDate(tCal);
                if (jd == Calendar.SATURDAY) {
                    try {
                        shabbatParsha = (String) Shabbat.closetShabbat((Calendar) tCal.clone())[2];
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
                int jDay = hdc.getJewishDayOfMonth();
                boolean isCurrent = curY == tYear && curM == tMonth && curD == tDayOfMonth;
                Day d = new Day(tDayOfMonth, fmt.formatHebrewNumber(jDay), tMonth, tYear, tDayOfYear,
                        jd, wi, hdc.getYomTovIndex(), hdc.isRoshChodesh(),
                        shabbatParsha, isCurrent, hdc.isYomTovMinHatorah());
                daysList.add(d);
                tCal.add(Calendar.DATE, 1);
                // Advancing hdc together with tCal lets the while condition test the next day's
                // Jewish month, and jd becomes that day's weekday.
                hdc.setDate(tCal);
                jd = tCal.get(Calendar.DAY_OF_WEEK);
            }
            // After the loop tCal is the first day after the month; if that day is a Sunday, the
            // last row is already full.
            if (jd == Calendar.SUNDAY) {
                return daysList;
            }
            // jd counts the remaining cells up to the end of the week; weekDay is the actual weekday.
            int weekDay = jd;
            // Runs 7 - jd + 1 times: a next month that starts on Thursday (5) adds Thursday,
            // Friday and Saturday.
            for (; jd <= Calendar.SATURDAY; jd++) {
                int tDayOfMonth = tCal.get(Calendar.DAY_OF_MONTH);
                int tMonth = tCal.get(Calendar.MONTH);
                int tYear = tCal.get(Calendar.YEAR);
                int tDayOfYear = tCal.get(Calendar.DAY_OF_YEAR);
                int wi = tCal.get(Calendar.WEEK_OF_YEAR);
                String shabbatParsha = null;
                hdc.setDate(tCal);
                if (weekDay == Calendar.SATURDAY) {
                    try {
                        shabbatParsha = (String) Shabbat.closetShabbat((Calendar) tCal.clone())[2];
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
                int jDay = hdc.getJewishDayOfMonth();
                boolean isCurrent = curY == tYear && curM == tMonth && curD == tDayOfMonth;
                Day d = new Day(tDayOfMonth, fmt.formatHebrewNumber(jDay), tMonth, tYear, tDayOfYear,
                        weekDay, wi, hdc.getYomTovIndex(), hdc.isRoshChodesh(),
                        shabbatParsha, isCurrent, hdc.isYomTovMinHatorah());
                daysList.add(d);
                tCal.add(Calendar.DATE, 1);
                weekDay = tCal.get(Calendar.DAY_OF_WEEK);
            }
            fmt.setUseGershGershayim(true);
            return daysList;
        }

        // ---- Current mode (Gregorian month padded to whole weeks) ----
        JewishCalendar hdc = new JewishCalendar();
        hdc.setUseModernHolidays(true);
        hdc.setInIsrael(HebrewCalendarApp.isInIsrael());
        List<Day> daysList = new ArrayList<>();

        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);

        // getInstance keeps the current time of day. Year, month and day are all set before any
        // get, so a current day of 31 cannot roll the chosen month over.
        Calendar tCal = Calendar.getInstance();
        tCal.set(Calendar.YEAR, year);
        tCal.set(Calendar.MONTH, month);
        tCal.set(Calendar.DAY_OF_MONTH, 1);
        int dayOfWeek = tCal.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so diff is the number of days back to
        // Sunday; a month that starts on Wednesday (4) gets diff 3.
        int diff = Math.abs(1 - dayOfWeek);
        tCal.add(Calendar.DAY_OF_MONTH, -diff);

        fmt.setUseGershGershayim(false);
        for (int j = 0; j <= diff; j++) {
            int tDayOfMonth = tCal.get(Calendar.DAY_OF_MONTH);
            int tDayOfYear = tCal.get(Calendar.DAY_OF_YEAR);
            int tDayOfWeek = tCal.get(Calendar.DAY_OF_WEEK);
            int tMonth = tCal.get(Calendar.MONTH);
            int tYear = tCal.get(Calendar.YEAR);
            int wi = tCal.get(Calendar.WEEK_OF_YEAR);
            String shabbatParsha = null;
            if (tDayOfWeek == Calendar.SATURDAY) {
                try {
                    shabbatParsha = (String) Shabbat.closetShabbat((Calendar) tCal.clone())[2];
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            hdc.setDate(tCal);
            int jDay = hdc.getJewishDayOfMonth();
            boolean isCurrent = curY == tYear && curM == tMonth && curD == tDayOfMonth;
            Day d = new Day(tDayOfMonth, fmt.formatHebrewNumber(jDay), tMonth, tYear, tDayOfYear,
                    tDayOfWeek, wi, hdc.getYomTovIndex(), hdc.isRoshChodesh(),
                    shabbatParsha, isCurrent, hdc.isYomTovMinHatorah());
            daysList.add(d);
            tCal.add(Calendar.DATE, 1);
        }

        // Resets explicitly to day 2 of the shown month, which is the first day the lead-in loop
        // did not emit.
        tCal.set(Calendar.YEAR, year);
        tCal.set(Calendar.MONTH, month);
        tCal.set(Calendar.DAY_OF_MONTH, 2);
        int dow = tCal.get(Calendar.DAY_OF_WEEK);
        int tMonth = month;
        while (tMonth == month) {
            int tDayOfMonth = tCal.get(Calendar.DAY_OF_MONTH);
            // tMonth is read before the cell is built and again after advancing; the second read
            // ends the loop once tCal crosses into the next month.
            tMonth = tCal.get(Calendar.MONTH);
            int tYear = tCal.get(Calendar.YEAR);
            int tDayOfYear = tCal.get(Calendar.DAY_OF_YEAR);
            int wi = tCal.get(Calendar.WEEK_OF_YEAR);
            String shabbatParsha = null;
            hdc.setDate(tCal);
            if (dow == Calendar.SATURDAY) {
                try {
                    shabbatParsha = (String) Shabbat.closetShabbat((Calendar) tCal.clone())[2];
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            int jDay = hdc.getJewishDayOfMonth();
            boolean isCurrent = curY == tYear && curM == tMonth && curD == tDayOfMonth;
            Day d = new Day(tDayOfMonth, fmt.formatHebrewNumber(jDay), tMonth, tYear, tDayOfYear,
                    dow, wi, hdc.getYomTovIndex(), hdc.isRoshChodesh(),
                    shabbatParsha, isCurrent, hdc.isYomTovMinHatorah());
            daysList.add(d);
            tCal.add(Calendar.DATE, 1);
            tMonth = tCal.get(Calendar.MONTH);
            dow = tCal.get(Calendar.DAY_OF_WEEK);
        }

        // A next month that begins on Sunday needs no padding.
        if (dow == Calendar.SUNDAY) {
            return daysList;
        }
        // dow counts the remaining cells up to the end of the week; weekDay is the actual weekday.
        int weekDay = dow;
        // Here dow is only a counter; weekDay carries the real weekday, and tMonthN the next
        // month's index, for each padding cell.
        for (; dow <= Calendar.SATURDAY; dow++) {
            int tDayOfMonth = tCal.get(Calendar.DAY_OF_MONTH);
            int tMonthN = tCal.get(Calendar.MONTH);
            int tYear = tCal.get(Calendar.YEAR);
            int tDayOfYear = tCal.get(Calendar.DAY_OF_YEAR);
            int wi = tCal.get(Calendar.WEEK_OF_YEAR);
            String shabbatParsha = null;
            hdc.setDate(tCal);
            if (weekDay == Calendar.SATURDAY) {
                try {
                    shabbatParsha = (String) Shabbat.closetShabbat((Calendar) tCal.clone())[2];
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            int jDay = hdc.getJewishDayOfMonth();
            boolean isCurrent = curY == tYear && curM == tMonthN && curD == tDayOfMonth;
            Day d = new Day(tDayOfMonth, fmt.formatHebrewNumber(jDay), tMonthN, tYear, tDayOfYear,
                    weekDay, wi, hdc.getYomTovIndex(), hdc.isRoshChodesh(),
                    shabbatParsha, isCurrent, hdc.isYomTovMinHatorah());
            daysList.add(d);
            tCal.add(Calendar.DATE, 1);
            weekDay = tCal.get(Calendar.DAY_OF_WEEK);
        }
        fmt.setUseGershGershayim(true);
        return daysList;
    }
}
