/*
 * Plain holder for a named place's coordinates, time zone and candle-lighting offset, set by the
 * constructor and read through public fields.
 */
package maof.programming.service.jewish.object;

import java.util.TimeZone;

public class City {
	
	public City(String name, double latitude, double longitude, int candleLightingOffset, TimeZone tz) {
		
		this.name = name;
		this.latitude = latitude;
		this.longitude = longitude;
		this.candleLightingOffset = candleLightingOffset;
		this.timeZone = tz;
	}
	
	public String name;
	public double latitude;
	public double longitude;
	public int candleLightingOffset;
	public TimeZone timeZone;

}
