/*
 * Lists the cities with Chabad houses for the country and state chosen on earlier screens, fetched
 * from the app's API. Tapping a city opens the houses screen for it. The chosen country, state and
 * city live in the shared ChabadHouses singleton, which is how this screen gets its inputs and
 * passes its choice on.
 */
package com.fendelin.hebrewcalendar2.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.HebrewCalendarApp;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.abstracts.activities.AbsSearchListActivity;
import com.fendelin.hebrewcalendar2.adapter.ChabadCitiesSearchAbleAdapter;
import com.fendelin.hebrewcalendar2.api.API;
import com.fendelin.hebrewcalendar2.interfaces.IMission;
import com.fendelin.hebrewcalendar2.util.ChabadHouses;

import java.util.LinkedList;

/**
 * State/Country selected
 *
 */
public class ChabadCitiesActivity extends AbsSearchListActivity {

	private static final String SCREEN_NAME = "Chabad Cities";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The adapter is assigned before super.onCreate, so it is in place before any of the base
		// class's creation code runs.
		adapter = new ChabadCitiesSearchAbleAdapter(this);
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
		((ChabadCitiesSearchAbleAdapter)adapter).setRowHeight(rowHeight);
		HebrewCalendarApp.sendScreen(SCREEN_NAME);
		ChabadHouses chabadHouses = ChabadHouses.getInstance();
		final String country = chabadHouses.getCurrentCountry();
		String state = chabadHouses.getCurrentState();
		// Without a country there is nothing to query, so the screen closes.
		if (TextUtils.isEmpty(country)) {
			finish();
			return;
		}
		if (AppUtil.appApi == null) {
			AppUtil.appApi = new API(getBaseContext());
		}
		AppUtil.appApi.chabadCities(country, state, response -> {
            // The response is parsed as a list of names under the keys cities and city.
            LinkedList<String> chabadHouses1 = ChabadHouses.parseNameList(response, "cities","city");
            adapter.setList(chabadHouses1);
            complete(mission);
        }, error -> fail(mission));
	}
	
	@Override
	public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
		String name = (String) adapter.getItem(position);
		if (TextUtils.isEmpty(name)) {
			return;
		}
		ChabadHouses chabadHouses = ChabadHouses.getInstance();
		chabadHouses.setCurrentCity(name);
		AppUtil.logEvent(this, "Chabad_navigation");
		startActivity(new Intent(this, ChabadHousesActivity.class));
	}

	private void complete(IMission mission) {
		if (mission != null) {
			mission.onComplete();
		}
	}

	/**
	 * Shows an error on the UI thread and still completes the mission, so whatever waits on it
	 * finishes on failure as well as on success.
	 */
	private void fail(IMission mission) {
		try {
			runOnUiThread(() -> Toast.makeText(getBaseContext(), getString(R.string.something_wrong), Toast.LENGTH_SHORT).show());
		} catch (Exception e) {}
		if (mission != null) {
			mission.onComplete();
		}
	}
	
}
