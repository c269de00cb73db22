/*
 * Stand-in for the ad server of the in-tree SDK com.dorritro.inappsdk (service.example/api/v1, its
 * RequestUrl host). Serves the ad units of data/inapp_units.json: GET /api/v1/get-banner answers the
 * units named in the REQUEST_AD_UNITS header (one entry per name, an empty list when it holds none: no
 * fill); GET /api/v1/get-direct-ad answers a direct ad (a plain placeholder image) for a unit it holds;
 * POST /api/v1/register-screens keeps the app's screens (GET lists them); POST
 * /api/statistic/v1/insert keeps the events (impression, click, reward, error) from its headers.
 */
package localserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

final class InAppAds {

    static final String HOST = "service.example";
    private static final List<JSONObject> SCREENS = new ArrayList<>();
    private static final List<JSONObject> EVENTS = new ArrayList<>();

    private InAppAds() {
    }

    static void register() {
        LocalServer.route(HOST, "/api/v1/get-banner", InAppAds::banners);
        LocalServer.route(HOST, "/api/v1/get-direct-ad", InAppAds::directAd);
        LocalServer.route(HOST, "/api/v1/creative.png", req -> new LocalServer.Response(200, "image/png",
                Files.readAllBytes(Paths.get(AppBackend.DATA + "promo_ad.png"))));
        LocalServer.route(HOST, "/api/v1/register-screens", req -> {
            synchronized (SCREENS) {
                if (req.method.equals("GET")) return LocalServer.Response.json(new JSONArray(SCREENS).toString());
                JSONArray posted = new JSONArray(req.body);
                SCREENS.clear();
                for (int i = 0; i < posted.length(); i++) SCREENS.add(posted.getJSONObject(i));
            }
            return LocalServer.Response.json("{\"success\":true}");
        });
        LocalServer.route(HOST, "/api/statistic/v1/insert", req -> {
            synchronized (EVENTS) {
                if (req.method.equals("GET")) return LocalServer.Response.json(new JSONArray(EVENTS).toString());
                EVENTS.add(new JSONObject().put("event", header(req, "EVENT")).put("stat_data", header(req, "STAT_DATA"))
                        .put("value", header(req, "VALUE")).put("error", header(req, "ERROR_MSG")));
            }
            return LocalServer.Response.json("{\"success\":true}");
        });
    }

    private static String header(LocalServer.Request req, String name) {
        List<String> values = req.headers.get(name);
        return values == null || values.isEmpty() ? "" : values.get(0);
    }

    private static JSONObject unit(String id) throws Exception {
        JSONArray units = new JSONArray(LocalServer.file(AppBackend.DATA + "inapp_units.json"));
        for (int i = 0; i < units.length(); i++) {
            if (units.getJSONObject(i).getString("AdUnitId").equals(id)) return units.getJSONObject(i);
        }
        return null;
    }

    private static LocalServer.Response banners(LocalServer.Request req) throws Exception {
        JSONArray data = new JSONArray();
        for (String id : header(req, "REQUEST_AD_UNITS").split(",")) {
            JSONObject unit = unit(id.trim());
            if (unit != null && unit.getBoolean("enabled")) data.put(unit);
        }
        return LocalServer.Response.json(new JSONObject().put("success", true).put("data", data).toString());
    }

    private static LocalServer.Response directAd(LocalServer.Request req) throws Exception {
        JSONObject unit = unit(req.query.getOrDefault("ad_unit_id", ""));
        if (unit == null) {
            return LocalServer.Response.json(new JSONObject().put("success", false).put("error_message", "no ad for this unit").toString());
        }
        return LocalServer.Response.json(new JSONObject().put("success", true).put("data", new JSONObject()
                .put("AdUnitId", Integer.parseInt(unit.getString("AdUnitId")))
                .put("ad", "https://" + HOST + "/api/v1/creative.png")
                .put("click_url", "https://" + HOST + "/")
                .put("width", unit.getInt("width"))
                .put("heigth", unit.getInt("height"))).toString());
    }
}
