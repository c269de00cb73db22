/*
 * Shows a list of holidays parsed from JSON, first from a string cached in shared preferences and
 * then refreshed from the network API. buildAdapter drives the flow: it wires the row button
 * callbacks, fills the static holidays list from the cache on first use, and hands that list to
 * the adapter. It then signals the mission and requests fresh data unless alreadyUpdated is set. A
 * calendar button returns the holiday's date to the caller as the activity result, and a link
 * button opens a web page only when the device is online.
 */
package com.fendelin.hebrewcalendar2.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.abstracts.activities.AbsListNewActivity;
import com.fendelin.hebrewcalendar2.activities.web.WebKtActivity;
import com.fendelin.hebrewcalendar2.adapter.JsonHolidaysAdapter;
import com.fendelin.hebrewcalendar2.api.API;
import com.fendelin.hebrewcalendar2.api.objects.JsonHoliday;
import com.fendelin.hebrewcalendar2.api.parser.HolidaysParser;
import com.fendelin.hebrewcalendar2.interfaces.IMission;

import java.util.LinkedList;

import maof.programming.service.Util;
import maof.programming.service.ads.types.AdType;
import maof.programming.service.cache.Preference;

public class HolidaysActivity extends AbsListNewActivity
{
	private static final String SCREEN_NAME = "Scholl Vecation";
	public static final String HOLYDAY_DATE_INDEX = "holyDay_date";
	/**
	 * Static, so the parsed list survives across instances of this screen and buildList runs only
	 * while it is null.
	 */
	private static LinkedList<JsonHoliday> holidays;
	private static final String CACHE_KEY = "holidays_cache";
	private static boolean alreadyUpdated = false;
	
	@Override
	public void onCreate (Bundle savedInstanceState)
	{
		super.onCreate (savedInstanceState);
		// Ad loading failures are only logged, so they cannot stop the screen from opening.
		try {
			AppUtil.getAdsManager ().load (AdType.INNER_INTERSTITIAL, true);
		}
		catch (Exception e) {
			e.printStackTrace ();
		}
	}
	
	@Override
	public void onItemClick (AdapterView<?> parent, View view, int position, long id)
	{
	}
	
	@Override
	protected void updateUI ()
	{
		simpleHeader.setBackButtonContent (getString (R.string.back));
		simpleHeader.setTitle (getString (R.string.holydays));
	}
	
	private void buildList ()
	{
		// The shared cache is created lazily here because this may run before anything else has
		// set it.
		if (AppUtil.appCache == null) {
			AppUtil.appCache = new Preference (getBaseContext (), "appCache", 4);
		}
		
		String content = null;
		try {
			content = AppUtil.appCache.getShared ().getString (CACHE_KEY, null);
		}
		catch (Exception e) {
		}
		
		// With no cached string, content is null; any exception from parse is caught, leaving
		// holidays null.
		HolidaysParser hp = new HolidaysParser ();
		try {
			holidays = hp.parse (content);
		}
		catch (Exception e) {
			e.printStackTrace ();
		}
	}
	
	@Override
	protected void buildAdapter (IMission m)
	{
		adapter = new JsonHolidaysAdapter (HolidaysActivity.this);
		((JsonHolidaysAdapter) adapter).setOnButtonsClickListener (new JsonHolidaysAdapter.OnButtonsClickListener ()
		{
			
			@Override
			public void onLinkClick (final JsonHoliday holiday)
			{
				openWebPage (WebKtActivity.Companion.createIntent (HolidaysActivity.this.getBaseContext (), holiday.name, HolidaysActivity.this.getString (R.string.more), holiday.link, true, true), true);
			}
			
			@Override
			public void onCalendarClick (final JsonHoliday holiday)
			{
				Intent intent = new Intent ();
				// The caller reads this extra under "holyDay_date", the same key string
				// HolyDaysListActivity uses for HOLDAY_DATE_INDEX.
				intent.putExtra (HOLYDAY_DATE_INDEX, holiday.getCalendarDate ());
				setResult (RESULT_OK, intent);
				finish ();
			}
		});
		
		if (holidays == null) {
			buildList ();
		}
		
		// The cached list is shown first, and the network result replaces it later.
		adapter.setList (holidays);
		if (m != null) {
			m.onComplete ();
		}
		
		if (alreadyUpdated) { return; }
		
		if (AppUtil.appApi == null) {
			AppUtil.appApi = new API (HolidaysActivity.this.getBaseContext ());
		}
		
		AppUtil.appApi.holidays (new Listener<String> ()
		{
			@Override
			public void onResponse (String response)
			{
				HolidaysParser hp = new HolidaysParser ();
				if (response != null) {
					try {
						LinkedList<JsonHoliday> itemsList = hp.parse (response);
						adapter.setList (itemsList);
						// Only a non-empty parse is written back, so an empty or unparsable
						// response never overwrites a good cached copy.
						if ((itemsList != null) && (itemsList.size () > 0)) {
							AppUtil.appCache.getEditor ().putString (CACHE_KEY, response);
							AppUtil.appCache.getEditor ().commit ();
						}
					}
					catch (Exception e) {
						e.printStackTrace ();
					}
				}
			}
		}, new ErrorListener ()
		{
			
			@Override
			public void onErrorResponse (VolleyError error)
			{
			}
		});
	}
	
	private void openWebPage (Intent i, boolean c)
	{
		if (i == null) { return; }
		
		// When c is true and the device is offline, a toast is shown and the page is not launched.
		if (c && !Util.isOnline (getBaseContext ())) {
			Toast.makeText (getBaseContext (), getString (R.string.no_internet_connection), Toast.LENGTH_SHORT).show ();
			return;
		}
		try {
			startActivity (i);
		}
		catch (Exception e) {
			e.printStackTrace ();
		}
	}
	
}
