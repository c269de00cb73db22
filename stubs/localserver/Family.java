/*
 * Stand-in for the family calendars service (service.example/api/family, FamilyService). Keeps
 * groups, their members and events in memory. A member is a user (external_id) in one group with
 * a secret of its own; the creator is the owner. Reads of a user's groups and members take the
 * user's id and one of its secrets; owner writes take them in the JSON body. Volley sends no body
 * with DELETE, so a DELETE without one is taken as the caller's. Each event carries its next
 * Gregorian date (yyyy-MM-dd): of its Hebrew date (the day after when after sunset) when
 * include_hebrew, else of its key date (dd-MM-yyyy). Errors are {"error":code}.
 */
package localserver;

import com.kosherjava.zmanim.hebrewcalendar.JewishDate;

import org.json.JSONArray;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Family {

    static final String HOST = "service.example";
    private static final String API = "/api/family";

    private static final class Member {
        long id;
        String externalId, displayName, role, secret;
    }

    private static final class Group {
        long id;
        String name, token, language;
        final List<Member> members = new ArrayList<>();
        final Map<Long, JSONObject> events = new LinkedHashMap<>();
    }

    private static final Map<Long, Group> GROUPS = new LinkedHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static long nextId = 1;

    private Family() {
    }

    static void register() {
        LocalServer.route(HOST, API + "/", Family::handle);
    }

    private static LocalServer.Response error(int status, String code) throws Exception {
        return LocalServer.Response.json(status, new JSONObject().put("error", code).toString());
    }

    private static LocalServer.Response ok() {
        return LocalServer.Response.json("{\"ok\":true}");
    }

    private static synchronized LocalServer.Response handle(LocalServer.Request req) throws Exception {
        String[] p = req.path.substring(API.length() + 1).replaceAll("/$", "").split("/");
        JSONObject body = req.body.isEmpty() ? new JSONObject() : new JSONObject(req.body);
        String m = req.method;
        if (p[0].equals("my-groups") && m.equals("GET")) return myGroups(req.query.get("external_id"), req.query.get("member_secret"));
        if (!p[0].equals("groups")) return error(404, "not_found");
        if (p.length == 1) return m.equals("POST") ? create(body) : error(405, "method_not_allowed");
        if (p.length == 2 && m.equals("GET")) return byToken(p[1]);
        if (p.length == 3 && p[2].equals("join") && m.equals("POST")) return join(p[1], body);
        Group g = p[1].matches("\\d+") ? GROUPS.get(Long.parseLong(p[1])) : null;
        if (g == null) return error(404, "group_not_found");
        if (p.length >= 3 && p[2].equals("members") && m.equals("GET")) {
            return member(g, req.query.get("external_id"), req.query.get("member_secret")) == null
                    ? error(403, "not_a_member") : members(g);
        }
        // Owner writes.
        if (!m.equals("DELETE") || !req.body.isEmpty()) {
            Member who = member(g, body.optString("external_id"), body.optString("member_secret"));
            if (who == null || !who.role.equals("owner")) return error(403, "not_owner");
        }
        if (p.length == 2) {
            if (m.equals("PUT")) {
                String name = body.optString("name").trim();
                if (name.isEmpty()) return error(400, "name_required");
                g.name = name;
                return ok();
            }
            if (m.equals("DELETE")) {
                GROUPS.remove(g.id);
                return ok();
            }
        } else if (p[2].equals("events")) {
            if (p.length == 3 && m.equals("POST")) {
                long id = nextId++;
                g.events.put(id, event(id, body));
                return LocalServer.Response.json(201, new JSONObject().put("event_id", id).toString());
            }
            Long eventId = p.length == 4 && p[3].matches("\\d+") ? Long.parseLong(p[3]) : null;
            if (eventId == null || !g.events.containsKey(eventId)) return error(404, "event_not_found");
            if (m.equals("PUT")) {
                g.events.put(eventId, event(eventId, body));
                return ok();
            }
            if (m.equals("DELETE")) {
                g.events.remove(eventId);
                return ok();
            }
        } else if (p[2].equals("members") && p.length == 4 && m.equals("DELETE")) {
            for (Member x : g.members) {
                if (String.valueOf(x.id).equals(p[3])) {
                    if (x.role.equals("owner")) return error(400, "cannot_remove_owner");
                    g.members.remove(x);
                    return ok();
                }
            }
            return error(404, "member_not_found");
        }
        return error(405, "method_not_allowed");
    }

    private static LocalServer.Response create(JSONObject body) throws Exception {
        String externalId = body.optString("external_id");
        String name = body.optString("name").trim();
        if (externalId.isEmpty()) return error(400, "external_id_required");
        if (name.isEmpty()) return error(400, "name_required");
        Group g = new Group();
        g.id = nextId++;
        g.name = name;
        g.language = body.optString("language", "en");
        g.token = token();
        Member owner = addMember(g, externalId, "", "owner");
        JSONArray events = body.optJSONArray("events");
        for (int i = 0; events != null && i < events.length(); i++) {
            long id = nextId++;
            g.events.put(id, event(id, events.getJSONObject(i)));
        }
        GROUPS.put(g.id, g);
        return LocalServer.Response.json(201, summary(g, owner).toString());
    }

    private static LocalServer.Response join(String token, JSONObject body) throws Exception {
        Group g = groupByToken(token);
        if (g == null) return error(404, "group_not_found");
        String externalId = body.optString("external_id");
        if (externalId.isEmpty()) return error(400, "external_id_required");
        for (Member x : g.members) {
            if (x.externalId.equals(externalId)) return LocalServer.Response.json(new JSONObject().put("member_secret", x.secret).toString());
        }
        Member joined = addMember(g, externalId, body.optString("display_name"), "member");
        return LocalServer.Response.json(new JSONObject().put("member_secret", joined.secret).toString());
    }

    /** The user's groups, when the secret is one of the user's. */
    private static LocalServer.Response myGroups(String externalId, String secret) throws Exception {
        boolean known = false;
        JSONArray out = new JSONArray();
        for (Group g : GROUPS.values()) {
            for (Member x : g.members) {
                if (!x.externalId.equals(externalId)) continue;
                known |= x.secret.equals(secret);
                out.put(summary(g, x));
            }
        }
        if (!known) return error(403, "invalid_secret");
        return LocalServer.Response.json(new JSONObject().put("groups", out).toString());
    }

    private static LocalServer.Response byToken(String token) throws Exception {
        Group g = groupByToken(token);
        if (g == null) return error(404, "group_not_found");
        JSONObject group = new JSONObject().put("id", g.id).put("name", g.name).put("invite_token", g.token)
                .put("owner_name", g.members.get(0).displayName);
        return LocalServer.Response.json(new JSONObject().put("group", group)
                .put("events", new JSONArray(g.events.values())).toString());
    }

    private static LocalServer.Response members(Group g) throws Exception {
        JSONArray out = new JSONArray();
        for (Member x : g.members) {
            out.put(new JSONObject().put("id", x.id).put("external_id", x.externalId)
                    .put("display_name", x.displayName).put("role", x.role));
        }
        return LocalServer.Response.json(new JSONObject().put("members", out).toString());
    }

    private static JSONObject summary(Group g, Member x) throws Exception {
        return new JSONObject().put("id", g.id).put("name", g.name).put("invite_token", g.token)
                .put("role", x.role).put("member_count", g.members.size()).put("member_secret", x.secret);
    }

    private static Member member(Group g, String externalId, String secret) {
        for (Member x : g.members) {
            if (x.externalId.equals(externalId) && x.secret.equals(secret)) return x;
        }
        return null;
    }

    private static Member addMember(Group g, String externalId, String displayName, String role) {
        Member x = new Member();
        x.id = nextId++;
        x.externalId = externalId;
        x.displayName = displayName;
        x.role = role;
        x.secret = random(32);
        g.members.add(x);
        return x;
    }

    private static Group groupByToken(String token) {
        for (Group g : GROUPS.values()) {
            if (g.token.equals(token)) return g;
        }
        return null;
    }

    private static JSONObject event(long id, JSONObject in) throws Exception {
        JSONObject e = new JSONObject().put("id", id).put("type", in.optInt("type", 0)).put("name", in.optString("name"))
                .put("key_date", in.optString("key_date")).put("styled_date", in.optString("styled_date"))
                .put("hebrew_date", in.optString("hebrew_date")).put("after_sunset", in.optBoolean("after_sunset"))
                .put("include_hebrew", in.optBoolean("include_hebrew", true));
        try {
            LocalDate key = LocalDate.parse(e.getString("key_date"), DateTimeFormatter.ofPattern("dd-MM-yyyy"));
            e.put("next_gregorian", nextOccurrence(key, e.getBoolean("after_sunset"), e.getBoolean("include_hebrew")).toString());
        } catch (RuntimeException unreadableKeyDate) {
            e.put("next_gregorian", JSONObject.NULL);
        }
        return e;
    }

    /** The first day from today on which the event falls again. */
    static LocalDate nextOccurrence(LocalDate key, boolean afterSunset, boolean hebrew) {
        LocalDate today = LocalDate.now();
        if (!hebrew) {
            LocalDate d = key.withYear(today.getYear());
            return d.isBefore(today) ? key.withYear(today.getYear() + 1) : d;
        }
        JewishDate source = new JewishDate(afterSunset ? key.plusDays(1) : key);
        int year = new JewishDate(today).getJewishYear();
        for (;; year++) {
            JewishDate d = new JewishDate(year, JewishDate.TISHREI, 1);
            int month = source.getJewishMonth();
            // A common year has no Adar II: its Adar stands for it.
            if (month == JewishDate.ADAR_II && !d.isJewishLeapYear()) month = JewishDate.ADAR;
            d.setJewishDate(year, month, 1);
            d.setJewishDate(year, month, Math.min(source.getJewishDayOfMonth(), d.getDaysInJewishMonth()));
            if (!d.getLocalDate().isBefore(today)) return d.getLocalDate();
        }
    }

    private static String token() {
        String t;
        do {
            t = random(10);
        } while (groupByToken(t) != null);
        return t;
    }

    private static String random(int length) {
        String abc = "abcdefghijkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) sb.append(abc.charAt(RANDOM.nextInt(abc.length())));
        return sb.toString();
    }
}
