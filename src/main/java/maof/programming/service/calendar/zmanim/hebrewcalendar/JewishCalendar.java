package maof.programming.service.calendar.zmanim.hebrewcalendar;

import java.util.Calendar;
import java.util.Date;

import com.kosherjava.zmanim.hebrewcalendar.JewishCalendar.Parsha;

/**
 * The app's Jewish calendar day. The date itself lives in {@link JewishDate}; the holiday, parsha
 * and molad rules are KosherJava's {@link com.kosherjava.zmanim.hebrewcalendar.JewishCalendar},
 * asked through a copy of this day (a subclass is not possible: {@link #getSpecialShabbos()}
 * returns a String here). Yom tov indices keep KosherJava's values, plus {@link #EREV_CHANUKAH}.
 */
public class JewishCalendar extends JewishDate {

    public static final int EREV_PESACH = 0, PESACH = 1, CHOL_HAMOED_PESACH = 2, PESACH_SHENI = 3, EREV_SHAVUOS = 4,
            SHAVUOS = 5, SEVENTEEN_OF_TAMMUZ = 6, TISHA_BEAV = 7, TU_BEAV = 8, EREV_ROSH_HASHANA = 9, ROSH_HASHANA = 10,
            FAST_OF_GEDALYAH = 11, EREV_YOM_KIPPUR = 12, YOM_KIPPUR = 13, EREV_SUCCOS = 14, SUCCOS = 15,
            CHOL_HAMOED_SUCCOS = 16, HOSHANA_RABBA = 17, SHEMINI_ATZERES = 18, SIMCHAS_TORAH = 19, EREV_CHANUKAH = 20,
            CHANUKAH = 21, TENTH_OF_TEVES = 22, TU_BESHVAT = 23, FAST_OF_ESTHER = 24, PURIM = 25, SHUSHAN_PURIM = 26,
            PURIM_KATAN = 27, ROSH_CHODESH = 28, YOM_HASHOAH = 29, YOM_HAZIKARON = 30, YOM_HAATZMAUT = 31,
            YOM_YERUSHALAYIM = 32, LAG_BAOMER = 33, SHUSHAN_PURIM_KATAN = 34, ISRU_CHAG = 35, YOM_KIPPUR_KATAN = 36,
            BEHAB = 37;

    private static final com.kosherjava.zmanim.hebrewcalendar.HebrewDateFormatter HEBREW =
            new com.kosherjava.zmanim.hebrewcalendar.HebrewDateFormatter();
    static {
        HEBREW.setHebrewFormat(true);
    }

    private boolean inIsrael = false;
    private boolean useModernHolidays = false;

    public JewishCalendar() {
        super();
    }

    public JewishCalendar(Calendar calendar) {
        super(calendar);
    }

    public JewishCalendar(Date date) {
        super(date);
    }

    public JewishCalendar(int jewishYear, int jewishMonth, int jewishDayOfMonth) {
        super(jewishYear, jewishMonth, jewishDayOfMonth);
    }

    public void setInIsrael(boolean inIsrael) {
        this.inIsrael = inIsrael;
    }

    public boolean getInIsrael() {
        return inIsrael;
    }

    public void setUseModernHolidays(boolean useModernHolidays) {
        this.useModernHolidays = useModernHolidays;
    }

    /** KosherJava's calendar for this day, with the same Israel and modern-holiday settings. */
    com.kosherjava.zmanim.hebrewcalendar.JewishCalendar toKosherJava() {
        com.kosherjava.zmanim.hebrewcalendar.JewishCalendar kj = new com.kosherjava.zmanim.hebrewcalendar.JewishCalendar(
                getJewishYear(), getJewishMonth(), getJewishDayOfMonth(), inIsrael);
        kj.setUseModernHolidays(useModernHolidays);
        return kj;
    }

