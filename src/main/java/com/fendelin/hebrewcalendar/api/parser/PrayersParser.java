/*
 * Reads a list of prayers from an API response. The base Parser validates the status and stores
 * the results array, and each element becomes a Prayer built from its title and url.
 */
package com.fendelin.hebrewcalendar.api.parser;

import com.fendelin.hebrewcalendar.api.exception.ApiErrorException;
import com.fendelin.hebrewcalendar.api.object.Prayer;

import java.util.LinkedList;

import org.json.JSONObject;

public class PrayersParser extends Parser {

    @Override
    public LinkedList<Prayer> parse(String response) throws Exception {
        super.parse(response);
        // This check relies on resultsLength, which super.parse set from the array. An empty array
        // throws instead of returning an empty list.
        if (resultsArray == null || resultsLength == 0) {
            throw new ApiErrorException("Results is empty");
        }

        LinkedList<Prayer> prayers = new LinkedList<>();
        for (int i = 0; i < resultsLength; i++) {
            try {
                // Elements without title or url are skipped silently.
                JSONObject prayer = resultsArray.getJSONObject(i);
                prayers.add(new Prayer(
                        prayer.getString("title"),
                        prayer.getString("url")
                ));

            } catch (Exception e) {
            }
        }

        return prayers;
    }
}
