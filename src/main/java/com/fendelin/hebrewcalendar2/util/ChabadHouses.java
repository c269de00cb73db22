/*
 * Keeps one process-wide instance that holds a browsing position (country, state, city) along with
 * the last list of places and the last single place, so screens can share them between
 * navigations; a static helper turns a JSON response into a list of display names. Callers reach
 * the shared state only through getInstance, which creates the instance on first use.
 */
package com.fendelin.hebrewcalendar2.util;

import com.fendelin.hebrewcalendar2.api.objects.Place;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChabadHouses {

    private String currentCountry, currentState, currentCity;

    private static ChabadHouses instance = null;

    public void initialize() throws Exception {
    }

    public static ChabadHouses getInstance() {
        if (instance == null) {
            instance = new ChabadHouses();
        }
        return instance;
    }

    private ChabadHouses() {
    }

    public void setCurrentCountry(String country) {
        currentCountry = country;
    }

    public String getCurrentCountry() {
        return currentCountry;
    }

    public void setCurrentState(String state) {
        currentState = state;
    }

    public String getCurrentState() {
        return currentState;
    }

    public void setCurrentCity(String city) {
        currentCity = city;
    }

    public String getCurrentCity() {
        return currentCity;
    }

    /**
     * Clears only the country, state and city; the last list and the last place stay set.
     */
    public void resetNavigation() {
        setCurrentCountry(null);
        setCurrentState(null);
        setCurrentCity(null);
    }

    private List<Place> lastChabadHousesList;

    public void setLastChabadHousesList(List<Place> lastChabadHousesList) {
        this.lastChabadHousesList = lastChabadHousesList;
    }

    public List<Place> getLastChabadHousesList() {
        return lastChabadHousesList;
    }

    private Place lastChabadHouse;

    public void setLastChabadHouse(Place place) {
        lastChabadHouse = place;
    }

    public Place getLastChabadHouse() {
        return lastChabadHouse;
    }

    /**
     * Reads the array stored under listKey in the top-level object and returns each element's
     * name, or its fallbackObjectKey value when name is missing or empty; elements with neither
     * are dropped, and the fallback is not tried when fallbackObjectKey is null. For example
     * {"items":[{"name":"A"},{"name":"","title":"B"},{}]} with listKey items and fallback title
     * gives [A, B]. Invalid JSON or a missing listKey gives an empty list.
     */
    public static LinkedList<String> parseNameList(String json, String listKey, String fallbackObjectKey) {
        LinkedList<String> results = new LinkedList<String>();
        try {
            JSONObject jObj = new JSONObject(json);
            JSONArray jArray = jObj.getJSONArray(listKey);

            for (int i = 0; i < jArray.length(); i++) {
                try {
                    JSONObject oneObj = jArray.getJSONObject(i);
                    String object_name = oneObj.optString("name", null);
                    if (object_name == null || object_name.length() == 0)
                        if (fallbackObjectKey != null) {
                            object_name = oneObj.optString(fallbackObjectKey, null);
                        }
                    if (object_name != null && object_name.length() > 0) {
                        results.add(object_name);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }

}
