/*
 * Stand-in for the Ask the Rabbi backend (askrabbi.example, the ask_the_rabbi_api_url of the ads
 * policy the AppBackend stand-in serves). Keeps the questions in memory, starting from the answered
 * ones of its data file (data/askrabbi.json): GET api/read.php lists them all,
 * {"body":[{answer, author, author_id, date_answerd, date_create, device_token, id, isClear,
 * isGoldMember, name, question, subject}], "itemCount"}; POST api/create.php, api/update.php and
 * api/delete.php take the app's JSON body and answer with the question they stored, changed or
 * removed. POST api/answer.php {id, answer, author, author_id} is the rabbi's side: it answers a
 * waiting question.
 */
package localserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AskRabbi {

    static final String HOST = "askrabbi.example";
    private static final String NOT_ANSWERED = "0000-00-00 00:00:00";
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Map<String, JSONObject> QUESTIONS = new LinkedHashMap<>();
    private static int lastId;

    private AskRabbi() {
    }

    static void register() throws Exception {
        JSONArray seed = new JSONObject(LocalServer.file(AppBackend.DATA + "askrabbi.json")).getJSONArray("body");
        for (int i = 0; i < seed.length(); i++) {
            JSONObject q = seed.getJSONObject(i);
            QUESTIONS.put(q.getString("id"), q);
            lastId = Math.max(lastId, Integer.parseInt(q.getString("id")));
        }
        LocalServer.route(HOST, "/api/", AskRabbi::handle);
    }

    private static LocalServer.Response handle(LocalServer.Request req) throws Exception {
        String action = req.path.replaceAll("/+$", "").substring("/api/".length());
        synchronized (QUESTIONS) {
            if (action.equals("read.php")) {
                List<JSONObject> all = new ArrayList<>(QUESTIONS.values());
                JSONArray body = new JSONArray();
                for (int i = all.size() - 1; i >= 0; i--) body.put(all.get(i));
                return LocalServer.Response.json(new JSONObject().put("body", body).put("itemCount", all.size()).toString());
            }
            if (!"POST".equals(req.method)) return LocalServer.Response.json(405, "{\"error\":\"method_not_allowed\"}");
            JSONObject in = new JSONObject(req.body);
            if (action.equals("create.php")) {
                for (String field : new String[]{"name", "subject", "question"}) {
                    if (in.optString(field).trim().isEmpty()) return LocalServer.Response.json(400, "{\"error\":\"" + field + "_required\"}");
                }
                JSONObject q = new JSONObject()
                        .put("id", String.valueOf(++lastId))
                        .put("date_create", LocalDateTime.now().format(DATE))
                        .put("isClear", false)
                        .put("answer", "").put("author", "").put("author_id", "")
                        .put("date_answerd", NOT_ANSWERED);
                copyAsked(in, q);
                QUESTIONS.put(q.getString("id"), q);
                return LocalServer.Response.json(q.toString());
            }
            JSONObject q = QUESTIONS.get(in.optString("id"));
            if (q == null) return LocalServer.Response.json(404, "{\"error\":\"question_not_found\"}");
            switch (action) {
                case "update.php":
                    if (q.getBoolean("isClear")) return LocalServer.Response.json(409, "{\"error\":\"already_answered\"}");
                    copyAsked(in, q);
                    return LocalServer.Response.json(q.toString());
                case "delete.php":
                    QUESTIONS.remove(q.getString("id"));
                    return LocalServer.Response.json(q.toString());
                case "answer.php":
                    q.put("answer", in.getString("answer"))
                            .put("author", in.optString("author"))
                            .put("author_id", in.optString("author_id"))
                            .put("isClear", true)
                            .put("date_answerd", LocalDateTime.now().format(DATE));
                    return LocalServer.Response.json(q.toString());
                default:
                    return LocalServer.Response.json(404, "{\"error\":\"not_found\"}");
            }
        }
    }

    /** What the asker sends: the question itself, who asks and the device to tell of the answer. */
    private static void copyAsked(JSONObject in, JSONObject q) throws Exception {
        for (String field : new String[]{"name", "subject", "question", "device_token"}) {
            if (in.has(field)) q.put(field, in.optString(field));
        }
        if (in.has("isGoldMember")) q.put("isGoldMember", String.valueOf(in.opt("isGoldMember")));
    }
}
