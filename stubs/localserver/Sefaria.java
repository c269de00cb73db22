/*
 * Stand-in for Sefaria's calendars API (www.sefaria.org/api/calendars?year&month&day&diaspora):
 * computes, for the asked day, the week's parasha (in or outside Israel) and the Daf Yomi with the
 * zmanim library, in the shape the app reads ({date, calendar_items:[{title, displayValue, ref, url, ...}]}).
 * Learning cycles that need Sefaria's own tables (929, Rambam, Mishnah, Halakhah Yomit) are not listed.
 */
package localserver;

import com.kosherjava.zmanim.hebrewcalendar.Daf;
import com.kosherjava.zmanim.hebrewcalendar.HebrewDateFormatter;
import com.kosherjava.zmanim.hebrewcalendar.JewishCalendar;
import com.kosherjava.zmanim.hebrewcalendar.YomiCalculator;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Calendar;
import java.util.GregorianCalendar;

final class Sefaria {

    private Sefaria() {
    }

    static void register() {
        LocalServer.route("www.sefaria.org", "/api/calendars", req -> {
            Calendar day = new GregorianCalendar(Integer.parseInt(req.query.get("year")),
                    Integer.parseInt(req.query.get("month")) - 1, Integer.parseInt(req.query.get("day")));
            return LocalServer.Response.json(calendars(day, "1".equals(req.query.get("diaspora"))).toString());
        });
    }

    static JSONObject calendars(Calendar day, boolean diaspora) throws Exception {
        HebrewDateFormatter en = new HebrewDateFormatter();
        HebrewDateFormatter he = new HebrewDateFormatter();
        he.setHebrewFormat(true);
        JSONArray items = new JSONArray();

        // The parasha read on the first Shabbat from this day on that has one.
        JewishCalendar shabbat = new JewishCalendar(day);
        shabbat.setInIsrael(!diaspora);
        for (int i = 0; i < 30 && (shabbat.getDayOfWeek() != Calendar.SATURDAY
                || shabbat.getParshah() == JewishCalendar.Parsha.NONE); i++) {
            shabbat.forward(Calendar.DATE, 1);
        }
        String name = en.formatParsha(shabbat);
        items.put(item("Parashat Hashavua", "פרשת השבוע", name, he.formatParsha(shabbat),
                "Parashat " + name, "Tanakh", 1));

        Daf daf = YomiCalculator.getDafYomiBavli(new JewishCalendar(day));
        items.put(item("Daf Yomi", "דף יומי", en.formatDafYomiBavli(daf), he.formatDafYomiBavli(daf),
                daf.getMasechtaTransliterated() + " " + daf.getDaf(), "Talmud", 3));

        JSONObject root = new JSONObject();
        root.put("date", String.format("%04d-%02d-%02d", day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1,
                day.get(Calendar.DAY_OF_MONTH)));
        root.put("timezone", "Asia/Jerusalem");
        root.put("calendar_items", items);
        return root;
    }

    private static JSONObject item(String titleEn, String titleHe, String valueEn, String valueHe,
                                   String ref, String category, int order) throws Exception {
        JSONObject item = new JSONObject();
        item.put("title", new JSONObject().put("en", titleEn).put("he", titleHe));
        item.put("displayValue", new JSONObject().put("en", valueEn).put("he", valueHe));
        item.put("ref", ref);
        item.put("heRef", valueHe);
        item.put("url", ref.replace(' ', '_'));
        item.put("order", order);
        item.put("category", category);
        return item;
    }
}
