/*
 * Supplies the issue list to a listener in two phases: load first hands over what it already has,
 * from the static in-memory list or else from the disk cache, and then asks the API's kingsWords
 * call for the current feed. Both sources go through parse, which turns raw JSON into issues
 * sorted newest first. A usable refresh replaces the memory list and rewrites the disk cache with
 * the raw response, but the listener hears of it again only when sameIssues finds a difference.
 * The memory list is static, shared by every caller for the session until invalidateMemory clears
 * it.
 */
package com.fendelin.hebrewcalendar2.dvarmalchus;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.api.API;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import maof.programming.service.cache.Preference;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the Dvar Malchus issue list: an instant read from a disk cache,
 * then a background refresh that fires the listener only on real change.
 */
public final class DvarMalchusFeed {

    /** Preferences key under which the raw feed JSON is cached. */
    public static final String CACHE_KEY = "king_words";

    /**
     * Top-level JSON object that parse looks inside; the issue array sits under its data key.
     */
    private static final String ROOT = "king_words";
    private static final String PREFS_NAME = "dvar_malchus_cache";
    /**
     * Key of the raw feed string in the app-wide cache, read by readCache only when the dedicated
     * preferences hold nothing.
     */
    private static final String LEGACY_KEY = "kings_Words";

    /** In-memory copy for this session. */
    private static List<DvarMalchusIssue> memory;

    private DvarMalchusFeed() {
    }

    public interface Listener {
        void onIssues(List<DvarMalchusIssue> issues);
    }

    /**
     * Emit cached issues immediately (sync), then refresh over the network and
     * emit again only if the list changed.
     */
    public static void load(final Context context, final Listener listener) {
        // The API and cache singletons on AppUtil must exist before readCache or getApi touch
        // them, so they are created here if still null.
        ensureServices(context);
        List<DvarMalchusIssue> cached = memory;
        if (cached == null || cached.isEmpty()) {
            // Disk is read only when the session list is null or empty; a non-empty parse result
            // becomes the new session list.
            cached = parse(readCache(context));
            if (cached != null && !cached.isEmpty()) memory = cached;
        }
        // This first emission happens synchronously, before the network call starts, and is
        // skipped entirely when nothing is cached.
        if (cached != null && !cached.isEmpty()) {
            if (listener != null) listener.onIssues(cached);
        }
        // Captured so the callbacks know whether the caller already saw data; a null emission is
        // sent only if nothing was shown.
        final List<DvarMalchusIssue> shown = cached;
        AppUtil.getApi().kingsWords(response -> {
            List<DvarMalchusIssue> fresh = parse(response);
            // An empty or unparsable response leaves the memory list and the disk cache untouched.
            if (fresh == null || fresh.isEmpty()) {
                if ((shown == null || shown.isEmpty()) && listener != null) {
                    listener.onIssues(null);
                }
                return;
            }
            // Compared with the current session list: if the cached list and the response hold the
            // same ids, titles and urls in the same order, the listener is not called a second
            // time.
            boolean changed = !sameIssues(fresh, memory);
            memory = fresh;
            // The raw response, not the parsed list, is stored, so the next cold start goes back
            // through parse and its sort.
            writeCache(context, response);
            if (changed && listener != null) listener.onIssues(fresh);
        }, error -> {
            if ((shown == null || shown.isEmpty()) && listener != null) {
                listener.onIssues(null);
            }
        });
    }

    public static void invalidateMemory() {
        memory = null;
    }

    /** Parse the server JSON, newest issue first. */
    static List<DvarMalchusIssue> parse(String body) {
        // A missing body, missing root object, missing data array or any thrown exception gives
        // null rather than an empty list; entries that DvarMalchusIssue.from rejects are simply
        // dropped.
        if (TextUtils.isEmpty(body)) return null;
        try {
            JSONObject root = new JSONObject(body).optJSONObject(ROOT);
            if (root == null) return null;
            JSONArray items = root.optJSONArray("data");
            if (items == null) return null;
            List<DvarMalchusIssue> issues = new ArrayList<>(items.length());
            for (int i = 0; i < items.length(); i++) {
                DvarMalchusIssue issue = DvarMalchusIssue.from(items.optJSONObject(i));
                if (issue != null) issues.add(issue);
            }
            Collections.sort(issues, new Comparator<DvarMalchusIssue>() {
                @Override
                public int compare(DvarMalchusIssue a, DvarMalchusIssue b) {
                    // Issues with a known date come first, newest first. Issues without a date
                    // follow. Within a group, and for equal dates, the higher id comes first.
                    if (a.publishedMillis != 0 && b.publishedMillis != 0) {
                        int byDate = Long.compare(b.publishedMillis, a.publishedMillis);
                        if (byDate != 0) return byDate;
                    } else if (a.publishedMillis != 0 || b.publishedMillis != 0) {
                        // Example: a dated issue against an undated one returns -1 for the dated
                        // side, so it sorts first whatever the ids are.
                        return a.publishedMillis != 0 ? -1 : 1;
                    }
                    return Integer.compare(b.id, a.id);
                }
            });
            return issues;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean sameIssues(List<DvarMalchusIssue> a, List<DvarMalchusIssue> b) {
        // Two nulls count as equal and one null as a change; otherwise lists are compared position
        // by position on id, title and url only, so a change in the date alone does not count.
        if (a == null || b == null) return a == b;
        if (a.size() != b.size()) return false;
        for (int i = 0; i < a.size(); i++) {
            DvarMalchusIssue x = a.get(i);
            DvarMalchusIssue y = b.get(i);
            if (x.id != y.id || !TextUtils.equals(x.title, y.title)
                    || !TextUtils.equals(x.url, y.url)) return false;
        }
        return true;
    }

    /**
     * The application context is used so every caller's context reaches the same private
     * preferences file.
     */
    public static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** Disk cache, migrating the raw string out of the legacy shared cache on first read. */
    private static String readCache(Context context) {
        try {
            SharedPreferences prefs = prefs(context);
            String value = prefs.getString(CACHE_KEY, null);
            // An empty stored string is treated as absent and falls through to the legacy store.
            if (!TextUtils.isEmpty(value)) return value;
            String legacy = null;
            try {
                legacy = AppUtil.appCache.getShared().getString(LEGACY_KEY, null);
            } catch (Exception ignored) {
            }
            if (!TextUtils.isEmpty(legacy)) {
                // Copying the legacy value here lets later reads stop at the first lookup; the
                // legacy entry itself is left in place.
                prefs.edit().putString(CACHE_KEY, legacy).apply();
            }
            return legacy;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void writeCache(Context context, String response) {
        try {
            prefs(context).edit().putString(CACHE_KEY, response).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void ensureServices(Context context) {
        Context app = context.getApplicationContext();
        if (AppUtil.appApi == null) {
            AppUtil.appApi = new API(app);
        }
        if (AppUtil.appCache == null) {
            AppUtil.appCache = new Preference(
                    app, "appCache", 4);
        }
    }
}
