/*
 * Stand-in for the memorial candle service (memorial-wall.example, the API of the candle wall and
 * of CandleService) and the candles' web pages (candle-wall.example/c/<short_id>). Keeps candles,
 * their participants (the creator is the first) and memories in memory. A candle burns for 24 hours
 * from its lighting; an eternal one always. Times are Unix seconds. Errors are {"error":code}.
 * No subscription service is reachable from here, so no user may make a candle eternal (403).
 */
package localserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Serves the wall's statistics, the recent list and name search, the candle API and each candle's
 * page from one in-memory map keyed by short id, with the push registrations kept in a second map.
 * Every route handler is static synchronized, so they take turns on the class lock; findOrCreate,
 * join and addMemory are only reached through candles() and rely on that lock. A create request
 * whose user and non-empty reminder id match an existing candle gets that candle back with 200
 * rather than a new one with 201. Recent pages run newest first, and next_before is set only when
 * a page is full.
 */
final class CandleWall {

    static final String HOST = "memorial-wall.example";
    static final String PAGE_HOST = "candle-wall.example";
    private static final long BURN_SECONDS = 24 * 3600;
    private static final int MAX_MEMORY = 280;

    private static final class Candle {
        String id, shortId, userId, reminderId, deceasedName, gregorianDate, hebrewDate, dedication, creatorName, language;
        long lightedAt;
        boolean eternal;
        final List<JSONObject> participants = new ArrayList<>();
        final List<JSONObject> memories = new ArrayList<>();

        boolean burning(long now) {
            return eternal || now < lightedAt + BURN_SECONDS;
        }
    }

    /** By short id, in lighting order. */
    private static final Map<String, Candle> CANDLES = new LinkedHashMap<>();
    /** Users registered for candle pushes: user id -> platform. */
    private static final Map<String, String> PUSH_IDENTITIES = new LinkedHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    private CandleWall() {
    }

