/*
 * Keeps a list of JSON items in SharedPreferences as one serialized array and reconciles it with
 * other lists, matching items by their trimmed "msg_id" string. Items are soft-deleted by setting
 * a boolean flag on them. The merge methods use that flag to keep deleted ids from returning, and
 * getCleanLocalJson hides flagged items on read. Merge results come out of a HashMap, so their
 * order is not the input order; sortByDate reorders them by the "date" field through
 * MessageComparator. Malformed entries are logged and skipped rather than failing the whole call,
 * and the class keeps no mutable state between calls.
 */
package com.fendelin.hebrewcalendar.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocalDataManager {

    /**
     * Name of the private SharedPreferences file that holds the stored list; the list itself sits
     * under LOCAL_SET_KEY as one JSON string.
     */
    public static final String LOCAL_DATA_KEY = "ldk_calendar_store";
    public static final String LOCAL_SET_KEY = "ldk_set_store";

    /**
     * Field every item is keyed on; its values are compared after trim, so " 7" and "7" are the
     * same item.
     */
    public static final String ID = "msg_id";

    /**
     * Name of the boolean flag a soft-deleted item carries; optBoolean reads a missing flag as
     * false, so new items need no marker.
     */
    private final String DELETE_MARKER = "deleted";

    public LocalDataManager() {
    }

    // Merges local and server items by id; server items win, except ids deleted locally.
    public JSONArray getIntersection(JSONArray local, JSONArray fromServer) {
        // Example: local [{msg_id "1"}, {msg_id "2", deleted true}] and server [{msg_id "1"},
        // {msg_id "2"}, {msg_id "3"}] give server's "1" and "3", while "2" is dropped from both
        // sides. Output order follows the HashMap, not either input.
        JSONArray jsonArray = new JSONArray();
        HashMap<String, JSONObject> map = new HashMap<>();
        List<String> removed = new ArrayList<>();
        for (int i =0 ; i< local.length(); i++) {
            try {
                JSONObject lObject =  local.getJSONObject(i);
                if(lObject.optBoolean(DELETE_MARKER) == false) {
                    map.put(lObject.getString(ID).trim(), lObject);
                } else {
                    removed.add(lObject.getString(ID).trim());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        for (int j =0 ; j< fromServer.length(); j++) {
            try {
                JSONObject sObject =  fromServer.getJSONObject(j);
                // Server entries are put after the local pass, so they overwrite any local entry
                // with the same id.
                if(!removed.contains(sObject.getString(ID).trim())) {
                    map.put(sObject.getString(ID).trim(), sObject);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Collection<JSONObject> sObject = map.values();
        Iterator<JSONObject> iterator = sObject.iterator();
        while (iterator.hasNext()){
            jsonArray.put(iterator.next());
        }
        return jsonArray;
    }

    private JSONArray removeDeleted(JSONArray local) {
        // Keeps entries in their original order and drops those flagged deleted; array elements
        // that are not objects are logged and left out.
        JSONArray jsonArray = new JSONArray();
        for (int i =0 ; i< local.length(); i++) {
            try {
                JSONObject lObject =  local.getJSONObject(i);
                if(lObject.optBoolean(DELETE_MARKER) == false) {
                   jsonArray.put(lObject);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonArray;
    }


    public JSONArray getCleanLocalJson(Context c) {
        // Reads the stored list, then hides soft-deleted items from the caller; the stored copy
        // still keeps them.
        JSONArray ja = getLocalJson(c);
        return removeDeleted(ja);
    }

    public JSONArray getLocalJson(Context c) {
        SharedPreferences sharedPreferences = c.getSharedPreferences(LOCAL_DATA_KEY, c.MODE_PRIVATE);
        // With nothing stored, the default leads to an empty array; stored text that fails to
        // parse also gives an empty array rather than an exception.
        String json = sharedPreferences.getString(LOCAL_SET_KEY,"");
        JSONArray ja;
        if(json.isEmpty()){
            ja = new JSONArray();
        } else {
            try {
                ja = new JSONArray(json);
            } catch (Exception e) {
                ja = new JSONArray();
            }
        }
        return ja;
    }

    public void putLocalJson(Context c, JSONArray JsonArray) {
        SharedPreferences sharedPreferences = c.getSharedPreferences(LOCAL_DATA_KEY, c.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The whole array replaces what was stored, and commit writes it synchronously before
        // returning.
        editor.putString(LOCAL_SET_KEY, JsonArray.toString());
        editor.commit();
    }

    // Flags the matching local items as deleted instead of removing them.
    public JSONArray setMarker(List<JSONObject> listDelete, JSONArray local){
        // Changes the objects inside local in place and returns that same array. Ids match after
        // trim and ignoring case, and only the first matching local entry for each item in
        // listDelete is flagged.
        for (JSONObject object : listDelete) {
            try {
                String sId = object.getString(ID);
                for(int i =0 ; i< local.length(); i++) {
                    JSONObject tmp = local.getJSONObject(i);
                    String tId = tmp.getString(ID);
                    if(sId.trim().equalsIgnoreCase(tId.trim())) {
                        tmp.put(DELETE_MARKER, true);
                        break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return local;
    }

    /**
     * Ids must be numeric strings for the parse. With no match, the result is an empty object.
     */
    public JSONObject findJsonById(int id, JSONArray jsonArray) {
        JSONObject object = new JSONObject();

        // Returns the first entry whose id parses to the given number, so "007" matches 7; entries
        // without an id are logged and skipped.
        for (int i = 0; i< jsonArray.length(); i++) {
            try {
                object = jsonArray.getJSONObject(i);
                String sId = object.getString(ID);
                if (Integer.parseInt(sId) == id){
                    return object;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return new JSONObject();
    }

    public JSONArray getDisjunction(JSONArray from, JSONArray to) {
        // Unlike getIntersection, flagged entries from from stay in the result, and entries in to
        // with those ids are kept out; any other entry in to overwrites the from entry with its
        // id. Example: from [{msg_id "4", deleted true}] and to [{msg_id "4"}, {msg_id "5"}] give
        // the flagged "4" and "5".
        JSONArray jsonArray = new JSONArray();
        HashMap<String, JSONObject> map = new HashMap<>();
        List<String> removed = new ArrayList<>();
        for (int i =0 ; i< from.length(); i++) {
            try {
                JSONObject lObject =  from.getJSONObject(i);
                if(lObject.optBoolean(DELETE_MARKER) == true) {
                    removed.add(lObject.getString(ID).trim());
                }
                map.put(lObject.getString(ID).trim(), lObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        for (int j =0 ; j< to.length(); j++) {
            try {
                JSONObject sObject =  to.getJSONObject(j);
                if(!removed.contains(sObject.getString(ID).trim())) {
                    map.put(sObject.getString(ID).trim(), sObject);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Collection<JSONObject> sObject = map.values();
        Iterator<JSONObject> iterator = sObject.iterator();
        while (iterator.hasNext()){
            jsonArray.put(iterator.next());
        }
        return jsonArray;
    }

    public JSONArray getDisjunctionWithRemove(JSONArray from, JSONArray to) {
        // Flagged from items stay in the result and block to items with their ids; every other to
        // item ends up in place of the from item with its id.
        JSONArray jsonArray = new JSONArray();
        HashMap<String, JSONObject> map = new HashMap<>();
        List<String> removed = new ArrayList<>();
        for (int i =0 ; i< from.length(); i++) {
            try {
                JSONObject lObject =  from.getJSONObject(i);
                if(lObject.optBoolean(DELETE_MARKER) == true) {
                    removed.add(lObject.getString(ID).trim());
                }
                map.put(lObject.getString(ID).trim(), lObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Drop local entries that are about to be replaced by the incoming ones.
        for (int j =0 ; j< to.length(); j++) {
            try {
                String sId =  to.getJSONObject(j).getString(ID);
                sId = sId.trim();
                if(!removed.contains(sId)) {
                    map.remove(sId);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        for (int j =0 ; j< to.length(); j++) {
            try {
                JSONObject sObject =  to.getJSONObject(j);
                if(!removed.contains(sObject.getString(ID).trim())) {
                    map.put(sObject.getString(ID).trim(), sObject);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Collection<JSONObject> sObject = map.values();
        Iterator<JSONObject> iterator = sObject.iterator();
        while (iterator.hasNext()){
            jsonArray.put(iterator.next());
        }
        return jsonArray;
    }


    public JSONArray sortByDate(JSONArray jsonArray) {
        // Copies the entries into a list so Collections.sort can order them oldest date first;
        // that sort is stable, so entries with equal dates keep their input order.
        List<JSONObject> jsonObjectList = new ArrayList<>();
        for(int i =0 ; i < jsonArray.length(); i++) {
            try {
                jsonObjectList.add(jsonArray.getJSONObject(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Collections.sort( jsonObjectList, new MessageComparator());
        JSONArray sortArray = new JSONArray();
        for (int i =0 ; i< jsonObjectList.size(); i++) {
            try {
                sortArray.put(i, jsonObjectList.get(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return sortArray;
    }
}
