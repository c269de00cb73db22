/*
 * Stand-in for the Tehillim reading-together service (readings.example), in the shapes
 * tehillim/TehillimApi parses. Keeps books in memory: each book's current cycle of 150 chapters
 * (open / claimed / read), its participants and its reads; the wall lists public books newest
 * first, pages by createdAt ("before" / "nextBefore", milliseconds) and counts them.
 * A claim takes the lowest open chapter of the cycle; with none open it is refused with 409
 * {"error":"all_taken"}. Reading a chapter that is not claimed and unread is refused with 409
 * {"error":"not_claimed"}. When all 150 are read the cycle is done; after goalCycles cycles the
 * book is completed, otherwise a new cycle starts.
 */
package localserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

final class Tehillim {

    static final String HOST = "readings.example";
    private static final long JUST_COMPLETED_MS = 60_000L;

    private static final class Book {
        String id, dedicationType, dedicationName, lang, candleId;
        boolean isPublic;
        int goalCycles, cycle = 1;
        long createdAt, closesAt, completedAt;
        final String[] status = new String[151];
        final long[] ts = new long[151];
        final Set<String> participants = new HashSet<>();
        final List<Long> reads = new ArrayList<>();

        int count(String s) {
            int c = 0;
            for (int n = 1; n <= 150; n++) if (s.equals(status[n])) c++;
            return c;
        }
    }

    private static final Map<String, Book> BOOKS = new LinkedHashMap<>();
    private static long lastCreatedAt;

    private Tehillim() {
    }

    static void register() {
        LocalServer.route(HOST, "/api/books", Tehillim::books);
        LocalServer.route(HOST, "/api/wall", Tehillim::wall);
    }

    private static synchronized LocalServer.Response books(LocalServer.Request req) throws Exception {
        String[] parts = req.path.replaceAll("/+$", "").split("/");
        // "", "api", "books", id?, action?
        if (parts.length == 3 && "POST".equals(req.method)) return create(new JSONObject(req.body));
        Book b = parts.length > 3 ? BOOKS.get(parts[3]) : null;
        if (b == null) return error(404, "not_found");
        String action = parts.length > 4 ? parts[4] : "";
        switch (action) {
            case "":
                return LocalServer.Response.json(new JSONObject().put("book", bookJson(b))
                        .put("grid", gridJson(b)).toString());
            case "live":
                return LocalServer.Response.json(live(List.of(b)).toString());
            case "claim":
                return claim(b, new JSONObject(req.body));
            case "read":
                return read(b, new JSONObject(req.body));
            default:
                return error(404, "not_found");
        }
    }

    private static LocalServer.Response create(JSONObject in) throws Exception {
        String name = in.optString("dedicationName", "").trim();
        if (name.isEmpty()) return error(400, "name_required");
        Book b = new Book();
        b.id = UUID.randomUUID().toString().substring(0, 8);
        b.dedicationType = in.optString("dedicationType", "general");
        b.dedicationName = name;
        b.lang = in.optString("lang", "");
        b.isPublic = in.optBoolean("isPublic", true);
        b.goalCycles = Math.max(1, in.optInt("goalCycles", 1));
        b.candleId = in.optString("candleId", "");
        b.closesAt = in.optLong("closesAt", 0L);
        // Strictly increasing, so "before" paging never skips or repeats a book.
        lastCreatedAt = Math.max(System.currentTimeMillis(), lastCreatedAt + 1);
        b.createdAt = lastCreatedAt;
        b.participants.add(in.optString("deviceId", ""));
        BOOKS.put(b.id, b);
        return LocalServer.Response.json(new JSONObject().put("id", b.id)
                .put("shareUrl", "https://psalm-books.example/b/" + b.id).toString());
    }

    private static LocalServer.Response claim(Book b, JSONObject in) throws Exception {
        if (b.completedAt > 0) return error(409, "book_completed");
        for (int n = 1; n <= 150; n++) {
            if (b.status[n] == null) {
                b.status[n] = "claimed";
                b.ts[n] = System.currentTimeMillis();
                b.participants.add(in.optString("deviceId", ""));
                return LocalServer.Response.json(new JSONObject()
                        .put("chapters", new JSONArray().put(n)).put("cycle", b.cycle).toString());
            }
        }
        return error(409, "all_taken");
    }

