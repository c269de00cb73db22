/*
 * Lists featured lectures and opens a lecture's web link when its row is tapped. loadData starts a
 * background task that fills the static lecturesList once per process. It parses the response last
 * cached in appCache, or the bundled raw resource if nothing is cached. The list is then shown
 * through a LecturesAdapter and the loading indicator is removed. After that the lectures are
 * requested from the API. A response that parses to a nonempty list replaces the cache, the static
 * list and the adapter contents, and sets alreadyUpdated.
 */
package com.fendelin.hebrewcalendar2.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.abstracts.activities.AbsListActivity;
import com.fendelin.hebrewcalendar2.adapter.LecturesAdapter;
import com.fendelin.hebrewcalendar2.api.API;
import com.fendelin.hebrewcalendar2.api.objects.Lecture;
import com.fendelin.hebrewcalendar2.api.parser.LecturesParser;

import java.util.LinkedList;

import maof.programming.service.ads.types.AdType;
import maof.programming.service.cache.Preference;
import maof.programming.service.util.Raw;

public class FeaturedLecturesActivity extends AbsListActivity {
	public static final String HOLYDAY_DATE_INDEX = "holyDay_date";
	private final static String CACHE_KEY = "lectures_cache";
	/**
	 * This field is shared by every instance and stays null until a parse succeeds, so each task
	 * tries buildList again while it is null.
	 */
	private static LinkedList<Lecture> lecturesList;
	/**
	 * This is set only after a nonempty network result has been applied. Failed or empty responses
	 * leave it false, so the next display requests again.
	 */
	private static boolean alreadyUpdated = false;
	private final static String SCREEN_NAME = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtil.logEvent(this, "Featured_Lectures");
		try {
			AppUtil.getAdsManager().load(AdType.INNER_INTERSTITIAL,true);
		} catch(Exception e) {
			e.printStackTrace();
		}
		// Each row is 10% of the container height; for example, 1200 px gives 120 px rows.
		rowHeight = (int)(containerHeight * 0.1);
	}
	@Override
	protected void updateUI() {
		simpleHeader.setBackButtonContent(getString(R.string.back));
		simpleHeader.setTitle(getString(R.string.featured_lectures));
	}

	private void buildList() {
		if (AppUtil.appCache == null) {
			AppUtil.appCache = new Preference(getBaseContext(), "appCache", 4);
		}
		String value = null;
		// Read failures are swallowed, so the bundled resource is used instead.
		try {
			value = AppUtil.appCache.getShared().getString(CACHE_KEY, null);
		} catch (Exception e) {
		}
		if(value == null) {
			try {
				value = Raw.read(getResources(), R.raw.lectures);
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
		// If parsing throws, lecturesList keeps its old value, which is null on the first run, and
		// the adapter then receives null.
		if(value != null) {
			LecturesParser lecturesParser = new LecturesParser();
			try {
				lecturesList = lecturesParser.parse(value);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void loadData() {
		new LoadLecturesTask().execute();
	}

	private class LoadLecturesTask extends AsyncTask<Void, Void, LinkedList<Lecture>> {
		@Override
		protected LinkedList<Lecture> doInBackground(Void... params) {
			// This runs off the UI thread and reads and writes the static list.
			if(lecturesList == null) {
				buildList();
			}
			return lecturesList;
		}
		@Override
		protected void onPostExecute(LinkedList<Lecture> lecturesList) {
			adapter = new LecturesAdapter(getBaseContext());
			((LecturesAdapter)adapter).setRowHeight(rowHeight);
			((LecturesAdapter)adapter).setList(lecturesList);
			listView.setAdapter(adapter);
			if(listContainer != null && loadingIndicator != null) {
				listContainer.removeView(loadingIndicator);
			}

			if(alreadyUpdated) {
				return;
			}
			if(AppUtil.appApi == null) {
				AppUtil.appApi = new API(getBaseContext());
			}
			AppUtil.appApi.featuredLectures(new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					LecturesParser lecturesParser = new LecturesParser();
					if(response != null) {
						try {
							LinkedList<Lecture> list = lecturesParser.parse(response);
							if(list != null && list.size() > 0) {
								// The raw response is stored so that the next buildList parses it.
								// It is stored only when it yields lectures, so a bad response
								// never overwrites a good cache.
								AppUtil.appCache.getEditor().putString(CACHE_KEY, response);
								AppUtil.appCache.getEditor().commit();
								FeaturedLecturesActivity.lecturesList = list;
								alreadyUpdated = true;
								((LecturesAdapter)adapter).setList(list);
								adapter.notifyDataSetChanged();
							}
						} catch(Exception e) {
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
	public void onItemClick(AdapterView<?> parent, final View view,int position, long id) {
		Lecture lecture = (Lecture)adapter.getItem(position);
		// Only links starting with "http" are opened, which covers https. A failing startActivity,
		// for example when no app can view the link, is caught.
		if(lecture != null && lecture.link != null && lecture.link.startsWith("http")) {
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(lecture.link)));
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
	}
}
