/*
 * Turns a JSON array of holiday objects into JsonHoliday instances, keeping the array order.
 * Unlike the Parser subclasses, it expects a bare top-level array with no status wrapper.
 */
package com.fendelin.hebrewcalendar.api.parser;

import com.fendelin.hebrewcalendar.api.object.JsonHoliday;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HolidaysParser {

    public LinkedList<JsonHoliday> parse(String response) throws Exception {
        // A response that is not a JSON array throws here, and the exception reaches the caller.
        JSONArray resultsArray = new JSONArray(response);
        int resultsLength = resultsArray.length();

        LinkedList<JsonHoliday> holidays = new LinkedList<>();
        for (int i = 0; i < resultsLength; i++) {
            try {
                // An element that is not an object, or that lacks any of the four string keys, is
                // skipped silently, so the result may be shorter than the array or empty.
                JSONObject holiday = resultsArray.getJSONObject(i);
                holidays.add(new JsonHoliday(
                        holiday.getString("name"),
                        holiday.getString("date"),
                        holiday.getString("heb_date"),
                        holiday.getString("link")
                ));
            } catch (Exception e) {

            }
        }

        return holidays;
    }
}
