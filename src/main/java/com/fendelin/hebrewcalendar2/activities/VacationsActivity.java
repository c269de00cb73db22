/*
 * Lists vacations in an AbsListActivity, filling the adapter first from a local copy and then
 * refreshing it from the server. A background task reuses the static vacationsList when present.
 * Otherwise it parses the string cached in AppUtil.appCache or, failing that, the bundled raw
 * vacations resource. On the main thread it installs a VacationsAdapter, removes the loading
 * indicator and, unless alreadyUpdated is set, asks AppUtil.appApi for fresh data. That data is
 * cached and shown only when it parses to a non-empty list. Tapping an item with a non-empty
 * description opens VacationDetailsActivity with that text.
 */
package com.fendelin.hebrewcalendar2.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.abstracts.activities.AbsListActivity;
import com.fendelin.hebrewcalendar2.adapter.VacationsAdapter;
import com.fendelin.hebrewcalendar2.api.API;
import com.fendelin.hebrewcalendar2.api.objects.Vacation;
import com.fendelin.hebrewcalendar2.api.parser.VacationsParser;
import com.fendelin.hebrewcalendar2.util.CorrectEncoding;

import java.util.LinkedList;

import maof.programming.service.ads.types.AdType;
import maof.programming.service.cache.Preference;
import maof.programming.service.util.Raw;

public class VacationsActivity extends AbsListActivity {

    private static final String SCREEN_NAME = "Vacations";

    private static final String CACHE_KEY = "vacations_cache";
    /**
     * Static, so a parsed list is shared by every instance of this screen while the process lives,
     * and later loads skip parsing.
     */
    private static LinkedList<Vacation> vacationsList;
    /**
     * When true, onPostExecute skips the server request.
     */
    private static boolean alreadyUpdated = false ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppUtil.logEvent(this, SCREEN_NAME);

        try {
            // Preloads an interstitial ad; a failure is printed so the screen still opens.
            AppUtil.getAdsManager().load(AdType.INNER_INTERSTITIAL, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void updateUI() {
        simpleHeader.setBackButtonContent(getString(R.string.more));
        simpleHeader.setTitle(getString(R.string.vacations));
    }

    @Override
    protected void loadData() {
        // Parsing runs off the main thread; the adapter is set in onPostExecute.
        new LoadVacationsTask().execute();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id)
    {
        Vacation vacation = (Vacation) adapter.getItem(position) ;
        // Rows without description text ignore the tap, so the details screen never receives an
        // empty extra.
        if(vacation != null && vacation.description != null && !vacation.description.equals("")) {
            // create
            try {
                Intent intent = new Intent(getBaseContext(), VacationDetailsActivity.class);
                intent.putExtra(VacationDetailsActivity.DESCRIPTION_KEY, vacation.description);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void buildList(){
        // Creates the shared preference cache if it is still null, since both the read below and
        // the server callback use it.
        if(AppUtil.appCache == null) {
            AppUtil.appCache = new Preference(getBaseContext(), "appCache", 4) ;
        }

        String stringVacations = null ;
        try {
            stringVacations = AppUtil.appCache.getShared().getString(CACHE_KEY, null);
        }
        catch(Exception ignored) {
        }

        // With no cached copy it falls back to the bundled raw resource, so a first launch without
        // a network still has data.
        if(stringVacations == null) {
            try {
                stringVacations = Raw.read(getResources(), R.raw.vacations);
            }
            catch(Exception ex) {
                ex.printStackTrace();
            }
        }

        if (stringVacations != null) {
            VacationsParser parser = new VacationsParser();
            try {
                // A parse failure leaves vacationsList null, and the adapter then receives a null
                // list.
                vacationsList = parser.parse(stringVacations);
            }
            catch(Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private class LoadVacationsTask extends AsyncTask<Void, Void, LinkedList<Vacation>> {

        @Override
        protected LinkedList<Vacation> doInBackground(Void... params) {

            // Runs buildList only while the static list is null; later tasks return the existing
            // list directly.
            if (vacationsList == null) {
                buildList();
            }

            return vacationsList;
        }

        @Override
        protected void onPostExecute(LinkedList<Vacation> list) {

            // update app ui
            adapter = new VacationsAdapter(getBaseContext());
            ((VacationsAdapter) adapter).setRowHeight(rowHeight);
            ((VacationsAdapter) adapter).setList(list);

            listView.setAdapter(adapter);

            // found list
            if (listContainer != null && loadingIndicator != null) {
                listContainer.removeView(loadingIndicator);
            }

            if (alreadyUpdated) {
                return;
            }

            // update from server
            if (AppUtil.appApi == null) {
                AppUtil.appApi = new API(getBaseContext());
            }

            AppUtil.appApi.vacations(new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    VacationsParser parser = new VacationsParser();

                    if (response != null) {
                        try {
                            // The response is re-encoded through CorrectEncoding before both
                            // parsing and caching, so the cache holds the corrected text.
                            String vacationsCorrect = CorrectEncoding.utf8Encode(response);

                            // check list size
                            LinkedList<Vacation> list = parser.parse(vacationsCorrect);
                            // An empty reply leaves both the cache and the displayed list
                            // unchanged; a parse exception is caught below with the same effect.
                            if(list == null || list.size() <= 0) // cancel if list is empty
                            {
                                return ;
                            }

                            // saves
                            AppUtil.appCache.getEditor().putString(CACHE_KEY, vacationsCorrect);
                            AppUtil.appCache.getEditor().commit();

                            // update
                            VacationsParser parser2 = new VacationsParser();
                            try {
                                // Parsed again into a fresh list that becomes the shared
                                // vacationsList and replaces the adapter's contents.
                                vacationsList = parser2.parse(vacationsCorrect);
                                ((VacationsAdapter) adapter).setList(vacationsList);
                                 adapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, new Response.ErrorListener() {
                // Network errors are ignored, and the local list stays on screen.
                @Override
                public void onErrorResponse(VolleyError error){
                }
            });
        }
    }
}
