/*
 * Turns a bare JSON array of lecture objects into Lecture instances in array order, with no status
 * wrapper and no base Parser checks.
 */
package com.fendelin.hebrewcalendar.api.parser;

import com.fendelin.hebrewcalendar.api.object.Lecture;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LecturesParser {

    public LinkedList<Lecture> parse(String response) throws Exception {
        // Non-array input throws to the caller.
        JSONArray resultsArray = new JSONArray(response);
        int resultsLength = resultsArray.length();

        LinkedList<Lecture> lectures = new LinkedList<>();
        for (int i = 0; i < resultsLength; i++) {
            try {
                // An element missing name, description or url is skipped silently, so an all-bad
                // array yields an empty list.
                JSONObject lecture = resultsArray.getJSONObject(i);
                lectures.add(new Lecture(
                        lecture.getString("name"),
                        lecture.getString("description"),
                        lecture.getString("url")
                ));
            } catch (Exception e) {

            }
        }

        return lectures;
    }
}
