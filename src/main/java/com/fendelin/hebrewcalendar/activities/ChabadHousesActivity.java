/*
 * Shows the Chabad houses last stored in the ChabadHouses instance and opens a details screen for
 * the one tapped. onItemClick turns the Place into nine labelled rows keyed 0 to 8, records it as
 * the last house and starts PlaceDetailsActivity. The static methods turn a JSON array of houses
 * into Place objects and parse each house's departments with the same per-object routine.
 */
package com.fendelin.hebrewcalendar.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.fendelin.hebrewcalendar.R;
import com.fendelin.hebrewcalendar.abstracts.activities.AbsSearchListActivity;
import com.fendelin.hebrewcalendar.adapter.ChabadHousesAdapter;
import com.fendelin.hebrewcalendar.api.object.Place;
import com.fendelin.hebrewcalendar.interfaces.IMission;
import com.fendelin.hebrewcalendar.object.DetailsRow;
import com.fendelin.hebrewcalendar.util.ChabadHouses;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChabadHousesActivity extends AbsSearchListActivity {

    public static final String CHABAD_HOUSES = "HOUSES";

    public List<Place> houses;

    @Override
    public void onCreate(final Bundle savedInstance) {
        this.adapter = new ChabadHousesAdapter(this);
        super.onCreate(savedInstance);
    }

    protected void updateUI() {
        this.simpleHeader.setBackButtonContent(getString(R.string.back));
        this.simpleHeader.setTitle(getString(R.string.chabad_houses));
    }

    protected void buildAdapter(final IMission listener) {

        try {
            ((ChabadHousesAdapter) this.adapter).setRowHeight(rowHeight);

            // The list is cast to LinkedList when passed on, as housesParse produces; any failure
            // here closes the screen.
            this.houses = ChabadHouses.getInstance().getLastChabadHousesList();

            this.adapter.setList((LinkedList) this.houses);
            if (listener != null)
                listener.onComplete();
        } catch (final Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        final Place place = (Place) this.adapter.getItem(position);
        // A null item is skipped and nothing opens.
        if (place != null) {
            try {
                final Intent detailsIntent = new Intent(getBaseContext(), PlaceDetailsActivity.class);
                // The keys set the row order 0 to 8; the third DetailsRow argument differs per row
                // and is passed as given.
                final HashMap<Integer, DetailsRow> rows = new HashMap<>();
                rows.put(0, new DetailsRow(getString(R.string.synagogue_name), place.name, 0));
                rows.put(1, new DetailsRow(getString(R.string.address), place.enAddress, 1));
                rows.put(2, new DetailsRow(getString(R.string.phone_number), place.phoneNumber, 2));
                rows.put(3, new DetailsRow(getString(R.string.fax), place.faxNumber, 0));
                rows.put(4, new DetailsRow(getString(R.string.website), place.web, 3));
                rows.put(5, new DetailsRow(getString(R.string.description), place.description, -1));
                rows.put(6, new DetailsRow(getString(R.string.crew), place.crew, 5));
                // The departments row carries the fixed text "1" rather than data from the place.
                rows.put(7, new DetailsRow(getString(R.string.departments), "1", 6));
                rows.put(8, new DetailsRow(getString(R.string.services), place.services, 4));
                detailsIntent.putExtra("details_list", rows);
                // The tapped place is stored in the shared ChabadHouses instance before the
                // details screen starts.
                ChabadHouses.getInstance().setLastChabadHouse(place);
                startActivity(detailsIntent);
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null when any of name, address, phone, fax or site is missing, because getString
     * throws and the catch leaves place null.
     */
    private static Place getPlace(final JSONObject currentHouse) {
        Place place = null;
        try {
            String crew = null;
            // crew keeps the persons array as raw JSON text, or stays null when the key is absent.
            if (currentHouse.has("persons"))
                crew = currentHouse.getJSONArray("persons").toString();
            final StringBuilder services = new StringBuilder();
            if (currentHouse.has("services")) {
                final JSONArray servicesArray = currentHouse.getJSONArray("services");
                // Joins services with commas and no spaces, so ["a","b"] becomes "a,b"; with no
                // services the string is empty, not null.
                for (int j = 0; j < servicesArray.length(); j++) {
                    if (j > 0)
                        services.append(",");
                    services.append(servicesArray.get(j));
                }
            }

            place = new Place(currentHouse.getString("name"), currentHouse.getString("address"),
                    null, currentHouse.getString("phone"), currentHouse.getString("fax"),
                    currentHouse.getString("site"), null, null, services.toString(), crew,
                    currentHouse.has("departments") ? departmentsParse(currentHouse.getJSONArray("departments")) : null, 0L, 0L);
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return place;
    }

    /**
     * Parses each department with getPlace; an entry that is not a JSON object is logged and
     * skipped.
     */
    private static List<Place> departmentsParse(final JSONArray departmentsList) {
        final List<Place> departments = new ArrayList<>();
        final int totalDepartments = departmentsList.length();
        for (int i = 0; i < totalDepartments; i++) {
            try {
                departments.add(getPlace(departmentsList.getJSONObject(i)));
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
        return departments;
    }

    /**
     * Skips houses that getPlace could not build and returns a LinkedList, the type buildAdapter
     * casts to; a null array is caught and gives an empty list.
     */
    public static List<Place> housesParse(final JSONArray chabadHouses) {
        final List<Place> list = new LinkedList<>();
        try {
            final int total = chabadHouses.length();
            for (int i = 0; i < total; i++) {
                try {
                    final Place place = getPlace(chabadHouses.getJSONObject(i));
                    if (place != null)
                        list.add(place);
                } catch (final Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return list;
    }

}
