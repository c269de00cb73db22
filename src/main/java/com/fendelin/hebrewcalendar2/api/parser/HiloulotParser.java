/*
 * Reads the "events" data array of a JSON response into Hiloula entries grouped by month, keeping
 * feed order. Each entry's Hebrew date text is split into a day written in Hebrew letters, which
 * calculate sums through the letter table built in the constructor, and a month name looked up in
 * hebMonthsLeap. That day is placed in the current Hebrew year, or in the next one if it has
 * already passed, and its Gregorian date is stored on the entry. An entry that fails is printed
 * and skipped, and the others still load.
 */
package com.fendelin.hebrewcalendar2.api.parser;

import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.api.objects.Hiloula;
import com.fendelin.hebrewcalendar2.api.objects.HiloulaMonth;

import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import maof.programming.service.calendar.zmanim.hebrewcalendar.HebrewDateFormatter;
import maof.programming.service.calendar.zmanim.hebrewcalendar.JewishDate;

import org.json.JSONArray;
import org.json.JSONObject;

public class HiloulotParser extends Parser{
	/**
	 * Maps each letter to its number, filled in the constructor; final letter forms carry the same
	 * value as their ordinary forms.
	 */
	Map<String, Integer> hebrewValues = new HashMap<String, Integer>();
	/**
	 * Index x gives month number x+1, so the first name is month 1 and the last two are months 12
	 * and 13; a two-word month from the date is matched with its words joined without a space.
	 */
	private String[] hebMonthsLeap = {
            "ניסן",
            "אייר",
            "סיון",
            "תמוז",
            "אב",
            "אלול",
            "תשרי",
            "חשון",
            "כסלו",
            "טבת",
            "שבט",
            "אדרא",
            "אדרב",
    };
	
	/**
	 * English names by the same index as hebMonthsLeap, used in place of the feed's month text
	 * when the app is not in Hebrew.
	 */
	private String[] monthsLeap = {
            "Nissan",
            "Iyar",
            "Sivan",
            "Tammuz",
            "Av",
            "Elul",
            "Tishri",
            "Heshvan",
            "Kislev",
            "Tevet",
            "Shevat",
            "Adar I",
            "Adar II",
    };
	
	private final HebrewDateFormatter hdf;
	
	public HiloulotParser(){
		hebrewValues.put("א", 1);
		hebrewValues.put("ב", 2);
		hebrewValues.put("ג", 3);
		hebrewValues.put("ד", 4);
		hebrewValues.put("ה", 5);
		hebrewValues.put("ו", 6);
		hebrewValues.put("ז", 7);
		hebrewValues.put("ח", 8);
		hebrewValues.put("ט", 9);
		hebrewValues.put("י", 10);
		hebrewValues.put("כ", 20);
		hebrewValues.put("ך", 20);
		hebrewValues.put("ל", 30);
		hebrewValues.put("מ", 40);
		hebrewValues.put("ם", 40);
		hebrewValues.put("נ", 50);
		hebrewValues.put("ן", 50);
		hebrewValues.put("ס", 60);
		hebrewValues.put("ע", 70);
		hebrewValues.put("פ", 80);
		hebrewValues.put("ף", 80);
		hebrewValues.put("צ", 90);
		hebrewValues.put("ץ", 90);
		hebrewValues.put("ק", 100);
		hebrewValues.put("ר", 200);
		hebrewValues.put("ש", 300);
		hebrewValues.put("ת", 400);
		hdf = new HebrewDateFormatter();
	}
	
