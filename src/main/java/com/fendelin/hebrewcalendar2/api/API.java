/*
 * Sends every network call the app makes through one Volley request queue owned by each instance.
 * Each method builds a URL from a fixed endpoint and, where needed, escaped query values, wraps it
 * in a GET or POST request and enqueues it. Results arrive later on the caller's Listener as a
 * string, and failures on the ErrorListener. settingsRemoteUpdate instead consumes its own
 * response, storing a parsed value in the shared AppUtil.appCache.
 */
package com.fendelin.hebrewcalendar2.api;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.activities.askrabbi.model.RabbiQuestionModel;
import com.fendelin.hebrewcalendar2.api.parser.SettingsParser;
import com.fendelin.hebrewcalendar2.api.request.UTF8Request;
import com.fendelin.hebrewcalendar2.util.BooleanTypeAdapter;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

import maof.programming.service.cache.Preference;

public class API {
	private final static String hiloulotUrl = "https://admin.appbackend.example/api/events";
	private final static String MikvahsURL = "https://admin.appbackend.example/api/mikvahs";
	private final static String LawToIsraelURL = "https://admin.appbackend.example/api/law_to_israel";
	private final static String DevarMalchotURL = "https://admin.appbackend.example/api/king_words";
	private final static String PrayersListURL = "https://admin.appbackend.example/api/prayers";
	private final static String SynagoguesURL = "https://admin.appbackend.example/api/synagogues";
	private final static String RecomendedVideoURL = "https://admin.appbackend.example/api/videos";
	private final static String ADS_POLICY_URL = "https://admin.appbackend.example/mobile_app_config/ads_config_android_26.7.10.json";
	private final static String ChabadHousesURL = "https://admin.appbackend.example/api/chabad_houses";
	private final static String ChabadCountriesURL = "https://admin.appbackend.example/api/chabad_houses/countries";
	private final static String ChabadCitiesURL = "https://admin.appbackend.example/api/chabad_houses/cities";
	private final static String ChabadStatesURL = "https://admin.appbackend.example/api/chabad_houses/states";
	private final static String SEFARIA_URL = "https://www.sefaria.org/api/calendars";
	private final static String MESSAGES_JSON = "https://backend.appservice.example/api/notification_apps?domain=appservice.example&with=notifications";
	private final static String JowishHolidayURL = "https://backend.appservice.example/api/holidays?q=&amount=9999999&page=1";
	public final static String AddMikvaUrl = "https://backend.appservice.example/api/post_mikvah";
	public final static String AddSynagogueUrl = "https://backend.appservice.example/api/post_synagogue";
	private final static String siduurURL = "https://admin.appbackend.example/api/siduurs";
	private static final String TIMEZONE_API = "https://api.geonames.org/timezoneJSON?username=demo&";

	public final static String ERROR_PREFIX = "api error: ";
	public final static String ERROR_EMPTY_RESULTS = "Results is empty";

	public final static String LAW_ISRAEL_JSON_KEY = "law_url";
	/**
	 * Preference key under which settingsRemoteUpdate stores the URL parsed from the settings
	 * response.
	 */
	public final static String LAW_ISRAEL_CACHE_KEY = "lawIsraelUrl";

	private Context c;
	private RequestQueue requestQueue;

	public API(Context c) {
		// Each API instance creates its own request queue, so requests from different instances
		// are queued separately.
		requestQueue = Volley.newRequestQueue(c);
		this.c = c;
	}

	public void prayers(Listener<String> listener, ErrorListener errorListener) {
		// The method code 0 is Volley's GET. The other plain fetch methods below use it the same
		// way.
		StringRequest s = new StringRequest(0, PrayersListURL, listener, errorListener);
		requestQueue.add(s);
	}

	public void sidur(Listener<String> listener, ErrorListener errorListener) {
		// Several endpoints go through UTF8Request instead of StringRequest, with the same GET
		// method and listeners.
		UTF8Request s = new UTF8Request(0, siduurURL, listener, errorListener);
		requestQueue.add(s);
	}

	public void kingsWords(Listener<String> listener, ErrorListener errorListener) {
		StringRequest s = new StringRequest(0, DevarMalchotURL, listener, errorListener);
		requestQueue.add(s);
	}

	public void lawToIsrael(Listener<String> listener, ErrorListener errorListener) {
		UTF8Request s = new UTF8Request(0, LawToIsraelURL, listener, errorListener);
		requestQueue.add(s);
	}

	public void synagogues(Listener<String> listener, ErrorListener errorListener) {
		// With no listener nobody could receive the result, so nothing is enqueued. mikvahs and
		// hiloulot follow the same rule.
		if (listener == null)
			return;
		StringRequest s = new StringRequest(0, SynagoguesURL, listener, errorListener);
		requestQueue.add(s);
	}

