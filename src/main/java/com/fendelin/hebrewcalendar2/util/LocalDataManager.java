/*
 * Merges a JSON record array passed in as arrayServer with a copy kept in SharedPreferences,
 * matching records by their trimmed id string and using two boolean flags per record, one for
 * deletion and one for read state. The local copy is loaded and saved as a single JSON array
 * string. The merge methods build a HashMap keyed by id, so each result holds one record per id in
 * no defined order, and sortByDate then orders it. The marker methods flag records in place and
 * return the same array they were given.
 */
package com.fendelin.hebrewcalendar2.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocalDataManager {

    public static final String LOCAL_DATA_KEY = "ldk_calendar_store";
    public static final String LOCAL_SET_KEY = "ldk_set_store";
    public static final String ID = "id";
    private final String DELETE_MARKER = "deleted";
    private final String READ_MARKER = "read";

    /**
     * Keeps server records that are not flagged deleted, then lets each local record whose id was
     * not flagged deleted on the server replace or join them. A local record that replaces a
     * server record takes that record's read flag, or false if it has none. Example: server
     * [{id:1},{id:2,deleted:true}] and local [{id:2},{id:3}] give records 1 and 3, with 3 taken
     * from local. The local objects are modified in place.
     */
    public JSONArray getIntersection(JSONArray arrayServer, JSONArray arrayLocal) {
        JSONArray tmp = new JSONArray();
        Map<String, JSONObject> servMap = new HashMap<>();
        List<String> deletedIDsInLocalCache = new ArrayList<>();
        for (int i = 0; i < arrayServer.length(); i++) {
            try {
                JSONObject o = arrayServer.getJSONObject(i);
                if (o.optBoolean(DELETE_MARKER) == false)
                    servMap.put(o.getString(ID).trim(), o);
                else
                    deletedIDsInLocalCache.add(o.getString(ID).trim());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        for (int i = 0; i < arrayLocal.length(); i++) {
            try {
                JSONObject objFromLocalCache = arrayLocal.getJSONObject(i);
                if (!deletedIDsInLocalCache.contains(objFromLocalCache.getString(ID).trim())) {
                    JSONObject objFromServer = servMap.get(objFromLocalCache.getString(ID).trim());
                    if (objFromServer != null) {
                        // keep the read flag already known for this id
                        boolean hasRead = false;
                        if (objFromServer.has(READ_MARKER)) {
                            hasRead = objFromServer.getBoolean(READ_MARKER);
                        }
                        objFromLocalCache.put(READ_MARKER, hasRead);
                    }
                    servMap.put(objFromLocalCache.getString(ID).trim(), objFromLocalCache);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        for (Object obj : servMap.values()) {
            tmp.put(obj);
        }
        return tmp;
    }



    /**
     * Drops every record whose deleted flag is true; a record without the flag counts as not
     * deleted.
     */
    private JSONArray removeDeleted(JSONArray old) {
        JSONArray tmp = new JSONArray();
        for (int i = 0; i < old.length(); i++) {
            try {
                JSONObject o = old.getJSONObject(i);
                if (!o.optBoolean(DELETE_MARKER))
                    tmp.put(o);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return tmp;
    }

    public JSONArray getCleanLocalJson(Context c) {
        return removeDeleted(getLocalJson(c));
    }

    /**
     * An unset key and text that does not parse as a JSON array both give an empty array, so
     * callers never receive null.
     */
    public JSONArray getLocalJson(Context c) {
        SharedPreferences sharedpreferences = c.getSharedPreferences(LOCAL_DATA_KEY, Context.MODE_PRIVATE);
        String localArrayText = sharedpreferences.getString(LOCAL_SET_KEY, "");
        if (localArrayText.isEmpty()) {
            return new JSONArray();
        } else {
            try {
                return new JSONArray(localArrayText);
            } catch (Exception e) {
                return new JSONArray();
            }
        }
    }

    public void putLocalJson(Context c, JSONArray arr) {
        SharedPreferences sharedpreferences = c.getSharedPreferences(LOCAL_DATA_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(LOCAL_SET_KEY, arr.toString()); // Storing string
        // commit writes synchronously and blocks until the preferences are saved.
        editor.commit(); // commit changes
    }

    /**
     * For each id in following, flags the first record with an equal id (compared trimmed and
     * ignoring case) as deleted; ids with no match are ignored. A record without an id throws,
     * which ends the search for that id and moves on to the next one.
     */
    public JSONArray setMarker(List<JSONObject> following, JSONArray followersArray) {
        for (JSONObject o: following) {
            try {
                String idToSearch = o.getString(ID);
                for (int i = 0; i < followersArray.length(); i++) {
                    JSONObject chabadOBJ = followersArray.getJSONObject(i);
                    String id = chabadOBJ.getString(ID);
                    if (idToSearch.trim().equalsIgnoreCase(id.trim())) {
                        chabadOBJ.put(DELETE_MARKER, (Boolean)true);
                        break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return followersArray;
    }

    /**
     * Uses the same matching as setMarker but sets the read flag instead.
     */
    public JSONArray setRead(List<JSONObject> following, JSONArray followersArray) {
        for (JSONObject o: following) {
            try {
                String idToSearch = o.getString(ID);
                for (int i = 0; i < followersArray.length(); i++) {
                    JSONObject chabadOBJ = followersArray.getJSONObject(i);
                    String id = chabadOBJ.getString(ID);
                    if (idToSearch.trim().equalsIgnoreCase(id.trim())) {
                        chabadOBJ.put(READ_MARKER, (Boolean)true);
                        break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return followersArray;
    }

    /**
     * Compares ids as ints, so records whose id cannot be read as an int are skipped with a logged
     * exception; when nothing matches it returns an empty object, never null.
     */
    public JSONObject findJsonById(int idToSearch, JSONArray testArray) {
        JSONObject chabadOBJ = new JSONObject();
            for (int i = 0; i < testArray.length(); i++) {
                try {
                    chabadOBJ = testArray.getJSONObject(i);
                    int idTest = chabadOBJ.getInt(ID);
                    if (idToSearch == idTest)
                        return chabadOBJ;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return new JSONObject();
    }

    /**
     * Every server record goes into the result, deleted or not; a local record replaces the server
     * record with the same id unless the server flagged that id deleted. Example: server
     * [{id:1,deleted:true},{id:2}] with local [{id:1},{id:2},{id:3}] gives server 1 (still
     * flagged), local 2 and local 3.
     */
    public JSONArray getDisjunction(JSONArray arrayServer, JSONArray arrayLocal) {

        JSONArray disjunctionArray = new JSONArray();
        Map<String, JSONObject> fullMap = new HashMap<String, JSONObject>();

        List<String> readID = new ArrayList<String>();
        // collect ids marked as deleted
        for (int i = 0; i < arrayServer.length(); i++) {
            try {
                JSONObject obj = arrayServer.getJSONObject(i);

                // isRead holds the deleted flag here, so readID lists the ids flagged deleted.
                boolean isRead = obj.optBoolean(DELETE_MARKER);
                if (isRead) {
                    readID.add(obj.getString(ID).trim());
                }
                fullMap.put(obj.getString(ID).trim(), obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        for (int i = 0; i < arrayLocal.length(); i++) {
            try {
                JSONObject obj = arrayLocal.getJSONObject(i);
                if (!readID.contains(obj.getString(ID).trim())) {
                    fullMap.put(obj.getString(ID).trim(), obj);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        for (Object obj : fullMap.values()) {
            disjunctionArray.put(obj);
        }
        return disjunctionArray;
    }

    /**
     * Like getDisjunction, except that here readID lists the ids not flagged deleted. Local
     * records for those ids, and for ids the server lacks, take over, and they keep the server's
     * read flag when a server record existed. Example: server
     * [{id:1,deleted:true},{id:2,read:true}] with local [{id:1},{id:2},{id:3}] gives server 1,
     * local 2 with read true, and local 3.
     */
    public JSONArray getDisjunctionWithRemove(JSONArray arrayServer, JSONArray arrayLocal) {

        JSONArray disjunctionArray = new JSONArray();
        Map<String, JSONObject> fullMap = new HashMap<String, JSONObject>();

        List<String> readID = new ArrayList<String>();
        // collect ids not marked as deleted
        for (int i = 0; i < arrayServer.length(); i++) {
            try {
                JSONObject obj = arrayServer.getJSONObject(i);
                boolean isRead = obj.optBoolean(DELETE_MARKER);
                if (!isRead) {
                    readID.add(obj.getString(ID).trim());
                }
                fullMap.put(obj.getString(ID).trim(), obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // An id marked as deleted keeps its flagged copy; every other id takes the new copy.
        for (int i = 0; i < arrayLocal.length(); i++) {
            try {
                JSONObject obj = arrayLocal.getJSONObject(i);
                if (readID.contains(obj.getString(ID).trim()) || !fullMap.containsKey(obj.getString(ID).trim())) {
                    JSONObject existing = fullMap.get(obj.getString(ID).trim());
                    if (existing != null) {
                        // keep the read flag already known for this id
                        boolean hasRead = false;
                        if (existing.has(READ_MARKER)) {
                            hasRead = existing.getBoolean(READ_MARKER);
                        }
                        obj.put(READ_MARKER, hasRead);
                    }
                    fullMap.put(obj.getString(ID).trim(), obj);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        for (Object obj : fullMap.values()) {
            disjunctionArray.put(obj);
        }
        return disjunctionArray;
    }

    /**
     * Copies the records into a list, orders them with MessageComparator (sticky first, then
     * newest first) and rebuilds an array; elements that are not objects are dropped.
     */
    public JSONArray sortByDate(JSONArray array) {

        List<JSONObject> list = new ArrayList<JSONObject>();
        for (int i = 0; i < array.length(); i++) {
            try {
                list.add(array.getJSONObject(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            Collections.sort(list, new MessageComparator());
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        JSONArray resultArray = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            try {
                resultArray.put(i, list.get(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return resultArray;
    }

}
