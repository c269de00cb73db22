package com.fendelin.hebrewcalendar2.widget;

import android.content.Context;
import android.content.SharedPreferences;

import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.location.LocationChooser;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import maof.programming.service.Util;
import maof.programming.service.calendar.zmanim.ComplexZmanimCalendar;
import maof.programming.service.calendar.zmanim.hebrewcalendar.Daf;
import maof.programming.service.calendar.zmanim.hebrewcalendar.HebrewDateFormatter;
import maof.programming.service.calendar.zmanim.hebrewcalendar.JewishCalendar;
import maof.programming.service.calendar.zmanim.hebrewcalendar.JewishDate;
import maof.programming.service.calendar.zmanim.hebrewcalendar.TefilaRules;
import maof.programming.service.calendar.zmanim.util.GeoLocation;
import maof.programming.service.jewish.Shabbat;
import maof.programming.service.jewish.object.City;

/**
 * Builds every piece of information any widget might show, in one
 * place. A single calculation pass fills this out; each provider then renders
 * whatever subset its layout has room for.
 *
 * <p>Construction is defensive: individual sections catch their own failures
 * so a bad calculation leaves a blank line rather than blanking the widget.
 */
public class WidgetData {

    // Calendar dates
    public String gregorian;        // "May 22" / "22.5"
    public String hebrewDay;        // "כג" / "23"
    public String hebrewMonthYear;  // "אייר תשפ״ו" / "Iyar 5786" (Gematria year, EN keeps numeric)
    public String hebrewDayMonth;   // "כג אייר" / "23 Iyar" (day + month, no Gematria year)
    public String hebrewYear;       // "תשפ״ו" / "5786" (Gematria year alone, for tiny widget)
    public String hebrewFull;       // "כג באייר תשפ״ו" / "23 Iyar 5786" (day, "ב" prefix on month, year)
    public String weekday;          // "שלישי" / "Tuesday"

    // Shabbos / holidays
    public String candleLabel;      // "הדלקת נרות" / "Havdalah"
    public String candleTime;       // "20:16"
    public String candleShort;      // "נרות 20:16" / "Candles 20:16" — compact widget
    public String candlePrompt;     // fallback when no fix: "הקש לזמני שבת" / "Tap for Shabbat times"
    public String parasha;          // "פרשת שמיני" / "Parshat Shmini"
    public String dafYomi;          // "דף יומי: בבא בתרא ו."
    public String omer;             // "ל״ג לעומר · 4 שבועות ו־5" / "Day 33 of Omer"
    public String roshChodesh;      // "ראש חודש אייר" / "Rosh Chodesh Iyar"
    public String event;            // special event / chag name, or the "no special event" text

    // Tefila & times-of-day
    public String tachanun;         // "אין תחנון" / "No Tachanun"
    public String sofZmanShma;      // "סוף זמן ק״ש 09:21" / "Latest Shema 09:21"
    public String amidah;           // joined Mashiv haruach / V'sein tal umatar — only when one applies
    public String yaalehVeyavo;     // "יעלה ויבוא" — null when not recited
    public String alHanissim;       // "על הניסים" — null when not recited

    /** True when the headline holds an actual event rather than the
     *  "no special event" fallback. */
    public boolean eventIsSpecial;

    /** "5 days to Pesach" — null when no major holiday is in range. */
    public String countdown;

