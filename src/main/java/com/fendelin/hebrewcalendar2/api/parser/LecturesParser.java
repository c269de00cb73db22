/*
 * Reads the "videos" data array of a JSON response into Lecture objects in array order, using the
 * name, en_name, description and url strings; an item lacking any of these is dropped silently.
 */
package com.fendelin.hebrewcalendar2.api.parser;

import com.fendelin.hebrewcalendar2.api.objects.Lecture;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LecturesParser {
	public LinkedList<Lecture> parse(String response) throws Exception {
		JSONObject jObject = new JSONObject(response);
		jObject = jObject.getJSONObject("videos");
		JSONArray dataArray = jObject.getJSONArray("data");
		int dataLegth = dataArray.length();
		LinkedList<Lecture> lectures = new LinkedList<Lecture>();
		for (int i = 0; i < dataLegth; i++){
			try {
				jObject = dataArray.getJSONObject(i);
				lectures.add(new Lecture(jObject.getString("name"), jObject.getString("en_name")
						,jObject.getString("description"), jObject.getString("url")));
			} catch (Exception e) {}
		}
		
		return lectures;
	}
}
