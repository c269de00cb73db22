/*
 * Stand-in for the services behind the "more" tab's content screens:
 * - the app backend's lists (admin.appbackend.example /api/events, /api/synagogues, /api/mikvahs: the
 *   app's own bundled lists in src/main/res/raw) and its Chabad houses directory (/api/chabad_houses:
 *   countries, states of a country, cities of a country/state, houses filtered by country/state/city,
 *   from data/chabad_houses.json, each house's staff a list of names);
 * - the Western Wall camera list (admin.app-backend.example /api/kotel: data/kotel.json);
 * - the news feed (a.kikar.co.il, RSS 2.0: data/news.xml);
 * - the radio schedule (radio-schedule.example, the address the run gives the app: data/radio.xml).
 */
package localserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashSet;
import java.util.Set;

final class MoreContent {

    private static final String RAW = "src/main/res/raw/";

    private MoreContent() {
    }

    static void register() {
        String backend = AppBackend.HOST;
        LocalServer.route(backend, "/api/events", req -> LocalServer.Response.json(LocalServer.file(RAW + "hiloulot.json")));
        LocalServer.route(backend, "/api/synagogues", req -> LocalServer.Response.json(LocalServer.file(RAW + "synagogues.json")));
        LocalServer.route(backend, "/api/mikvahs", req -> LocalServer.Response.json(LocalServer.file(RAW + "mikvahs.json")));
        LocalServer.route(backend, "/api/chabad_houses", MoreContent::chabad);
        LocalServer.route("admin.app-backend.example", "/api/kotel",
                req -> LocalServer.Response.json(LocalServer.file(AppBackend.DATA + "kotel.json")));
        LocalServer.route("a.kikar.co.il", "/v1/rss/", req -> xml(AppBackend.DATA + "news.xml"));
        LocalServer.route("radio-schedule.example", "/", req -> xml(AppBackend.DATA + "radio.xml"));
    }

    private static LocalServer.Response xml(String path) throws Exception {
        return new LocalServer.Response(200, "text/xml; charset=utf-8", LocalServer.file(path).getBytes(StandardCharsets.UTF_8));
    }

    /** Countries, states, cities (names) or houses of the directory, each level filtered by the query. */
    private static LocalServer.Response chabad(LocalServer.Request req) throws Exception {
        JSONArray houses = new JSONArray(LocalServer.file(AppBackend.DATA + "chabad_houses.json"));
        String level = req.path.substring("/api/chabad_houses".length()).replace("/", "");
        JSONArray matches = new JSONArray();
        Set<String> names = new LinkedHashSet<>();
        String key = level.isEmpty() ? null : level.replaceAll("s$", "").replace("citie", "city").replace("countrie", "country");
        for (int i = 0; i < houses.length(); i++) {
            JSONObject house = houses.getJSONObject(i);
            if (!matches(house, req, "country") || !matches(house, req, "state") || !matches(house, req, "city")) continue;
            if (key == null) matches.put(house);
            else if (!house.optString(key).isEmpty()) names.add(house.optString(key));
        }
        if (key == null) {
            return LocalServer.Response.json(new JSONObject().put("chabad_houses", new JSONObject().put("data", matches)).toString());
        }
        for (String name : names) matches.put(new JSONObject().put("name", name));
        return LocalServer.Response.json(new JSONObject().put(level, matches).toString());
    }

    private static boolean matches(JSONObject house, LocalServer.Request req, String field) {
        String wanted = req.query.get(field);
        return wanted == null || wanted.isEmpty() || wanted.equalsIgnoreCase(house.optString(field));
    }
}
