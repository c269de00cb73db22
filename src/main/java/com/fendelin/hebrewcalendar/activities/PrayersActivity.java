/*
 * Shows a searchable list of prayers. The prayers come from a static list parsed from cached JSON,
 * or from a bundled raw resource when nothing is cached. buildAdapter hands that list to the
 * adapter, reports completion to the mission, and then asks the API for fresh data. Only a
 * response that parses into a non-empty list is saved to the cache, and the list on screen stays
 * as it was. Tapping a prayer opens its URL in WebActivity if the device is online and logs an
 * Answers event.
 */
package com.fendelin.hebrewcalendar.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.fendelin.hebrewcalendar.AppUtil;
import com.fendelin.hebrewcalendar.R;
import com.fendelin.hebrewcalendar.abstracts.activities.AbsSearchListActivity;
import com.fendelin.hebrewcalendar.adapter.PrayersSearchAbleAdapter;
import com.fendelin.hebrewcalendar.api.API;
import com.fendelin.hebrewcalendar.api.object.Prayer;
import com.fendelin.hebrewcalendar.api.parser.PrayersParser;
import com.fendelin.hebrewcalendar.interfaces.IMission;

import java.util.LinkedList;

import maof.programming.service.Util;
import maof.programming.service.cache.Preference;
import maof.programming.service.util.Raw;

public class PrayersActivity extends AbsSearchListActivity{
    public static final String PRAYERS_CACHE_KEY = "prayers";
    /**
     * Static, so it is shared across instances and kept across recreation. It is parsed only while
     * still null.
     */
    private static LinkedList<Prayer> prayersList;
    private static boolean alreadyUpdated = false;

    @Override
    public void onCreate(Bundle savedInstance) {
        // Set before super.onCreate so the adapter exists when the base class's onCreate runs.
        adapter = new PrayersSearchAbleAdapter(this);
        super.onCreate(savedInstance);
    }

    @Override
    protected void updateUI() {
        simpleHeader.setBackButtonContent(getString(R.string.prayers));
        simpleHeader.setTitle(getString(R.string.prayers));
    }

    /**
     * The cache is read first and the bundled raw resource is the fallback. A parse failure leaves
     * prayersList null, so buildAdapter passes null to the adapter and tries to parse again on the
     * next call.
     */
    private void buildList() {
        if(AppUtil.appCache == null){
            // The shared cache is created here if nothing has created it yet; the response handler
            // below writes to it.
            AppUtil.appCache = new Preference(getBaseContext(), "appCache", 4);
        }
        String allPrayers = null;
        try{
            allPrayers = AppUtil.appCache.getShared().getString(PRAYERS_CACHE_KEY, null);
        }catch (Exception e){
            allPrayers = null;
        }

        if(allPrayers == null){
            try {
                allPrayers = Raw.read(getResources(), R.raw.prayers);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if(allPrayers != null){
            PrayersParser parser = new PrayersParser();
            try {
                prayersList = parser.parse(allPrayers);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    protected void buildAdapter(IMission mission) {
        ((PrayersSearchAbleAdapter)adapter).setRowHeight(rowHeight);
        if(prayersList == null){
            buildList();
        }

        // The local list is shown before any network call, so the screen fills without waiting for
        // the network.
        adapter.setList(prayersList);
        if(mission != null){mission.onComplete();}

        if(! alreadyUpdated){
            if(AppUtil.appApi == null){
                AppUtil.appApi = new API(getBaseContext());
            }
            AppUtil.appApi.prayers(new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    PrayersParser prayerParser = new PrayersParser();
                    if(response != null){
                        try {
                            LinkedList<Prayer> allPrayers = prayerParser.parse(response);
                            // Only a response that parses into a non-empty list replaces the cached one
                            if(allPrayers != null && allPrayers.size() > 0){
                                AppUtil.appCache.getEditor().putString(PRAYERS_CACHE_KEY, response);
                                AppUtil.appCache.getEditor().commit();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, new Response.ErrorListener() {
                // Network errors are ignored, and the cached or bundled list stays in use.
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                }
            });
        }
    }

    /**
     * When checkInternet is true and the device is offline, this only shows a toast. A start that
     * fails is caught and logged.
     */
    private void openWebPage(Intent data, boolean checkInternet){
        if(data != null){
            if(checkInternet && ! Util.isOnline(getBaseContext())){
                Toast.makeText(getBaseContext(), getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
            }else{
                try{
                    startActivity(data);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Prayer prayer = (Prayer) adapter.getItem(position);
        if(prayer != null){
            openWebPage(WebActivity.createIntent(getBaseContext(), prayer.url, true), true);
            CustomEvent event = new CustomEvent("Prayers");
            // The "Draft" attribute records the title of the prayer that was opened.
            event.putCustomAttribute("Draft", prayer.title);
            Answers.getInstance().logCustom(event);
        }
    }

}
