/*
 * Stand-in for the ad server of the in-tree SDK io.dorritro.nextsdk (api.sample-ads.example, its
 * RetrofitClient's base URL). Holds the screens and ad units of data/nextsdk_ads.json (placeholder
 * unit paths that the Mobile Ads stand-in never fills, and one direct ad with a plain placeholder
 * image): GET /api/v2/screens/{key}/ad-units answers the screen's unit ids; POST /api/v2/auction
 * keeps the posted device and app and answers the units named by its ad-units query (none when no
 * id is known); POST /api/statistic/v1/insert keeps the event its headers carry. GET on the auction
 * and statistics paths lists what was kept, oldest first.
 */
package localserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

final class SampleAds {

    static final String HOST = "api.sample-ads.example";
    private static final String SCREENS = "/api/v2/screens/";
    private static final List<JSONObject> AUCTIONS = new ArrayList<>();
    private static final List<JSONObject> STATISTICS = new ArrayList<>();

    private SampleAds() {
    }

    static void register() {
        LocalServer.route(HOST, SCREENS, SampleAds::screenUnits);
        LocalServer.route(HOST, "/api/v2/auction", SampleAds::auction);
        LocalServer.route(HOST, "/api/statistic/v1/insert", SampleAds::statistic);
        LocalServer.route(HOST, "/creative/", req -> new LocalServer.Response(200, "image/png",
                Files.readAllBytes(Paths.get(AppBackend.DATA + req.path.substring("/creative/".length())))));
    }

    private static JSONObject data() throws Exception {
        return new JSONObject(LocalServer.file(AppBackend.DATA + "nextsdk_ads.json"));
    }

    private static LocalServer.Response screenUnits(LocalServer.Request req) throws Exception {
        // /api/v2/screens/{key}/ad-units
        String key = req.path.substring(SCREENS.length()).replaceFirst("/ad-units$", "");
        JSONArray ids = data().getJSONObject("screens").optJSONArray(key);
        if (ids == null) {
            return LocalServer.Response.json(new JSONObject().put("success", false)
                    .put("error", new JSONObject().put("code", 404).put("description", "Unknown screen " + key)).toString());
        }
        return LocalServer.Response.json(new JSONObject().put("success", true).put("data", ids).toString());
    }

    private static LocalServer.Response auction(LocalServer.Request req) throws Exception {
        synchronized (AUCTIONS) {
            if (req.method.equals("GET")) return LocalServer.Response.json(new JSONArray(AUCTIONS).toString());
            AUCTIONS.add(new JSONObject(req.body).put("ad-units", req.query.get("ad-units")));
        }
        // The SDK sends the ids comma-joined, with or without a space after each comma.
        List<String> wanted = new ArrayList<>();
        for (String id : String.valueOf(req.query.get("ad-units")).split(",")) wanted.add(id.trim());
        JSONArray units = data().getJSONArray("units");
        JSONArray answer = new JSONArray();
        for (int i = 0; i < units.length(); i++) {
            if (wanted.contains(units.getJSONObject(i).getString("id"))) answer.put(units.getJSONObject(i));
        }
        return LocalServer.Response.json(new JSONObject().put("success", true).put("data", answer).toString());
    }

    private static LocalServer.Response statistic(LocalServer.Request req) throws Exception {
        synchronized (STATISTICS) {
            if (req.method.equals("GET")) return LocalServer.Response.json(new JSONArray(STATISTICS).toString());
            JSONObject event = new JSONObject();
            for (String header : new String[]{"EVENT", "STAT_DATA", "VALUE", "ERROR_MSG"}) {
                List<String> values = req.headers.get(header);
                if (values != null) event.put(header.toLowerCase(), values.get(0));
            }
            STATISTICS.add(event);
        }
        return LocalServer.Response.json(new JSONObject().put("success", true).put("error_message", "").toString());
    }
}