    /**
     * Builds the data in the app's current display language.
     */
    public static WidgetData build(Context context) {
        // Switch the app locale before any formatter is built, so Hebrew-mode strings come out in
        // Hebrew. heb then fixes the language for the whole pass.
        if (AppUtil.isHebrew) {
            Util.setHebrewLocale(context);
        }
        boolean heb = AppUtil.isHebrew;

        Calendar now = Calendar.getInstance();
        JewishDate jd = new JewishDate(now);
        HebrewDateFormatter hf = new HebrewDateFormatter();
        hf.setHebrewFormat(heb);
        hf.setUseGershGershayim(true);

        // The store and default HebrewCalendarApp uses for this key.
        boolean inIsrael = new maof.programming.service.cache.Preference(context).getShared()
                .getBoolean(context.getString(R.string.pref_in_israel_key), true);
        JewishCalendar jc = new JewishCalendar(Calendar.getInstance());
        jc.setInIsrael(inIsrael);
        // Modern holidays must be on for indices 29 to 32 (Yom HaShoah to Yom Yerushalayim) to
        // reach holidayName.
        jc.setUseModernHolidays(true);

        WidgetData d = new WidgetData();

        // ── Dates ────────────────────────────────────────────────────────────
        SimpleDateFormat gSdf = heb
                ? new SimpleDateFormat("d.M", new Locale("he"))
                : new SimpleDateFormat("MMM d", Locale.ENGLISH);
        // For 22 May, Hebrew mode gives "22.5" and English mode gives "May 22".
        d.gregorian = gSdf.format(now.getTime());

        d.hebrewDay = heb
                ? hf.formatHebrewNumber(jd.getJewishDayOfMonth())
                : String.valueOf(jd.getJewishDayOfMonth());
        String hebMonth = hf.formatMonth(jd);
        String hebYearGem = hf.formatHebrewNumber(jd.getJewishYear()); // e.g. "תשפ״ו"
        // Month + year. Hebrew keeps the Gematria year ("אייר תשפ״ו"); English
        // renders the year as a numeric year ("Iyar 5786").
        d.hebrewMonthYear = heb
                ? hebMonth + " " + hebYearGem
                : hebMonth + " " + jd.getJewishYear();
        // Day + month without the Gematria year.
        d.hebrewDayMonth = heb
                ? d.hebrewDay + " " + hebMonth
                : jd.getJewishDayOfMonth() + " " + hebMonth;
        // Gematria year alone, for the tiny widget.
        d.hebrewYear = heb ? hebYearGem : String.valueOf(jd.getJewishYear());
        // Full "day · month · year" form ("כג באייר תשפ״ו" / "23 Iyar 5786").
        d.hebrewFull = heb
                ? d.hebrewDay + " ב" + hebMonth + " " + hebYearGem
                : jd.getJewishDayOfMonth() + " " + hebMonth + " " + jd.getJewishYear();
        d.weekday = hf.formatDayOfWeek(jd);

        // ── Shabbos / parasha ────────────────────────────────────────────────
        try {
            Object[] r = Shabbat.closetShabbat(Calendar.getInstance());
            // Parasha is read from slot 2 only when the array has at least three entries and that
            // slot is a non-empty string. Otherwise it stays null. A non-String value throws, and
            // the catch swallows it.
            if (r != null && r.length > 2 && r[2] != null && !((String) r[2]).isEmpty()) {
                d.parasha = (heb ? "פרשת " : "Parshat ") + r[2];
            }
        } catch (Throwable ignored) {}

        // ── Daf Yomi ─────────────────────────────────────────────────────────
        try {
            Daf daf = jc.getDafYomiBavli();
            if (daf != null) {
                // Each language uses its own formatter, so the daf name matches the display
                // language.
                String dafStr = heb ? hf.formatDafYomiBavli(daf) : englishFormatter().formatDafYomiBavli(daf);
                d.dafYomi = (heb ? "דף יומי: " : "Daf Yomi: ") + dafStr;
            }
        } catch (Throwable ignored) {}

        // ── Omer ─────────────────────────────────────────────────────────────
        int omerDay = jc.getDayOfOmer();
        // Outside the Omer the day is 0 and omer stays null.
        if (omerDay > 0) {
            if (heb) {
                String base = hf.formatHebrewNumber(omerDay) + " לעומר";
                // Day 33 gives 4 weeks and 5 days: "ל״ג לעומר · 4 שבועות ו־5". Day 7 gives "· 1
                // שבוע" with no day part. Days 1 to 6 show only the base.
                int weeks = omerDay / 7;
                int days  = omerDay % 7;
                if (weeks > 0) {
                    String weeksLabel = weeks + " " + (weeks == 1 ? "שבוע" : "שבועות");
                    String daysLabel  = days > 0 ? " ו\u05be" + days : "";
                    d.omer = base + " · " + weeksLabel + daysLabel;
                } else {
                    d.omer = base;
                }
            } else {
                d.omer = "Day " + omerDay + " of Omer";
            }
        }

        // ── Candle lighting / Havdalah ───────────────────────────────────────
        applyCandleLighting(context, now, d, heb);

        // ── Rosh Chodesh ─────────────────────────────────────────────────────
        if (jc.isRoshChodesh()) {
            d.roshChodesh = (heb ? "ראש חודש " : "Rosh Chodesh ") + hf.formatMonth(roshChodeshMonthDate(now));
        } else {
            // If today is not Rosh Chodesh, check tomorrow. The month name comes from tomorrow's
            // date, so the eve shows the coming month.
            Calendar tomorrow = Calendar.getInstance();
            tomorrow.add(Calendar.DAY_OF_YEAR, 1);
            JewishCalendar jcTomorrow = new JewishCalendar(tomorrow);
            jcTomorrow.setInIsrael(inIsrael);
            if (jcTomorrow.isRoshChodesh()) {
                String nextMonth = hf.formatMonth(roshChodeshMonthDate(tomorrow));
                d.roshChodesh = heb
                        ? "מחר ר״ח " + nextMonth
                        : "Tomorrow Rosh Chodesh " + nextMonth;
            }
        }

        // ── Tefila badges ────────────────────────────────────────────────────
        int tachanunIdx = jc.getTahanunIndex();
        // Index 1 or 2 means no Tachanun all day, and 3 means none at Mincha. Any other value
        // leaves tachanun null.
        if (tachanunIdx == 1 || tachanunIdx == 2) {
            d.tachanun = heb ? "אין תחנון" : "No Tachanun";
        } else if (tachanunIdx == 3) {
            d.tachanun = heb ? "אין תחנון במנחה" : "No Tachanun at Mincha";
        }

        // ── Event headline ───────────────────────────────────────────────────
        // Holidays, then Shabbat specials, then Rosh Chodesh, then a calm
        // fallback — the hero band is never empty.
        d.event = headlineEvent(jc, hf, heb);
        // This must match the fallback text in headlineEvent exactly, or every day counts as
        // special.
        d.eventIsSpecial = !d.event.equals(
                heb ? "אין אירוע מיוחד היום" : "No special event today");

        // ── Countdown to the next major holiday ─────────────────────────────
        d.countdown = nextHolidayCountdown(inIsrael, heb);

        // ── Additional tefila micro-notations ────────────────────────────────
        try {
            TefilaRules tr = new TefilaRules();
            String amidahHigh = null;
            // Only one of each pair is chosen. amidah stays null when neither pair applies.
            if (tr.isMashivHaruachRecited(jc)) {
                amidahHigh = heb ? "משיב הרוח" : "Mashiv haruach";
            } else if (tr.isMoridHatalRecited(jc)) {
                amidahHigh = heb ? "מוריד הטל" : "Morid hatal";
            }
            String veseinLow = null;
            if (tr.isVeseinTalUmatarRecited(jc)) {
                veseinLow = heb ? "ותן טל ומטר" : "V'sein tal umatar";
            } else if (tr.isVeseinBerachaRecited(jc)) {
                veseinLow = heb ? "ותן ברכה" : "V'sein beracha";
            }
            // One line instead of two stacked labels.
            if (amidahHigh != null && veseinLow != null) {
                // Both present gives one line, e.g. "משיב הרוח · ותן טל ומטר".
                d.amidah = amidahHigh + " \u00b7 " + veseinLow;
            } else if (amidahHigh != null) {
                d.amidah = amidahHigh;
            } else if (veseinLow != null) {
                d.amidah = veseinLow;
            }
            if (tr.isYaalehVeyavoRecited(jc)) {
                d.yaalehVeyavo = heb ? "יעלה ויבוא" : "Yaaleh v'yavo";
            }
            if (tr.isAlHanissimRecited(jc)) {
                d.alHanissim = heb ? "על הניסים" : "Al hanissim";
            }
        } catch (Throwable ignored) {}

        // ── Sof Zman Shma (GRA) ──────────────────────────────────────────────
        applySofZmanShma(context, d, heb);

        return d;
    }

