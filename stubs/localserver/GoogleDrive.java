/*
 * Stand-in for the Google Drive REST v3 API (www.googleapis.com/drive/v3 and /upload/drive/v3) as
 * the backup uses it: each bearer token's appDataFolder, kept in memory. It lists the folder's files
 * (GET /drive/v3/files?spaces=appDataFolder), creates a file from a multipart/related upload
 * (metadata part {name, parents}, then the media part), replaces a file's content (PATCH
 * uploadType=media) and returns it (GET /drive/v3/files/{id}?alt=media).
 */
package localserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class GoogleDrive {

    static final String HOST = "www.googleapis.com";

    /** Token → file id → {name, content}. */
    private static final Map<String, Map<String, String[]>> FOLDERS = new HashMap<>();

    private GoogleDrive() {
    }

    static void register() {
        LocalServer.route(HOST, "/drive/v3/files", GoogleDrive::files);
        LocalServer.route(HOST, "/upload/drive/v3/files", GoogleDrive::upload);
    }

    private static LocalServer.Response files(LocalServer.Request req) throws Exception {
        Map<String, String[]> folder = folder(req);
        if (folder == null) return unauthorized();
        synchronized (FOLDERS) {
            String id = fileId(req.path, "/drive/v3/files");
            if (id.isEmpty()) {
                JSONArray files = new JSONArray();
                // Every file of the token's folder is listed and the spaces and q parameters are
                // ignored; the real API filters by them.
                for (Map.Entry<String, String[]> e : folder.entrySet()) {
                    files.put(new JSONObject().put("id", e.getKey()).put("name", e.getValue()[0]));
                }
                return LocalServer.Response.json(new JSONObject().put("files", files).toString());
            }
            String[] file = folder.get(id);
            if (file == null) return notFound(id);
            // Content comes back whether or not alt=media is asked; the real API answers the
            // file's metadata when alt=media is absent.
            return new LocalServer.Response(200, "application/json; charset=utf-8",
                    file[1].getBytes(StandardCharsets.UTF_8));
        }
    }

    private static LocalServer.Response upload(LocalServer.Request req) throws Exception {
        Map<String, String[]> folder = folder(req);
        if (folder == null) return unauthorized();
        synchronized (FOLDERS) {
            String id = fileId(req.path, "/upload/drive/v3/files");
            if ("PATCH".equals(req.method)) {
                String[] file = folder.get(id);
                if (file == null) return notFound(id);
                file[1] = req.body;
                return LocalServer.Response.json(new JSONObject().put("id", id).toString());
            }
            if (!"POST".equals(req.method) || !id.isEmpty()) {
                return LocalServer.Response.json(405, "{\"error\":{\"code\":405}}");
            }
            String[] parts = multipart(req);
            if (parts == null) return LocalServer.Response.json(400, "{\"error\":{\"code\":400,\"message\":\"multipart body expected\"}}");
            JSONObject metadata = new JSONObject(parts[0]);
            String newId = UUID.randomUUID().toString();
            // The metadata's parents are not read, unlike the real API, where they place the file.
            folder.put(newId, new String[]{metadata.optString("name"), parts[1]});
            return LocalServer.Response.json(new JSONObject().put("id", newId).toString());
        }
    }

    /** The caller's folder, from its bearer token; null without one. */
    private static Map<String, String[]> folder(LocalServer.Request req) {
        List<String> auth = req.headers.get("Authorization");
        // Any Bearer token, even an empty one, is accepted and gets a folder of its own; the real
        // API answers 401 to a token it cannot verify.
        if (auth == null || auth.isEmpty() || !auth.get(0).startsWith("Bearer ")) return null;
        synchronized (FOLDERS) {
            return FOLDERS.computeIfAbsent(auth.get(0).substring(7), k -> new LinkedHashMap<>());
        }
    }

    private static String fileId(String path, String prefix) {
        String rest = path.substring(prefix.length());
        return rest.startsWith("/") ? rest.substring(1) : rest;
    }

    /** The metadata and media parts of a multipart/related body, or null. */
    private static String[] multipart(LocalServer.Request req) {
        List<String> type = req.headers.get("Content-Type");
        if (type == null || type.isEmpty() || !type.get(0).contains("boundary=")) return null;
        String boundary = "--" + type.get(0).replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String[] chunks = req.body.split(java.util.regex.Pattern.quote(boundary));
        String[] parts = new String[2];
        int n = 0;
        for (String chunk : chunks) {
            int start = chunk.indexOf("\r\n\r\n");
            if (start < 0 || n == 2) continue;
            String content = chunk.substring(start + 4);
            parts[n++] = content.endsWith("\r\n") ? content.substring(0, content.length() - 2) : content;
        }
        return n == 2 ? parts : null;
    }

    private static LocalServer.Response unauthorized() {
        return LocalServer.Response.json(401, "{\"error\":{\"code\":401,\"message\":\"Login Required\"}}");
    }

    private static LocalServer.Response notFound(String id) throws Exception {
        return LocalServer.Response.json(404, new JSONObject().put("error",
                new JSONObject().put("code", 404).put("message", "File not found: " + id)).toString());
    }
}
