/*
 * Groups prayers under a Hebrew and an English name; the constructor does not set isBanner, so it
 * starts as false.
 */
package com.fendelin.hebrewcalendar2.object;

import com.fendelin.hebrewcalendar2.api.objects.Prayer;

import java.util.List;

public class PrayersGroup {

    public PrayersGroup(String group, String groupEn, List<Prayer> l) {
        groupName = group;
        groupNameEn = groupEn;
        prayerList = l;
    }

    public String groupName;
    public String groupNameEn;
    public List<Prayer> prayerList;
    public boolean isBanner;

}
