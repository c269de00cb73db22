/*
 * Lists mikvahs grouped by city, with a city header Place of type 1 before each city's entries.
 * The source text is read from the appCache preference under CACHE_KEY, or from a bundled raw
 * resource when nothing is cached, and parsed into static lists shared by every instance.
 * buildAdapter shows that list at once and, while alreadyUpdated is false, requests fresh text
 * from the API and saves it to the cache without rebuilding the shown list. The menu switches
 * between name and city search, where the adapter calls searchByCityName, and tapping a mikveh row
 * opens PlaceDetailsActivity with its details.
 */
package com.fendelin.hebrewcalendar.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.fendelin.hebrewcalendar.AppUtil;
import com.fendelin.hebrewcalendar.R;
import com.fendelin.hebrewcalendar.abstracts.activities.AbsSearchCategoriesActivity;
import com.fendelin.hebrewcalendar.adapter.MikvahsAdapter;
import com.fendelin.hebrewcalendar.api.API;
import com.fendelin.hebrewcalendar.api.object.MikvahsCity;
import com.fendelin.hebrewcalendar.api.object.Place;
import com.fendelin.hebrewcalendar.api.parser.MikvahsParser;
import com.fendelin.hebrewcalendar.interfaces.IMission;
import com.fendelin.hebrewcalendar.interfaces.IPlaceSearch;
import com.fendelin.hebrewcalendar.interfaces.ISelectMenu;
import com.fendelin.hebrewcalendar.object.DetailsRow;

import java.util.HashMap;
import java.util.LinkedList;

import maof.programming.service.cache.Preference;
import maof.programming.service.util.Raw;

public class MikvahsActivity extends AbsSearchCategoriesActivity implements ISelectMenu, IPlaceSearch {
    /**
     * Preference key under which the last good server response is stored and read back by
     * buildList.
     */
    public static final String CACHE_KEY = "mikvahs";
    /**
     * Static flat list of headers and entries; buildAdapter rebuilds it only while it is null.
     */
    private static LinkedList<Place> list;
    /**
     * Parsed cities, kept for searchByCityName.
     */
    private static LinkedList<MikvahsCity> mikvahsList;
    /**
     * While false, every buildAdapter call requests fresh data from the API.
     */
    private static boolean alreadyUpdated = false;

    @Override
    public void onCreate(Bundle savedInstance) {
        adapter = new MikvahsAdapter(this);
        ((MikvahsAdapter) adapter).setPlaceSearchListener(this);
        // Index 0 is the name option added first in updateMenu, matching onSelectMenuItemClicked,
        // where 0 means name search.
        setSelectedItem(0);
        super.onCreate(savedInstance);
    }

    @Override
    protected void updateMenu() {
        // Order sets the indexes: 0 is name and 1 is city, as onSelectMenuItemClicked expects.
        addMenuOption(getString(R.string.name));
        addMenuOption(getString(R.string.city));
    }

    @Override
    protected void updateUI() {
        simpleHeader.setBackButtonContent(getString(R.string.more));
        simpleHeader.setTitle(getString(R.string.mikvahs));
    }