    // ── helpers ───────────────────────────────────────────────────────────────

    private static void applyCandleLighting(Context context, Calendar today, WidgetData d, boolean heb) {
        // The prompt is set before the city check, so it is there exactly when no time can be
        // shown.
        d.candlePrompt = heb ? "הקש לזמני שבת" : "Tap for Shabbat times";

        City city = resolveReliableCity(context);
        // Without a stored city, candleTime, candleLabel and candleShort all stay null.
        if (city == null) return;

        // A manual offset set in the app applies to the widget as well.
        Integer override = LocationChooser.overrideOrNull(context);
        // The override replaces the offset on this City object before any time is computed.
        if (override != null) city.candleLightingOffset = override;

        int dow = today.get(Calendar.DAY_OF_WEEK);
        try {
            // On Saturday the card shows tonight's Havdalah from slot 1. Every other day it shows
            // Friday's candle lighting from slot 0.
            if (dow == Calendar.SATURDAY) {
                Calendar[] r = Shabbat.candleLighting(Calendar.getInstance(), city);
                if (r[1] != null) {
                    d.candleTime  = fmtTime(context, r[1]);
                    d.candleLabel = heb ? "צאת שבת" : "Havdalah";
                    // Compact version leads with the label so the widget reads
                    // "צאת 20:16" not just a bare time.
                    d.candleShort = (heb ? "צאת " : "Havdalah ") + d.candleTime;
                }
            } else {
                // Days until this week's Friday.
                Calendar fri = Calendar.getInstance();
                // Calendar numbers days Sunday=1 to Friday=6. Sunday gives 12 % 7 = 5 days ahead.
                // Thursday gives 1. Friday gives 0, so it is today.
                int add = (13 - dow) % 7;
                fri.add(Calendar.DAY_OF_YEAR, add);
                Calendar[] r = Shabbat.candleLighting(fri, city);
                if (r[0] != null) {
                    d.candleTime  = fmtTime(context, r[0]);
                    d.candleLabel = heb ? "הדלקת נרות" : "Candle lighting";
                    d.candleShort = (heb ? "נרות " : "Candles ") + d.candleTime;
                }
            }
        } catch (Throwable ignored) {}
    }

