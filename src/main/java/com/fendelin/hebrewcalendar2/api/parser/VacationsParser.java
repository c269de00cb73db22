/*
 * Turns a JSON array of objects into Vacation name and description pairs, in input order.
 */
package com.fendelin.hebrewcalendar2.api.parser;

import com.fendelin.hebrewcalendar2.api.objects.Vacation;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VacationsParser {

    public LinkedList<Vacation> parse(String file) throws Exception {

        // A malformed top-level array throws, but any element that is not an object or lacks
        // either field is silently dropped.
        JSONArray jsonArray = new JSONArray(file);
        int len = jsonArray.length();
        LinkedList<Vacation> vacations = new LinkedList<Vacation>();

        for (int i = 0; i < len; i++) {
            try {
                JSONObject object = jsonArray.getJSONObject(i);
                vacations.add(new Vacation(object.getString("name"), object
                                .getString("description")));

            } catch (Exception ignore) {
            }
        }

        return vacations;
    }
}
