/*
 * Reads the "siduurs" data array into PrayersGroup objects, each holding a title, an English title
 * and a list of Prayer entries that parseData reads from the group's own nested "data" array. A
 * group or prayer missing a field is printed and left out, with no effect on its siblings.
 */
package com.fendelin.hebrewcalendar2.api.parser;

import android.content.Context;
import android.content.res.Resources;

import com.fendelin.hebrewcalendar2.api.objects.Prayer;
import com.fendelin.hebrewcalendar2.object.PrayersGroup;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SidurParser {
	public static final String GROUP_TITLE_KEY = "group titel";
	public static final String DATA_KEY = "data";
	public static final String TITLE_KEY = "title";
	public static final String URL_KEY = "url";
	private Context context;
	private Resources resources;
	
	public SidurParser(Context context){
		this.context = context;
		this.resources = context.getResources();
	}
	
	public LinkedList<PrayersGroup> parse(String response) throws Exception{
		LinkedList<PrayersGroup> list = new LinkedList<PrayersGroup>();
		JSONObject jObject = new JSONObject(response);
		jObject = jObject.getJSONObject("siduurs");
		JSONArray siduurs = jObject.getJSONArray(DATA_KEY);
		int dataLength = siduurs.length();
		for (int i = 0; i < dataLength; i++){
			try {
				jObject = siduurs.getJSONObject(i);
				list.add(new PrayersGroup(jObject.getString("title"),jObject.getString("en_title")
						,parseData(jObject.getJSONArray(DATA_KEY))));
			}catch(Exception e){e.printStackTrace();}
		}
		
		return list;
	}
	
	private List<Prayer> parseData(JSONArray array){
		List<Prayer> list = new LinkedList<Prayer>();
		int arrayLength = array.length();
		JSONObject jObject;
		for (int i = 0; i < arrayLength; i++){
			try {
				jObject = array.getJSONObject(i);
				list.add(new Prayer(jObject.getString("title"),jObject.getString("en_title"),jObject.getString(URL_KEY)));
			}catch(Exception e){e.printStackTrace();}
		}
		
		return list;
	}
	
	/**
	 * Turns the key into a string resource name by lowercasing it, replacing spaces with
	 * underscores and dropping apostrophes, so "Morning Prayer's" looks up morning_prayers; if no
	 * such resource exists, getIdentifier gives 0 and the key itself is returned.
	 */
	private String getTitleFromRes(String key){
		int id = resources.getIdentifier(key.toLowerCase().replace(" ", "_").replace("'", "").replace("&apos;", ""), "string"
				, context.getPackageName());
		if (id < 1)
			return key;
		
		return context.getString(id);
	}
	
}
