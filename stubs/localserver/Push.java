/*
 * Stand-in for the in-house push backend (push-backend.example/v1): keeps in memory the device
 * registrations posted to /register (FCM token, tags and notification prefs, one per device_id),
 * the prefs updates posted to /prefs (for a registered device) and the campaign events posted to
 * /event. It sends no pushes: no push service is reachable from here.
 */
package localserver;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Push {

    static final String HOST = "push-backend.example";
    private static final Map<String, JSONObject> REGISTRATIONS = new LinkedHashMap<>();
    private static final List<JSONObject> EVENTS = new ArrayList<>();

    private Push() {
    }

    static void register() {
        LocalServer.route(HOST, "/v1/register", req -> {
            JSONObject body = new JSONObject(req.body);
            if (body.optString("device_id").isEmpty() || body.optString("token").isEmpty()) {
                return LocalServer.Response.json(400, "{\"error\":\"device_id_and_token_required\"}");
            }
            synchronized (REGISTRATIONS) {
                REGISTRATIONS.put(body.getString("device_id"), body);
            }
            return LocalServer.Response.json("{\"ok\":true}");
        });
        LocalServer.route(HOST, "/v1/prefs", req -> {
            JSONObject body = new JSONObject(req.body);
            synchronized (REGISTRATIONS) {
                JSONObject reg = REGISTRATIONS.get(body.optString("device_id"));
                if (reg == null) return LocalServer.Response.json(404, "{\"error\":\"device_not_registered\"}");
                reg.put("push_enabled", body.optBoolean("push_enabled", reg.optBoolean("push_enabled")));
                if (body.has("prefs")) reg.put("prefs", body.getJSONObject("prefs"));
            }
            return LocalServer.Response.json("{\"ok\":true}");
        });
        LocalServer.route(HOST, "/v1/event", req -> {
            JSONObject body = new JSONObject(req.body);
            if (body.optString("campaign_id").isEmpty() || body.optString("event").isEmpty()) {
                return LocalServer.Response.json(400, "{\"error\":\"campaign_id_and_event_required\"}");
            }
            synchronized (EVENTS) {
                EVENTS.add(body);
            }
            return LocalServer.Response.json("{\"ok\":true}");
        });
    }
}
