/*
 * Shows a list of synagogues and opens a details screen for a chosen entry. It fills the inherited
 * allPlaces list from a cached server response, or from a bundled raw resource when nothing is
 * cached. On creation it also asks the server for fresh data, and keeps asking on later creations
 * until a reply is stored. A non-empty parsed reply is written to the shared preference cache
 * under CACHE_KEY, so it only takes effect the next time loadPlaces runs. The header's right
 * button opens a web submission page in the user's language, and four nusach chips are supplied to
 * the base class.
 */
package com.fendelin.hebrewcalendar2.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.abstracts.activities.AbsPlacesActivity;
import com.fendelin.hebrewcalendar2.api.API;
import com.fendelin.hebrewcalendar2.api.objects.Place;
import com.fendelin.hebrewcalendar2.api.objects.SynagoguesCity;
import com.fendelin.hebrewcalendar2.api.parser.SynagoguesParser;
import com.fendelin.hebrewcalendar2.object.DetailsRow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import maof.programming.service.cache.Preference;
import maof.programming.service.util.Raw;

public class SynagoguesActivity extends AbsPlacesActivity {

    /**
     * The same key is used for reading in loadPlaces and for writing in refreshFromServer; the
     * stored value is the raw server text, which is parsed again on each load.
     */
    public static final String CACHE_KEY = "synagogues";
    /**
     * Static and shared by all instances; it holds the last parsed city list and is replaced on
     * each successful parse in loadPlaces.
     */
    private static LinkedList<SynagoguesCity> synagoguesList;
    /**
     * Static, so once a refresh has been stored, later instances in the same process skip the
     * network call; it stays false after an error or an empty reply, so the next onCreate tries
     * again.
     */
    private static boolean alreadyUpdated = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        simpleHeader.setRightIcon(R.drawable.ic_plus, android.R.color.white);
        // The reply only updates the cache, not the list already shown on this screen.
        refreshFromServer();
    }

    @Override protected String screenTitle() { return getString(R.string.synagogues); }
    @Override protected void onHeaderRightButtonClicked() {
        StringBuilder url = new StringBuilder().append("https://admin.calendar-app.example/public/submit-synagogue.html?lang=");
        // Java has reported Hebrew as "iw" as well as "he", so both prefixes pick the Hebrew page;
        // every other language gets "en".
        if (Locale.getDefault().getLanguage().startsWith("iw") || Locale.getDefault().getLanguage().startsWith("he"))
            url.append("he");
        else
            url.append("en");
        // If no app can handle the view intent, the exception is only printed and nothing opens.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url.toString())));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected List<ChipSpec> buildChips() {
        List<ChipSpec> specs = new ArrayList<>();
        // The numbers 1 to 4 are passed with each label to ChipSpec.nusach.
        specs.add(ChipSpec.nusach(getString(R.string.nusach_ashkenaz), 1));
        specs.add(ChipSpec.nusach(getString(R.string.nusach_sfarad), 2));
        specs.add(ChipSpec.nusach(getString(R.string.nusach_teiman), 3));
        specs.add(ChipSpec.nusach(getString(R.string.nusach_chabad), 4));
        return specs;
    }

    @Override
    protected void loadPlaces() {
        // The cache is created lazily on first use; the same shared instance is written by
        // refreshFromServer.
        if (AppUtil.appCache == null) {
            AppUtil.appCache = new Preference(getBaseContext(), "appCache", 4);
        }
        String data = null;
        try {
            // Any failure while reading the preference is swallowed and treated like a missing
            // entry.
            data = AppUtil.appCache.getShared().getString(CACHE_KEY, null);
        } catch (Exception ignored) {
        }
        // The cached server response is tried first and the bundled raw resource second; if both
        // fail, allPlaces is left untouched.
        if (data == null) {
            try {
                data = Raw.read(getResources(), R.raw.synagogues);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (data != null) {
            try {
                // A parse exception reaches the catch before allPlaces.clear(), so the previous
                // list survives a bad payload.
                synagoguesList = new SynagoguesParser().parse(data);
                allPlaces.clear();
                for (SynagoguesCity city : synagoguesList) {
                    // Cities without a name or a synagogue list are skipped whole, since each
                    // entry needs the city name copied onto it.
                    if (city == null || city.name == null || city.synagogues == null) continue;
                    for (Place synagogue : city.synagogues) {
                        if (synagogue == null) continue;
                        // Each flattened place is tagged kind 1 and given its city's name, so the
                        // flat list keeps the grouping of the parsed structure.
                        synagogue.kind = 1;
                        synagogue.city = city.name;
                        allPlaces.add(synagogue);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void refreshFromServer() {
        if (alreadyUpdated) return;
        if (AppUtil.appApi == null) {
            AppUtil.appApi = new API(getBaseContext());
        }
        AppUtil.appApi.synagogues(new Response.Listener<String>() {

            @Override
            public void onResponse(String data) {
                if (data == null) return;
                try {
                    LinkedList<SynagoguesCity> list = new SynagoguesParser().parse(data);
                    // Only a non-empty parsed list replaces the cache, so an empty or unparsable
                    // reply keeps the old data and leaves alreadyUpdated false.
                    if (list != null && list.size() > 0) {
                        AppUtil.appCache.getEditor().putString(CACHE_KEY, data);
                        AppUtil.appCache.getEditor().commit();
                        alreadyUpdated = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        },
        new Response.ErrorListener() {

            // Network errors are ignored, which leaves alreadyUpdated false for the next attempt.
            @Override
            public void onErrorResponse(VolleyError error) {
            }

        });
    }

    @Override
    protected void openDetails(Place synagogue) {
        if (synagogue == null) return;
        try {
            Intent detailsIntent = new Intent(getBaseContext(), PlaceDetailsActivity.class);
            // Rows are keyed by consecutive integers from 0, and the map is passed to the details
            // screen as "details_list".
            HashMap<Integer, DetailsRow> map = new HashMap<>();
            map.put(0, new DetailsRow(getString(R.string.synagogue_name), synagogue.name, 0));
            map.put(1, new DetailsRow(getString(R.string.ethnic_group), synagogue.ethnicGroup, 0));
            map.put(2, new DetailsRow(getString(R.string.address), synagogue.heAddress, 1));
            // x starts at the last fixed key, 2, and each phone takes the next key. With two
            // phones they get 3 and 4, x ends at 4, and fax, website and description follow at 5,
            // 6 and 7. With no phones, fax lands at 3.
            int x = map.size() - 1;
            if (synagogue.phones != null) {
                for (int i = 0; i < synagogue.phones.length; i++) {
                    map.put(++x, new DetailsRow(getString(R.string.phone_number), synagogue.phones[i], 2));
                }
            }
            map.put(x + 1, new DetailsRow(getString(R.string.fax), synagogue.faxNumber, 0));
            map.put(x + 2, new DetailsRow(getString(R.string.website), synagogue.web, 3));
            map.put(x + 3, new DetailsRow(getString(R.string.description), synagogue.description, -1));
            detailsIntent.putExtra("details_list", map);
            startActivity(detailsIntent);
            Bundle bundle = new Bundle();
            bundle.putString("address", synagogue.heAddress);
            bundle.putString("name", synagogue.name);
            // The name and address are logged under the "Synagogues" event after the details
            // screen is started.
            AppUtil.logEventBundle(SynagoguesActivity.this, "Synagogues", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
