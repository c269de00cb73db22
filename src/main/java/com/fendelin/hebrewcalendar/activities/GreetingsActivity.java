/*
 * Shows a list of greeting texts and hands the tapped one to the system share chooser as plain
 * text. buildAdapter creates the adapter and calls buildList only while the static greetingsList
 * is null. buildList reads a JSON array string from the shared appCache preference under
 * CACHE_KEY, falls back to the bundled greetings raw resource, and passes the string to
 * greetingsParser. The parser fills the static list and reports through the IMission callback,
 * whose onComplete gives the list to the adapter. Because the list is static, later instances in
 * the same process skip loading and reuse it.
 */
package com.fendelin.hebrewcalendar.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.fendelin.hebrewcalendar.AppUtil;
import com.fendelin.hebrewcalendar.HebrewCalendar;
import com.fendelin.hebrewcalendar.R;
import com.fendelin.hebrewcalendar.abstracts.activities.AbsListActivity;
import com.fendelin.hebrewcalendar.adapter.GreetingsAdapter;
import com.fendelin.hebrewcalendar.interfaces.IMission;

import java.util.LinkedList;

import maof.programming.service.ads.types.AdType;
import maof.programming.service.cache.Preference;
import maof.programming.service.util.Raw;

import org.json.JSONArray;

public class GreetingsActivity extends AbsListActivity {
    public static final String CACHE_KEY = "greetings";
    private static final String SCREEN_NAME = "Greetings";
    /**
     * Static, so it outlives this activity instance; while it is non-null, buildAdapter never
     * reloads from the cache or the resource.
     */
    private static LinkedList<String> greetingsList;

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        Answers.getInstance().logCustom(new CustomEvent(SCREEN_NAME));

        try {
            // A failed ad load is only logged; the screen still opens.
            AppUtil.adsManager.load(AdType.INNER_INTERSTITIAL, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void updateUI() {
        simpleHeader.setBackButtonContent(getString(R.string.more));
        simpleHeader.setTitle(getString(R.string.greetings));
        Toast.makeText(getBaseContext(),getString(R.string.click_to_send),Toast.LENGTH_SHORT).show();
    }

    private void buildList(IMission listener) {
        HebrewCalendar.sendScreen(SCREEN_NAME);
        // Creates the shared preference store on demand when no other screen has done so, so the
        // read below has a target.
        if (AppUtil.appCache == null)
            AppUtil.appCache = new Preference(getBaseContext(), "appCache", Context.MODE_MULTI_PROCESS);

        String jsonString = null;
        try {
            // Any exception here is treated like a missing entry and falls through to the raw
            // resource.
            jsonString = AppUtil.appCache.getShared().getString(CACHE_KEY,null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsonString == null)
            try {
                jsonString = Raw.read(getResources(), R.raw.greetings);
            } catch (Exception e) {
                e.printStackTrace();
            }
        if (jsonString != null)
            greetingsParser(jsonString, listener);
        else {
            // With neither source readable, the listener is never called; the user sees a toast
            // and the screen closes.
            Toast.makeText(getBaseContext(), getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void greetingsParser(String rawJson, IMission listener) {
        // Assigned before parsing, so a parse failure leaves an empty but non-null list, and the
        // next buildAdapter in this process takes the reuse branch.
        greetingsList = new LinkedList<String>();
        JSONArray jsonArray = null;
        int length;
        try {
            jsonArray = new JSONArray(rawJson);
            length = jsonArray.length();
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null)
                listener.onFailed();
            return;
        }

        // Elements that getString rejects are skipped one at a time, and the rest keep their array
        // order; for example, three readable entries give three rows.
        for (int i = 0; i < length; i++) try {
            greetingsList.add(jsonArray.getString(i));
        } catch (Exception ignore) {
        }

        if (listener != null)
            listener.onComplete();
    }

    @Override
    protected void buildAdapter(IMission listener) {
        adapter = new GreetingsAdapter(getBaseContext());
        ((GreetingsAdapter) adapter).setRowHeight(rowHeight);
        ((GreetingsAdapter) adapter).setRowWidth(rowWidth);

        // The first build loads asynchronously through the callback; later builds report
        // completion and attach the existing list at once.
        if (greetingsList == null)
            buildList(new IMission() {
                @Override
                public void onComplete() {
                    if (listener != null)
                        listener.onComplete();

                    ((GreetingsAdapter) adapter).setList(greetingsList);
                }

                @Override
                public void onFailed() {
                    Toast.makeText(getBaseContext(),
                            getString(R.string.something_wrong),
                            Toast.LENGTH_SHORT).show();
                }
            });
        else {
            if (listener != null)
                listener.onComplete();
            ((GreetingsAdapter) adapter).setList(greetingsList);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String strMsg = (String) adapter.getItem(position);
        if (strMsg != null)
            try {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, strMsg);
                sendIntent.setType("text/plain");
                // Exceptions from starting the send intent, such as no app handling text/plain,
                // are logged rather than crashing the screen.
                startActivity(sendIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
    }



}