	public void hiloulot(Listener<String> listener, ErrorListener errorListener) {
		if (listener == null)
			return;
		StringRequest s = new StringRequest(0, hiloulotUrl, listener, errorListener);
		requestQueue.add(s);
	}

	public void mikvahs(Listener<String> listener, ErrorListener errorListener) {
		if (listener == null)
			return;
		StringRequest s = new StringRequest(0, MikvahsURL, listener, errorListener);
		requestQueue.add(s);
	}

	public void holidays(Listener<String> listener, ErrorListener errorListener) {
		StringRequest s = new StringRequest(0, JowishHolidayURL, listener, errorListener);
		requestQueue.add(s);
	}

	public void vacations(Listener<String> listener, ErrorListener errorListener) {
		StringRequest s = new StringRequest(0,
				"https://s3-us-west-2.amazonaws.com/app-bucket/school_vacation/vacations.json",
				listener, errorListener);
		requestQueue.add(s);
	}
	
	public void chabadCountries(Listener<String> listener, ErrorListener errorListener) {
		UTF8Request s = new UTF8Request(0, ChabadCountriesURL, listener, errorListener);
		requestQueue.add(s);
	}

	public void chabadStates(String country, Listener<String> listener, ErrorListener errorListener) {
		// Uri.encode escapes the country name, so "New Zealand" is sent as country=New%20Zealand.
		String url = ChabadStatesURL + "?country=" + Uri.encode(country);
		UTF8Request s = new UTF8Request(0, url, listener, errorListener);
		requestQueue.add(s);
	}

	public void chabadCities(String country, String state, Listener<String> listener, ErrorListener errorListener) {
		String url = ChabadCitiesURL + "?country=" + Uri.encode(country);
		// The state filter is added only when it is non-null and non-empty. Otherwise only the
		// country filter applies.
		if (state != null && !state.isEmpty()){
			url += "&state=" + Uri.encode(state);
		}
		UTF8Request s = new UTF8Request(0, url, listener, errorListener);
		requestQueue.add(s);
	}

	public void chabadHouses(String country, String state, String city, Listener<String> listener, ErrorListener errorListener) {
		// amount=999999 asks for all matching houses in one response. Optional state and city
		// filters are added after the country under the same non-empty rule as chabadCities.
		String url = ChabadHousesURL + "?amount=999999&country=" + Uri.encode(country);
		if (state != null && !state.isEmpty()){
			url += "&state=" + Uri.encode(state);
		}
		if (city != null && !city.isEmpty()){
			url += "&city=" + Uri.encode(city);
		}
		UTF8Request s = new UTF8Request(0, url, listener, errorListener);
		requestQueue.add(s);
	}

	public void featuredLectures(Listener<String> listener, ErrorListener errorListener) {
		StringRequest s = new StringRequest(0, RecomendedVideoURL, listener, errorListener);
		requestQueue.add(s);
	}

	public void inbox(Listener<String> listener, ErrorListener errorListener) {
		StringRequest s = new StringRequest(0, MESSAGES_JSON, listener, errorListener);
		requestQueue.add(s);
	}

	public void getSettingsAPI(Listener<String> listener, ErrorListener errorListener) {
		StringRequest s = new StringRequest(0,
				"https://s3-us-west-2.amazonaws.com/app-bucket/low_to_israel/",
				listener, errorListener);
		requestQueue.add(s);
	}

	public void adsPolicy(Listener<String> listener, ErrorListener errorListener) {
		StringRequest s = new StringRequest(0,
				ADS_POLICY_URL,
				listener, errorListener);
		requestQueue.add(s);
	}

	public void radioBroadcast(String url, Listener<String> listener, ErrorListener errorListener) {
		StringRequest s = new StringRequest(0, url, listener, errorListener);
		requestQueue.add(s);
	}

	public void sefaria(Calendar date, boolean diaspora, Listener<String> listener, ErrorListener errorListener) {
		// Year, month and day come from separate two- or four-digit formats. The fifth day of the
		// third month gives month=03&day=05, and diaspora becomes 1 or 0. SimpleDateFormat uses
		// the default time zone, not the one set on date.
		String url = SEFARIA_URL + "?year=" + (new SimpleDateFormat("yyyy")).format(date.getTime()) + "&month=" + (new SimpleDateFormat("MM").format(date.getTime())) + "&day=" + (new SimpleDateFormat("dd").format(date.getTime())) + "&diaspora=" + (diaspora ? 1 : 0);
		StringRequest s = new StringRequest(0, url, listener, errorListener);
		requestQueue.add(s);
	}

	public void brachotGuide(boolean isHebrew, Listener<String> listener, ErrorListener errorListener) {
		// Picks the English or Hebrew guide file by the flag. Both go through UTF8Request.
		String url = !isHebrew ?
				"https://siddur.appbackend.example/sidur/hamotzi/hamotzi_en.json" :
				"https://siddur.appbackend.example/sidur/hamotzi/hamotzi_he.json";
		UTF8Request s = new UTF8Request(0, url, listener, errorListener);
		requestQueue.add(s);
	}

