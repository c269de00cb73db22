/*
 * Sets up the app's shared state in AppUtil static fields, then opens MainActivity after the
 * splash has shown for at least MIN_TIME milliseconds. If AppUtil.fragmentMap is already set,
 * setup is skipped and MainActivity opens at once. Otherwise onCreate builds the API, cache,
 * calendar and ads-policy managers and loads events for the chosen calendar account. The steps
 * then run in a chain: getShabbatDetails, loadFragments on a background task, loadAdsPolicy,
 * onComplete, and finally openMainActivity. Failures along the way (an exception in onCreate, or
 * failed event reading) route through onFailed into getShabbatDetails, so the chain still reaches
 * MainActivity.
 */
package com.fendelin.hebrewcalendar.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fendelin.hebrewcalendar.AppUtil;
import com.fendelin.hebrewcalendar.R;
import com.fendelin.hebrewcalendar.api.API;
import com.fendelin.hebrewcalendar.interfaces.IMission;
import com.fendelin.hebrewcalendar.util.ChabadHouses;

import java.util.Calendar;
import java.util.LinkedList;

import maof.programming.service.ads.AdsManager;
import maof.programming.service.ads.AdsPolicy;
import maof.programming.service.ads.AdsPolicyManager;
import maof.programming.service.cache.Preference;
import maof.programming.service.jewish.Shabbat;
import maof.programming.service.jewish.object.ShabbatDetails;
import maof.programming.service.tasks.CalendarManager;
import maof.programming.service.tasks.EventsManager;
import maof.programming.service.tasks.object.CalendarAccount;

public class SplashScreen extends Activity implements IMission {

	public static final String TAG = "HebrewCalendar_Splash";
	/**
	 * Minimum splash display time in milliseconds, measured from startTime.
	 */
	private static final int MIN_TIME = 1500;
	/**
	 * A value of -1 means no saved account. It stays -1 when the preference is missing or not an
	 * integer, and onCreate then picks the first account.
	 */
	private int selectedAccountId;
	private long startTime;

	public SplashScreen() {
		selectedAccountId = -1;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A non-null fragmentMap is treated as state already loaded earlier in this process, so
		// none of the setup below runs again.
		if (AppUtil.fragmentMap != null) {

			try {
				startActivity(new Intent(getBaseContext(), MainActivity.class));

			} catch (Exception e) {
				e.printStackTrace();
			}

			finish();

		} else {

			setContentView(R.layout.activity_splash);

			// Taken before the slow setup so onComplete can measure the total time the splash has
			// been visible.
			startTime = System.currentTimeMillis();

			AppUtil.appApi = new API(getBaseContext());
			AppUtil.appCache = new Preference(getBaseContext(), "appCache",
					Context.MODE_MULTI_PROCESS);
			AppUtil.calendarManager = new CalendarManager(getBaseContext());
			AppUtil.adsPolicyManager = new AdsPolicyManager(
					getApplicationContext());

			try {
				Preference appPreference = new Preference(getBaseContext());
				// The preference is stored as a string. The default "-1" parses to -1, and a parse
				// failure is caught, leaving the field at -1.
				String selectedCalendarId = appPreference.getShared().getString(
						"selected_calendar_account", "-1");
				selectedAccountId = Integer.parseInt(selectedCalendarId);
			} catch (Exception e) {
				e.printStackTrace();
			}

			Log.i(TAG,
					"Selected calendar account: "
							+ String.valueOf(selectedAccountId));

			// Both the response and the error are ignored; startup never waits on this request.
			AppUtil.appApi.settingsRemoteUpdate(new Response.Listener<String>() {

				@Override
				public void onResponse(String response) {

				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {

				}
			});

			try {

				LinkedList<CalendarAccount> accounts = AppUtil.calendarManager
						.getAccounts();

				// The accounts cache is written only when at least one account exists; with none,
				// a toast is shown and the chain continues without an eventsManager.
				if (accounts.size() > 0) {

					AppUtil.appCache
							.getEditor()
							.putString(
									"accounts_cache",
									AppUtil.calendarManager
											.convertAccountsToJSON(accounts));

					// For example, a saved "3" looks up account 3. When nothing is saved, the
					// first account in the list is used.
					if (selectedAccountId >= 0) {
						AppUtil.calendarAccount = AppUtil.calendarManager
								.getAccountById(selectedAccountId);
					} else {
						AppUtil.calendarAccount = accounts.get(0);
					}

					AppUtil.eventsManager = new EventsManager(getBaseContext(),
							AppUtil.calendarAccount);
					// Both outcomes of reading events continue to getShabbatDetails; failure goes
					// through onFailed.
					AppUtil.eventsManager.readEvents(new IMission() {

						@Override
						public void onComplete() {
							getShabbatDetails();
						}

						@Override
						public void onFailed() {
							SplashScreen.this.onFailed();
						}
					});

				} else {

					Toast.makeText(getBaseContext(),
							getString(R.string.no_sync_account),
							Toast.LENGTH_SHORT).show();

					getShabbatDetails();
				}

			} catch (Exception e) {

				e.printStackTrace();
				// onFailed still runs getShabbatDetails, so an exception here does not stop
				// MainActivity from opening.
				onFailed();

			} finally {

				// When no account path assigned eventsManager, a manager with a null account is
				// created and initialized so later code still finds one.
				if (AppUtil.eventsManager == null) {
					AppUtil.eventsManager = new EventsManager(
							getBaseContext(), null);
					AppUtil.eventsManager.initialization();
				}
			}
		}
	}

	private void getShabbatDetails() {

		// The same current day is used for all four cities' candle lighting and for the weekly
		// portion.
		Calendar currntDay = Calendar.getInstance();

		AppUtil.shabbatDetails = new ShabbatDetails();
		AppUtil.shabbatDetails.jerusalem = Shabbat.candleLighting(currntDay,
				Shabbat.JERUSALEM);
		AppUtil.shabbatDetails.telAviv = Shabbat.candleLighting(currntDay,
				Shabbat.TEL_AVIV);
		AppUtil.shabbatDetails.beerSheva = Shabbat.candleLighting(currntDay,
				Shabbat.BEER_SHEVA);
		AppUtil.shabbatDetails.haifa = Shabbat.candleLighting(currntDay,
				Shabbat.HAIFA);
		AppUtil.shabbatDetails.parshasHashavua = Shabbat
				.parshasHashavua(currntDay);
		// Runs only after every field above is filled.
		AppUtil.shabbatDetails.buildDialogContent(getBaseContext());

		loadFragments();
	}

	private void loadFragments() {

		// Both the fragment loading and the ads-policy step run off the UI thread.
		new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {
				AppUtil.loadFragments();

				loadAdsPolicy();
				return null;
			}

		}.execute();
	}

