/*
 * Reads the synagogue directory from an API response. The base Parser validates the status and
 * stores the results array. Each element becomes a city, and its synagogues array is turned into
 * Place objects by parseSynagoguesList. Cities or synagogues with missing keys are logged and
 * skipped, so the parse does not stop on them.
 */
package com.fendelin.hebrewcalendar.api.parser;

import com.fendelin.hebrewcalendar.api.exception.ApiErrorException;
import com.fendelin.hebrewcalendar.api.object.Place;
import com.fendelin.hebrewcalendar.api.object.SynagoguesCity;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SynagoguesParser extends Parser {

    @Override
    public LinkedList<SynagoguesCity> parse(String response) throws Exception {
        // This call must come first: it throws ApiErrorException unless the status is ok, and it
        // fills resultsArray.
        super.parse(response);
        // An empty results array is reported as an error rather than returned as an empty list.
        if (resultsArray == null || resultsArray.length() == 0) {
            throw new ApiErrorException("Results is empty");
        }

        LinkedList<SynagoguesCity> cities = new LinkedList<>();
        int totalCities = resultsArray.length();
        for (int i = 0; i < totalCities; i++) {
            try {
                // A city without its name or its synagogues array is logged and left out of the
                // result.
                JSONObject city = resultsArray.getJSONObject(i);
                cities.add(new SynagoguesCity(
                        city.getString("name"),
                        parseSynagoguesList(city.getJSONArray("synagogues"))));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return cities;
    }

    /**
     * A city whose synagogues all fail still appears, with an empty list.
     */
    private LinkedList<Place> parseSynagoguesList(JSONArray synagoguesList) {
        LinkedList<Place> list = new LinkedList<>();
        if (synagoguesList != null) {
            int totalSynagogues = synagoguesList.length();
            for (int i = 0; i < totalSynagogues; i++) {
                try {
                    // All ten keys must be present, including fax and web, and the coordinates
                    // must be numeric; otherwise the synagogue is logged and dropped.
                    JSONObject synagogue = synagoguesList.getJSONObject(i);
                    // The JSON type string goes into ethnicGroup while the int type stays 0.
                    list.add(new Place(
                            synagogue.getString("name"),
                            synagogue.getString("address_eng"),
                            synagogue.getString("address_heb"),
                            synagogue.getString("phone"),
                            synagogue.getString("fax"),
                            synagogue.getString("web"),
                            synagogue.getString("description"),
                            synagogue.getString("type"),
                            synagogue.getDouble("longitude"),
                            synagogue.getDouble("latitude")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return list;
    }
}
