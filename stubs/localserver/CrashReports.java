/*
 * Stand-in for Rollbar's item API (api.rollbar.com/api/1/item/), where the served rollbar-android
 * notifier, started by the in-tree SDK io.dorritro.nextsdk, sends its reports. POST keeps the item
 * with the access token it came with (header x-rollbar-access-token or the body's access_token) and
 * answers {"err":0,"result":{"uuid":...}}; an item with no token is refused (401, err 1). GET lists
 * what was kept, oldest first.
 */
package localserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

final class CrashReports {

    static final String HOST = "api.rollbar.com";
    private static final List<JSONObject> ITEMS = new ArrayList<>();

    private CrashReports() {
    }

    static void register() {
        LocalServer.route(HOST, "/api/1/item/", CrashReports::item);
    }

    private static LocalServer.Response item(LocalServer.Request req) throws Exception {
        synchronized (ITEMS) {
            if (req.method.equals("GET")) return LocalServer.Response.json(new JSONArray(ITEMS).toString());
            JSONObject item = new JSONObject(req.body);
            List<String> header = req.headers.get("x-rollbar-access-token");
            String token = header != null ? header.get(0) : item.optString("access_token", "");
            if (token.isEmpty()) {
                return LocalServer.Response.json(401, new JSONObject().put("err", 1).put("message", "Missing access token").toString());
            }
            String uuid = UUID.randomUUID().toString();
            ITEMS.add(item.put("access_token", token).put("uuid", uuid));
            return LocalServer.Response.json(new JSONObject().put("err", 0)
                    .put("result", new JSONObject().put("uuid", uuid)).toString());
        }
    }
}
