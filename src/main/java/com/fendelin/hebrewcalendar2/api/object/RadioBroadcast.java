/*
 * Schedule of radio shows grouped by weekday, searched to find the show airing at a given moment.
 */
package com.fendelin.hebrewcalendar2.api.object;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class RadioBroadcast {

    /**
     * Keys 1 to 7 match Calendar.DAY_OF_WEEK, Sunday being 1 and Saturday 7, so lookups use the
     * calendar value directly.
     */
    private HashMap<Integer, List<RadioShow>> broadcast;

    public RadioBroadcast() {
        broadcast = new HashMap<>();

        for (int i = 1; i < 8; i++)
            broadcast.put(i, new ArrayList<RadioShow>());
    }

    public void addRadioShow(RadioShow show) {
        if (show == null) return;

        // A day outside 1 to 7 finds no list, and the resulting exception is swallowed, so such a
        // show is silently dropped.
        try { broadcast.get(show.day).add(show); }
        catch (Exception ignored) { }
    }

    public RadioShow getCurrentRadioShow(Calendar calendar) {
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        try {
            for (RadioShow show : broadcast.get(day)) {
                // Both ends are inclusive and the first match in insertion order wins: a show from
                // 9:30 to 11:15 matches at 9:30, 10:05 and 11:15 but not at 11:16. A show whose
                // end hour is below its start hour never passes this check.
                if (hour >= show.startHour && hour <= show.endHour) {
                    if ((hour > show.startHour || minute >= show.startMinute)
                            && (hour < show.endHour || minute <= show.endMinute))
                        return show;
                }
            }
        } catch (Exception e) { e.printStackTrace(); }

        return null;
    }

}
