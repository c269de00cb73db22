/*
 * Shows a list of greeting texts and sends the tapped one to another app as plain text. A
 * background task loads the data from the shared preference cache under CACHE_KEY, falling back to
 * the bundled raw resource, and parses it as a JSON array of strings. The parsed list is kept in a
 * static field, so later instances in the same process skip reading and parsing. The list widget,
 * header, adapter field and row sizes come from AbsListActivity.
 */
package com.fendelin.hebrewcalendar2.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.HebrewCalendarApp;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.abstracts.activities.AbsListActivity;
import com.fendelin.hebrewcalendar2.adapter.GreetingsAdapter;

import java.util.LinkedList;

import maof.programming.service.ads.types.AdType;
import maof.programming.service.cache.Preference;
import maof.programming.service.util.Raw;

import org.json.JSONArray;

public class GreetingsActivity extends AbsListActivity {
    private static final String SCREEN_NAME = "Greetings";
    /**
     * Shared by every instance of this screen for the life of the process. It is set only after a
     * successful parse, so a failed load leaves it null and the next load tries again.
     */
    static private LinkedList<String> greetingsList;

    public static final String CACHE_KEY = "greetings";

    public void onCreate(Bundle savedInstances) {
        super.onCreate(savedInstances);
        AppUtil.logEvent(this,SCREEN_NAME);
        try{
            // Failure to start loading the inner interstitial ad is printed and does not stop the
            // screen from opening.
            AppUtil.getAdsManager().load(AdType.INNER_INTERSTITIAL,true);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    protected void updateUI() {

        simpleHeader.setBackButtonContent(getString(R.string.back));
        simpleHeader.setTitle(getString(R.string.greetings));
        Toast.makeText(
                getBaseContext(),
                getString(R.string.click_to_send),
                Toast.LENGTH_SHORT
        ).show();
    }

    protected void loadData() {
        new LoadGreetingsTask().execute();
    }

    /**
     * doInBackground runs off the main thread, so it does only data work. All view changes happen
     * in onPostExecute, which runs on the main thread.
     */
    private class LoadGreetingsTask extends AsyncTask<Void, Void, LinkedList<String>> {

        protected LinkedList<String> doInBackground(Void... params) {
            // Reports the screen view on every load, including loads served from the static list.
            HebrewCalendarApp.sendScreen(SCREEN_NAME);
            if (greetingsList != null) {
                return greetingsList;
            }
            String data = getGreetingsData();
            if (data != null) {
                greetingsList = greetingsParser(data);
                return greetingsList;
            }
            return null;
        }

        protected void onPostExecute(LinkedList<String> greetingList) {
            // The loading indicator is removed before the null check, so it disappears in both the
            // failure and the success path.
            if (listContainer != null && loadingIndicator != null)
                listContainer.removeView(loadingIndicator);

            // A null list means neither source produced parseable JSON. The user sees a toast and
            // the screen closes rather than showing an empty list.
            if (greetingList == null) {
                Toast.makeText(
                        getBaseContext(),
                        getString(R.string.something_wrong),
                        Toast.LENGTH_SHORT
                ).show();
                finish();
                return;
            }

            // The adapter gets its row size and list before setAdapter, so the list view never
            // draws it unconfigured.
            adapter = new GreetingsAdapter(getBaseContext());
            listView.setBackgroundColor(0xFFF4F0E8);
            listView.setDivider(null);
            listView.setDividerHeight(0);
            ((GreetingsAdapter) adapter).setRowHeight(rowHeight);
            ((GreetingsAdapter) adapter).setRowWidth(rowWidth);
            ((GreetingsAdapter) adapter).setList(greetingList);
            listView.setAdapter(adapter);
        }
    }

    /**
     * Creates the shared AppUtil.appCache on first use and reads the cached greetings string from
     * it. If that read fails or returns nothing, it reads the raw resource instead. It returns
     * null only when both sources fail.
     */
    private String getGreetingsData() {
        if (AppUtil.appCache == null) {
            AppUtil.appCache = new Preference(
                    getBaseContext(),
                    "appCache",
                    4);
        }

        String data = null;
        try{
            data = AppUtil.appCache.getShared().getString(CACHE_KEY,null);
        }catch (Exception e){
            e.printStackTrace();
        }

        if(data == null){
            try{
                data = Raw.read(getResources(), R.raw.greetings);
            }catch (Exception e){
                e.printStackTrace();
            }
        }


        return data;
    }

    /**
     * Returns null when the text is not a valid JSON array, which leads to the toast-and-finish
     * path. Entries that getString cannot read are skipped one by one. An empty array gives an
     * empty list, not null.
     */
    private LinkedList<String> greetingsParser(String data){
        if(data == null)
            return null;

        LinkedList<String> fileList = new LinkedList<String>();
        JSONArray list;
        try {
            list = new JSONArray(data);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        int length = list.length();
        String entry;
        for (int i = 0; i < length; i++) {
            try {
                entry = list.getString(i);
                fileList.add(entry);
            } catch (Exception e) {
            }
        }
        return fileList;
    }

    @Override
    public void onItemClick(AdapterView<?> a, View v, int position, long id) {
        // Items are read back from the adapter as Strings. A null entry aborts without starting
        // anything.
        String entry = (String) (adapter.getItem(position));
        if (entry == null) {
            return;
        }

        Intent sharingIntent;

        try {
            sharingIntent = new Intent();
            sharingIntent.setAction(Intent.ACTION_SEND);
            sharingIntent.putExtra(Intent.EXTRA_TEXT, entry);
            sharingIntent.setType("text/plain");
            // The send intent is started directly, without a chooser. If no app can handle it, the
            // exception is only printed.
            startActivity(sharingIntent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
