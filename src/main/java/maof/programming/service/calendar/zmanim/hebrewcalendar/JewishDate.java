package maof.programming.service.calendar.zmanim.hebrewcalendar;

import java.util.Calendar;
import java.util.Date;

/**
 * KosherJava's {@link com.kosherjava.zmanim.hebrewcalendar.JewishDate} with the app's one-day
 * {@link #forward()}. Months keep KosherJava's numbers: 1 = Nissan ... 7 = Tishrei ... 12 = Adar
 * (Adar I in a leap year), 13 = Adar II.
 */
public class JewishDate extends com.kosherjava.zmanim.hebrewcalendar.JewishDate {

    public JewishDate() {
        super();
    }

    public JewishDate(Calendar calendar) {
        super(calendar);
    }

    public JewishDate(Date date) {
        super(date);
    }

    public JewishDate(int jewishYear, int jewishMonth, int jewishDayOfMonth) {
        super(jewishYear, jewishMonth, jewishDayOfMonth);
    }

    /** Moves the date to the next day, both the Jewish and the Gregorian fields. */
    public void forward() {
        forward(Calendar.DATE, 1);
    }

    /** The molad of this month, as a date of the app's type with the molad time set. */
    @Override
    public JewishDate getMolad() {
        com.kosherjava.zmanim.hebrewcalendar.JewishDate kj = super.getMolad();
        JewishDate molad = new JewishDate(kj.getJewishYear(), kj.getJewishMonth(), kj.getJewishDayOfMonth());
        molad.setMoladHours(kj.getMoladHours());
        molad.setMoladMinutes(kj.getMoladMinutes());
        molad.setMoladChalakim(kj.getMoladChalakim());
        return molad;
    }
}
