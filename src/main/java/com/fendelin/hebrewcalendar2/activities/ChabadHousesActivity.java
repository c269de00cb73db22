/*
 * Last step of the Chabad house navigation: queries the API with the stored country, state and
 * city, parses the JSON into Place objects and lists them. Tapping a house builds a map of
 * labelled detail rows and opens PlaceDetailsActivity with it, also storing the house in the
 * ChabadHouses singleton. Parsing is forgiving. A malformed response gives an empty list, and a
 * bad entry is skipped while the others are kept.
 */
package com.fendelin.hebrewcalendar2.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.HebrewCalendarApp;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.abstracts.activities.AbsSearchListActivity;
import com.fendelin.hebrewcalendar2.adapter.ChabadHousesAdapter;
import com.fendelin.hebrewcalendar2.api.API;
import com.fendelin.hebrewcalendar2.api.objects.Place;
import com.fendelin.hebrewcalendar2.interfaces.IMission;
import com.fendelin.hebrewcalendar2.object.DetailsRow;
import com.fendelin.hebrewcalendar2.util.ChabadHouses;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Result activity of chabad houses selected
 *
 */
public class ChabadHousesActivity extends AbsSearchListActivity {

	private static final String SCREEN_NAME = "Chabad Houses";
	/**
	 * Last fetched list. It is a LinkedList on every path, which the LinkedList casts in
	 * buildAdapter depend on.
	 */
	public List<Place> houses;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		adapter = new ChabadHousesAdapter(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void updateUI() {
		simpleHeader.setBackButtonContent(getString(R.string.back));
		simpleHeader.setTitle(getString(R.string.chabad_houses));
	}
	
	@Override
	protected void buildAdapter(final IMission mission) {
		// buildAdapter runs on a background task: the list's look is set on the UI thread.
		runOnUiThread(() -> {
			listView.setBackgroundColor(0xFFF4F0E8);
			listView.setDivider(null);
			listView.setDividerHeight(0);
		});
		((ChabadHousesAdapter)adapter).setRowHeight(rowHeight);
		HebrewCalendarApp.sendScreen(SCREEN_NAME);
		ChabadHouses chabadHouses = ChabadHouses.getInstance();
		String country = chabadHouses.getCurrentCountry();
		// State and city may be null, since the countries screen clears both when a country is
		// picked.
		String state = chabadHouses.getCurrentState();
		String city = chabadHouses.getCurrentCity();
		if (AppUtil.appApi == null) {
			AppUtil.appApi = new API(getBaseContext());
		}
		AppUtil.appApi.chabadHouses(country, state, city, response -> {
            houses = parseResponse(response);
            ChabadHouses.getInstance().setLastChabadHousesList(houses);
            adapter.setList((LinkedList) houses);
            complete(mission);
        }, error -> {
            // On error the list is emptied rather than left showing stale entries, and fail still
            // completes the mission.
            houses = new LinkedList<>();
            adapter.setList((LinkedList) houses);
            fail(mission);
        });
	}
	
	/**
	 * Expects an object chabad_houses that holds an array data; bad JSON or any missing key gives
	 * an empty list.
	 */
	private List<Place> parseResponse(String data) {
		try {
			JSONObject json = new JSONObject(data);
			json = json.getJSONObject("chabad_houses");
			JSONArray array = json.getJSONArray("data");
			return housesParse(array);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new LinkedList<>();
	}
	
	@Override
	public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
		Place house = (Place) adapter.getItem(position);
		if (house == null) {
			return;
		}
		try {
			Intent newIntent = new Intent(getBaseContext(), PlaceDetailsActivity.class);
			// Rows go in under keys 0 to 8 in the order their labels are read, and the map travels
			// as a serializable extra named details_list.
			HashMap<Integer, DetailsRow> details = new HashMap<>();
			DetailsRow row;

			row = new DetailsRow(getString(R.string.synagogue_name), house.name, 0);
			details.put(0, row);

			row = new DetailsRow(getString(R.string.address), house.enAddress, 1);
			details.put(1, row);

			row = new DetailsRow(getString(R.string.phone_number), house.getPhoneNumber(), 2);
			details.put(2, row);

			row = new DetailsRow(getString(R.string.fax), house.faxNumber, 0);
			details.put(3, row);

			row = new DetailsRow(getString(R.string.website), house.web, 3);
			details.put(4, row);

			row = new DetailsRow(getString(R.string.description), house.description, -1);
			details.put(5, row);

			row = new DetailsRow(getString(R.string.crew), house.crew, 5);
			details.put(6, row);

			row = new DetailsRow(getString(R.string.departments), "1", 6);
			details.put(7, row);

			row = new DetailsRow(getString(R.string.services), house.services, 4);
			details.put(8, row);

			newIntent.putExtra("details_list", details);
			// The whole Place is also stored in the singleton, alongside the extra.
			ChabadHouses.getInstance().setLastChabadHouse(house);
			startActivity(newIntent);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void complete(IMission mission) {
		if (mission != null) {
			mission.onComplete();
		}
	}

	private void fail(IMission mission) {
		try {
			runOnUiThread(() -> Toast.makeText(getBaseContext(), getString(R.string.something_wrong), Toast.LENGTH_SHORT).show());
		} catch (Exception e) {}
		if (mission != null) {
			mission.onComplete();
		}
	}
	
	/**
	 * Builds one Place from a JSON entry. persons is kept as raw JSON text in crew, and services
	 * are joined with commas, so ["Kosher","Minyan"] becomes "Kosher,Minyan". departments are
	 * parsed recursively through departmentsParse, so nested entries become Places too. Missing
	 * name, address, phone, fax or site values come back as empty strings from optString. Returns
	 * null on any failure so callers can skip the entry.
	 */
	private static Place getPlace(JSONObject place) {
		try {
			JSONArray c = null;
			String crew = null;
			if (place.has("persons")) {
				c = place.optJSONArray("persons");
				if(c != null) {
					crew = c.toString();
				}
			}
			StringBuilder services = new StringBuilder();
			if(place.has("services")) {
				c = place.optJSONArray("services");
				if(c != null) {
					for (int i = 0; i < c.length(); i++) {
						if(i > 0) {
							services.append(",");
						}
						services.append(c.opt(i));
					}
				}
			}
			List<Place> departments = null;
			if(place.has("departments")) {
				c = place.optJSONArray("departments");
				if(c != null) {
					departments = departmentsParse(c);
				}
			}
			return new Place(place.optString("name"), place.optString("address"), null, place.optString("phone"),
					place.optString("fax"), place.optString("site"), null, null, services.toString(), crew, departments, 0L, 0L);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Collects departments into an ArrayList, skipping entries that are not objects or fail to
	 * parse.
	 */
	private static List<Place> departmentsParse(JSONArray array) {
		List<Place> listData = new ArrayList<>();
		int length = array.length();
		for (int i = 0; i < length; i++) {
			try {
				JSONObject department = array.getJSONObject(i);
				Place place = getPlace(department);
				if(place != null) {
					listData.add(place);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return listData;
	}

	/**
	 * Each entry has its own try, so a bad entry is dropped and the rest are kept. The result is
	 * always a LinkedList, possibly empty.
	 */
	public static List<Place> housesParse(JSONArray array) {
		List<Place> listData = new LinkedList<>();
		try {
			int length = array.length();
			for (int i = 0; i < length; i++) {
				try {
					JSONObject house = array.getJSONObject(i);
					Place place = getPlace(house);
					if(place != null) {
						listData.add(place);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return listData;
	}

}