	private void loadAdsPolicy() {

		// With a cached policy, that policy applies now. The fetched response is only stored for
		// the next launch, and onComplete runs without waiting for the network.
		AdsPolicy localAdsPolicy = AppUtil.adsPolicyManager.getLocalPolicy();

		if (localAdsPolicy != null) {

			AppUtil.adsPolicyManager.setCurrentPolicy(localAdsPolicy);

			AppUtil.appApi.adsPolicy(new Response.Listener<String>() {

				@Override
				public void onResponse(String response) {
					AppUtil.adsPolicyManager.storeLocalPolicy(response);
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {

				}
			});

			onComplete();

		} else {

			// With no cached policy, the step waits on the network. Success stores and applies the
			// policy; an error continues with no current policy set.
			AppUtil.appApi.adsPolicy(new Response.Listener<String>() {

				@Override
				public void onResponse(String response) {

					AppUtil.adsPolicyManager.storeLocalPolicy(response);
					AppUtil.adsPolicyManager.setCurrentPolicy(AppUtil.adsPolicyManager.getLocalPolicy());

					onComplete();
				}

			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					onComplete();
				}
			});
		}
	}

	@Override
	public void onComplete() {

		AppUtil.adsManager = new AdsManager(getApplicationContext());

		// For example, setup taking 600 ms leads to a wait of about 900 ms. The delay is
		// recomputed when posted, so time spent reaching the UI thread is subtracted too.
		long elapsedTime = System.currentTimeMillis() - startTime;

		if (elapsedTime <= MIN_TIME) {

			// onComplete can be called on the AsyncTask's background thread, so the Handler is
			// created inside runOnUiThread to bind it to the main looper.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {

					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {

							openMainActivity();
						}

					}, MIN_TIME - (System.currentTimeMillis() - startTime));
				}
			});

		} else {

			openMainActivity();
		}
	}

	private void openMainActivity() {

		new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {

                try {

					// A failure here is only logged, so MainActivity still opens.
					ChabadHouses.getInstance().initialize();

				} catch (Exception e) {
					e.printStackTrace();
				}

				try {

					startActivity(new Intent(SplashScreen.this,
							MainActivity.class));

					// Finishing removes the splash from the back stack.
					finish();

				} catch (Exception e) {
					e.printStackTrace();
				}

				return null;
            }

        }.execute();
	}


	@Override
	public void onFailed() {
		getShabbatDetails();
	}
}
