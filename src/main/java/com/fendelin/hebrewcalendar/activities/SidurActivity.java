/*
 * Shows the siddur as an expandable list of prayer groups, each child opening its prayer's URL in
 * WebActivity. The parsed list is held statically and built from text cached in preferences,
 * falling back to a bundled raw resource when nothing is cached. While alreadyUpdated is false,
 * buildAdapter also requests fresh text through the API, and a response that parses into a
 * non-empty list is stored under CACHE_KEY for later builds. Prayer taps are logged as custom
 * analytics events.
 */
package com.fendelin.hebrewcalendar.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.fendelin.hebrewcalendar.AppUtil;
import com.fendelin.hebrewcalendar.R;
import com.fendelin.hebrewcalendar.abstracts.activities.AbsExpandableListActivity;
import com.fendelin.hebrewcalendar.adapter.PrayersGroupAdapter;
import com.fendelin.hebrewcalendar.api.API;
import com.fendelin.hebrewcalendar.api.object.Prayer;
import com.fendelin.hebrewcalendar.api.parser.SidurParser;
import com.fendelin.hebrewcalendar.interfaces.IMission;
import com.fendelin.hebrewcalendar.object.PrayersGroup;

import java.util.LinkedList;

import maof.programming.service.Util;
import maof.programming.service.cache.Preference;
import maof.programming.service.util.Raw;

public class SidurActivity extends AbsExpandableListActivity {

	public static final String CACHE_KEY = "sidur";
	/**
	 * Shared by all instances and built only while null, so later activities reuse the first
	 * parse.
	 */
	private static LinkedList<PrayersGroup> list;
	private static boolean alreadyUpdated = false;

	@Override
	public void onCreate(Bundle savedInstance) {
		this.adapter = new PrayersGroupAdapter(this);
		super.onCreate(savedInstance);
		try {
			FrameLayout bannerContainer = (FrameLayout) this.findViewById(R.id.banner_container);
			bannerContainer.addView(AppUtil.getAdsManager().getBanner());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void updateUI() {
		this.simpleHeader.setBackButtonContent(this.getString(R.string.prayers));
		this.simpleHeader.setTitle(this.getString(R.string.sidur));
	}

	/**
	 * Prefers cached text over the bundled resource; if parsing throws, list keeps its previous
	 * value.
	 */
	private void buildList() {
		if (AppUtil.appCache == null) {
			AppUtil.appCache = new Preference(this.getBaseContext(), "appCache", 4);
		}
		String listContent = null;
		try {
			listContent = AppUtil.appCache.getShared().getString(CACHE_KEY, null);
		} catch (Exception e) {
		}
		if (listContent == null) {
			try {
				listContent = Raw.read(this.getResources(), R.raw.sidur);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (listContent != null) {
			SidurParser parser = new SidurParser(this.getBaseContext());
			try {
				list = parser.parse(listContent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void buildAdapter(IMission listener) {
		// Rows are 9% of the container height, for example 90 pixels for 1000.
		this.rowHeight = (int) (this.containerHeight * 0.09);
		this.adapter.setRowHeight(this.rowHeight);
		if (list == null) {
			this.buildList();
		}
		this.adapter.setList(list);
		if (listener != null) {
			listener.onComplete();
		}
		// The fetched text is only written to the cache; the list shown now is not replaced, and
		// the new text is used once list is null and rebuilt.
		if (!alreadyUpdated) {
			if (AppUtil.appApi == null) {
				AppUtil.appApi = new API(this.getBaseContext());
			}
			AppUtil.appApi.sidur(new Response.Listener<String>() {

				@Override
				public void onResponse(String response) {
					SidurParser sidurParser = new SidurParser(SidurActivity.this.getBaseContext());
					if (response != null) {
						try {
							LinkedList<PrayersGroup> updatedList = sidurParser.parse(response);
							// An empty or failed parse leaves the previously cached text
							// untouched.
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

	/**
	 * Shows a toast instead of starting the activity when an online page is requested without a
	 * connection.
	 */
	private void openWebPage(Intent webIntent, boolean isOnlinePage) {
		if (webIntent != null) {
			if (isOnlinePage && !Util.isOnline(this.getBaseContext())) {
				Toast.makeText(this.getBaseContext(), this.getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
			} else {
				try {
					this.startActivity(webIntent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		boolean result = false;
		try {
			Prayer prayer = this.adapter.getChild(groupPosition, childPosition);
			if (prayer != null) {
				// Every prayer is opened as an online page, so it is subject to the connectivity
				// check.
				Intent intent = WebActivity.createIntent(this.getBaseContext(), prayer.url, true);
				this.openWebPage(intent, true);
				Answers.getInstance().logCustom(new CustomEvent("Siddur").putCustomAttribute("Draft", prayer.title));
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		// Returning false lets the list apply its default expand and collapse handling.
		return false;
	}
}
