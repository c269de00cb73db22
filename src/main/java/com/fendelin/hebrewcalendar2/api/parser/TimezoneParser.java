/*
 * Reads the timezoneId string from a JSON object response; a missing key or malformed JSON throws
 * to the caller.
 */
package com.fendelin.hebrewcalendar2.api.parser;

import org.json.JSONObject;

public class TimezoneParser extends Parser {
    public static final String TIMEZONE_KEY = "timezoneId";
    
    @Override
    public String parse(String json) throws Exception {
        JSONObject response = new JSONObject(json);
        return response.getString(TIMEZONE_KEY);
    }
}
