/*
 * Reads and writes the Android calendar provider through the Context's ContentResolver.
 * getAccounts groups visible calendars by account and getCalendars lists them one by one; both
 * mark a calendar as holiday when a name contains "holiday". convertAccountsToJSON serializes
 * either list. The event methods insert, update, delete and query rows under the events URI, and
 * the query methods hand open cursors to the caller, who must close them.
 */
package maof.programming.service.tasks;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

import maof.programming.service.tasks.object.CalendarAccount;

import org.json.JSONArray;
import org.json.JSONObject;

public class CalendarManager {

	private final static String TAG = "CalendarManager";
	/**
	 * Base URI; "calendars" or "events" is appended to reach those tables.
	 */
	public static final String CONTENT_URI = "content://com.android.calendar/";
	public static final String JSON_ID = "id", JSON_EMAIL = "email", JSON_RELATED = "related";
	private Context ctx;
	
	public CalendarManager(Context ctx) {
		super();
		this.ctx = ctx;
	}
	
	/**
	 * Builds one CalendarAccount per distinct account name (column 2) among visible calendars. A
	 * failure at the query stage, including a null cursor, is caught and the list built so far is
	 * returned.
	 */
	public LinkedList<CalendarAccount> getAccounts() {
	
		LinkedList<CalendarAccount> accounts = new LinkedList<CalendarAccount>();
		
		try {
			String[] projection = new String[] { Calendars._ID, Calendars.NAME, Calendars.ACCOUNT_NAME, Calendars.ACCOUNT_TYPE };
			Cursor cursor = ctx.getContentResolver().query(Uri.parse(CONTENT_URI + "calendars"), projection, Calendars.VISIBLE + " = 1", null, Calendars.CALENDAR_DISPLAY_NAME + " ASC");

			HashMap<String, CalendarAccount> hold = new HashMap<String, CalendarAccount>();
			if (cursor.moveToFirst()) {
				do {
					// An exception on one row skips only that row.
					try {
						Log.d("Calendar ", " call" + cursor.getString(1) + " " + cursor.getString(2) + " " + cursor.getString(3));

						boolean isHoliday = false;
                        // Here holiday detection looks only at the NAME column, ignoring case.
                        if (cursor.getString(1) != null && cursor.getString(1).toLowerCase().contains("holiday")) isHoliday = true;
						
						// Rows with the same account name merge: each calendar id is added as a
						// related id along with its holiday flag.
						CalendarAccount item = hold.get(cursor.getString(2));
						if (item == null) {
							item = new CalendarAccount(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getString(3));
							item.addRelated(cursor.getLong(0), isHoliday);

                            hold.put(cursor.getString(2), item);
                        } else {
                            item.addRelated(cursor.getLong(0), isHoliday);

                        }
						
						// The account id ends up as the last non-holiday calendar in display-name
						// order. If every calendar of the account is a holiday one, it keeps the
						// first row's id.
						if (!isHoliday) {
							item.id = cursor.getLong(0);
							
						}
						
					} catch (Exception e) {
						e.printStackTrace();
					}
				} while (cursor.moveToNext());
			}
			try {
				cursor.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// Results come from HashMap values, so the query's display-name order is not kept
			// between accounts.
			Iterator<CalendarAccount> it = hold.values().iterator();
			while (it.hasNext()) {
				CalendarAccount item = it.next();
				accounts.add(item);
			}
			
			StringBuffer sb = new StringBuffer();
			Iterator<CalendarAccount> d = accounts.iterator();
			while (d.hasNext()) {
				
				CalendarAccount next = d.next();
				sb.append(next.getAccountName() + " ");
				
			}
			Log.d(TAG, "accounts : " + sb);
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return accounts;
	}
	
	/**
	 * Returns one CalendarAccount per visible calendar in display-name order, with its own id as
	 * the only related id. A calendar counts as holiday if NAME or the display name contains
	 * "holiday".
	 */
	public LinkedList<CalendarAccount> getCalendars() {
		
		LinkedList<CalendarAccount> accounts = new LinkedList<CalendarAccount>();
		try {
			String[] projection = new String[] { Calendars._ID, Calendars.CALENDAR_DISPLAY_NAME, Calendars.ACCOUNT_NAME, Calendars.NAME };
			Cursor cursor = ctx.getContentResolver().query(Uri.parse(CONTENT_URI + "calendars"), projection, Calendars.VISIBLE + " = 1", null, Calendars.CALENDAR_DISPLAY_NAME + " ASC");
					
			if (cursor == null) return accounts;

			if (cursor.moveToFirst()) {
				do {

					try {

                        long _ID = cursor.getLong(0);
                        String CALENDAR_DISPLAY_NAME = cursor.getString(1);
                        String ACCOUNT_NAME = cursor.getString(2);
                        String NAME = cursor.getString(3);
                        boolean isHoliday = false;
                        if ((NAME != null && NAME.toLowerCase().contains("holiday")) ||
                                (CALENDAR_DISPLAY_NAME != null && CALENDAR_DISPLAY_NAME.toLowerCase().contains("holiday")))
                            isHoliday = true;
                        // The argument order differs from getAccounts: here the display name is
                        // passed twice, followed by the account name.
                        CalendarAccount item = new CalendarAccount(_ID, CALENDAR_DISPLAY_NAME, CALENDAR_DISPLAY_NAME, ACCOUNT_NAME);
                        item.addRelated(_ID, isHoliday);
                        accounts.add(item);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} while (cursor.moveToNext());
			}

			try {
				cursor.close();
			} catch (Exception e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return accounts;
	}
	
	/**
	 * Runs a full getAccounts query on each call and returns the first account whose related ids
	 * include id, so any of its calendars matches. Returns null if none does.
	 */
	public CalendarAccount getAccountById(long id) {
		
		LinkedList<CalendarAccount> allAccount = getAccounts();
		Iterator<CalendarAccount> it = allAccount.iterator();
		while (it.hasNext()) {
			CalendarAccount item = it.next();
			if (item.isRelated(id)) return item;
		}
		
		return null;
	}
	
	/**
	 * A null list yields "[]", and null entries or entries whose JSON fails are skipped. Each
	 * object carries the display name under "email", plus the id and the related accounts.
	 */
	public String convertAccountsToJSON(LinkedList<CalendarAccount> accounts) {

		JSONArray data = new JSONArray();
		
		if (accounts == null) return data.toString();
		
		Iterator<CalendarAccount> it = accounts.iterator();
		while (it.hasNext()) {
			
			CalendarAccount calendar = it.next();
			if (calendar == null) continue;
			
			try {
				JSONObject json = new JSONObject();
				json.put(JSON_EMAIL, calendar.getDisplayName());
				json.put(JSON_ID, calendar.getId());
				json.put(JSON_RELATED, calendar.getRelatedAccounts());
				data.put(json);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		
		return data.toString();
	}
	
	public long addEvent(ContentValues event) throws Exception {
		
		Uri uri = ctx.getContentResolver().insert(Uri.parse(CONTENT_URI + "events"), event);
		// The provider returns the new row's URI, and its last segment is the event id. A null URI
		// or a non-numeric segment throws to the caller.
		return new Long(uri.getLastPathSegment()).longValue();
	}
	
	public boolean updateEvent(CalendarAccount my, long eventId, ContentValues event) {
		
		boolean success = false;
		// Matches the event only inside the account's calendar id. Success means at least one row
		// changed.
		String selection = Events._ID + " =" + eventId + " and " + Events.CALENDAR_ID + "=" + my.getId();
		int updated = ctx.getContentResolver().update(Uri.parse(CONTENT_URI + "events"), event, selection, null);
		if (updated >= 1) success = true;
		
		return success;
	}
	
	public int deleteEvent(long eventID) {

		Uri deleteUri = null;
		deleteUri = ContentUris.withAppendedId(Uri.parse(CONTENT_URI + "events"), eventID);
		// Returns the number of rows deleted, or 0 if none matched.
		return ctx.getContentResolver().delete(deleteUri, null, null);
	}

	public Cursor readEvents(CalendarAccount my) throws Exception {

		Cursor cursor = null;
		Uri uri = Uri.parse(CONTENT_URI + "events");
		Uri.Builder builder = uri.buildUpon();
		Uri userUri = builder.build();
		// Returns every event row with these columns, unfiltered and unsorted; the caller owns the
		// cursor.
		cursor = ctx.getContentResolver().query(
				userUri,
				new String[] { BaseColumns._ID, Events.DTSTART, Events.DTEND, Events.RRULE, Events.DURATION, Events.TITLE, Events.DESCRIPTION,
						Events.EVENT_LOCATION, Events.ALL_DAY, Events.DELETED, Events.CALENDAR_ID }, null, null, null);

		return cursor;
	}
	
	public Cursor readEvents(CalendarAccount my, long start, long end) throws Exception {
		
		// Selects an inclusive DTSTART range: start 1000 and end 2000 give ((dtstart >= 1000) AND
		// (dtstart <= 2000)). The account name and type go in as URI query parameters.
		String selection = "((" + Events.DTSTART + " >= " + start + ") AND (" + Events.DTSTART + " <= " + end + "))";
		Cursor cursor = null;
		Uri uri = Uri.parse(CONTENT_URI + "events");
		Uri.Builder builder = uri.buildUpon();
		builder.appendQueryParameter(Calendars.ACCOUNT_NAME, my.getAccountName());
		builder.appendQueryParameter(Calendars.ACCOUNT_TYPE, my.getType());
		Uri userUri = builder.build();
		cursor = ctx.getContentResolver().query(userUri, new String[] { BaseColumns._ID, Events.DTSTART, Events.DTEND, Events.RRULE, Events.TITLE }, selection, null, null);
		
		return cursor;
	}
	
	public Cursor readEvent(long _id) throws Exception {

		String[] mProjection = new String[] { BaseColumns._ID, Events.DTSTART, Events.DTEND, Events.RRULE, Events.TITLE };

		String mSelectionClause = Events._ID + " = ? ";

		String[] mSelectionArgs = { Long.toString(_id) };

		Cursor cursor = ctx.getContentResolver().query(Events.CONTENT_URI, mProjection, mSelectionClause, mSelectionArgs, null);

		// Returns the cursor already positioned on its first row. When no event has that id, it
		// closes the cursor and returns null.
		if (cursor.moveToFirst()) return cursor;
		
		cursor.close();
		return null;
	}

	
	
}
