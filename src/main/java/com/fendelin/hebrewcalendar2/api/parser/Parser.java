/*
 * Base for JSON parsers of responses that carry a status and results. parse throws
 * ApiErrorException unless "status" equals "ok". It then stores "results" as resultsObject or
 * resultsArray, depending on resultsIsObject, which a subclass must set before calling it. It
 * returns null, and the subclass reads those fields afterwards.
 */
package com.fendelin.hebrewcalendar2.api.parser;

import com.fendelin.hebrewcalendar2.api.exception.ApiErrorException;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class Parser {
	public static final String OK_STATUS = "ok";
	public static final String STATUS_KEY = "status";
	public static final String RESULTS_KEY = "results";
	public static final String ERROR_CODE_KEY = "errorCode";
	protected int resultsLength = 0;
	protected boolean resultsIsObject = false;
	protected JSONObject resultsObject;
	protected JSONArray resultsArray;
	
	protected Object parse(String response) throws Exception{
		JSONObject jObject = new JSONObject(response);
		String status = null;
		
		try {
			status = jObject.getString(STATUS_KEY);
		} catch (Exception e) {}
		
		if (status == null || !status.equals(OK_STATUS)){
			// Stays -1 when the response has no integer errorCode.
			int errorCode = -1;
			
			try {
				errorCode = jObject.getInt(ERROR_CODE_KEY);
			} catch (Exception e) {}

			throw new ApiErrorException("api error: "+errorCode);
		}else{
			if (resultsIsObject){
				resultsObject = jObject.getJSONObject(RESULTS_KEY);
			}else{
				resultsArray = jObject.getJSONArray(RESULTS_KEY);
				if (resultsArray != null){
					resultsLength = resultsArray.length();
				}
			}
		}
		
		return null;
	}
}
