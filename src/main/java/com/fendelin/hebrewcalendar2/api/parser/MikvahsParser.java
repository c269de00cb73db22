/*
 * Reads the "mikvahs" data array into Place objects grouped by their "city" string, and returns
 * one SynagoguesCity for each distinct city. It extends Parser but does not call its status check,
 * so only the keys read here matter.
 */
package com.fendelin.hebrewcalendar2.api.parser;

import com.fendelin.hebrewcalendar2.api.objects.Place;
import com.fendelin.hebrewcalendar2.api.objects.SynagoguesCity;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MikvahsParser extends Parser{

	@Override
	public LinkedList<SynagoguesCity> parse(String response) throws Exception {	
		String r = response.replaceAll("\"", "\\\"");
		LinkedList<SynagoguesCity> cities = new LinkedList<SynagoguesCity>();
		JSONObject jObject = new JSONObject(r);
		jObject = jObject.getJSONObject("mikvahs");
		JSONArray dataArray = jObject.getJSONArray("data");
		int dataLegth = dataArray.length();
		JSONObject tmpJObject;
		Place place;
		double ln, la;
		Map<String, LinkedList<Place>> synagoguesPerCity = new HashMap<String, LinkedList<Place>>();
		for (int i = 0; i < dataLegth; i++){
			try {
				tmpJObject = dataArray.getJSONObject(i);
				// getJSONArray throws when "phone" is absent, which drops the whole item; an empty
				// array leaves phones null.
				JSONArray phoneJArray = tmpJObject.getJSONArray("phone");
				String[] phones = null;
				if (phoneJArray != null && phoneJArray.length() > 0){
					phones = new String[phoneJArray.length()];
					for (int j = 0; j < phoneJArray.length(); j++){
						phones[j] = phoneJArray.getString(j);
					}
				}
				
				// Reset for each item, so a place without a readable location gets 0, 0 rather
				// than the previous item's coordinates.
				ln = 0;
				la = 0;
				try {
					ln = tmpJObject.getJSONObject("location").getDouble("lng");
					la = tmpJObject.getJSONObject("location").getDouble("lat");
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				place = new Place(tmpJObject.getString("name"), tmpJObject.getString("address"), phones
						, tmpJObject.getString("email"), tmpJObject.getString("info"), ln, la);
				
				// The list for each city is created on first use, and places within one city keep
				// feed order.
				if (synagoguesPerCity.get(tmpJObject.getString("city")) == null)
					synagoguesPerCity.put(tmpJObject.getString("city"), new LinkedList<Place>());
				
				synagoguesPerCity.get(tmpJObject.getString("city")).add(place);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// The HashMap yields cities in no set order, not the order in which they appear in the
		// feed.
		for (Map.Entry<String, LinkedList<Place>> e : synagoguesPerCity.entrySet()){
			cities.add(new SynagoguesCity(e.getKey(),synagoguesPerCity.get(e.getKey())));
		}
		
		return cities;
	}
	
	private LinkedList<Place> parseSynagoguesList(JSONArray array){
		LinkedList<Place> synagogues = new LinkedList<Place>();
		if (array != null){
			int arrayLength = array.length();
			for (int i = 0; i < arrayLength; i++){
			}
		}
		
		return synagogues;
	}
}
