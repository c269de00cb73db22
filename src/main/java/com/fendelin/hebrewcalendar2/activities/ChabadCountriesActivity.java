/*
 * Entry screen of the Chabad house navigation. It fetches the list of countries; a tap stores the
 * country in the ChabadHouses singleton. The United States then leads to a state list, and every
 * other country goes straight to cities. The header's right button opens a web form for submitting
 * a Chabad house, in Hebrew or English according to the app's language.
 */
package com.fendelin.hebrewcalendar2.activities;

import android.content.Intent;
import android.net.Uri;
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
import com.fendelin.hebrewcalendar2.interfaces.ISimpleHeader;
import com.fendelin.hebrewcalendar2.util.ChabadHouses;

import java.util.LinkedList;

/**
 * First activity in navigation of Chabad Houses
 *
 */
public class ChabadCountriesActivity extends AbsSearchListActivity {

	private static final String SCREEN_NAME = "Chabad Countries";
	/**
	 * Compared case-insensitively with the tapped name; it is the only country routed through the
	 * states screen.
	 */
	private static final String USA = "United States";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		adapter = new ChabadCitiesSearchAbleAdapter(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void updateUI() {
		simpleHeader.setBackButtonContent(getString(R.string.back));
		simpleHeader.setTitle(getString(R.string.chabad_houses));
		simpleHeader.setRightIcon(R.drawable.ic_plus, R.color.header_text_color);
		simpleHeader.setBackButtonListener(new ISimpleHeader() {
			
			@Override
			public void onBackButtonClicked() {
				finish();
			}

			@Override
			public void onRightButtonClicked() {
				openSubmissionForm();
			}
		});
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
		AppUtil.logEvent(this, "Chabad_Countries");
		ChabadHouses chabadHouses = ChabadHouses.getInstance();
		chabadHouses.resetNavigation();
		if (AppUtil.appApi == null) {
			AppUtil.appApi = new API(getBaseContext());
		}
		AppUtil.appApi.chabadCountries(response -> {
            // Parses names under the keys countries and country, then completes the mission.
            LinkedList<String> chabadHouses1 = ChabadHouses.parseNameList(response, "countries","country");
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
		// pass information
		chabadHouses.setCurrentCountry(name);
		// State and city are cleared so values from an earlier pass cannot leak into the queries
		// made by the cities and houses screens.
		chabadHouses.setCurrentState(null);
		chabadHouses.setCurrentCity(null);
		AppUtil.logEvent(this, "Chabad_navigation");
		boolean isUsa = USA.equalsIgnoreCase(name);
		startActivity(
				isUsa ? new Intent(this, ChabadStatesActivity.class) : new Intent(this, ChabadCitiesActivity.class));
	}
	
	/**
	 * Opens the form in an outside app through a VIEW intent, with the lang parameter set to he or
	 * en from AppUtil.isHebrew. If no app can handle it, the error is printed and no event is
	 * logged, because logging comes after startActivity.
	 */
	public void openSubmissionForm() {
		String language = AppUtil.isHebrew ? "he" : "en";
		String url = "https://admin.calendar-app.example/public/submit-chabad.html?lang=" + language;
		try {
			Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			AppUtil.logEvent(this, "Submit_Chabad_House");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void complete(IMission mission) {
		if (mission != null) {
			mission.onComplete();
		}
	}

	/**
	 * Shows an error on the UI thread, then still completes the mission.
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
