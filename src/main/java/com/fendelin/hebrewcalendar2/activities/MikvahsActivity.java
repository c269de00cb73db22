/*
 * Lists mikvah places in the shared places screen, split by two chips that select either places
 * PlaceUx marks as institutions or all other places. loadPlaces parses the cached server JSON, or
 * the bundled raw file when the cache has nothing, into cities. It then flattens each city's
 * places into allPlaces and tags each place with its city name. refreshFromServer only stores a
 * non-empty server reply in that cache, where a later loadPlaces picks it up. Tapping a place
 * opens its detail sheet, and the header's plus button opens a web form for submitting a mikvah.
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
import com.fendelin.hebrewcalendar2.api.parser.MikvahsParser;
import com.fendelin.hebrewcalendar2.util.PlaceUx;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import maof.programming.service.cache.Preference;
import maof.programming.service.util.Raw;

public class MikvahsActivity extends AbsPlacesActivity {

    private static final int CHIP_MIKVAOT = 1;
    private static final int CHIP_BALANIOT = 2;
    /**
     * Starts on the mikvaot chip, so acceptsPlace first shows institutions only.
     */
    private int activeKind = CHIP_MIKVAOT;

    /**
     * Static, so once one reply has been cached, no later screen in the same process asks the
     * server again; it stays false after failures, so the next open retries.
     */
    private static boolean alreadyUpdated = false;
    private static LinkedList<SynagoguesCity> mikvahsList;

    public static final String CACHE_KEY = "mikvahs";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        simpleHeader.setRightIcon(R.drawable.ic_plus, android.R.color.white);
        refreshFromServer();
    }

    @Override
    protected String screenTitle() {
        return getString(R.string.mikvas);
    }

    @Override
    protected void onHeaderRightButtonClicked() {
        // Hebrew gets "he" and every other language gets "en"; both "iw" and "he" are checked
        // because Java has long reported Hebrew under the older "iw" code.
        String lang = !Locale.getDefault().getLanguage().startsWith("iw") && !Locale.getDefault().getLanguage().startsWith("he") ? "en" : "he";
        String url = "https://admin.app-backend.example/public/submit-mikvah.html?lang=" + lang;
        // ACTION_VIEW may find no app to handle the link, and the catch keeps that from crashing
        // the screen.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected List<ChipSpec> buildChips() {
        List<ChipSpec> list = new ArrayList<>();
        list.add(new ChipSpec(getString(R.string.places_section_mikvaot), 0, CHIP_MIKVAOT));
        list.add(new ChipSpec(getString(R.string.places_section_balaniot), 0, CHIP_BALANIOT));
        return list;
    }

    @Override
    protected boolean isChipSelected(ChipSpec chip) {
        return chip.id == activeKind;
    }

    @Override
    protected void onChipClicked(ChipSpec chip) {
        // An id of -1 leaves the current kind unchanged; the base class handles the click either
        // way.
        if (chip.id != -1) activeKind = chip.id;
        super.onChipClicked(chip);
    }

    @Override
    protected boolean acceptsPlace(Place place) {
        boolean isInstitution = PlaceUx.isInstitution(place);
        if (activeKind == CHIP_MIKVAOT) return isInstitution;
        return !isInstitution;
    }

    @Override
    protected void loadPlaces() {
        // The shared cache is created lazily, since nothing before this point in the class creates
        // it.
        if (AppUtil.appCache == null) AppUtil.appCache = new Preference(getBaseContext(), "appCache", 4);
        String data;
        try {
            data = AppUtil.appCache.getShared().getString(CACHE_KEY, null);
        } catch (Exception e) {
            data = null;
        }
        // A missing or unreadable cache entry falls back to the copy bundled with the app.
        if (data == null) {
            try {
                data = Raw.read(getResources(), R.raw.mikvahs);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // With neither source available, allPlaces keeps whatever it already held.
        if (data == null) return;
        try {
            // Parsing comes before clear, so a reply that makes the parser throw leaves the
            // previous places in place.
            mikvahsList = new MikvahsParser().parse(data);
            allPlaces.clear();
            for (SynagoguesCity city : mikvahsList) {
                // Cities lacking a name or a place list are skipped, as are null places, so each
                // added place gets a non-null city.
                if (city == null || city.name == null || city.synagogues == null) continue;
                for (Place place : city.synagogues) {
                    if (place == null) continue;
                    place.city = city.name;
                    allPlaces.add(place);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshFromServer() {
        if (alreadyUpdated) return;
        if (AppUtil.appApi == null) AppUtil.appApi = new API(getBaseContext());
        AppUtil.appApi.mikvahs(new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response == null) return;
                try {
                    LinkedList<SynagoguesCity> list = new MikvahsParser().parse(response);
                    // An empty or unparsable reply is dropped before the cache is touched, so it
                    // never overwrites a stored copy.
                    if (list == null || list.size() <= 0) return;
                    // The raw JSON is stored rather than the parsed list, and loadPlaces parses it
                    // again when it reads the cache.
                    AppUtil.appCache.getEditor().putString(CACHE_KEY, response);
                    AppUtil.appCache.getEditor().commit();
                    alreadyUpdated = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

    }

    @Override
    protected void openDetails(Place place) {
        // After the sheet is started, an analytics event is logged with the place name.
        if (place == null) return;
        try {
            Intent intent = new Intent(getBaseContext(), PlaceSheetActivity.class);
            intent.putExtra("place", place);
            intent.putExtra("title", getString(R.string.mikvas));
            startActivity(intent);
            Bundle b = new Bundle();
            b.putString("name", place.name);
            AppUtil.logEventBundle(this, "Mikvahs", b);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
