/*
 * Shows a list of items fetched from the server and opens each one in a web page when tapped. The
 * list is parsed first from the cached copy, if one exists, and then again from the network reply,
 * so the completion callback may fire twice. Both paths go through parser, which stores the result
 * in a static field, writes its input back to the cache and appends a credit row with id -1. The
 * static list lets a reopened screen skip loading altogether.
 */
package com.fendelin.hebrewcalendar.activities;

import android.content.Context;
import android.content.Intent;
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
import com.fendelin.hebrewcalendar.abstracts.activities.AbsListActivity;
import com.fendelin.hebrewcalendar.adapter.PrayersAdapter;
import com.fendelin.hebrewcalendar.api.API;
import com.fendelin.hebrewcalendar.api.object.Prayer;
import com.fendelin.hebrewcalendar.api.parser.PrayersParser;
import com.fendelin.hebrewcalendar.interfaces.IMission;
import com.fendelin.hebrewcalendar.util.CorrectEncoding;

import java.util.LinkedList;

import maof.programming.service.Util;
import maof.programming.service.cache.Preference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KingsWordsActivity extends AbsListActivity {
    public static final String CACHE_KEY = "kings_Words";
    private static final String SCREEN_NAME = "Dvar Malchus";
    /**
     * Static, so the last parsed list is reused by later instances; null means nothing usable has
     * been loaded.
     */
    private static LinkedList<Prayer> list;

    @Override
    protected void updateUI() {
        simpleHeader.setBackButtonContent(getString(R.string.prayers));
        simpleHeader.setTitle(getString(R.string.kings_words));
    }

    private void buildList(final IMission listener) {
        Answers.getInstance().logCustom(new CustomEvent(SCREEN_NAME));
        HebrewCalendar.sendScreen(SCREEN_NAME);
        if (AppUtil.appApi == null) {
            AppUtil.appApi = new API(getApplicationContext());
        }
        if (AppUtil.appCache == null) {
            // Creates the shared preferences cache if no other screen has done so yet, since
            // parser writes to it.
            AppUtil.appCache = new Preference(getBaseContext(), "appCache", Context.MODE_MULTI_PROCESS);
        }
        String cache = null;
        try {
            cache = AppUtil.appCache.getShared().getString(CACHE_KEY, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Showing cached data first gives an immediate list; the network reply below replaces it
        // when it arrives.
        if (cache != null) {
            parser(cache, listener);
        }
        AppUtil.appApi.kingsWords(new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The raw reply is a JSON array. It is run through CorrectEncoding.utf8EncodeItem
                // and wrapped as an object with status "ok" and a results array, which is the form
                // the parser reads and the cache stores. If the reply is not a valid array, the
                // original text is passed on unchanged.
                JSONObject result = new JSONObject();
                try {
                    result.put("status", "ok");
                    JSONArray originalResult = new JSONArray(response);
                    originalResult = CorrectEncoding.utf8EncodeItem(originalResult);
                    result.put("results", originalResult);
                    response = result.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                parser(response, listener);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The screen closes on a network error unless cached data is already on
                // display.
                Toast.makeText(getBaseContext(), getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                if (list == null || list.isEmpty()) {
                    finish();
                }
            }
        });
    }

    private void parser(String response, IMission listener) {
        try {
            PrayersParser prayersParser = new PrayersParser();
            // The field is reassigned on every parse, so the credit row added below appears only
            // once even when both the cache and the network reply are parsed.
            list = prayersParser.parse(response);
            if (list != null && list.size() > 0) {
                // The text is cached only after it parses to a non-empty list, so the cached copy
                // is one the parser has accepted.
                AppUtil.appCache.getEditor().putString(CACHE_KEY, response);
                AppUtil.appCache.getEditor().commit();
                // The credit row sits at the end with id -1; onItemClick skips this id, so the row
                // never opens a page.
                list.add(new Prayer(-1, getString(R.string.kings_words_credit), " ", 3));
                if (listener != null) {
                    listener.onComplete();
                }
            } else {
                // An empty or null result resets the field, so buildAdapter loads again next time.
                list = null;
                if (listener != null) {
                    listener.onFailed();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onFailed();
            }
        }
    }

    @Override
    protected void buildAdapter(final IMission listener) {
        adapter = new PrayersAdapter(getBaseContext());
        ((PrayersAdapter) adapter).setRowWidth(rowWidth);
        ((PrayersAdapter) adapter).setRowHeight(rowHeight);
        if (list == null) {
            // This wrapper fills the adapter before forwarding onComplete; onFailed only shows a
            // toast and does not reach the caller's listener.
            buildList(new IMission() {
                @Override
                public void onComplete() {
                    ((PrayersAdapter) adapter).setList(list);
                    if (listener != null) {
                        listener.onComplete();
                    }
                }

                @Override
                public void onFailed() {
                    Toast.makeText(getBaseContext(), getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            ((PrayersAdapter) adapter).setList(list);
            if (listener != null) {
                listener.onComplete();
            }
        }
    }

    private void openWebPage(Intent intent, boolean isInternetPage) {
        // A null intent does nothing. Internet pages open only when Util.isOnline reports a
        // connection; otherwise a toast is shown. Exceptions from startActivity are printed.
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
        if (p != null && p.id != -1) {
            // Item pages need a connection; when offline, openWebPage shows a toast instead of
            // opening the page.
            openWebPage(WebActivity.createIntent(getBaseContext(), p.url, true), true);
        }
    }
}
