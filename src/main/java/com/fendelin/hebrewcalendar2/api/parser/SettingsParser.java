/*
 * Runs the response through Parser's status check as a results object, throws if that object is
 * missing or empty, and replaces lawIsraelUrl with its "law_url" value; if that key is absent, the
 * default stays.
 */
package com.fendelin.hebrewcalendar2.api.parser;

import com.fendelin.hebrewcalendar2.api.exception.ApiErrorException;

public class SettingsParser extends Parser{
	
	public String lawIsraelUrl = "https://admin.calendar-api.example/api/law_to_israel";
	
	@Override
	public Void parse(String response) throws Exception {
		resultsIsObject = true;
		super.parse(response);
		
		if (resultsObject == null || resultsObject.length() == 0)
			throw new ApiErrorException("Results is empty");
		
		try {
			String tmp;
			if ((tmp = resultsObject.getString("law_url")) != null)
				lawIsraelUrl = tmp;
		} catch (Exception e) {e.printStackTrace();}
		
		return null;
	}
}
