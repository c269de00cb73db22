/*
 * Local stand-in for the web services the app calls (they can't be reached from here).
 * One HTTPS (443) and one HTTP (80) listener on a loopback address; the run maps the services' host
 * names to that address (build/local-server.sh writes the hosts file and the certificate, the
 * surefire argLine points the JVM at them). Each service registers its routes by host and path
 * prefix and does its own work: it serves its data files and keeps what is posted, in memory.
 */
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class LocalServer {

    /** A request as a service sees it. */
    public static final class Request {
        public final String method, host, path;
        public final Map<String, String> query = new HashMap<>();
        public final Map<String, List<String>> headers;
        public final String body;

        Request(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            String h = ex.getRequestHeaders().getFirst("Host");
            host = h == null ? "" : h.replaceFirst(":\\d+$", "").toLowerCase();
            path = ex.getRequestURI().getPath();
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) {
                for (String pair : q.split("&")) {
                    int eq = pair.indexOf('=');
                    String k = eq < 0 ? pair : pair.substring(0, eq);
                    String v = eq < 0 ? "" : pair.substring(eq + 1);
                    query.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
                }
            }
            headers = ex.getRequestHeaders();
            try (InputStream in = ex.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
    }

    /** A service's answer. */
    public static final class Response {
        final int status;
        final String type;
        final byte[] body;

        public Response(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        public static Response json(int status, String json) {
            return new Response(status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }

        public static Response json(String json) {
            return json(200, json);
        }
    }

    public interface Handler {
        Response handle(Request request) throws Exception;
    }

    private static final Map<String, TreeMap<String, Handler>> ROUTES = new HashMap<>();
    private static boolean started;

    private LocalServer() {
    }

    /** Registers [handler] for requests to [host] whose path starts with [pathPrefix]; the longest prefix wins. */
    public static synchronized void route(String host, String pathPrefix, Handler handler) {
        ROUTES.computeIfAbsent(host, k -> new TreeMap<>()).put(pathPrefix, handler);
    }

    /** Starts the listeners once per JVM, with every service's routes. */
    public static synchronized void start() throws Exception {
        if (started) return;
        AppBackend.register();
        Sefaria.register();
        // content screens
        SiddurContent.register();
        MoreContent.register();

        // family, candles
        CandleWall.register();
        Family.register();

        // tehillim
        Tehillim.register();

        // ask the rabbi, messages, push, devices
        Messages.register();
        Push.register();
        AskRabbi.register();

        // backup
        GoogleDrive.register();

        // ads
        PromoFeed.register();
        InAppAds.register();
        SampleAds.register();
        CrashReports.register();

        // screens nothing opens
        OlderScreens.register();

        InetAddress ip = InetAddress.getByName(System.getProperty("local.server.ip", "127.0.0.1"));
        HttpsServer https = HttpsServer.create(new InetSocketAddress(ip, 443), 0);
        SSLContext tls = sslContext();
        // The JDK's TLS classes read the security providers once, when first used. Used here, before
        // a test sandbox puts Conscrypt first (it cannot describe every curve the JDK lists).
        tls.createSSLEngine();
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        HttpServer http = HttpServer.create(new InetSocketAddress(ip, 80), 0);
        for (HttpServer server : new HttpServer[]{https, http}) {
            server.createContext("/", LocalServer::dispatch);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "local-server");
                t.setDaemon(true);
                return t;
            }));
            server.start();
        }
        started = true;
    }

    private static SSLContext sslContext() throws Exception {
        char[] pass = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("local.server.keystore", "target/local/server.p12"))) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        // Initialises the JDK's TLS classes now, while only the JDK's security providers are in
        // place: Robolectric adds Conscrypt later, and the JDK's TLS set-up fails with its EC
        // parameters (every HTTPS request would then go unanswered).
        ctx.createSSLEngine();
        return ctx;
    }

    private static void dispatch(HttpExchange ex) throws IOException {
        Response res;
        try {
            Request req = new Request(ex);
            Handler handler = null;
            synchronized (LocalServer.class) {
                TreeMap<String, Handler> byPath = ROUTES.get(req.host);
                if (byPath != null) {
                    for (Map.Entry<String, Handler> e : byPath.descendingMap().entrySet()) {
                        if (req.path.startsWith(e.getKey())) {
                            handler = e.getValue();
                            break;
                        }
                    }
                }
            }
            res = handler == null ? Response.json(404, "{\"error\":\"not_found\"}") : handler.handle(req);
        } catch (Exception e) {
            res = Response.json(500, "{\"error\":\"server_error\"}");
        }
        if (res.type != null) ex.getResponseHeaders().set("Content-Type", res.type);
        ex.sendResponseHeaders(res.status, res.status == 204 || res.body.length == 0 ? -1 : res.body.length);
        if (res.body.length > 0 && res.status != 204) ex.getResponseBody().write(res.body);
        ex.close();
    }

    /** A data file of the stand-in services (stubs/localserver/data) or of the app (src/main/...). */
    public static String file(String path) throws IOException {
        return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
    }
}
