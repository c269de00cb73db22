package com.fendelin.hebrewcalendar2.chok;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.api.API;
import com.fendelin.hebrewcalendar2.api.parser.LawToIsraelParser;

import java.util.LinkedHashMap;
import java.util.List;

import maof.programming.service.cache.Preference;

/**
 * Loads and caches the five-book "Law to Israel" feed — one list of parshas
 * per Torah book, each parsha carrying a file per day of the week.
 *
 * <p>{@link #load} serves a cold start from the last persisted response, parsed on a
 * worker thread, and then fetches the feed, calling back again only when the fetched
 * response differs from the one already served.</p>
 */
public class ChokFeed {

    /**
     * onFeed may fire twice per load: once for cached content, then again when a fetched response
     * differs from it.
     */
    public interface Callback {
        /** Fresh feed; never called with an empty map. Fired at most once per refresh. */
        void onFeed(LinkedHashMap<ChokBook, List<ChokParsha>> books);

        /** No cached feed and no usable response from the network. */
        void onUnavailable();
    }

    public static final String CACHE_KEY = "law_to_israel";
    private static final String PREFS_NAME = "chok_cache";

    private static ChokFeed instance;
    private static Preference prefs;

    private final Handler main = new Handler(Looper.getMainLooper());

    /** Raw response this process last saw and parsed — the cheap "has the content changed?" check. */
    private String memoryRaw;
    /** Parse of {@link #memoryRaw}. */
    private LinkedHashMap<ChokBook, List<ChokParsha>> memory;

    private ChokFeed() {
    }

    public static synchronized ChokFeed get() {
        if (instance == null)
            instance = new ChokFeed();
        return instance;
    }

    /**
     * Serves a cached feed when available, then forwards a freshly fetched feed
     * only if it differs from the content already served.
     *
     * @param context  any context
     * @param callback non-null result sink
     */
    public void load(Context context, Callback callback) {
        if (context == null || callback == null)
            return;

        final Context app = context.getApplicationContext();

        // This path reuses the parse already in memory and reads nothing from disk. The refresh
        // still runs, with haveContent true, so a network failure stays silent.
        if (memory != null && !memory.isEmpty()) {
            callback.onFeed(memory);
            refresh(app, callback, true);
            return;
        }

        // The cache read and parse run off the main thread. Results are posted back to the main
        // looper before they touch memory or the callback.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String raw = readCache(app);
                LinkedHashMap<ChokBook, List<ChokParsha>> parsed = null;

                if (raw != null && !raw.isEmpty()) {
                    try {
                        parsed = new LawToIsraelParser().parseBooks(raw);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                final String rawResult = raw;
                final LinkedHashMap<ChokBook, List<ChokParsha>> result = parsed;

                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // A map whose lists are all null or empty counts as no content. This keeps
                        // onFeed from ever receiving an empty feed.
                        boolean haveContent = result != null && !isEmpty(result);

                        if (haveContent) {
                            memory = result;
                            memoryRaw = rawResult;
                            callback.onFeed(result);
                        }

                        // The refresh runs whether or not the cache produced content. haveContent
                        // only decides whether a failure reports onUnavailable.
                        refresh(app, callback, haveContent);
                    }
                });
            }
        }, "chok-cache-read").start();
    }

    /**
     * Fetches, parses, remembers and persists the feed, calling back only for
     * content the user is not already seeing.
     *
     * @param haveContent whether content was already delivered this call
     */
    private void refresh(Context context, Callback callback, boolean haveContent) {
        if (AppUtil.appApi == null)
            AppUtil.appApi = new API(context);

        AppUtil.appApi.lawToIsrael(new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Failures are reported only when nothing was shown. Otherwise the user keeps the
                // feed already delivered.
                if (response == null || response.isEmpty()) {
                    if (!haveContent)
                        callback.onUnavailable();
                    return;
                }

                LinkedHashMap<ChokBook, List<ChokParsha>> parsed = null;

                try {
                    parsed = new LawToIsraelParser().parseBooks(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (parsed == null || isEmpty(parsed)) {
                    if (!haveContent)
                        callback.onUnavailable();
                    return;
                }

                // This is computed before memoryRaw is overwritten. It compares against the last
                // response this process parsed.
                boolean unchanged = response.equals(memoryRaw);

                memory = parsed;
                memoryRaw = response;

                // The response is persisted even when unchanged, so the stored copy always matches
                // the latest successful fetch.
                writeCache(context, response);

                // Identical content is already on screen, so no second onFeed is sent. With
                // nothing shown yet, even unchanged content is delivered.
                if (unchanged && haveContent)
                    return;

                callback.onFeed(parsed);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!haveContent)
                    callback.onUnavailable();
            }
        });
    }

    /**
     * Returns true for an empty map too.
     */
    private boolean isEmpty(LinkedHashMap<ChokBook, List<ChokParsha>> books) {
        for (List<ChokParsha> list : books.values()) {
            if (list != null && !list.isEmpty())
                return false;
        }
        return true;
    }

    /**
     * Created once per process from the application context, so no Activity is held by the static
     * field.
     */
    public static synchronized Preference cache(Context context) {
        if (prefs == null)
            prefs = new Preference(context.getApplicationContext(), PREFS_NAME,
                    Context.MODE_PRIVATE);

        return prefs;
    }

    private String readCache(Context context) {
        try {
            return cache(context).getShared().getString(CACHE_KEY, null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * commit() writes synchronously and returns after the write.
     */
    private void writeCache(Context context, String html) {
        try {
            cache(context).getEditor().putString(CACHE_KEY, html);
            cache(context).getEditor().commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