	public void addPlace(String url, Listener<String> listener, final HashMap<String, Object> data, ErrorListener errorListener) {
		// POSTs data as a JSON object built by Gson from the map.
		StringRequest stringRequest = new StringRequest(Request.Method.POST, url, listener, errorListener) {
			@Override
			public String getBodyContentType() { return "application/json; charset=utf-8"; }
			@Override
			public byte[] getBody() throws AuthFailureError {
				try {
					Gson gson = new Gson();
					String json = gson.toJson(data);
					Log.d("AddPlace", "AddPlace: " + json);
					// If encoding fails, the exception is printed and the request is sent with a
					// null body.
					return json.getBytes("utf-8");
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}
			// The response carries the HTTP status code rather than the body
			@Override
			protected Response<String> parseNetworkResponse(NetworkResponse response) {
				return Response.success(response != null ?
								String.valueOf(response.statusCode) :
								"",
						HttpHeaderParser.parseCacheHeaders(response));
			}
		};
		requestQueue.add(stringRequest);
	}

	public void settingsRemoteUpdate(ErrorListener errorListener) {
		// A new Preference replaces the shared AppUtil.appCache before the request is sent, so
		// other code reading that field sees the new instance from here on.
		AppUtil.appCache = new Preference(c, "appCache", 4);
		getSettingsAPI(response -> {
			SettingsParser settingsParser = new SettingsParser();
			try {
				// A parse failure is ignored. The parser's fields then keep whatever values they
				// held, and the steps below still run.
				settingsParser.parse(response);
			} catch (Exception e) {
			}
			try {
				// The URL is stored only when the parser found one, so an earlier stored value
				// survives a response without it.
				if (settingsParser.lawIsraelUrl != null)
					AppUtil.appCache.getEditor().putString(LAW_ISRAEL_CACHE_KEY, settingsParser.lawIsraelUrl);
			} catch (Exception e) {
			}
			try {
				// A commit is attempted even when nothing was written. The caller gets no success
				// callback, only errors.
				AppUtil.appCache.getEditor().commit();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}, error -> {
			// Request errors reach the caller only when an errorListener was given, and are
			// dropped otherwise.
			if (errorListener != null)
				errorListener.onErrorResponse(error);
		});
	}

	public void timezone(Listener<String> listener, ErrorListener errorListener, double lat, double lon) {
		// TIMEZONE_API already ends with "&", so the coordinates continue its query. Doubles print
		// in Java form, giving lat=31.5&lng=34.8.
		StringRequest request = new StringRequest(0, TIMEZONE_API + "lat=" + lat + "&lng=" + lon, listener, errorListener);
		requestQueue.add(request);
	}

	public void getAskRabbiQuestionsList(String host, Listener<String> listener, ErrorListener errorListener) {
		// "api/read.php" is appended directly, so host must end with "/". Caching is turned off,
		// so each call goes to the network.
		StringRequest s = new StringRequest(Request.Method.GET, host + "api/read.php", listener, errorListener);
		s.setShouldCache(false);
		requestQueue.add(s);
	}

	public void postAskRabbiQuestion(String url, Listener<String> listener, final String jsonBody, ErrorListener errorListener) {
		StringRequest stringRequest = new StringRequest(Request.Method.POST, url, listener, errorListener) {
			@Override
			public String getBodyContentType() {
				return "application/json; charset=utf-8";
			}

			@Override
			public byte[] getBody() {
				try {
					// The caller's JSON string is sent unchanged as UTF-8 bytes. If encoding
					// fails, the body is null.
					return jsonBody.getBytes("utf-8");
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}

			// Delivers the id of the created question to the listener
			@Override
			protected Response<String> parseNetworkResponse(NetworkResponse response) {
				String ticketId = "";
				if (response != null){
					String parsed;
					try {
						// The body is decoded with the charset named in the response headers. If
						// that charset is unsupported, the platform default is used instead.
						parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
					} catch (UnsupportedEncodingException e) {
						parsed = new String(response.data);
					}
					GsonBuilder gsonBuilder = new GsonBuilder();
					// Boolean fields are read through BooleanTypeAdapter before the id is taken
					// from the parsed question. If there is no response, the listener receives an
					// empty string.
					gsonBuilder.registerTypeAdapter(Boolean.class, new BooleanTypeAdapter());
					Gson gson = gsonBuilder.create();
					RabbiQuestionModel questionModel = gson.fromJson(parsed, RabbiQuestionModel.class);
					ticketId = questionModel.getId();
				}
				return Response.success(ticketId, HttpHeaderParser.parseCacheHeaders(response));
			}
		};
		requestQueue.add(stringRequest);
	}
}
