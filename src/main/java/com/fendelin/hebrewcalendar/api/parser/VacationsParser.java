/*
 * Turns a JSON array text into Vacation objects built from each element's name and description, in
 * array order; a response that is not an array throws.
 */
package com.fendelin.hebrewcalendar.api.parser;

import com.fendelin.hebrewcalendar.api.object.Vacation;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VacationsParser {

	public LinkedList<Vacation> parse(String response) throws Exception{
		JSONArray resultsArray = new JSONArray(response);
		int resultsLength = resultsArray.length();
		LinkedList<Vacation> vacations = new LinkedList<Vacation>();
		for (int i=0;i<resultsLength;i++){
			// An element that is not an object, or that lacks either key, is skipped.
			try{
				JSONObject vacation = resultsArray.getJSONObject(i);
				vacations.add(new Vacation(vacation.getString("name"),vacation.getString("description")));
			}catch(Exception e){
				
			}
		}
		return vacations;
	}

}
