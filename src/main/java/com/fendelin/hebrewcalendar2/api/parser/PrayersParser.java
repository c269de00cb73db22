/*
 * Reads the data array under a root key chosen at construction into Prayer objects built from
 * title, en_title and url, so one class serves several feeds of the same shape; items missing a
 * field are dropped silently.
 */
package com.fendelin.hebrewcalendar2.api.parser;

import com.fendelin.hebrewcalendar2.api.objects.Prayer;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PrayersParser extends Parser{
	private String rootName;
	
	public PrayersParser(String rootName){
		this.rootName = rootName;
	}
	
	@Override
	public LinkedList<Prayer> parse(String response) throws Exception{
		JSONObject jObject = new JSONObject(response);
		jObject = jObject.getJSONObject(rootName);
		JSONArray dataArray = jObject.getJSONArray("data");
		
		LinkedList<Prayer> prayers = new LinkedList<Prayer>();
		for (int i = 0; i < dataArray.length(); i++){
			try {
				jObject = dataArray.getJSONObject(i);
				prayers.add(new Prayer(jObject.getString("title"), jObject.getString("en_title")
						,jObject.getString("url")));
			} catch (Exception e) {}
		}
		
		return prayers;
	}
}
