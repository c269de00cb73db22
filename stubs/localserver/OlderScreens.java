/*
 * Stand-in for the services of the older screens nothing in the app opens:
 * - backend.placeholder.example: POST /api/post_synagogue and /api/post_mikvah take the JSON form of
 *   AddPlaceActivity, refuse it (400) when a required field is missing, and keep it in memory;
 * - backend.appservice.example: GET /api/holidays?q&amount&page computes the coming year's holidays with
 *   the zmanim library ({holidays:{data:[{name, date, hebrew_date, link, english_name, hebrish_name,
 *   school_vacation}]}}), and GET /api/notification_apps serves the old inbox (data/notification_apps.json);
 * - s3-us-west-2.amazonaws.com: the school vacations list (data/vacations.json);
 * - www.sivanrahavmeir.com: the daily portion RSS feed (data/sivan_feed.xml).
 */
package localserver;

import com.kosherjava.zmanim.hebrewcalendar.HebrewDateFormatter;
import com.kosherjava.zmanim.hebrewcalendar.JewishCalendar;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

final class OlderScreens {

    /** The places posted so far, each with its kind ("synagogue" or "mikvah"). */
    static final List<JSONObject> PLACES = new ArrayList<>();

    private static final String[] SYNAGOGUE_REQUIRED = {"name", "country", "city", "street", "street_number", "community"};
    private static final String[] MIKVAH_REQUIRED = {"name", "country", "city", "address", "phone"};

    private OlderScreens() {
    }

    static void register() {
        LocalServer.route("backend.placeholder.example", "/api/post_synagogue", req -> post(req, "synagogue", SYNAGOGUE_REQUIRED));
        LocalServer.route("backend.placeholder.example", "/api/post_mikvah", req -> post(req, "mikvah", MIKVAH_REQUIRED));
        LocalServer.route("backend.appservice.example", "/api/holidays", req -> LocalServer.Response.json(
                holidays(Calendar.getInstance(), req.query.getOrDefault("q", ""),
                        Integer.parseInt(req.query.getOrDefault("amount", "20")),
                        Integer.parseInt(req.query.getOrDefault("page", "1"))).toString()));
        LocalServer.route("backend.appservice.example", "/api/notification_apps",
                req -> LocalServer.Response.json(LocalServer.file(AppBackend.DATA + "notification_apps.json")));
        LocalServer.route("s3-us-west-2.amazonaws.com", "/app-bucket/school_vacation/vacations.json",
                req -> LocalServer.Response.json(LocalServer.file(AppBackend.DATA + "vacations.json")));
        LocalServer.route("www.sivanrahavmeir.com", "/feed", req -> new LocalServer.Response(200,
                "application/rss+xml; charset=utf-8", LocalServer.file(AppBackend.DATA + "sivan_feed.xml").getBytes(StandardCharsets.UTF_8)));
    }

    private static LocalServer.Response post(LocalServer.Request req, String kind, String[] required) throws Exception {
        if (!"POST".equals(req.method)) return LocalServer.Response.json(405, "{\"error\":\"method_not_allowed\"}");
        JSONObject place = new JSONObject(req.body);
        for (String key : required) {
            Object value = place.opt(key);
            if (value instanceof JSONArray) value = ((JSONArray) value).opt(0);
            if (value == null || JSONObject.NULL.equals(value) || value.toString().trim().isEmpty()) {
                return LocalServer.Response.json(400, "{\"error\":\"" + key + "_required\"}");
            }
        }
        place.put("kind", kind);
        synchronized (PLACES) {
            PLACES.add(place);
        }
        return LocalServer.Response.json("{\"ok\":true}");
    }

    /** The first day of each holiday in the year from [from], whose names contain [q], one page. */
    static JSONObject holidays(Calendar from, String q, int amount, int page) throws Exception {
        HebrewDateFormatter en = new HebrewDateFormatter();
        HebrewDateFormatter he = new HebrewDateFormatter();
        he.setHebrewFormat(true);
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd");
        JSONArray all = new JSONArray();
        Calendar day = (Calendar) from.clone();
        int previous = -1;
        for (int i = 0; i < 366; i++, day.add(Calendar.DAY_OF_MONTH, 1)) {
            JewishCalendar jc = new JewishCalendar(day);
            jc.setInIsrael(true);
            int index = jc.getYomTovIndex();
            if (index != -1 && index != previous && index != JewishCalendar.CHOL_HAMOED_PESACH && index != JewishCalendar.CHOL_HAMOED_SUCCOS) {
                String name = he.formatYomTov(jc);
                String english = en.formatYomTov(jc);
                if (name.contains(q) || english.toLowerCase().contains(q.toLowerCase())) {
                    all.put(new JSONObject()
                            .put("name", name)
                            .put("date", iso.format(day.getTime()))
                            .put("hebrew_date", he.format(jc))
                            .put("link", "https://backend.appservice.example/holidays/" + URLEncoder.encode(english, "UTF-8"))
                            .put("english_name", english)
                            .put("hebrish_name", en.format(jc))
                            .put("school_vacation", ""));
                }
            }
            previous = index;
        }
        JSONArray data = new JSONArray();
        for (int i = (page - 1) * amount; i >= 0 && i < all.length() && i < page * (long) amount; i++) data.put(all.get(i));
        return new JSONObject().put("holidays", new JSONObject().put("total", all.length()).put("data", data));
    }
}
