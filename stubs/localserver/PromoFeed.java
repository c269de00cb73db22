/*
 * Stand-in for the self-served ad server (promo-feed.example) that SelfServedAdManager calls. Serves
 * the campaigns of data/promo_ads.json (a plain placeholder image each): GET /v1/ad/next answers the
 * first campaign for the request's language, or 204 when none fits; POST /v1/event/impression keeps
 * the impression and answers its impression_id (GET lists them); POST /v1/event/click keeps the click.
 */
package localserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

final class PromoFeed {

    static final String HOST = "promo-feed.example";
    private static final List<JSONObject> IMPRESSIONS = new ArrayList<>();
    private static final List<JSONObject> CLICKS = new ArrayList<>();

    private PromoFeed() {
    }

    static void register() {
        LocalServer.route(HOST, "/v1/ad/next", PromoFeed::next);
        LocalServer.route(HOST, "/v1/creative/", req -> new LocalServer.Response(200, "image/png",
                Files.readAllBytes(Paths.get(AppBackend.DATA + req.path.substring("/v1/creative/".length())))));
        LocalServer.route(HOST, "/v1/event/impression", req -> {
            synchronized (IMPRESSIONS) {
                // GET lists the impressions kept so far, oldest first.
                if (req.method.equals("GET")) return LocalServer.Response.json(new JSONArray(IMPRESSIONS).toString());
                IMPRESSIONS.add(new JSONObject(req.body));
                return LocalServer.Response.json(new JSONObject().put("impression_id", IMPRESSIONS.size()).toString());
            }
        });
        LocalServer.route(HOST, "/v1/event/click", req -> {
            synchronized (CLICKS) {
                CLICKS.add(new JSONObject(req.body));
            }
            return LocalServer.Response.json("{}");
        });
    }

    private static LocalServer.Response next(LocalServer.Request req) throws Exception {
        JSONArray campaigns = new JSONArray(LocalServer.file(AppBackend.DATA + "promo_ads.json"));
        for (int i = 0; i < campaigns.length(); i++) {
            JSONObject c = campaigns.getJSONObject(i);
            JSONArray languages = c.getJSONArray("languages");
            boolean fits = false;
            for (int j = 0; j < languages.length(); j++) fits |= languages.getString(j).equals(req.query.get("language"));
            if (!fits) continue;
            return LocalServer.Response.json(new JSONObject()
                    .put("campaign_id", c.getInt("campaign_id"))
                    .put("image_url", "https://" + HOST + "/v1/creative/" + c.getString("image"))
                    .put("click_url", c.getString("click_url"))
                    .put("skip_after_seconds", c.optInt("skip_after_seconds", 3)).toString());
        }
        return new LocalServer.Response(204, null, new byte[0]);
    }
}
