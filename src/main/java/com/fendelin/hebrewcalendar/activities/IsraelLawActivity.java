/*
 * Shows the weekly Torah portions grouped by book. A static list of 54 portion entries, each with
 * a local HTML asset path, is built once per process and sliced into five per-book lists. The menu
 * switches the adapter between these lists, starting on Genesis. Tapping a portion opens a chooser
 * with one PDF per weekday on the app's file server, preselected to today. buildAdapter also
 * requests the prayers feed and, when it parses into a non-empty list, stores the raw reply in the
 * shared preferences cache.
 */
package com.fendelin.hebrewcalendar.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.fendelin.hebrewcalendar.AppUtil;
import com.fendelin.hebrewcalendar.HebrewCalendar;
import com.fendelin.hebrewcalendar.R;
import com.fendelin.hebrewcalendar.abstracts.activities.AbsSelectListActivity;
import com.fendelin.hebrewcalendar.adapter.PrayersAdapter;
import com.fendelin.hebrewcalendar.api.API;
import com.fendelin.hebrewcalendar.api.object.Prayer;
import com.fendelin.hebrewcalendar.api.parser.PrayersParser;
import com.fendelin.hebrewcalendar.interfaces.IMission;

import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;

import maof.programming.service.Util;
import maof.programming.service.calendar.zmanim.hebrewcalendar.HebrewDateFormatter;

public class IsraelLawActivity extends AbsSelectListActivity {
    public static final String PRAYERS_CACHE_KEY = "prayers";
    /**
     * Each book is a half-open index range [START, END) into prayersList. Consecutive ranges share
     * their boundary, so the five books cover indexes 0 through 53 with no gap or overlap: Genesis
     * 12 portions, Exodus 11, Leviticus 10, Numbers 10 and Deuteronomy 11.
     */
    public static final int GENESIS_START = 0;
    public static final int GENESIS_END = 12;
    public static final int EXODUS_START = 12;
    public static final int EXODUS_END = 23;
    public static final int LEVITICUS_START = 23;
    public static final int LEVITICUS_END = 33;
    public static final int NUMBERS_START = 33;
    public static final int NUMBERS_END = 43;
    public static final int DEUTERONOMY_START = 43;
    public static final int DEUTERONOMY_END = 54;
    private static final String SCREEN_NAME = "Hok Le Israel";
    /**
     * Static, so both lists survive across instances of the activity for the life of the process
     * and are built only once.
     */
    private static LinkedList<Prayer> prayersList;
    /**
     * Keys 0 to 4 follow the option order in updateMenu and the cases in itemIdToHebrewName.
     */
    private static HashMap<Integer, LinkedList<Prayer>> sortedList;
    /**
     * Weekday labels, loaded in buildAdapter; each label's array index is the day number used in
     * the PDF file names.
     */
    private String[] daysName;
    private boolean alreadyUpdated = false;

    @Override
    protected void updateUI() {
        simpleHeader.setBackButtonContent(getString(R.string.prayers));
        simpleHeader.setTitle(getString(R.string.law_israel));
    }

    @Override
    protected void updateMenu() {
        addMenuOption(getString(R.string.genesis));
        addMenuOption(getString(R.string.exodus));
        addMenuOption(getString(R.string.leviticus));
        addMenuOption(getString(R.string.numbers));
        addMenuOption(getString(R.string.deuteronomy));
    }

    private void buildList() {
        HebrewCalendar.sendScreen(SCREEN_NAME);
        Answers.getInstance().logCustom(new CustomEvent(SCREEN_NAME));
        // parse static list
        if (prayersList == null) {
            prayersList = new LinkedList<Prayer>();
            HebrewDateFormatter hdf = new HebrewDateFormatter();
            hdf.setHebrewFormat(AppUtil.isHebrew);
            // DEUTERONOMY_END doubles as the total count, so indexes 0 to 53 are added. Asset
            // files are numbered from 1, so index 0 loads parsha/1.html.
            for (int i = 0; i < DEUTERONOMY_END; i++) {
                prayersList.add(new Prayer(hdf.getParshaByIndex(i), "file:///android_asset/parsha/" + (i + 1) + ".html"));
            }
        }
        // sort the list
        if (sortedList == null) {
            sortedList = new HashMap<Integer, LinkedList<Prayer>>();
        }
        // Each book slot is filled only if it is absent, so calling buildList again leaves
        // existing lists untouched.
        if (sortedList.get(0) == null) {
            sortedList.put(0, createList(GENESIS_START, GENESIS_END));
        }
        if (sortedList.get(1) == null) {
            sortedList.put(1, createList(EXODUS_START, EXODUS_END));
        }
        if (sortedList.get(2) == null) {
            sortedList.put(2, createList(LEVITICUS_START, LEVITICUS_END));
        }
        if (sortedList.get(3) == null) {
            sortedList.put(3, createList(NUMBERS_START, NUMBERS_END));
        }
        if (sortedList.get(4) == null) {
            sortedList.put(4, createList(DEUTERONOMY_START, DEUTERONOMY_END));
        }
    }

