/*
 * Wraps an Event with its repeat frequency and decides whether a given date falls on one of the
 * rule's interval cycles, counted from the event's start. The constructor captures the start's
 * year, month, week, day of year and date once. matchInterval then uses the frequency to pick
 * arithmetic on years, months, Monday-anchored weeks or days.
 */
package maof.programming.service.tasks.object;

import org.joda.time.DateTimeConstants;
import org.joda.time.Days;
import org.joda.time.LocalDate;

import java.util.Calendar;

import maof.programming.service.tasks.Tasks;

public class EventRecord {
    public Event event;
    public int intervalType;
    public int eventInterval;
    public int firstDay;
    public int firstWeek;
    public int firstMonth;
    public int firstYear;

    private LocalDate firstDate;

    /**
     * The event's rrule must hold an INTERVAL, or the unboxing throws. If start is null, the
     * exception is printed, the captured fields stay 0 and firstDate stays null, so the weekly and
     * daily checks then return false.
     */
    public EventRecord(Event event, int intervalType) {
        this.event = event;
        this.intervalType = intervalType;
        eventInterval = (int) event.rrule.get("INTERVAL");
        try {
            firstDay = event.start.get(Calendar.DAY_OF_YEAR);
            firstWeek = event.start.get(Calendar.WEEK_OF_YEAR);
            firstMonth = event.start.get(Calendar.MONTH) + 1;
            firstYear = event.start.get(Calendar.YEAR);
            firstDate = new LocalDate(event.start.get(Calendar.YEAR), event.start.get(Calendar.MONTH) + 1, event.start.get(Calendar.DATE));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * month is 1-based and dayOfYear is 1 for January 1, matching the fields captured above. Only
     * the cycle is checked: with interval 1, every date from the start year on matches, including
     * dates earlier in that year. A yearly rule whose year difference is not a multiple of the
     * interval falls through to false.
     */
    public boolean matchInterval(int year, int dayOfYear, int week, int month) {
        if (firstYear > year)
            return false;

        if (eventInterval == 1)
            return true;

        if (intervalType == Tasks.YEARLY &&
                (year - firstYear) % eventInterval == 0)
            return true;

        if (intervalType == Tasks.MONTHLY)
            return matchMonthly(year, month);

        if (intervalType == Tasks.WEEKLY)
            return matchWeekly(year, dayOfYear);

        if (intervalType == Tasks.DAILY)
            return matchDaily(year, dayOfYear);

        return false;
    }

    private boolean matchMonthly(int year, int month) {
        if (eventInterval <= 0) return false;

        // Example: start in March 2023, interval 2. May 2023 gives 2 and matches, April gives 1
        // and fails, and January 2024 gives 12 + (1 - 3) = 10 and matches.
        int monthsDiff = (year - firstYear) * 12 + (month - firstMonth);
        return monthsDiff >= 0 && monthsDiff % eventInterval == 0;
    }

    private boolean matchWeekly(int year, int dayOfYear) {
        if (firstDate == null || eventInterval <= 0) return false;

        // Both dates move to the Monday of their ISO week. Example: a start on Wednesday
        // 2024-01-03 anchors at 2024-01-01, and target day 17 (2024-01-17) anchors at 2024-01-15.
        // That is 14 days, or 2 weeks, which matches interval 2.
        LocalDate start = firstDate.withDayOfWeek(DateTimeConstants.MONDAY); // anchor week start
        LocalDate target = new LocalDate(year, 1, 1).plusDays(dayOfYear - 1);
        LocalDate targetWeekStart = target.withDayOfWeek(DateTimeConstants.MONDAY);

        int weeksBetween = Days.daysBetween(start, targetWeekStart).getDays() / 7;

        return weeksBetween >= 0 && weeksBetween % eventInterval == 0;
    }

    private boolean matchDaily(int year, int dayOfYear) {
        if (firstDate == null || eventInterval <= 0) return false;

        LocalDate target = new LocalDate(year, 1, 1).plusDays(dayOfYear - 1);
        // Example: start 2024-01-03 with interval 3. Day 9 (2024-01-09) is 6 days on and matches;
        // dates before the start give a negative count and fail.
        int daysBetween = Days.daysBetween(firstDate, target).getDays();

        return daysBetween >= 0 && daysBetween % eventInterval == 0;
    }
}
