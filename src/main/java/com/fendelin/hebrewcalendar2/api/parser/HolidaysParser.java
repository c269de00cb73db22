/*
 * Reads the "holidays" data array of a JSON response into JsonHoliday objects in array order, each
 * built from seven string fields. An item missing any of those fields throws inside its own try,
 * is printed and left out, while the rest still load.
 */
package com.fendelin.hebrewcalendar2.api.parser;

import com.fendelin.hebrewcalendar2.api.objects.JsonHoliday;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HolidaysParser {
	public LinkedList<JsonHoliday> parse(String response) throws Exception {
		JSONObject jObject = new JSONObject(response);
		jObject = jObject.getJSONObject("holidays");
		JSONArray dataArray = jObject.getJSONArray("data");
		int dataLegth = dataArray.length();
		LinkedList<JsonHoliday> holidays = new LinkedList<JsonHoliday>();
		for (int i = 0; i < dataLegth; i++){
			try {
				jObject = dataArray.getJSONObject(i);
				holidays.add(new JsonHoliday(jObject.getString("name"), jObject.getString("date")
						,jObject.getString("hebrew_date"), jObject.getString("link"),jObject.getString("english_name"),
						jObject.getString("hebrish_name"),jObject.getString("school_vacation")));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return holidays;
	}
}
