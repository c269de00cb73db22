/*
 * Lists holiday entries parsed by HolidaysParser and opens a tapped entry's link in WebActivity.
 * On first use, buildAdapter fills the static holidays list through buildList, which prefers JSON
 * saved in the appCache preference under CACHE_KEY and otherwise reads the bundled holidays raw
 * resource. It then reports completion at once. While alreadyUpdated is false, it also requests
 * fresh JSON from the API. A response that parses to a non-empty list is saved under CACHE_KEY,
 * where a later buildList reads it instead of the bundled copy; the list already on screen is not
 * replaced.
 */
package com.fendelin.hebrewcalendar.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fendelin.hebrewcalendar.AppUtil;
import com.fendelin.hebrewcalendar.R;
import com.fendelin.hebrewcalendar.abstracts.activities.AbsListActivity;
import com.fendelin.hebrewcalendar.adapter.JsonHolidaysAdapter;
import com.fendelin.hebrewcalendar.api.API;
import com.fendelin.hebrewcalendar.api.object.JsonHoliday;
import com.fendelin.hebrewcalendar.api.parser.HolidaysParser;
import com.fendelin.hebrewcalendar.interfaces.IMission;

import java.util.LinkedList;

import maof.programming.service.Util;
import maof.programming.service.ads.types.AdType;
import maof.programming.service.cache.Preference;
import maof.programming.service.util.Raw;

public class HolidaysActivity extends AbsListActivity {
    public static final String HOLYDAY_DATE_INDEX = "holyDay_date";
    private static final String CACHE_KEY = "holidays_cache";
    private static final String SCREEN_NAME = "Scholl Vecation";
    private static LinkedList<JsonHoliday> holidays;
    /**
     * Checked in buildAdapter to decide whether the server refresh is requested.
     */
    private static boolean alreadyUpdated = false;

    public HolidaysActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        try {
            AppUtil.getAdsManager().load(AdType.INNER_INTERSTITIAL, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void updateUI() {
        simpleHeader.setBackButtonContent(getString(R.string.more));
        simpleHeader.setTitle(getString(R.string.holydays));
    }

    private void buildList() {
        // Creates the shared preference store on demand so the cache read and the later cache
        // write have a target.
        if (AppUtil.appCache == null)
            AppUtil.appCache = new Preference(getBaseContext(), "appCache", Context.MODE_MULTI_PROCESS);

        String jsonString = null;
        try {
            // Read failures count as having no cached copy.
            jsonString = AppUtil.appCache.getShared().getString(CACHE_KEY,null);
        } catch (Exception ignore) {
        }

        if (jsonString == null)
            try {
                jsonString = Raw.read(getResources(), R.raw.holidays);
            } catch (Exception e) {
                e.printStackTrace();
            }
        if (jsonString != null) {
            HolidaysParser parser = new HolidaysParser();
            try {
                // If parsing throws, holidays stays null: the adapter receives null and the next
                // buildAdapter tries buildList again.
                holidays = parser.parse(jsonString);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    @Override
    protected void buildAdapter(IMission listener) {
        adapter = new JsonHolidaysAdapter(getBaseContext());
        ((JsonHolidaysAdapter) adapter).setRowHeight(rowHeight);

        if (holidays == null)
            buildList();

        ((JsonHolidaysAdapter) adapter).setList(holidays);
        // Completion is reported synchronously with local data, before the network request below
        // is sent.
        if (listener != null)
            listener.onComplete();

        if (!alreadyUpdated) {
            if (AppUtil.appApi == null)
                AppUtil.appApi = new API(getBaseContext());


            AppUtil.appApi.holidays(new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    HolidaysParser parser = new HolidaysParser();
                    if (response != null)
                        try {
                            LinkedList<JsonHoliday> updateList = parser.parse(response);
                            // Only a response that parses to at least one entry replaces the
                            // cache, so an empty or malformed reply keeps the previous copy. The
                            // raw response string is stored, not the parsed list.
                            if (updateList != null && updateList.size() > 0) {
                                AppUtil.appCache.getEditor().putString(CACHE_KEY, response);
                                AppUtil.appCache.getEditor().commit();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                }
            }, new Response.ErrorListener() {
                // Network errors are ignored, and the locally loaded list stays as it is.
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });
        }
    }

    private void openWebPage(Intent intent, boolean isOnline) {
        // When online access is required and the device is offline, a toast appears instead of the
        // navigation.
        if (intent != null)
            if (isOnline && !Util.isOnline(getBaseContext()))
                Toast.makeText(getBaseContext(), getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
            else
                try {
                    // Launch failures are logged, not rethrown.
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final JsonHoliday holiday = (JsonHoliday) adapter.getItem(position);

        // Null rows are ignored; the final true makes openWebPage require connectivity.
        if (holiday != null)
            openWebPage(WebActivity.createIntent(getBaseContext(),
                    holiday.name, getString(R.string.more), holiday.link,
                    true, true), true);
    }
}
