/*
 * Gives the app's package its own zmanim calendar type, with constructors passed straight to
 * KosherJava.
 */
package maof.programming.service.calendar.zmanim;

import maof.programming.service.calendar.zmanim.util.GeoLocation;

/**
 * The app's name for KosherJava's {@link com.kosherjava.zmanim.ComplexZmanimCalendar}.
 */
public class ComplexZmanimCalendar extends com.kosherjava.zmanim.ComplexZmanimCalendar {

    public ComplexZmanimCalendar() {
        super();
    }

    /**
     * Takes the app's GeoLocation, a subclass of the library's.
     */
    public ComplexZmanimCalendar(GeoLocation location) {
        super(location);
    }
}