    // collect the prayers from start (inclusive) to end (exclusive), skipping missing indexes
    private LinkedList<Prayer> createList(int start, int end) {
        LinkedList<Prayer> list = new LinkedList<Prayer>();
        for (int i = start; i < end; i++) {
            try {
                list.add(prayersList.get(i));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    @Override
    protected void buildAdapter(final IMission listener) {
        if (daysName == null) {
            daysName = getResources().getStringArray(R.array.days_name);
        }
        adapter = new PrayersAdapter(getBaseContext());
        ((PrayersAdapter) adapter).setRowHeight(rowHeight);
        // sortedList is filled in the same call as prayersList, so this single check is enough
        // before key 0 is read below.
        if (prayersList == null) {
            buildList();
        }
        // prepare Genesis list as default list to show
        ((PrayersAdapter) adapter).setList(sortedList.get(0));
        // notify listener
        if (listener != null) {
            listener.onComplete(); // update user interface with default data (genesis)
        }
        // update from server in background
        if (!alreadyUpdated) {
            // The API client is shared through AppUtil and created lazily by whichever screen uses
            // it first.
            if (AppUtil.appApi == null) {
                AppUtil.appApi = new API(getBaseContext());
            }
            AppUtil.appApi.prayers(new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    PrayersParser prayersParser = new PrayersParser();
                    // Only a reply that parses into at least one entry overwrites the cache; an
                    // empty or malformed reply keeps the previous cached copy.
                    if (response != null) {
                        try {
                            LinkedList<Prayer> updatedList = prayersParser.parse(response);
                            if (updatedList != null && updatedList.size() > 0) {
                                // update data in cache
                                AppUtil.appCache.getEditor().putString(PRAYERS_CACHE_KEY, response);
                                AppUtil.appCache.getEditor().commit();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // skip update process
                }
            });
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    return null;
                }
            }.execute();
        }
    }

    private void openWebPage(Intent intent, boolean isInternetPage) {
        // A null intent does nothing. Internet pages open only when Util.isOnline reports a
        // connection; otherwise a toast is shown. Any exception from startActivity is printed, and
        // the screen stays as it is.
        if (intent == null) {
            return;
        }
        if (isInternetPage) {
            if (!Util.isOnline(getBaseContext())) {
                Toast.makeText(getBaseContext(), getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
            } else {
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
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
        Prayer p = (Prayer) adapter.getItem(position);
        if (p != null) {
            // A null directory means the selected menu index is outside 0 to 4, and the tap is
            // ignored.
            String serverDirectoryName = itemIdToHebrewName();
            if (serverDirectoryName != null) {
                String urlSuffix = "https://app-files.example/low_to_israel/" + serverDirectoryName + "/" + id;
                String url = urlSuffix + "/";
                HashMap<Integer, Prayer> list = new HashMap<Integer, Prayer>();
                try {
                    // Builds one entry per weekday label, keyed by the label's index and pointing
                    // to <index>.pdf under this portion's folder; with seven labels the keys are 0
                    // to 6.
                    for (int i = 0, ii = daysName.length; i < ii; i++) {
                        try {
                            list.put(i, new Prayer(daysName[i], url + i + ".pdf"));
                        }catch (Exception ignored){}
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Calendar.DAY_OF_WEEK runs from 1 on Sunday to 7 on Saturday, so subtracting 1
                // matches the weekday keys above. On a Tuesday, 3 - 1 opens 2.pdf.
                Calendar c = Calendar.getInstance();
                openWebPage(SelectWebActivity.createIntent(getBaseContext(), p.title, getString(R.string.law_israel), "https://app-files.example/low_to_israel/" + serverDirectoryName + "/" + id + "/" + (c.get(Calendar.DAY_OF_WEEK) - 1) + ".pdf", list, true), true);
            }
        }
    }

    private String itemIdToHebrewName() {
        // Maps the selected book index to its folder name on the file server; any other index
        // gives null.
        switch (getSelectedItem()) {
            case 0:
                return "bereshit";
            case 1:
                return "shmot";
            case 2:
                return "vaikra";
            case 3:
                return "bamidbar";
            case 4:
                return "dvarim";
            default:
                return null;
        }
    }

    @Override
    public void onSelectMenuItemClicked(int id) {
        // change list
        try {
            ((PrayersAdapter) adapter).setList(sortedList.get(id)); // be aware to out of bound list here
            // The adapter must be notified after setList so the list view redraws with the new
            // book.
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