    /** KosherJava's index, and {@link #EREV_CHANUKAH} on 24 Kislev; -1 on a day without one. */
    public int getYomTovIndex() {
        if (getJewishMonth() == KISLEV && getJewishDayOfMonth() == 24) {
            return EREV_CHANUKAH;
        }
        return toKosherJava().getYomTovIndex();
    }

    public boolean isRoshChodesh() {
        return toKosherJava().isRoshChodesh();
    }

    public boolean isTaanis() {
        return toKosherJava().isTaanis();
    }

    public int getDayOfChanukah() {
        return toKosherJava().getDayOfChanukah();
    }

    public int getDayOfOmer() {
        return toKosherJava().getDayOfOmer();
    }

    public Date getMoladAsDate() {
        return toKosherJava().getMoladAsDate();
    }

    public Date getTchilasZmanKidushLevana3Days() {
        return toKosherJava().getTchilasZmanKidushLevana3Days();
    }

    public Date getTchilasZmanKidushLevana7Days() {
        return toKosherJava().getTchilasZmanKidushLevana7Days();
    }

    public Date getSofZmanKidushLevanaBetweenMoldos() {
        return toKosherJava().getSofZmanKidushLevanaBetweenMoldos();
    }

    public Date getSofZmanKidushLevana15Days() {
        return toKosherJava().getSofZmanKidushLevana15Days();
    }

    public Daf getDafYomiBavli() {
        com.kosherjava.zmanim.hebrewcalendar.Daf daf = toKosherJava().getDafYomiBavli();
        return daf == null ? null : new Daf(daf.getMasechtaNumber(), daf.getDaf());
    }

    /** A day on which work is forbidden by a yom tov, the second days outside Israel included. */
    public boolean isYomTovMinHatorah() {
        return toKosherJava().isYomTovAssurBemelacha();
    }

    /**
     * The first day of Rosh Chodesh (the 30th, or the 1st after a 29-day month; 1 Tishrei too):
     * the one day a month that shows the coming molad.
     */
    public boolean isRoshChodeshForMolad() {
        if (getJewishDayOfMonth() == 30) {
            return true;
        }
        if (getJewishDayOfMonth() != 1) {
            return false;
        }
        JewishDate previous = new JewishDate(getJewishYear(), getJewishMonth(), 1);
        previous.back();
        return previous.getJewishDayOfMonth() == 29;
    }

    /**
     * This Shabbat's parsha as an index 0..53 in Torah order (0 = Bereshis, 15 = Beshalach); a
     * double parsha gives its first part; -1 on a weekday or a Shabbat without a parsha.
     */
    public int getParshaIndex() {
        Parsha parsha = toKosherJava().getParshah();
        switch (parsha) {
            case NONE: return -1;
            case VAYAKHEL_PEKUDEI: parsha = Parsha.VAYAKHEL; break;
            case TAZRIA_METZORA: parsha = Parsha.TAZRIA; break;
            case ACHREI_MOS_KEDOSHIM: parsha = Parsha.ACHREI_MOS; break;
            case BEHAR_BECHUKOSAI: parsha = Parsha.BEHAR; break;
            case CHUKAS_BALAK: parsha = Parsha.CHUKAS; break;
            case MATOS_MASEI: parsha = Parsha.MATOS; break;
            case NITZAVIM_VAYEILECH: parsha = Parsha.NITZAVIM; break;
            default: break;
        }
        return parsha.ordinal() - 1;
    }

    /** The special Shabbat in Hebrew, e.g. "שבת שקלים", or "" on any other day. */
    public String getSpecialShabbos() {
        String name = HEBREW.formatSpecialParsha(toKosherJava());
        return name.isEmpty() ? "" : "שבת " + name;
    }

    /**
     * 0 when tachanun is said as usual, 1 when it is not said all day, 2 on a Shabbat that would be
     * such a day (no Tzidkatcha at Mincha), 3 when it is said at Shacharit but not at Mincha.
     */
    public int getTahanunIndex() {
        return new TefilaRules().tahanunIndex(this);
    }
}