    /** Sof Zman Shma (GRA) for today using the chosen city. */
    private static void applySofZmanShma(Context context, WidgetData d, boolean heb) {
        City city = resolveReliableCity(context);
        if (city == null) return;
        try {
            // Elevation is fixed at 0.0, so the calculation uses sea level.
            GeoLocation geo = new GeoLocation(
                    city.name, city.latitude, city.longitude, 0.0, city.timeZone);
            ComplexZmanimCalendar zc = new ComplexZmanimCalendar(geo);
            zc.setCalendar(Calendar.getInstance());
            java.util.Date shma = zc.getSofZmanShmaGRA();
            // A null time leaves sofZmanShma unset.
            if (shma == null) return;
            Calendar cal = Calendar.getInstance(geo.getTimeZone());
            cal.setTime(shma);
            d.sofZmanShma = (heb ? "סוף זמן ק״ש " : "Latest Shema ")
                    + fmtTime(context, cal);
        } catch (Throwable ignored) {}
    }

    /** The city the widgets use — see {@link WidgetLocation}. */
    private static City resolveReliableCity(Context ctx) {
        return WidgetLocation.read(ctx);
    }

    /** Headline for the hero band — a holiday wins, then chag-adjacent specials. */
    private static String headlineEvent(JewishCalendar jc, HebrewDateFormatter hf, boolean heb) {
        // -1 means the day has no holiday index.
        int yt = jc.getYomTovIndex();
        if (yt != -1) {
            String name = holidayName(jc, yt, hf, heb);
            // Indices without a case, such as 20 or 28, still produce the generic "Special Event"
            // text here.
            if (name != null && !name.isEmpty()) return name;
        }
        // The special-Shabbos string is returned as the calendar gives it, whatever the language.
        String shabbos = jc.getSpecialShabbos();
        if (shabbos != null && !shabbos.isEmpty()) return shabbos;
        if (jc.isRoshChodesh()) {
            return heb ? "ראש חודש" : "Rosh Chodesh";
        }
        // No event today — show a calm affordance instead of an empty band.
        return heb ? "אין אירוע מיוחד היום" : "No special event today";
    }

