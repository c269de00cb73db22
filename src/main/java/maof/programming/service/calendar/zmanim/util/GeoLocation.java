/*
 * Lets app code build a location under its own package; the constructor passes every argument
 * unchanged to KosherJava.
 */
package maof.programming.service.calendar.zmanim.util;

import java.util.TimeZone;

/**
 * The app's name for KosherJava's {@link com.kosherjava.zmanim.util.GeoLocation}.
 */
public class GeoLocation extends com.kosherjava.zmanim.util.GeoLocation {

    public GeoLocation(String name, double latitude, double longitude, double elevation, TimeZone timeZone) {
        super(name, latitude, longitude, elevation, timeZone);
    }
}
