/*
 * Shows a searchable list of synagogues grouped by city, built from a cached server response or,
 * failing that, a bundled raw resource. The parsed cities are flattened into one list: each city
 * contributes a header Place of type 1, followed by its synagogues. The list and the parsed cities
 * are static, so they are shared by every instance and built once per process. buildAdapter fills
 * the adapter and signals its listener, then requests fresh data; a valid response is written to
 * the cache. Tapping a synagogue row opens PlaceDetailsActivity, and the menu switches between
 * searching by name and searching by city.
 */
package com.fendelin.hebrewcalendar.activities;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.fendelin.hebrewcalendar.AppUtil;
import com.fendelin.hebrewcalendar.R;
import com.fendelin.hebrewcalendar.abstracts.activities.AbsSearchCategoriesActivity;
import com.fendelin.hebrewcalendar.adapter.SynagoguesAdapter;
import com.fendelin.hebrewcalendar.api.API;
import com.fendelin.hebrewcalendar.api.object.Place;
import com.fendelin.hebrewcalendar.api.object.SynagoguesCity;
import com.fendelin.hebrewcalendar.api.parser.SynagoguesParser;
import com.fendelin.hebrewcalendar.interfaces.IMission;
import com.fendelin.hebrewcalendar.interfaces.IPlaceSearch;
import com.fendelin.hebrewcalendar.interfaces.ISelectMenu;
import com.fendelin.hebrewcalendar.object.DetailsRow;

import java.util.HashMap;
import java.util.LinkedList;

import maof.programming.service.cache.Preference;
import maof.programming.service.util.Raw;

public class SynagoguesActivity extends AbsSearchCategoriesActivity implements ISelectMenu, IPlaceSearch{
	/**
	 * Key under which the last accepted server response is stored in the shared "appCache"
	 * preferences.
	 */
	public static final String CACHE_KEY = "synagogues";
	/**
	 * Flattened rows handed to the adapter; buildAdapter rebuilds them only while this is null.
	 */
	private static LinkedList<Place> list;
	/**
	 * Parsed cities kept next to list, so searchByCityName can regroup them without parsing again.
	 */
	private static LinkedList<SynagoguesCity> synagoguesList;
	/**
	 * Guards the network refresh in buildAdapter; a request is sent while this is false.
	 */
	private static boolean alreadyUpdated = false;

	@Override
	public void onCreate(Bundle savedInstance) {
		// The adapter and its search listener are set before super.onCreate, so both are in place
		// when the base class's creation runs.
		adapter = new SynagoguesAdapter(this);
		((SynagoguesAdapter)adapter).setPlaceSearchListener(this);
		// Index 0 is the name option, the first one added in updateMenu, so search starts by name.
		setSelectedItem(0);
		super.onCreate(savedInstance);
	}

	@Override
	protected void updateMenu() {
		// Order matters: onSelectMenuItemClicked treats id 0 as name search and any other id as
		// city search.
		addMenuOption(getString(R.string.name));
		addMenuOption(getString(R.string.city));
	}
	
	@Override
	protected void updateUI() {
		simpleHeader.setBackButtonContent(getString(R.string.more));
		simpleHeader.setTitle(getString(R.string.synagogues));
	}
	
