/*
 * Lists the states of the Chabad-house country already chosen in the ChabadHouses singleton.
 * Tapping a state stores it in that singleton, clears the city and opens the cities screen.
 * buildAdapter fetches the names through the shared API object for that country and fills the
 * adapter. Every path, including a missing country or a failed request, ends by calling onComplete
 * on the mission it was given.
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

public class ChabadStatesActivity extends AbsSearchListActivity {

	private static final String SCREEN_NAME = "Chabad States";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The adapter is set before super.onCreate, so the inherited field is already filled when
		// the base class's setup runs.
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
			listView.setBackgroundColor(0xfff4f0e8);
			listView.setDivider(null);
			listView.setDividerHeight(0);
		});
		
		((ChabadCitiesSearchAbleAdapter)adapter).setRowHeight(rowHeight);

		HebrewCalendarApp.sendScreen(SCREEN_NAME);
		
		final String currentCountry = ChabadHouses.getInstance().getCurrentCountry();
		
		// With no country chosen there is nothing to ask for, so the screen closes and the mission
		// is still completed.
		if (TextUtils.isEmpty(currentCountry)) {
			finish();
			complete(mission);
			return;
		}
		
		// The API object is created on first use and kept in the static AppUtil field for later
		// callers.
		if (AppUtil.appApi == null) {
			AppUtil.appApi = new API(getBaseContext());
		}
		
		AppUtil.appApi.chabadStates(currentCountry, jsonObject -> {
			LinkedList<String> statesList = ChabadHouses.parseNameList(jsonObject, "states", "state");
			
			adapter.setList(statesList);
			
			complete(mission);
		}, error -> fail(mission));
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View v, int pos, long l) {
		// A null or empty name at this position is ignored, so the tap does nothing.
		final String state = (String)adapter.getItem(pos);
		if (TextUtils.isEmpty(state))
			return;
		
		ChabadHouses chabadHouses = ChabadHouses.getInstance();
		
		chabadHouses.setCurrentState(state);
		// The city is reset so the cities screen does not start with a city left over from another
		// state.
		chabadHouses.setCurrentCity(null);

		AppUtil.logEvent(this, "Chabad_navigation");
		
		startActivity(new Intent(this, ChabadCitiesActivity.class));
	}

	private void complete(IMission mission) {
		if (mission != null) mission.onComplete();
	}
	
	/**
	 * Shows an error toast on the UI thread and ignores any exception from posting it. It then
	 * calls the same onComplete as the success path, so the mission gets no separate failure
	 * signal.
	 */
	private void fail(IMission mission) {
		try {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					Toast.makeText(getBaseContext(), getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
				}
			});
		} catch (Exception e) {
		}
		
		if (mission != null) mission.onComplete();
	}

}
