/*
 * Stand-in for the app's own backend (admin.appbackend.example): serves the data files in
 * stubs/localserver/data in the shapes the app's parsers read.
 */
package localserver;

final class AppBackend {

    static final String HOST = "admin.appbackend.example";
    static final String DATA = "stubs/localserver/data/";

    private AppBackend() {
    }

    static void register() {
        LocalServer.route(HOST, "/mobile_app_config/", req -> LocalServer.Response.json(LocalServer.file(DATA + "ads_config.json")));
    }
}
