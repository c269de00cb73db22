/*
 * Reads the mikvah directory from an API response. The base Parser first checks the status and
 * stores the results array. Each array element is then turned into a city whose mikvahs are parsed
 * by parseMikvahsList. Bad cities and bad mikvahs are logged and skipped, so the parse does not
 * stop on them.
 */
package com.fendelin.hebrewcalendar.api.parser;

import com.fendelin.hebrewcalendar.api.exception.ApiErrorException;
import com.fendelin.hebrewcalendar.api.object.MikvahsCity;
import com.fendelin.hebrewcalendar.api.object.Place;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MikvahsParser extends Parser {

    @Override
    public LinkedList<MikvahsCity> parse(String response) throws Exception {
        // This call must come first: it throws ApiErrorException unless the status is ok, and it
        // fills resultsArray.
        super.parse(response);
        // An empty results array is reported as an error rather than returned as an empty list.
        if (resultsArray == null || resultsArray.length() == 0) {
            throw new ApiErrorException("Results is empty");
        }

        LinkedList<MikvahsCity> cities = new LinkedList<>();
        int totalCities = resultsArray.length();
        for (int i = 0; i < totalCities; i++) {
            try {
                // A city missing its name or its mikvahs array is logged and left out, and the
                // remaining cities still parse.
                JSONObject city = resultsArray.getJSONObject(i);
                cities.add(new MikvahsCity(
                        city.getString("name"),
                        parseMikvahsList(city.getJSONArray("mikvahs"))));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return cities;
    }

    /**
     * Each mikvah needs all seven keys, with kelim and gender as ints. A node that fails is logged
     * and left out, so a city can end up with an empty list.
     */
    private LinkedList<Place> parseMikvahsList(JSONArray synagoguesList) {
        LinkedList<Place> list = new LinkedList<>();
        if (synagoguesList != null) {
            int totalSynagogues = synagoguesList.length();
            for (int i = 0; i < totalSynagogues; i++) {
                try {
                    JSONObject node = synagoguesList.getJSONObject(i);
                    list.add(new Place(
                            node.getString("name"),
                            node.getString("address_eng"),
                            node.getString("address_heb"),
                            node.getString("phone"),
                            node.getString("balanit"),
                            node.getInt("kelim"),
                            node.getInt("gender")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return list;
    }
}
