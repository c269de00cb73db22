/*
 * Builds a list of upcoming Jewish holidays for the current Hebrew year and returns the chosen
 * one's date to the caller. buildList walks one Hebrew year day by day from month 7, day 1,
 * keeping only the Yom Tov indices preloaded as map keys. Any date that has already passed is
 * swapped for the same holiday's entry, which generateNextYearDates computes for the following
 * year. The result is kept in the static holyDays map, so LoadHolyDaysTask builds it on a
 * background thread only once per process and then hands it to the adapter on the UI thread.
 * Tapping a row sends its Gregorian time in millis back through setResult.
 */
package com.fendelin.hebrewcalendar2.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;

import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.HebrewCalendarApp;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.abstracts.activities.AbsListActivity;
import com.fendelin.hebrewcalendar2.adapter.HolyDaysAdapter;
import com.fendelin.hebrewcalendar2.object.HolyDay;

import java.util.Calendar;
import java.util.LinkedHashMap;

import maof.programming.service.calendar.zmanim.hebrewcalendar.HebrewDateFormatter;
import maof.programming.service.calendar.zmanim.hebrewcalendar.JewishCalendar;

public class HolyDaysListActivity extends AbsListActivity
{
	private static final String SCREEN_NAME = "Jow Holidays";
	/**
	 * Keys are Yom Tov indices; a null value means no date was found for that index.
	 */
	private static LinkedHashMap<Integer, HolyDay> holyDays;
	
	public static final String HOLDAY_DATE_INDEX = "holyDay_date";
	private static LinkedHashMap<Integer, HolyDay> nextYearHolidays;
	
	@Override
	protected void updateUI ()
	{
		simpleHeader.setBackButtonContent (getString (R.string.monthly_calendar));
		simpleHeader.setTitle (getString (R.string.holydays));
	}
	
	private void buildList ()
	{
		HebrewCalendarApp.sendScreen (SCREEN_NAME);
		JewishCalendar hc = new JewishCalendar ();
		hc.setUseModernHolidays (true);
		hc.setJewishMonth (7);
		hc.setJewishDayOfMonth (1);
		
		// The year is read before the loop, so the walk stops as soon as forward() crosses into
		// the next Hebrew year.
		int year = hc.getJewishYear ();
		
		hc.setInIsrael (false);
		
		HebrewDateFormatter f = new HebrewDateFormatter ();
		f.setHebrewFormat (AppUtil.isHebrew);
		
		// Yom Tov indices shown in the list, in display order
		holyDays = new LinkedHashMap<Integer, HolyDay> ();
		holyDays.put (9, null);
		holyDays.put (11, null);
		holyDays.put (12, null);
		holyDays.put (14, null);
		holyDays.put (17, null);
		holyDays.put (18, null);
		holyDays.put (19, null);
		holyDays.put (20, null);
		holyDays.put (22, null);
		holyDays.put (23, null);
		holyDays.put (24, null);
		holyDays.put (25, null);
		holyDays.put (26, null);
		holyDays.put (0, null);
		holyDays.put (29, null);
		holyDays.put (30, null);
		holyDays.put (31, null);
		holyDays.put (33, null);
		holyDays.put (32, null);
		holyDays.put (4, null);
		holyDays.put (6, null);
		holyDays.put (7, null);
		holyDays.put (8, null);
		
		// Must run after the keys are inserted, because it copies them from holyDays.
		generateNextYearDates (f, year + 1);
		long now = Calendar.getInstance ().getTimeInMillis ();
		
		while (hc.getJewishYear () == year) {
			int t = hc.getYomTovIndex ();
			if (t > -1) {
				if (holyDays.containsKey (t)) {
					HolyDay h = new HolyDay ();
					// Example: if a key's date this year is earlier than now, its value becomes
					// next year's HolyDay (which may be null), and the h created above is dropped.
					if (hc.getGregorianCalendar ().getTimeInMillis () < now) {
						// Already passed this year, show next year's date instead
						holyDays.put (t, nextYearHolidays.get (t));
					}
					else {
						h.gregorianCalenda = hc.getGregorianCalendar ();
						h.name = f.getYomTovName (t);
						h.gregorianCalenda = hc.getGregorianCalendar ();
						h.date = AppUtil.getDateFormat (getBaseContext ()).format (h.gregorianCalenda.getTime ());
						h.jewishDate = f.format (hc);
						// Putting an existing key keeps its place in a LinkedHashMap, so the order
						// of the key list above is the display order.
						holyDays.put (t, h);
					}
				}
			}
			hc.forward ();
		}
	}
	
	private void generateNextYearDates (HebrewDateFormatter f, int year)
	{
		nextYearHolidays = new LinkedHashMap<Integer, HolyDay> ();
		// Copies only the keys, with all values still null, which fixes which indices are looked
		// up and in what order.
		nextYearHolidays.putAll (holyDays);
		JewishCalendar j = new JewishCalendar ();
		
		j.setUseModernHolidays (true);
		j.setJewishYear (year);
		j.setJewishMonth (7);
		j.setJewishDayOfMonth (1);
		j.setInIsrael (false);
		
		// Same day-by-day walk as buildList, but over the following Hebrew year and with no check
		// against the current time.
		while (j.getJewishYear () == year) {
			int t = j.getYomTovIndex ();
			if ( (t > -1) && (nextYearHolidays.containsKey (t))) {
				HolyDay h = new HolyDay ();
				h.name = f.getYomTovName (t);
				h.gregorianCalenda = j.getGregorianCalendar ();
				h.date = AppUtil.getDateFormat (getBaseContext ()).format (h.gregorianCalenda.getTime ());
				h.jewishDate = f.format (j);
				nextYearHolidays.put (t, h);
			}
			j.forward ();
		}
		
	}
	
	@Override
	protected void loadData ()
	{
		new LoadHolyDaysTask ().execute ();
	}
	
	private class LoadHolyDaysTask extends AsyncTask<Void, Void, LinkedHashMap<Integer, HolyDay>>
	{
		@Override
		protected LinkedHashMap<Integer, HolyDay> doInBackground (Void... params)
		{
			// Because the check is on a static map, later openings reuse it without recomputing
			// dates.
			if (holyDays == null) {
				buildList ();
			}
			return holyDays;
		}
		
		@Override
		protected void onPostExecute (final LinkedHashMap<Integer, HolyDay> result)
		{
			adapter = new HolyDaysAdapter (HolyDaysListActivity.this.getBaseContext ());
			( (HolyDaysAdapter) adapter).setRowHeight (rowHeight);
			( (HolyDaysAdapter) adapter).setList (result);
			listView.setAdapter (adapter);
			
			// The loading indicator is removed only after the adapter is attached.
			if ( (listContainer != null) && (loadingIndicator != null)) {
				listContainer.removeView (loadingIndicator);
			}
		}
	}
	
	@Override
	public void onItemClick (AdapterView<?> parent, View view, int position, long id)
	{
		HolyDay item = (HolyDay) adapter.getItem (position);
		// Rows whose index had no date give a null item and are ignored.
		if (item == null) { return; }
		Intent intent = new Intent ();
		intent.putExtra (HOLDAY_DATE_INDEX, item.gregorianCalenda.getTimeInMillis ());
		setResult (RESULT_OK, intent);
		finish ();
	}
	
}