	/**
	 * If neither the cache nor the raw resource yields text, list stays null and the next
	 * buildAdapter call tries again.
	 */
	private void buildList(){
		if(AppUtil.appCache == null){
			// Creates the process-wide preference store lazily if no other screen has done so yet.
			AppUtil.appCache = new Preference(getBaseContext(), "appCache", Context.MODE_MULTI_PROCESS);
		}
		String response = null;
		try {
			response = AppUtil.appCache.getShared().getString(CACHE_KEY, null);
		} catch (Exception e1) {}
		if(response == null){
			try {
				response = Raw.read(getResources(), R.raw.synagogues);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if(response != null){
			SynagoguesParser parser = new SynagoguesParser();
			try {
				// list is replaced before parsing, so a parse failure leaves an empty list rather
				// than old rows.
				list = new LinkedList<Place>();
				synagoguesList = parser.parse(response);
				SynagoguesCity city;
				LinkedList<Place> cityMiqva;
				int totalCities = synagoguesList.size();
				for(int i=0;i<totalCities;i++){
					city = synagoguesList.get(i);
					// Cities with no name or no synagogue list are skipped entirely.
					if(city != null && city.name != null && city.synagogues != null){
						cityMiqva = city.synagogues;
						int totalPlaces = cityMiqva.size();
						// A city with no synagogues gets no header. Example: city A with 2 places
						// and city B with 0 give rows [A header, a1, a2].
						if(totalPlaces != 0){
							// Type 1 marks a city header row; onItemClick ignores rows of this
							// type.
							list.add(new Place(city.name, 1));
							for(int j=0;j<totalPlaces;j++){
								try {
									list.add(cityMiqva.get(j));
								} catch (Exception e) {}
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Completion is reported to the listener before the network request starts, so the UI never
	 * waits on the network.
	 */
	@Override
	protected void buildAdapter(final IMission listener) {
		((SynagoguesAdapter)adapter).setRowHeight(rowHeight);
		((SynagoguesAdapter)adapter).setRowWidth(rowWidth);
		if(list == null){
			buildList();
		}
		adapter.setList(list);
		if(listener != null){
			listener.onComplete();
		}
		if(!alreadyUpdated){
			if(AppUtil.appApi == null){
				AppUtil.appApi = new API(getBaseContext());
			}
			// The response is cached only if it parses into at least one city. Shown rows are not
			// rebuilt here; the cached text is read the next time buildList runs.
			AppUtil.appApi.synagogues(new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					if(response != null){
						try {
							SynagoguesParser parser = new SynagoguesParser();
							LinkedList<SynagoguesCity> updatedList = parser.parse(response);
							if(updatedList != null && updatedList.size() > 0){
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
				public void onErrorResponse(VolleyError error) {}
			});
			new AsyncTask<Void, Void, Void>() {
				@Override
				protected Void doInBackground(Void... params) {
					return null;
				}
			}.execute();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Null items and city header rows (type 1) open nothing.
		Place place = (Place)adapter.getItem(position);
		if(place != null && place.type != 1){
			try {
				Intent detailsIntent = new Intent(getBaseContext(), PlaceDetailsActivity.class);
				// Keys 0 to 6 fix the order of the detail rows; the last DetailsRow argument gives
				// each row a kind: address 1, phone 2, website 3, description -1, others 0.
				HashMap<Integer, DetailsRow> rows = new HashMap<Integer, DetailsRow>();
				rows.put(0, new DetailsRow(getString(R.string.synagogue_name), place.name, 0));
				rows.put(1, new DetailsRow(getString(R.string.ethnic_group), place.ethnicGroup, 0));
				rows.put(2, new DetailsRow(getString(R.string.address), place.heAddress, 1));
				rows.put(3, new DetailsRow(getString(R.string.phone_number), place.phoneNumber, 2));
				rows.put(4, new DetailsRow(getString(R.string.fax), place.faxNumber, 0));
				rows.put(5, new DetailsRow(getString(R.string.website), place.web, 3));
				rows.put(6, new DetailsRow(getString(R.string.description), place.description, -1));
				detailsIntent.putExtra("details_list", rows);
				startActivity(detailsIntent);
				// Logs an analytics event with the synagogue's name and address once the details
				// screen is started.
				CustomEvent customEvent = new CustomEvent("Synagogues");
				customEvent.putCustomAttribute("address", place.heAddress);
				customEvent.putCustomAttribute("name", place.name);
				Answers.getInstance().logCustom(customEvent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onSelectMenuItemClicked(int id) {
		((SynagoguesAdapter)adapter).enableSearchByCityName(id == 0 ? false : true);
	}

	/**
	 * Builds the same header-plus-synagogues layout as buildList, keeping only cities whose
	 * lowercased name contains filterString. filterString is not lowercased, so it must already be
	 * lowercase to match; "hai" matches "Haifa". If synagoguesList is null, the exception is
	 * caught and an empty list is returned.
	 */
	@Override
	public LinkedList<Place> searchByCityName(String filterString) {
		LinkedList<Place> nList = new LinkedList<Place>();
		try {
			SynagoguesCity city;
			LinkedList<Place> cityMiqva;
			int totalCities = synagoguesList.size();
			for(int i=0;i<totalCities;i++){
				city = synagoguesList.get(i);
				if(city != null && city.name != null && city.synagogues != null && city.name.toLowerCase().contains(filterString)){
					cityMiqva = city.synagogues;
					int totalPlaces = cityMiqva.size();
					if(totalPlaces != 0){
						nList.add(new Place(city.name, 1));
						for(int j=0;j<totalPlaces;j++){
							try {
								nList.add(cityMiqva.get(j));
							} catch (Exception e) {}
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
