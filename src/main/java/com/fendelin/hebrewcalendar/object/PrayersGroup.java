/*
 * Groups a list of Prayer objects under a name; the constructor leaves isBanner false, so callers
 * set it separately.
 */
package com.fendelin.hebrewcalendar.object;

import com.fendelin.hebrewcalendar.api.object.Prayer;

import java.util.List;

public class PrayersGroup {
    public String groupName;
    public List<Prayer> prayerList;
    public boolean isBanner;

    public PrayersGroup(String groupName, List<Prayer> prayerList) {
        this.groupName = groupName;
        this.prayerList = prayerList;
    }
}
