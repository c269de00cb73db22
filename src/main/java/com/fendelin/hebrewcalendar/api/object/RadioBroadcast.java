/*
 * Holds a week of radio shows grouped by day numbers 1 to 7, which match Calendar.DAY_OF_WEEK, and
 * finds the show airing at a given time. addRadioShow fills the day lists. getCurrentRadioShow
 * then scans the list for the calendar's day in insertion order and returns the first show whose
 * time span covers the current hour and minute.
 */
package com.fendelin.hebrewcalendar.api.object;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class RadioBroadcast {
    /**
     * Keys 1 to 7 are created up front, so every valid day always has a list to add to.
     */
    private HashMap<Integer, List<RadioShow>> broadcast = new HashMap<>();

    public RadioBroadcast() {
        for (int i = 1; i < 8; i++) {
            broadcast.put(i, new ArrayList<RadioShow>());
        }
    }

    public void addRadioShow(RadioShow radioShow) {
        if (radioShow != null) {
            // A show whose day is outside 1 to 7 has no list, so get returns null and the
            // resulting exception silently drops that show.
            try {
                broadcast.get(radioShow.day).add(radioShow);
            } catch (Exception e) {
            }
        }
    }

    public RadioShow getCurrentRadioShow(Calendar currentCal) {
        int currentDay = currentCal.get(Calendar.DAY_OF_WEEK);
        int currentHour = currentCal.get(Calendar.HOUR_OF_DAY);
        int currentMinute = currentCal.get(Calendar.MINUTE);
        try {
            List<RadioShow> currentBroadcast = broadcast.get(currentDay);
            for (RadioShow radioShow : currentBroadcast) {
                // Example for a show running 10:30 to 12:15: at 11:05 the hour lies strictly
                // inside, so it matches. At 10:20 the hour equals startHour but minute 20 is below
                // 30, so it is rejected. 12:15 still matches because the end is inclusive. A show
                // with endHour below startHour never passes this hour test.
                if (currentHour >= radioShow.startHour && currentHour <= radioShow.endHour) {
                    // check for the right program
                    if ((currentHour > radioShow.startHour || currentMinute >= radioShow.startMinute) &&
                            (currentHour < radioShow.endHour || currentMinute <= radioShow.endMinute)) {
                        return radioShow;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
