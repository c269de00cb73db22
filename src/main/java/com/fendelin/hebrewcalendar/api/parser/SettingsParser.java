/*
 * Reads app settings from the API's object-shaped results into the public lawIsraelUrl field,
 * which keeps its built-in default when the response has no law_url value.
 */
package com.fendelin.hebrewcalendar.api.parser;

import com.fendelin.hebrewcalendar.api.exception.ApiErrorException;

public class SettingsParser extends Parser {
    private static final String LAW_URL_KEY = "law_url";

    public String lawIsraelUrl = "https://files.example/low_to_israel/";

    @Override
    public Void parse(String response) throws Exception {
        // This must be set before super.parse so that the base class reads results as an object
        // and not as an array.
        resultsIsObject = true;
        super.parse(response);
        if (resultsObject == null || resultsObject.length() == 0) {
            throw new ApiErrorException("Results is empty");
        }

        try {
            // A missing law_url throws here and is logged, and the default URL stays.
            String lawUrl = resultsObject.getString(LAW_URL_KEY);
            if (lawUrl != null) {
                lawIsraelUrl = lawUrl;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
