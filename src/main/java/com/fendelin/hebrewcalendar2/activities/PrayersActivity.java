/*
 * Shows a searchable, title-sorted list of prayers and opens the chosen prayer's page in a web
 * screen. The list lives in a static field. On first need it is filled from the cached server
 * response in AppUtil.appCache, or failing that from the bundled raw resource, and then parsed by
 * PrayersParser. After the list is handed to the adapter, buildAdapter requests the current
 * prayers from the API. A response that parses to a non-empty list replaces the cached text, so
 * newer data is read the next time the static list is rebuilt.
 */
package com.fendelin.hebrewcalendar2.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.abstracts.activities.AbsSearchListActivity;
import com.fendelin.hebrewcalendar2.activities.web.WebKtActivity;
import com.fendelin.hebrewcalendar2.adapter.PrayersSearchAbleAdapter;
import com.fendelin.hebrewcalendar2.api.API;
import com.fendelin.hebrewcalendar2.api.objects.Prayer;
import com.fendelin.hebrewcalendar2.api.parser.PrayersParser;
import com.fendelin.hebrewcalendar2.interfaces.IMission;

import java.util.Collections;
import java.util.LinkedList;

import maof.programming.service.Util;
import maof.programming.service.cache.Preference;
import maof.programming.service.util.Raw;

public class PrayersActivity extends AbsSearchListActivity {

    public static final String PRAYERS_CACHE_KEY = "prayers";

    /**
     * When true, buildAdapter returns before requesting fresh prayers from the server.
     */
    private static boolean alreadyUpdated = false;
    /**
     * Static, so it outlives each instance of this screen within the process; buildList runs only
     * while it is null.
     */
    private static LinkedList<Prayer> prayersList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The adapter is assigned before super.onCreate so it is already in place when the base
        // class's onCreate runs.
        adapter = new PrayersSearchAbleAdapter(this);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void updateUI() {
        simpleHeader.setBackButtonContent(getString(R.string.sidur));
        simpleHeader.setTitle(getString(R.string.prayers));
    }

    private void buildList() {
        // The shared cache is created on demand so the lookup below has a store to read from.
        if (AppUtil.appCache == null) {
            AppUtil.appCache = new Preference(getBaseContext(),
                    "appCache", 4);
        }

        // Sources are tried in order: the cached server text first, then the bundled raw file. A
        // read error at either step just leaves prayersRaw null for the next step.
        String prayersRaw = null;
        try {
            prayersRaw = AppUtil.appCache.getShared().getString(PRAYERS_CACHE_KEY, null);
        } catch (Exception e) {
        }

        if (prayersRaw == null) {
            try {
                prayersRaw = Raw.read(getResources(), R.raw.prayers);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // If both sources fail, or parsing throws, prayersList keeps its previous value.
        if (prayersRaw != null) {
            PrayersParser parser = new PrayersParser(PRAYERS_CACHE_KEY);
            try {
                prayersList = parser.parse(prayersRaw);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void buildAdapter(final IMission listensr) {
        try {
            ((PrayersSearchAbleAdapter) adapter).setRowHeight(rowHeight);

            if (prayersList == null) {
                buildList();
            }

            // Sorting uses String.compareTo, so the order follows character codes rather than
            // locale rules. A comparison that throws, for example on a null title, counts the pair
            // as equal.
            Collections.sort(prayersList, (lhs, rhs) -> {
                try {
                    return lhs.getTitle().compareTo(rhs.getTitle());

                } catch (Exception e) {
                    e.printStackTrace();
                }

                return 0;
            });

            adapter.setList(prayersList);

            // The listener is told the list is ready before the network refresh starts, so the
            // screen does not wait on the server.
            if (listensr != null) {
                listensr.onComplete();
            }

            if (alreadyUpdated) {
                return;
            }

            if (AppUtil.appApi == null) {
                AppUtil.appApi = new API(getBaseContext());
            }

            // The response is only validated and written to the cache; the list on screen is not
            // changed. An empty or unparsable response keeps the previous cached text, and network
            // errors are ignored.
            AppUtil.appApi.prayers(new Listener<String>() {
                @Override
                public void onResponse(String response) {

                    final PrayersParser parser = new PrayersParser(PRAYERS_CACHE_KEY);

                    if (response != null) {
                        LinkedList<Prayer> list = null;

                        try {
                            list = parser.parse(response);

                            if (list != null && list.size() > 0) {
                                AppUtil.appCache.getEditor().putString(PRAYERS_CACHE_KEY, response);

                                AppUtil.appCache.getEditor().commit();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            }, new ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openWebPage(Intent intent) {
        if (intent == null) {
            return;
        }

        // With no connection, a short toast is shown instead of starting the web screen.
        final boolean isOnline = Util.isOnline(getBaseContext());

        if (!isOnline) {
            Toast.makeText(getBaseContext(), getString(R.string.no_internet_connection),
                    Toast.LENGTH_SHORT).show();

        } else {
            try {
                startActivity(intent);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final Prayer prayer = (Prayer) adapter.getItem(position);

        if (prayer == null) {
            return;
        }

        // The web screen receives the sidur and back strings and the prayer's url; the two
        // trailing booleans are interpreted by WebKtActivity.
        Intent intent = WebKtActivity.Companion.createIntent(getBaseContext(), getString(R.string.sidur),
                getString(R.string.back),
                prayer.url, true, false);

        openWebPage(intent);

        // The analytics event records the prayer title under the key "Draft", even when the page
        // was not opened for lack of a connection.
        Bundle bundle = new Bundle();
        bundle.putString("Draft", prayer.getTitle());

        AppUtil.logEventBundle(this, "Sidur", bundle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        AppUtil.setAdsPaused(false);
    }
}
