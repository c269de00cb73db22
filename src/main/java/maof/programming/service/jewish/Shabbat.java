/*
 * Computes Shabbat times and the weekly Torah reading for a date and a city. candleLighting feeds
 * a city's coordinates, time zone and offset into ComplexZmanimCalendar and returns two times. The
 * date helpers move a Calendar to the coming Saturday or to the Friday before it. parshasHashavua
 * and closetShabbat read the language flag from AppUtil and the Israel flag from HebrewCalendarApp
 * on every call.
 */
package maof.programming.service.jewish;

import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.HebrewCalendarApp;


import java.util.Calendar;
import java.util.TimeZone;

import maof.programming.service.calendar.zmanim.ComplexZmanimCalendar;
import maof.programming.service.calendar.zmanim.hebrewcalendar.HebrewDateFormatter;
import maof.programming.service.calendar.zmanim.hebrewcalendar.JewishCalendar;
import maof.programming.service.calendar.zmanim.util.GeoLocation;
import maof.programming.service.jewish.object.City;

public class Shabbat {

	public static final TimeZone JERUSALEM_TIMEZONE = TimeZone.getTimeZone("Asia/Jerusalem");
	/**
	 * The fourth constructor argument is the candle-lighting offset later passed to
	 * setCandleLightingOffset: 40 for Jerusalem, 30 for Haifa, and 18 for Tel Aviv and Beer Sheva.
	 */
	public static City JERUSALEM = new City("Jerusalem", 31.77749, 35.23580, 40, JERUSALEM_TIMEZONE);
	public static City HAIFA = new City("Haifa", 32.79405, 34.98957, 30, JERUSALEM_TIMEZONE);
	public static City TEL_AVIV = new City("Tel Aviv", 32.0878802, 34.797246, 18, JERUSALEM_TIMEZONE);
	public static City BEER_SHEVA = new City("Beer Sheva", 31.25297, 34.79146, 18, JERUSALEM_TIMEZONE);
	public static final int DEFAULT_OFFSET = 18;
	
	/**
	 * Returns {candle lighting, tzais} for the day held by friday, with elevation passed as 0. If
	 * getTzais throws, the second element keeps the moment this method ran.
	 */
	public static Calendar[] candleLighting(final Calendar friday, City city) {
		ComplexZmanimCalendar zmanimCalendar = new ComplexZmanimCalendar(new GeoLocation(city.name, city.latitude, city.longitude, 0, city.timeZone));
		zmanimCalendar.setCalendar(friday);
		zmanimCalendar.setCandleLightingOffset(city.candleLightingOffset);

		Calendar candello = Calendar.getInstance();
		candello.setTime(zmanimCalendar.getCandleLighting());
		Calendar tzelachest = Calendar.getInstance();
		try {
			tzelachest.setTime(zmanimCalendar.getTzais());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new Calendar[] {candello, tzelachest};
	}
	
	public static String parshasHashavua(Calendar shabbat) {
        // Changes the caller's Calendar in place: adding to DAY_OF_WEEK moves it forward to
        // Saturday (7). For example, Wednesday (4) gains 3 days and Saturday gains 0.
        shabbat.add(Calendar.DAY_OF_WEEK, 7 - shabbat.get(Calendar.DAY_OF_WEEK));
        JewishCalendar jewishCalendar = new JewishCalendar(shabbat);
		HebrewDateFormatter hebrewDateFormatter = new HebrewDateFormatter();
		hebrewDateFormatter.setHebrewFormat(AppUtil.isHebrew);
		jewishCalendar.setInIsrael(HebrewCalendarApp.isInIsrael());
		return hebrewDateFormatter.formatParsha(jewishCalendar);
	}
	
	public static Calendar shabbatFor(final Calendar cal) {
		Calendar shabbat = (Calendar) cal.clone();
		// Gives the days until Saturday: Thursday (5) gives 2, Saturday (7) gives 0 and Sunday (1)
		// gives 6. It works on a clone, so the argument is left unchanged.
		int adder = (7 - (shabbat.get(Calendar.DAY_OF_WEEK))) % 7;
		shabbat.add(Calendar.DAY_OF_YEAR, adder);
		return shabbat;
	}
	
	/**
	 * A Friday returns itself, and a Saturday returns the day before it.
	 */
	public static Calendar erevShabbatFor(final Calendar shabbat) {
		Calendar erev = Shabbat.shabbatFor(shabbat);
		erev.add(Calendar.DAY_OF_YEAR, -1);
		return erev;
	}

    /**
     * Follows the same steps as parshasHashavua, including moving the argument to Saturday. It
     * returns {that same Calendar, its JewishCalendar, the parsha text}.
     */
    public static Object[] closetShabbat(Calendar shabbat) {
        shabbat.add(Calendar.DAY_OF_WEEK, 7 - shabbat.get(Calendar.DAY_OF_WEEK));
        JewishCalendar jewishCalendar = new JewishCalendar(shabbat);
		HebrewDateFormatter hebrewDateFormatter = new HebrewDateFormatter();
		hebrewDateFormatter.setHebrewFormat(AppUtil.isHebrew);
		jewishCalendar.setInIsrael(HebrewCalendarApp.isInIsrael());
		return new Object[]{shabbat, jewishCalendar, hebrewDateFormatter.formatParsha(jewishCalendar)};
    }
}