    private void buildList() {
        if (AppUtil.appCache == null) {
            AppUtil.appCache = new Preference(getBaseContext(), "appCache", 4);
        }
        String cachedDate = null;
        try {
            // Any failure reading the cache counts as nothing cached, so the raw resource is used.
            cachedDate = AppUtil.appCache.getShared().getString(CACHE_KEY, null);
        } catch (Exception e) {

        }
        if (cachedDate == null) {
            try {
                cachedDate = Raw.read(getResources(), R.raw.mikvahs);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (cachedDate != null) {
            MikvahsParser parser = new MikvahsParser();
            try {
                // Created before parsing, so a parse failure leaves an empty but non-null list and
                // buildAdapter will not call buildList again.
                list = new LinkedList<>();
                mikvahsList = parser.parse(cachedDate);
                int total = mikvahsList.size();
                for (int i = 0; i < total; i++) {
                    MikvahsCity city = mikvahsList.get(i);
                    // Cities missing a name or entries add nothing, not even a header. Example:
                    // city A with 2 entries and city B with none give the rows header A, A1, A2.
                    if (city == null || city.name == null || city.mikvahs == null) continue;
                    int mikvahsTotal = city.mikvahs.size();
                    if (mikvahsTotal == 0) continue;
                    // type 1 marks a city header row
                    list.add(new Place(city.name, 1));
                    for (int j = 0; j < mikvahsTotal; j++) {
                        try {
                            list.add(city.mikvahs.get(j));
                        } catch (Exception e) {
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void buildAdapter(final IMission listener) {
        ((MikvahsAdapter) adapter).setRowHeight(rowHeight);
        ((MikvahsAdapter) adapter).setRowWidth(rowWidth);
        // Built at most once while the static list exists; later calls reuse it.
        if (list == null) {
            buildList();
        }

        adapter.setList(list);
        // The listener hears at once with the cached or bundled data; the network response below
        // does not change the shown list.
        if (listener != null) {
            listener.onComplete();
        }
        if (!alreadyUpdated) {
            if (AppUtil.appApi == null) {
                AppUtil.appApi = new API(getBaseContext());
            }
            AppUtil.appApi.mikvahs(new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    if (response != null) {
                        try {
                            MikvahsParser parser = new MikvahsParser();
                            LinkedList<MikvahsCity> updatedList = parser.parse(response);
                            // Saved only if the response parses into at least one city, so an
                            // empty or unparsable reply keeps the earlier cache; network errors
                            // are ignored.
                            if (updatedList != null && updatedList.size() > 0) {
                                AppUtil.appCache.getEditor().putString(CACHE_KEY, response);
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

                }
            });
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Place place = (Place) adapter.getItem(position);
        // City header rows (type 1) and empty positions do nothing on click.
        if (place == null || place.type == 1) return;

        Intent intent;
        try {
            intent = new Intent(getBaseContext(), PlaceDetailsActivity.class);
            // Rows are keyed 0 to 5 in display order; the last DetailsRow argument is 1 for the
            // address, 2 for the phone and 0 otherwise. Gender 1 shows women, anything else men;
            // tools 1 shows exists, anything else a null value.
            HashMap<Integer, DetailsRow> items = new HashMap<>();
            items.put(0, new DetailsRow(getString(R.string.mikveh_name), place.name, 0));
            items.put(1, new DetailsRow(getString(R.string.intended_for), (place.gender == 1) ? getString(R.string.women) : getString(R.string.mens), 0));
            items.put(2, new DetailsRow(getString(R.string.address), place.heAddress, 1));
            items.put(3, new DetailsRow(getString(R.string.tools), (place.tools == 1) ? getString(R.string.exists) : null, 0));
            items.put(4, new DetailsRow(getString(R.string.phone_number), place.phoneNumber, 2));
            items.put(5, new DetailsRow(getString(R.string.balanit), place.balanit, 0));
            intent.putExtra("details_list", items);
            startActivity(intent);
            CustomEvent ce = new CustomEvent("Mikvahs");
            // Missing address or name is logged as an empty string.
            ce.putCustomAttribute("city", (TextUtils.isEmpty(place.heAddress) ? "" : place.heAddress));
            ce.putCustomAttribute("name", (TextUtils.isEmpty(place.name) ? "" : place.name));
            Answers.getInstance().logCustom(ce);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onSelectMenuItemClicked(int position) {
        // Position 0 searches by name, any other position by city.
        boolean enableSearchByCityName = (position != 0);
        ((MikvahsAdapter) adapter).enableSearchByCityName(enableSearchByCityName);
    }

    @Override
    public LinkedList<Place> searchByCityName(String searchText) {
        // Only the city name is lowercased before the contains check, so searchText must already
        // be lowercase: "Haifa" matches "hai" but not "Hai". Each matching city with entries adds
        // a header plus its entries, as in buildList; a null mikvahsList is caught and gives an
        // empty list.
        LinkedList<Place> nList = new LinkedList<>();
        try {
            int total = mikvahsList.size();
            for (int i = 0; i < total; i++) {
                MikvahsCity city = mikvahsList.get(i);

                if (city == null || city.name == null || city.mikvahs == null) continue;

                if (city.name.toLowerCase().contains(searchText)) {
                    int mivhakvsTotal = city.mikvahs.size();
                    if (mivhakvsTotal != 0) {
                        nList.add(new Place(city.name, 1));
                        for (int j = 0; j < mivhakvsTotal; j++) {
                            try {
                                nList.add(city.mikvahs.get(j));
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nList;
    }
}
