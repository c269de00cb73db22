/*
 * Holds one shared object that walks a nested JSON tree of places, one key per get call, and opens
 * the matching screen. initialize parses the root tree from a raw resource and must run before get
 * or openList. Each get call descends from lastKey, or from the root when lastKey is null, into
 * the named child. When the previous key was "united states", the next key is treated as a state:
 * its JSON comes from the SharedPreferences cache or is downloaded as a zip, unpacked and cached.
 * openList then either parses a "houses" array for the houses screen or starts the cities screen.
 * resetLastKey starts a new walk from the root.
 */
package com.fendelin.hebrewcalendar.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.fendelin.hebrewcalendar.HebrewCalendar;
import com.fendelin.hebrewcalendar.R;
import com.fendelin.hebrewcalendar.activities.ChabadCitiesActivity;
import com.fendelin.hebrewcalendar.activities.ChabadHousesActivity;
import com.fendelin.hebrewcalendar.api.object.Place;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import maof.programming.service.cache.Preference;
import maof.programming.service.util.Raw;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChabadHouses {
    /**
     * Prefix of the download address; downloadUsaData appends the state name, lowercased with a
     * capital first letter, and ".zip".
     */
    private static final String BASE_URL =
            "https://calendar-data.example/mobile_apps/hc/chabbad/BetHabad_USA_";
    /**
     * Prefix both of the unzipped JSON file name that get reads and of the SharedPreferences key
     * under which each state's JSON text is cached.
     */
    private static final String BASE_NAME = "BetHabad_USA_";

    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static ChabadHouses instance;
    private Preference sharedPref;
    /**
     * Root of the tree, null until initialize runs; get and openList read it whenever lastKey is
     * null.
     */
    private JSONObject chabadHouses;
    /**
     * Current position in the tree: the object the last get returned. Null means the root, either
     * after a reset or after a failed lookup.
     */
    private JSONObject lastKey;
    private Place lastChabadHouse;
    /**
     * Places parsed by openHousesList, kept here so the houses screen can read them back through
     * getLastChabadHousesList.
     */
    private List<Place> lastChabadHousesList;

    /**
     * True when the previous get key was "united states", which makes the next get load a state
     * instead of descending into lastKey.
     */
    private boolean lastKeyIsUsa = false;

    private ChabadHouses() {
        sharedPref = new Preference(HebrewCalendar.getApp());
    }

    public static ChabadHouses getInstance() {
        if (instance == null) {
            instance = new ChabadHouses();
        }
        return instance;
    }

    /**
     * Parses the whole raw resource into the root object, and throws if the text is not a valid
     * JSON object.
     */
    public void initialize() throws Exception {
        chabadHouses = new JSONObject(Raw.read(HebrewCalendar.getApp().getResources(),
                R.raw.chabad));
    }

    public void setLastKey(JSONObject object) {
        lastKey = object;
    }

    public void setLastChabadHouse(Place place) {
        lastChabadHouse = place;
    }

    /**
     *
     * Receives a key name from the json data and descends into it.
     * If the previous key was the USA, the data of the state is taken from the cache
     * or downloaded, otherwise it is read from the already known json data.
     *
     *
     * @param keyName The key name, for example a country or a state
     * @return the JSONObject found for the key, or null
     */
    public JSONObject get(String keyName) {

        // Example from a reset state: get("United States") returns the root's child and sets
        // lastKeyIsUsa. get("Texas") then loads Texas from the cache or a download, and a later
        // get descends into that state object.
        Log.i("devLog", "Country name: " + keyName);
        Log.i("devLog", "Last key: " + lastKey);
        Log.i("devLog", "lastKeyIsUsa: " + lastKeyIsUsa);


        //If first entrance
        if (lastKey == null) {
            // At the root a missing key gives null, so the next call is again treated as a first
            // entrance.
            try {
                lastKey = chabadHouses.has(keyName) ? chabadHouses.getJSONObject(keyName) : null;
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            //Here comes only after first entrance
            try {

                if (lastKeyIsUsa) {

                    //Check first if exists in cache
                    JSONObject tempJsonObject = getFromCache(keyName);

                    // On a cache miss the zip is downloaded and unpacked, then BASE_NAME + keyName
                    // + ".json" is read and its text cached. Any failure leaves lastKey null, so
                    // the walk falls back to the root.
                    if (tempJsonObject == null) {
                        try {
                            downloadUsaData(keyName);
                            if (unpackZip(keyName)) {
                                lastKey = readJsonFile(BASE_NAME + keyName + ".json");
                                storeInCache(keyName, lastKey.toString());
                            } else {
                                lastKey = null;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            lastKey = null;
                        }
                    } else {
                        lastKey = tempJsonObject;
                    }
                } else {
                    // Outside the state branch, a missing child gives null rather than an
                    // exception.
                    lastKey = lastKey.has(keyName) ? lastKey.getJSONObject(keyName) : null;
                }

                Log.e("devLog", "I am here :)");

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Compared case-insensitively and set after the lookup, so only the following call takes
        // the download path; the call after that descends into the downloaded state.
        lastKeyIsUsa = keyName.toLowerCase().equals("united states");
        return lastKey;
    }

    //Method to store the just downloaded file
    private void storeInCache(String countryName, String jsonDataStored) {
        SharedPreferences.Editor editor = sharedPref.getEditor();
        // The key matches the one getFromCache reads. commit writes synchronously, so the entry is
        // stored before get returns.
        editor.putString(BASE_NAME + countryName, jsonDataStored);
        editor.commit();
    }

    public Place getLastChabadHouse() {
        return lastChabadHouse;
    }

    //Method to read from the cache
    private JSONObject getFromCache(String keyName) {
        JSONObject result = null;

        // A missing or empty entry, or text that fails to parse, gives null, and get treats that
        // as a cache miss.
        String object = sharedPref.getShared().getString(BASE_NAME + keyName, null);

        if (!TextUtils.isEmpty(object)) {
            try {
                result = new JSONObject(object);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    public List<Place> getLastChabadHousesList() {
        return lastChabadHousesList;
    }

    /**
     * Returns the walk to the root; without it, the next get continues from the last position and
     * may take the state branch.
     */
    public void resetLastKey() {
        lastKeyIsUsa = false;
        lastKey = null;
    }

    /**
     * Looks up title under the current position, or under the root, without moving lastKey. A
     * missing title makes getJSONObject throw, which leaves jsonObject null and shows the toast.
     * An object with a "houses" array opens the houses list; any other object starts the cities
     * screen with title as COUNTRY_NAME.
     */
    public void openList(String title) {
        JSONObject jsonObject = null;
        try {
            if (lastKey == null) {
                jsonObject = chabadHouses.getJSONObject(title);
            } else {
                jsonObject = lastKey.getJSONObject(title);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsonObject == null) {
            Toast.makeText(HebrewCalendar.getApp(),
                    HebrewCalendar.getApp().getString(R.string.no_chabad_hoses),
                    Toast.LENGTH_SHORT).show();
        } else {
            if (jsonObject.has("houses")) {
                try {
                    openHousesList(jsonObject.getJSONArray("houses"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                try {
                    Intent intent = new Intent(HebrewCalendar.getApp(), ChabadCitiesActivity.class);
                    intent.putExtra("COUNTRY_NAME", title);
                    // The flags are distinct single bits, so adding them gives the same value as
                    // OR-ing them. NEW_TASK is required because the start uses the application
                    // context rather than an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                            + Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    HebrewCalendar.getApp().startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void openHousesList(JSONArray jsArray) {
        try {
            // The list is stored before the activity starts so that the activity can read it
            // through getLastChabadHousesList.
            lastChabadHousesList = ChabadHousesActivity.housesParse(jsArray);
            Intent intent = new Intent(HebrewCalendar.getApp(), ChabadHousesActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            HebrewCalendar.getApp().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Downloads the zipped data of the given state into the app's private files
    private void downloadUsaData(String keyName) throws Exception {
        Log.i("DevLog", "download data");

        InputStream input = null;
        OutputStream output = null;
        HttpURLConnection connection = null;

        try {
            String fileName = keyName + ".zip";
            keyName = keyName.toLowerCase();
            keyName = keyName.substring(0,1).toUpperCase() + keyName.substring(1);

            URL url = new URL(BASE_URL + keyName + ".zip");
            connection = (HttpURLConnection) url.openConnection();
            connection.connect();

            // expect HTTP 200 OK, so we don't mistakenly save error report
            // instead of the file
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                throw new Exception("Failed to download the file");

            connection.getContentLength();

            // download the file
            input = connection.getInputStream();
            // MODE_PRIVATE replaces any earlier zip of the same name.
            output = HebrewCalendar.getApp().openFileOutput(fileName, Context.MODE_PRIVATE);
            byte data[] = new byte[4096];
            int count;
            while ((count = input.read(data)) != -1) {
                output.write(data, 0, count);
            }
        } finally {
            try {
                if (output != null)
                    output.close();
                if (input != null)
                    input.close();
            } catch (IOException ignored) {
            }

            if (connection != null)
                connection.disconnect();
        }
    }

    /**
     * Reads the unzipped file line by line, then deletes it before parsing, so it is removed even
     * if parsing then throws. Lines are joined without their breaks; this does not change the JSON
     * value, because raw breaks can only sit between tokens.
     */
    private JSONObject readJsonFile(String data) throws Exception {

        //Open the input stream
        FileInputStream fis = HebrewCalendar.getApp().openFileInput(data);
        InputStreamReader isr = new InputStreamReader(fis);
        BufferedReader bufferedReader = new BufferedReader(isr);
        StringBuilder sb = new StringBuilder();
        String line;
        try {
            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line);
            }
        } finally {
            bufferedReader.close();
        }

        //Delete file
        try {
            HebrewCalendar.getApp().deleteFile(data);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new JSONObject(sb.toString());
    }


    //Extracts the downloaded zip into the app's private files
    private boolean unpackZip(String keyName) {

        boolean status = false;

        try {

            //Open the input stream
            InputStream fileStream = HebrewCalendar.getApp().openFileInput(keyName + ".zip");

            ZipInputStream zis = new ZipInputStream(new BufferedInputStream(fileStream));
            ZipEntry ze;
            byte[] buffer = new byte[1024];
            int count;

            while ((ze = zis.getNextEntry()) != null) {
                // write to file
                String filename = ze.getName();

                if(filename.startsWith("__MACOSX")) continue;

                // Create directories for directory entries
                if (ze.isDirectory()) {
                    File fmd = new File(filename);
                    fmd.mkdirs();
                    continue;
                }

                FileOutputStream fout = HebrewCalendar.getApp().openFileOutput(filename,
                        Context.MODE_PRIVATE);

                // read the zip and write
                while ((count = zis.read(buffer)) != -1) {
                    fout.write(buffer, 0, count);
                }

                fout.close();
                zis.closeEntry();
            }

            zis.close();
            status = true;

        } catch (IOException e) {
            e.printStackTrace();
        }
        return status;
    }

}
