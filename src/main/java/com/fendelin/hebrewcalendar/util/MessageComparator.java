/*
 * Orders JSON items by their "date" text, read as dd/MM/yyyy, earliest first; sortByDate uses it
 * this way.
 */
package com.fendelin.hebrewcalendar.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

import org.json.JSONObject;

public class MessageComparator implements Comparator {
    @Override
    public int compare(Object lhs, Object rhs) {
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
        JSONObject lObj = (JSONObject) lhs;
        JSONObject rObj = (JSONObject) rhs;
        Date lDate;
        Date rDate;
        try {
            // If either item's date is missing or unparseable, a catch is reached and the pair
            // compares equal, as do two items on the same day.
            lDate = formatter.parse(lObj.getString("date"));
            rDate = formatter.parse(rObj.getString("date"));
            if(lDate.after(rDate)) {
                return 1;
            } else if (rDate.after(lDate)) {
                return -1;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
