/*
 * Keeps a weekly schedule of RadioShow entries keyed by day 1 to 7 and finds the show airing at a
 * given time.
 */
package com.fendelin.hebrewcalendar2.api.objects;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class RadioBroadcast {

    private HashMap<Integer, List<RadioShow>> broadcast = new HashMap<>();

    public RadioBroadcast() {
        // Keys 1 to 7 match the Calendar.DAY_OF_WEEK values, Sunday through Saturday.
        for (int day = 1; day < 8; day++) {
            broadcast.put(day, new ArrayList<RadioShow>());
        }
    }

    /**
     * Null shows are skipped; a show whose day is outside 1 to 7 finds no list, and the resulting
     * exception is swallowed, so the show is dropped.
     */
    public void addRadioShow(RadioShow radioShow) {
        if (radioShow != null) {
            try {
                broadcast.get(radioShow.day).add(radioShow);
            } catch (Exception e) {
            }
        }
    }


    public RadioShow getCurrentRadioShow(Calendar calendar) {
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        try {
            List<RadioShow> list = broadcast.get(day);
            for (RadioShow radioShow : list) {
                // Both ends are inclusive: a show from 10:30 to 12:15 matches at 12:10 and 12:15
                // but not at 10:20. The first match in insertion order wins, and null comes back
                // when none matches.
                if (hour >= radioShow.startHour && hour <= radioShow.endHour) {
                    if ((hour > radioShow.startHour || minute >= radioShow.startMinute)
                            && (hour < radioShow.endHour || minute <= radioShow.endMinute)) {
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
