/*
 * Base for the JSON API parsers. parse requires the response to have status ok, then stores the
 * results value in protected fields that a subclass reads after calling super.parse. A subclass
 * chooses object-shaped or array-shaped results by setting resultsIsObject before that call. The
 * fields live on the instance, so values from an earlier call stay until a later successful call
 * overwrites them.
 */
package com.fendelin.hebrewcalendar.api.parser;

import com.fendelin.hebrewcalendar.api.exception.ApiErrorException;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class Parser {

    public static final String RESULTS_KEY = "results";
    public static final String STATUS_KEY = "status";
    public static final String OK_STATUS = "ok";
    public static final String ERROR_CODE_KEY = "errorCode";
    protected JSONArray resultsArray;
    protected JSONObject resultsObject;
    protected int resultsLength = 0;
    protected boolean resultsIsObject = false;

    /**
     * Always returns null, because results are handed to the subclass through the fields. Input
     * that is not a JSON object throws before the status is checked.
     */
    protected Object parse(String response) throws Exception {
        JSONObject jsonResponse = new JSONObject(response);
        String status = null;
        try {
            status = jsonResponse.getString(STATUS_KEY);
        } catch (Exception e) {
        }

        // A missing status counts as a failure, just like a status other than ok.
        if (status != null && status.equals(OK_STATUS)) {
            if (resultsIsObject) {
                resultsObject = jsonResponse.getJSONObject(RESULTS_KEY);
            } else {
                resultsArray = jsonResponse.getJSONArray(RESULTS_KEY);
                if (resultsArray != null) {
                    resultsLength = resultsArray.length();
                }
            }
        } else {
            // The value stays -1 in the message when the response has no readable errorCode.
            int errorCodde = -1;
            try {
                errorCodde = jsonResponse.getInt(ERROR_CODE_KEY);
            } catch (Exception e) {
            }

            throw new ApiErrorException("api error: " + errorCodde);
        }

        return null;
    }
}