	@Override
	public LinkedList<HiloulaMonth> parse(String response) throws Exception {
		String r = response.replaceAll("\"", "\\\""); 
		LinkedList<HiloulaMonth> hiloulot = new LinkedList<HiloulaMonth>();
		JSONObject jObject = new JSONObject(r);
		jObject = jObject.getJSONObject("events");
		JSONArray dataArray = jObject.getJSONArray("data");
		int dataLength = dataArray.length();
		HiloulaMonth currentHiloulaMonth = null;
		JSONObject currentHiloulaJObj;
		Hiloula currentHiloula;
		for (int i = 0; i < dataLength; i++){
			try {
				currentHiloulaJObj = dataArray.getJSONObject(i);

				currentHiloula = new Hiloula(currentHiloulaJObj.getString("text"), currentHiloulaJObj.getString("date") 
						,currentHiloulaJObj.getString("month"), currentHiloulaJObj.getString("link"));
				
				// Quote marks and parentheses are stripped before splitting on spaces, so a day
				// written as כ"ג becomes כג, which calculate sums to 20 + 3 = 23.
				String dateInParts[] = currentHiloula.date.replace("'", "").replace("\"", "").replace("(","").replace(")","").split(" ");
				
				int day = calculate(dateInParts[0]);

				String strMonth = dateInParts[1];
				
				// two-word month names (e.g. Adar I / Adar II) are joined into one key
				if (dateInParts.length > 2)
					strMonth = strMonth + dateInParts[2];
				// Stays -1 when no name in hebMonthsLeap matches.
				int month = -1;
				
				for (int x = 0; x < hebMonthsLeap.length; x++){
					if (hebMonthsLeap[x].equals(strMonth)){
						month = x+1;
						if (!AppUtil.isHebrew){
							currentHiloula.month = monthsLeap[x].toUpperCase();
						}
						break;
					}
				}
				
				JewishDate currentDate = new JewishDate();
				currentDate.setDate(Calendar.getInstance());
				
				JewishDate aliaDate = new JewishDate();
				
				// Month 13 exists only in leap years, so in a common year the event is placed in
				// month 12.
				int aliaMonth = month;
				if (aliaMonth == 13 && !currentDate.isJewishLeapYear())
					aliaMonth = 12;
				
				aliaDate.setJewishDayOfMonth(1);
				aliaDate.setJewishMonth(aliaMonth);
				aliaDate.setJewishYear(currentDate.getJewishYear());
				
				// The day is clamped to the length of the event's month this year.
				int aliaDay = day;
				// Example: day 30 becomes 29 when this year's month has 29 days.
				if (aliaDay > aliaDate.getDaysInJewishMonth())
					aliaDay = aliaDate.getDaysInJewishMonth();
				
				aliaDate.setJewishDayOfMonth(aliaDay);
				
				// Negative when this year's date falls before today; a date equal to today is
				// kept.
				int aliaDaysCheck = aliaDate.compareTo(currentDate);
				
				// date already passed this year, move it to next year
				if (aliaDaysCheck < 0){
					JewishDate nextYearDate = new JewishDate();
					
					// The leap-year check is repeated against next year, because whether month 13
					// exists can differ between the two years.
					nextYearDate.setJewishDayOfMonth(1);
					nextYearDate.setJewishMonth(1);
					nextYearDate.setJewishYear(currentDate.getJewishYear()+1);
					
					if (month == 13 && !nextYearDate.isJewishLeapYear())
						month = 12;
					
					nextYearDate.setJewishMonth(month);
					
					if (day > nextYearDate.getDaysInJewishMonth())
						day = nextYearDate.getDaysInJewishMonth();
					
					nextYearDate.setJewishDayOfMonth(day);
					
					aliaDate = nextYearDate;
				}
				
				currentHiloula.gregorianDate = aliaDate.getGregorianCalendar().getTime();
				
				// A new group starts whenever the month text differs from the previous entry's, so
				// only adjacent entries of one month share a group; outside Hebrew the comparison
				// uses the English name set above.
				if (currentHiloulaMonth == null || !currentHiloulaMonth.month.equals(currentHiloula.month)){
					currentHiloulaMonth = new HiloulaMonth(currentHiloula.month, new LinkedList<Hiloula>());
					hiloulot.add(currentHiloulaMonth);
				}
				
				currentHiloulaMonth.hiloulas.add(currentHiloula);				
			} catch (Exception e) {e.printStackTrace();}
		}
		
		return hiloulot;
	}
	
	/**
	 * A character missing from hebrewValues makes get return null, whose unboxing throws; the
	 * exception is printed and the character adds nothing, so an empty string gives 0.
	 */
	private int calculate(String str_value) {
        int sum = 0;
        for(int i=0; i<str_value.length(); i++) {//loop though string
            try{
                sum += hebrewValues.get(""+str_value.charAt(i));//add corresponding numerical value
            }catch(Exception e){e.printStackTrace();}
        }
        return sum;
    }
}
