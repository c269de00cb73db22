/*
 * Parses a synagogues JSON response into one SynagoguesCity per distinct city, each holding the
 * Place entries for that city. parse reads the array at synagogues.data and builds a Place from
 * each entry. It groups the places in a map keyed by the entry's city string, then turns each map
 * entry into a city object.
 */
package com.fendelin.hebrewcalendar2.api.parser;

import com.fendelin.hebrewcalendar2.api.objects.Place;
import com.fendelin.hebrewcalendar2.api.objects.SynagoguesCity;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SynagoguesParser extends Parser {

	@Override
	public LinkedList<SynagoguesCity> parse(String response) throws Exception {
		response = response.replaceAll("\"","\\\"");
		LinkedList<SynagoguesCity> cities = new LinkedList<SynagoguesCity>();

		// A missing synagogues object or data array throws out of parse. A bad single entry is
		// only logged and skipped below.
		JSONObject json = new JSONObject(response).getJSONObject("synagogues");
		JSONArray jsonArray = json.getJSONArray("data");
		int len = jsonArray.length();
		Map<String, LinkedList<Place>> synagogues = new HashMap<String, LinkedList<Place>>();

		for (int i = 0; i < len; i++) {
			try {
				JSONObject object = jsonArray.getJSONObject(i);
				// The address joins street, street number and city, so street Main, number 5 and
				// city Town give "Main 5, Town". Longitude is passed before latitude.
				Place place = new Place(
					object.getString("name"),
					null,
					object.getString("street") + " " + (object.getString("street_number")!=null?object.getString("street_number"):"") + ", " + object.getString("city"), // address
					object.getString("phone"),
					object.getString("fax"), 
					null, // web 
					object.getString("description"), 
					
					object.getString("community"), object.getJSONObject("location").getDouble("lng"),
					object.getJSONObject("location").getDouble("lat"));
				
				// Places of one city keep their array order.
				if(synagogues.get(object.getString("city")) == null){
					synagogues.put(object.getString("city"), new LinkedList<Place>());
				}
				synagogues.get(object.getString("city")).add(place);
				
				
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		
		// This iterates a HashMap, so the order of cities in the result is not tied to the input
		// order.
		for(Map.Entry<String, LinkedList<Place>> entry : synagogues.entrySet()) {
			String key = entry.getKey();	
			cities.add(new SynagoguesCity(key, synagogues.get(key)));
		}

		return cities;
	}

	/**
	 * Builds places from a flat array that uses English and Hebrew address fields and plain
	 * longitude and latitude keys. A null array gives an empty list.
	 */
	private LinkedList<Place> parseSynagoguesList(JSONArray jsonArray) {
		LinkedList<Place> synagogues = new LinkedList<Place>();

		if (jsonArray != null) {
			int len = jsonArray.length();

			for (int i = 0; i < len; i++) {
				try {
					// get a single synagogue object
					JSONObject object = jsonArray.getJSONObject(i);

					Place place = new Place(object.getString("name"),
							object.getString("address_eng"), object.getString("address_heb"), object.getString("phone"),
							object.getString("fax"), object.getString("web"), object.getString("description"),
							object.getString("type"), object.getDouble("longitude"),
							object.getDouble("latitude"));
					synagogues.add(place);

				} catch (Exception ex) {
					ex.printStackTrace();
				}

			}
		}

		return synagogues;
	}
}