    private static LocalServer.Response read(Book b, JSONObject in) throws Exception {
        int n = in.optInt("chapter", -1);
        if (n < 1 || n > 150) return error(400, "bad_chapter");
        if (!"claimed".equals(b.status[n])) return error(409, "not_claimed");
        long now = System.currentTimeMillis();
        b.status[n] = "read";
        b.ts[n] = now;
        b.reads.add(now);
        b.participants.add(in.optString("deviceId", ""));
        int read = b.count("read");
        boolean cycleDone = read == 150;
        boolean bookDone = false;
        if (cycleDone) {
            if (b.cycle >= b.goalCycles) {
                bookDone = true;
                b.completedAt = now;
            } else {
                b.cycle++;
                java.util.Arrays.fill(b.status, null);
                java.util.Arrays.fill(b.ts, 0L);
            }
        }
        return LocalServer.Response.json(new JSONObject().put("ok", true).put("cycleDone", cycleDone)
                .put("bookDone", bookDone).put("read", read)
                .put("participants", b.participants.size()).toString());
    }

    private static synchronized LocalServer.Response wall(LocalServer.Request req) throws Exception {
        String sub = req.path.replaceAll("/+$", "");
        List<Book> books = new ArrayList<>(BOOKS.values());
        if (sub.endsWith("/stats")) {
            int active = 0, completed = 0, today = 0;
            Set<String> readers = new HashSet<>();
            Calendar midnight = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            midnight.set(Calendar.HOUR_OF_DAY, 0);
            midnight.set(Calendar.MINUTE, 0);
            midnight.set(Calendar.SECOND, 0);
            midnight.set(Calendar.MILLISECOND, 0);
            for (Book b : books) {
                readers.addAll(b.participants);
                for (long t : b.reads) if (t >= midnight.getTimeInMillis()) today++;
                if (!b.isPublic) continue;
                if (b.completedAt > 0) completed++;
                else active++;
            }
            return LocalServer.Response.json(new JSONObject().put("activeBooks", active)
                    .put("completedBooks", completed).put("totalReaders", readers.size())
                    .put("chaptersReadToday", today).toString());
        }
        if (sub.endsWith("/live")) return LocalServer.Response.json(live(books).toString());
        int limit = req.query.containsKey("limit") ? Integer.parseInt(req.query.get("limit")) : 24;
        long before = req.query.containsKey("before") ? Long.parseLong(req.query.get("before")) : Long.MAX_VALUE;
        JSONArray page = new JSONArray();
        long last = 0;
        boolean more = false;
        for (int i = books.size() - 1; i >= 0; i--) {
            Book b = books.get(i);
            if (!b.isPublic || b.createdAt >= before) continue;
            if (page.length() == limit) {
                more = true;
                break;
            }
            page.put(bookJson(b));
            last = b.createdAt;
        }
        JSONObject out = new JSONObject().put("books", page);
        if (more) out.put("nextBefore", last);
        return LocalServer.Response.json(out.toString());
    }

    private static JSONObject live(List<Book> books) throws Exception {
        long now = System.currentTimeMillis();
        int reading = 0, just = 0;
        for (Book b : books) {
            reading += b.count("claimed");
            for (long t : b.reads) if (now - t <= JUST_COMPLETED_MS) just++;
        }
        return new JSONObject().put("reading", reading).put("justCompleted", just).put("ts", now);
    }

    private static JSONObject bookJson(Book b) throws Exception {
        int read = b.count("read"), claimed = b.count("claimed");
        JSONObject o = new JSONObject().put("id", b.id).put("dedicationType", b.dedicationType)
                .put("dedicationName", b.dedicationName).put("lang", b.lang).put("cycle", b.cycle)
                .put("goalCycles", b.goalCycles).put("read", read).put("claimed", claimed)
                .put("open", 150 - read - claimed).put("participants", b.participants.size())
                .put("isPublic", b.isPublic).put("createdAt", b.createdAt);
        if (!b.candleId.isEmpty()) o.put("candleId", b.candleId);
        if (b.closesAt > 0) o.put("closesAt", b.closesAt);
        if (b.completedAt > 0) o.put("completedAt", b.completedAt);
        return o;
    }

    private static JSONObject gridJson(Book b) throws Exception {
        JSONArray cells = new JSONArray();
        for (int n = 1; n <= 150; n++) {
            if (b.status[n] != null) {
                cells.put(new JSONObject().put("n", n).put("status", b.status[n]).put("ts", b.ts[n]));
            }
        }
        return new JSONObject().put("cycle", b.cycle).put("cells", cells);
    }

    private static LocalServer.Response error(int status, String code) throws Exception {
        return LocalServer.Response.json(status, new JSONObject().put("error", code).toString());
    }
}
