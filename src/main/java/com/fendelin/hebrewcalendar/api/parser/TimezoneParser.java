/*
 * Reads the timezoneId string straight from the top-level JSON, without the base status check, and
 * throws if the key is absent.
 */
package com.fendelin.hebrewcalendar.api.parser;

import org.json.JSONObject;

public class TimezoneParser extends Parser {
    public static final String TIMEZONE_KEY = "timezoneId";

    @Override
    public String parse(String response) throws Exception {
        JSONObject jsonResponse = new JSONObject(response);
        return jsonResponse.getString(TIMEZONE_KEY);
    }
}
