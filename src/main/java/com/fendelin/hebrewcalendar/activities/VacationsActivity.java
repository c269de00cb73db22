/*
 * Lists vacations from a static list parsed from cached server text or a bundled raw resource, and
 * opens VacationDetailsActivity for entries that have a description. buildAdapter creates a new
 * adapter on each call, fills it and signals the listener, then requests fresh data. A response
 * that parses into a non-empty list is cached and immediately replaces the shown list. onCreate
 * logs a screen-view event and preloads an interstitial ad.
 */
package com.fendelin.hebrewcalendar.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.fendelin.hebrewcalendar.AppUtil;
import com.fendelin.hebrewcalendar.R;
import com.fendelin.hebrewcalendar.abstracts.activities.AbsListActivity;
import com.fendelin.hebrewcalendar.adapter.VacationsAdapter;
import com.fendelin.hebrewcalendar.api.API;
import com.fendelin.hebrewcalendar.api.object.Vacation;
import com.fendelin.hebrewcalendar.api.parser.VacationsParser;
import com.fendelin.hebrewcalendar.interfaces.IMission;
import com.fendelin.hebrewcalendar.util.CorrectEncoding;

import java.util.LinkedList;

import maof.programming.service.ads.types.AdType;
import maof.programming.service.cache.Preference;
import maof.programming.service.util.Raw;

public class VacationsActivity extends AbsListActivity {
	private static final String SCREEN_NAME = "Vacations";
	/**
	 * Preference key for the last accepted server response; it differs from the synagogues key, so
	 * both caches share one store.
	 */
	private static final String CACHE_KEY = "vacations_cache";
	/**
	 * Static, so parsed data outlives the activity; buildList runs only while this is null.
	 */
	private static LinkedList<Vacation> vacationsList;
	private static boolean alreadyUpdated = false;
	
	@Override
	public void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
		Answers.getInstance().logCustom(new CustomEvent(SCREEN_NAME));
		try {
			// A failure to load the ad is logged and does not stop the screen.
			AppUtil.adsManager.load(AdType.INNER_INTERSTITIAL, true);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	@Override
	protected void updateUI() {
		simpleHeader.setBackButtonContent(getString(R.string.more));
		simpleHeader.setTitle(getString(R.string.vacations));
	}
	
	/**
	 * Cache first, then the raw resource; if neither yields text or parsing throws, vacationsList
	 * stays null and the next buildAdapter call retries.
	 */
	private void buildList(){
		if(AppUtil.appCache == null){
			AppUtil.appCache = new Preference(getBaseContext(), "appCache", Context.MODE_MULTI_PROCESS);
		}
		String response = null;
		try {
			response = AppUtil.appCache.getShared().getString(CACHE_KEY, null);
		} catch (Exception e1) {}
		if(response == null){
			try {
				response = Raw.read(getResources(), R.raw.vacations);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if(response != null){
			VacationsParser vacationsParser = new VacationsParser();
			try {
				vacationsList = vacationsParser.parse(response);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void buildAdapter(final IMission listener) {
		// A new adapter is made on every call; the callback below updates whichever adapter this
		// field holds when the response arrives.
		adapter = new VacationsAdapter(getBaseContext());
		((VacationsAdapter)adapter).setRowHeight(rowHeight);
		if(vacationsList == null){
			buildList();
		}
		((VacationsAdapter)adapter).setList(vacationsList);
		if(listener != null){
			listener.onComplete();
		}
		if(!alreadyUpdated){
			if(AppUtil.appApi == null){
				AppUtil.appApi = new API(getBaseContext());
			}
			AppUtil.appApi.vacations(new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					VacationsParser parser = new VacationsParser();
					if(response != null){
						try {
							// The text is re-encoded before it is parsed and cached, so the cache
							// holds the converted form, while bundled text is parsed as read.
							response = CorrectEncoding.utf8Encode(response);
							LinkedList<Vacation> updatedList = parser.parse(response);
							// Only a non-empty parse replaces the cache and the shown list; an
							// empty or failed parse keeps both.
							if(updatedList != null && updatedList.size() > 0){
								AppUtil.appCache.getEditor().putString(CACHE_KEY, response);
								AppUtil.appCache.getEditor().commit();
								// Parses the same text again into the static field, then refreshes
								// the current adapter in place.
								VacationsParser vacationsParser = new VacationsParser();
								try {
									vacationsList = vacationsParser.parse(response);
									((VacationsAdapter)adapter).setList(vacationsList);
									adapter.notifyDataSetChanged();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}}
				, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {}
			});
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Vacation vacation = (Vacation)adapter.getItem(position);
		// Only entries with a non-empty description open the details screen, which would close
		// itself on an empty one.
		if(vacation != null && vacation.description != null && !vacation.description.equals("")){
			try {
				Intent vacationDetails = new Intent(getBaseContext(), VacationDetailsActivity.class);
				vacationDetails.putExtra(VacationDetailsActivity.DESCRIPTION_KEY, vacation.description);
				startActivity(vacationDetails);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
