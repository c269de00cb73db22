/*
 * Stand-in for the messages backend (admin.messages-backend.example): keeps the device records the
 * app posts to /api/devices (one per device_id, the latest post wins) in memory, and answers
 * GET /api/messages with the inbox messages of its data file (data/messages.json):
 * {"messages":[{id, sticky, sent_at, title:{he,en}, blocks:[...]}]}.
 */
package localserver;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

final class Messages {

    static final String HOST = "admin.messages-backend.example";
    private static final Map<String, JSONObject> DEVICES = new LinkedHashMap<>();

    private Messages() {
    }

    static void register() {
        LocalServer.route(HOST, "/api/devices", req -> {
            if (!"POST".equals(req.method)) return LocalServer.Response.json(405, "{\"error\":\"method_not_allowed\"}");
            JSONObject device = new JSONObject(req.body);
            String id = device.optString("device_id");
            if (id.isEmpty()) return LocalServer.Response.json(400, "{\"error\":\"device_id_required\"}");
            synchronized (DEVICES) {
                DEVICES.put(id, device);
            }
            return LocalServer.Response.json("{\"ok\":true}");
        });
        LocalServer.route(HOST, "/api/messages",
                req -> LocalServer.Response.json(LocalServer.file(AppBackend.DATA + "messages.json")));
    }
}
