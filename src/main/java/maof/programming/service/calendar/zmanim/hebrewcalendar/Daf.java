package maof.programming.service.calendar.zmanim.hebrewcalendar;

/**
 * The app's name for KosherJava's {@link com.kosherjava.zmanim.hebrewcalendar.Daf}.
 */
public class Daf extends com.kosherjava.zmanim.hebrewcalendar.Daf {

    public Daf(int masechtaNumber, int daf) {
        super(masechtaNumber, daf);
    }
}
