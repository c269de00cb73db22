/*
 * Orders message objects for sortByDate: sticky messages come before non-sticky ones, then later
 * "date" values (yyyy-MM-dd) come first.
 */
package com.fendelin.hebrewcalendar2.util;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

import org.json.JSONObject;

public class MessageComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        JSONObject m1 = (JSONObject) o1;
        JSONObject m2 = (JSONObject) o2;
        // Both dates are parsed before the sticky check, so a missing or unparseable date on
        // either side makes the pair compare equal even when only one of them is sticky.
        try {
            Date m1Date = dateFormat.parse(m1.getString("date"));
            Date m2Date = dateFormat.parse(m2.getString("date"));
            boolean isSticky1 = m1.optBoolean("sticky");
            boolean isSticky2 = m2.optBoolean("sticky");
            if (m1Date == null || m2Date == null) {
                return 0;
            }
            if (isSticky1 && !isSticky2) return -1;
            if (!isSticky1 && isSticky2) return 1;
            if (m1Date.after(m2Date)) {
                return -1;
            } else if (m1Date.before(m2Date)) {
                return 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