    /** "5 days to Pesach" or "Tomorrow: Pesach", null if none in range. */
    private static String nextHolidayCountdown(boolean inIsrael, boolean heb) {
        HebrewDateFormatter hf = new HebrewDateFormatter();
        hf.setHebrewFormat(heb);
        hf.setUseGershGershayim(true);
        // Scanning starts at tomorrow, so a holiday today is never counted. It stops at the first
        // major holiday within 250 days and returns null past that. In Hebrew, five days ahead
        // reads "5 ימים לפסח".
        for (int i = 1; i <= 250; i++) {
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.DAY_OF_YEAR, i);
            JewishCalendar jc = new JewishCalendar(cal);
            jc.setInIsrael(inIsrael);
            jc.setUseModernHolidays(true);
            int yt = jc.getYomTovIndex();
            // During a multi-day holiday the next day of the same holiday counts too, e.g.
            // "Tomorrow: Chanukah - Day 3".
            if (!isMajor(yt)) continue;
            String name = holidayName(jc, yt, hf, heb);
            if (name == null) continue;
            if (heb) {
                return i == 1 ? ("מחר " + name)
                        : (i + " ימים ל" + name);
            }
            return i == 1 ? ("Tomorrow: " + name)
                    : (i + " days to " + name);
        }
        return null;
    }

    /** The date whose month a Rosh Chodesh day belongs to; day 30 belongs to the next month. */
    private static JewishDate roshChodeshMonthDate(Calendar day) {
        JewishDate date = new JewishDate(day);
        if (date.getJewishDayOfMonth() != 30) return date;
        Calendar next = (Calendar) day.clone();
        next.add(Calendar.DAY_OF_YEAR, 1);
        return new JewishDate(next);
    }

    private static HebrewDateFormatter englishFormatter() {
        HebrewDateFormatter hf = new HebrewDateFormatter();
        hf.setHebrewFormat(false);
        return hf;
    }

    /** Time in the calendar's own zone. */
    private static String fmtTime(Context ctx, Calendar cal) {
        java.text.DateFormat f = com.fendelin.hebrewcalendar2.AppUtil.timeFormat(ctx);
        // Formats in the Calendar's own zone rather than the formatter's default zone.
        f.setTimeZone(cal.getTimeZone());
        return f.format(cal.getTime());
    }

    /**
     * Short names for every chag, memorial, fast and special day.
     */
    static String holidayName(JewishCalendar jc, int yt, HebrewDateFormatter hf, boolean heb) {
        // Indices map to names as listed. Any index without a case falls through to a generic
        // special-event label.
        if (heb) {
            switch (yt) {
                case 0:  return "ערב פסח";
                case 1:  return "פסח";
                case 2:  return "חול המועד פסח";
                case 3:  return "פסח שני";
                case 4:  return "ערב שבועות";
                case 5:  return "שבועות";
                case 6:  return "צום י״ז בתמוז";
                case 7:  return "תשעה באב";
                case 8:  return "ט״ו באב";
                case 9:  return "ערב ראש השנה";
                case 10: return "ראש השנה";
                case 11: return "צום גדליה";
                case 12: return "ערב יום כיפור";
                case 13: return "יום כיפור";
                case 14: return "ערב סוכות";
                case 15: return "סוכות";
                case 16: return "חול המועד סוכות";
                case 17: return "הושענא רבה";
                case 18: return "שמיני עצרת";
                case 19: return "שמחת תורה";
                case 21: {
                    // During Chanukah the candle number is appended. Otherwise only the bare name
                    // is shown.
                    int dayOfChanukah = jc.getDayOfChanukah();
                    if (dayOfChanukah > 0) {
                        return "חנוכה - נר " + hf.formatHebrewNumber(dayOfChanukah);
                    }
                    return "חנוכה";
                }
                case 22: return "צום עשרה בטבת";
                case 23: return "ט״ו בשבט";
                case 24: return "תענית אסתר";
                case 25: return "פורים";
                case 26: return "שושן פורים";
                case 27: return "פורים קטן";
                case 29: return "יום השואה";
                case 30: return "יום הזיכרון";
                case 31: return "יום העצמאות";
                case 32: return "יום ירושלים";
                case 33: return "ל״ג בעומר";
                default: return "אירוע מיוחד";
            }
        }
        switch (yt) {
            case 0:  return "Erev Pesach";
            case 1:  return "Pesach";
            case 2:  return "Chol Hamoed Pesach";
            case 3:  return "Pesach Sheni";
            case 4:  return "Erev Shavuos";
            case 5:  return "Shavuos";
            case 6:  return "17 Tammuz";
            case 7:  return "Tisha B'Av";
            case 8:  return "Tu B'Av";
            case 9:  return "Erev Rosh Hashana";
            case 10: return "Rosh Hashana";
            case 11: return "Fast of Gedalyah";
            case 12: return "Erev Yom Kippur";
            case 13: return "Yom Kippur";
            case 14: return "Erev Succos";
            case 15: return "Succos";
            case 16: return "Chol Hamoed Succos";
            case 17: return "Hoshana Rabba";
            case 18: return "Shemini Atzeres";
            case 19: return "Simchas Torah";
            case 21: {
                int dayOfChanukah = jc.getDayOfChanukah();
                return dayOfChanukah > 0 ? "Chanukah - Day " + dayOfChanukah : "Chanukah";
            }
            case 22: return "10 Teves";
            case 23: return "Tu B'Shvat";
            case 24: return "Fast of Esther";
            case 25: return "Purim";
            case 26: return "Shushan Purim";
            case 27: return "Purim Katan";
            case 29: return "Yom HaShoah";
            case 30: return "Yom Hazikaron";
            case 31: return "Yom Ha'atzmaut";
            case 32: return "Yom Yerushalayim";
            case 33: return "Lag BaOmer";
            default: return "Special Event";
        }
    }

    /** The holidays worth counting down to. */
    private static boolean isMajor(int yt) {
        // Only these indices start a countdown. Days such as Erev Pesach or the fasts other than
        // Tisha B'Av are skipped.
        return yt == 1   // Pesach
            || yt == 5   // Shavuos
            || yt == 7   // Tisha B'Av
            || yt == 10  // Rosh Hashana
            || yt == 13  // Yom Kippur
            || yt == 15  // Succos
            || yt == 21  // Chanukah
            || yt == 23  // Tu B'Shvat
            || yt == 25  // Purim
            || yt == 33  // Lag BaOmer
            || yt == 18  // Shemini Atzeres
            || yt == 19; // Simchas Torah
    }
}