    static void register() {
        LocalServer.route(HOST, "/api/wall/stats", req -> stats());
        LocalServer.route(HOST, "/api/wall/recent", req -> recent(req));
        LocalServer.route(HOST, "/api/wall/search", req -> search(req.query.getOrDefault("q", "")));
        LocalServer.route(HOST, "/api/v1/candles", CandleWall::candles);
        LocalServer.route(HOST, "/api/v1/push-identity", CandleWall::pushIdentity);
        LocalServer.route(PAGE_HOST, "/c/", CandleWall::page);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static LocalServer.Response error(int status, String code) throws Exception {
        return LocalServer.Response.json(status, new JSONObject().put("error", code).toString());
    }

    private static synchronized LocalServer.Response stats() throws Exception {
        long now = now();
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        long today = c.getTimeInMillis() / 1000;
        c.set(Calendar.DAY_OF_YEAR, 1);
        long year = c.getTimeInMillis() / 1000;
        int litYear = 0, litWeek = 0, litToday = 0, burning = 0;
        for (Candle candle : CANDLES.values()) {
            if (candle.burning(now)) burning++;
            // Every lighting counts: the creator's and each join.
            for (JSONObject p : candle.participants) {
                long t = p.getLong("lighted_at");
                if (t >= year) litYear++;
                if (t >= now - 7 * 86400) litWeek++;
                if (t >= today) litToday++;
            }
        }
        return LocalServer.Response.json(new JSONObject().put("lit_this_year", litYear).put("lit_this_week", litWeek)
                .put("lit_today", litToday).put("currently_burning", burning).toString());
    }

    private static synchronized LocalServer.Response recent(LocalServer.Request req) throws Exception {
        int limit = Integer.parseInt(req.query.getOrDefault("limit", "24"));
        String before = req.query.get("before");
        List<Candle> newest = newestFirst();
        JSONArray page = new JSONArray();
        long last = 0;
        for (Candle c : newest) {
            if (before != null && c.lightedAt >= Long.parseLong(before)) continue;
            if (page.length() == limit) break;
            page.put(tile(c));
            last = c.lightedAt;
        }
        // A full page may have more behind it; the cursor is the last candle's lighting time.
        JSONObject out = new JSONObject().put("candles", page);
        out.put("next_before", page.length() == limit ? (Object) last : JSONObject.NULL);
        return LocalServer.Response.json(out.toString());
    }

    private static synchronized LocalServer.Response search(String q) throws Exception {
        JSONArray found = new JSONArray();
        String needle = q.trim().toLowerCase(Locale.ROOT);
        for (Candle c : newestFirst()) {
            if (!needle.isEmpty() && c.deceasedName.toLowerCase(Locale.ROOT).contains(needle)) found.put(tile(c));
        }
        return LocalServer.Response.json(new JSONObject().put("candles", found).put("next_before", JSONObject.NULL).toString());
    }

    private static List<Candle> newestFirst() {
        List<Candle> list = new ArrayList<>(CANDLES.values());
        list.sort((a, b) -> Long.compare(b.lightedAt, a.lightedAt));
        return list;
    }

    private static JSONObject tile(Candle c) throws Exception {
        String memory = c.memories.isEmpty() ? c.dedication : c.memories.get(c.memories.size() - 1).getString("text");
        return new JSONObject().put("name", c.deceasedName).put("memory", memory == null ? JSONObject.NULL : memory)
                .put("short_id", c.shortId).put("burning", c.burning(now())).put("eternal", c.eternal)
                .put("lit_at", c.lightedAt).put("participants_count", c.participants.size());
    }

    /** POST /api/v1/candles, GET /api/v1/candles/<id>, POST /api/v1/candles/<id>/{join,memories,eternal}. */
    private static synchronized LocalServer.Response candles(LocalServer.Request req) throws Exception {
        String[] parts = req.path.substring("/api/v1/candles".length()).replaceAll("^/|/$", "").split("/");
        if (parts[0].isEmpty()) {
            return "POST".equals(req.method) ? findOrCreate(new JSONObject(req.body)) : error(405, "method_not_allowed");
        }
        Candle c = CANDLES.get(parts[0]);
        if (c == null) return error(404, "candle_not_found");
        if (parts.length == 1) return LocalServer.Response.json(state(c).toString());
        if (!"POST".equals(req.method)) return error(405, "method_not_allowed");
        JSONObject body = new JSONObject(req.body);
        switch (parts[1]) {
            case "join": return join(c, body);
            case "memories": return addMemory(c, body);
            case "eternal": return error(403, "not_a_supporter");
            default: return error(404, "not_found");
        }
    }

    private static LocalServer.Response findOrCreate(JSONObject body) throws Exception {
        String userId = body.optString("user_id");
        String name = body.optString("deceased_name").trim();
        if (userId.isEmpty()) return error(400, "user_id_required");
        if (name.isEmpty()) return error(400, "deceased_name_required");
        String reminderId = body.optString("reminder_id");
        for (Candle c : CANDLES.values()) {
            if (c.userId.equals(userId) && !reminderId.isEmpty() && c.reminderId.equals(reminderId)) {
                return LocalServer.Response.json(state(c).toString());
            }
        }
        Candle c = new Candle();
        c.id = UUID.randomUUID().toString();
        c.shortId = shortId();
        c.userId = userId;
        c.reminderId = reminderId;
        c.deceasedName = name;
        c.gregorianDate = body.optString("gregorian_date", null);
        c.hebrewDate = body.optString("hebrew_date", null);
        c.dedication = body.optString("dedication", null);
        c.creatorName = body.optString("creator_name", null);
        c.language = body.optString("language", "he");
        c.lightedAt = now();
        c.participants.add(participant(userId, c.creatorName, null, "creator", body.optString("onesignal_id", null)));
        CANDLES.put(c.shortId, c);
        return LocalServer.Response.json(201, state(c).toString());
    }

    private static LocalServer.Response join(Candle c, JSONObject body) throws Exception {
        String userId = body.optString("user_id");
        if (userId.isEmpty()) return error(400, "user_id_required");
        for (JSONObject p : c.participants) {
            if (userId.equals(p.getString("user_id"))) {
                return LocalServer.Response.json(new JSONObject().put("id", p.getString("id")).put("already_joined", true).toString());
            }
        }
        if (!c.burning(now())) return error(409, "candle_out");
        JSONObject p = participant(userId, body.optString("name", null), body.optString("relationship", null), "join",
                body.optString("onesignal_id", null));
        c.participants.add(p);
        return LocalServer.Response.json(new JSONObject().put("id", p.getString("id")).put("already_joined", false).toString());
    }

    private static LocalServer.Response addMemory(Candle c, JSONObject body) throws Exception {
        String text = body.optString("text").trim();
        JSONObject author = null;
        for (JSONObject p : c.participants) {
            if (p.getString("id").equals(body.optString("participant_id"))) author = p;
        }
        if (author == null) return error(403, "not_a_participant");
        if (text.isEmpty() || text.length() > MAX_MEMORY) return error(400, "invalid_text");
        c.memories.add(new JSONObject().put("id", UUID.randomUUID().toString()).put("text", text).put("created_at", now())
                .put("author_name", author.opt("name")).put("author_relationship", author.opt("relationship")));
        return LocalServer.Response.json(201, "{}");
    }

    private static JSONObject participant(String userId, String name, String relationship, String source, String onesignalId) throws Exception {
        return new JSONObject().put("id", UUID.randomUUID().toString()).put("user_id", userId)
                .put("name", name == null ? JSONObject.NULL : name)
                .put("relationship", relationship == null ? JSONObject.NULL : relationship)
                .put("source", source).put("lighted_at", now())
                .put("onesignal_id", onesignalId == null ? JSONObject.NULL : onesignalId);
    }

    private static JSONObject state(Candle c) throws Exception {
        JSONArray participants = new JSONArray();
        for (JSONObject p : c.participants) {
            // User and push ids stay on the server.
            participants.put(new JSONObject().put("id", p.get("id")).put("name", p.get("name"))
                    .put("relationship", p.get("relationship")).put("source", p.get("source")).put("lighted_at", p.get("lighted_at")));
        }
        return new JSONObject().put("id", c.id).put("short_id", c.shortId).put("deceased_name", c.deceasedName)
                .put("hebrew_date", orNull(c.hebrewDate)).put("gregorian_date", orNull(c.gregorianDate))
                .put("dedication", orNull(c.dedication)).put("creator_name", orNull(c.creatorName))
                .put("lighted_at", c.lightedAt).put("expires_at", c.eternal ? JSONObject.NULL : (Object) (c.lightedAt + BURN_SECONDS))
                .put("is_burning", c.burning(now())).put("eternal", c.eternal).put("language", c.language)
                .put("participants", participants).put("memories", new JSONArray(c.memories))
                .put("url", "https://" + PAGE_HOST + "/c/" + c.shortId);
    }

    private static Object orNull(String s) {
        return s == null || s.isEmpty() ? JSONObject.NULL : s;
    }

    private static String shortId() {
        String abc = "abcdefghijkmnpqrstuvwxyz23456789";
        StringBuilder sb = new StringBuilder();
        do {
            sb.setLength(0);
            for (int i = 0; i < 8; i++) sb.append(abc.charAt(RANDOM.nextInt(abc.length())));
        } while (CANDLES.containsKey(sb.toString()));
        return sb.toString();
    }

    private static synchronized LocalServer.Response pushIdentity(LocalServer.Request req) throws Exception {
        JSONObject body = new JSONObject(req.body);
        String userId = body.optString("user_id");
        if (userId.isEmpty()) return error(400, "user_id_required");
        PUSH_IDENTITIES.put(userId, body.optString("platform", "android"));
        return LocalServer.Response.json("{\"ok\":true}");
    }

    /** The candle's web page: name, dates, state and the lightings and memories. */
    private static synchronized LocalServer.Response page(LocalServer.Request req) throws Exception {
        Candle c = CANDLES.get(req.path.substring("/c/".length()).replaceAll("/$", ""));
        if (c == null) return new LocalServer.Response(404, "text/html; charset=utf-8", "<h1>Candle not found</h1>".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        StringBuilder html = new StringBuilder("<!doctype html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"></head>"
                + "<body style=\"background:#000;color:#F0D890;font-family:sans-serif;text-align:center\">");
        html.append("<h1>").append(escape(c.deceasedName)).append("</h1>");
        if (c.gregorianDate != null) html.append("<p>").append(escape(c.gregorianDate)).append("</p>");
        html.append("<p>").append(c.eternal ? "Eternal candle" : c.burning(now()) ? "Burning" : "Burned out").append("</p>");
        html.append("<p>").append(c.participants.size()).append(" lit</p>");
        for (JSONObject m : c.memories) html.append("<blockquote>").append(escape(m.getString("text"))).append("</blockquote>");
        html.append("</body></html>");
        return new LocalServer.Response(200, "text/html; charset=utf-8", html.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
