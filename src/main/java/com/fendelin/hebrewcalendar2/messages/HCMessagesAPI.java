/*
 * Fetches the device's inbox messages from the messages backend and merges them into the local
 * store. sync hands the work to one background thread. There, fetch builds the query from the
 * device id and the current language, reads the whole response and parses each entry of its
 * "messages" array. HCMessageStore.merge then adds unknown messages and refreshes known ones. The
 * count of added messages, or the exception from any step, is posted back to the main looper, so
 * callbacks may touch views.
 */
package com.fendelin.hebrewcalendar2.messages;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.fendelin.hebrewcalendar2.push.HEIdentity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Client of the messages backend (the host {@link HCAnalytics} registers the device with):
 * GET /api/messages?device_id&language&platform answers {"messages":[{id, sticky, sent_at,
 * title:{he,en}, blocks:[...]}]}. A sync stores what it gets in {@link HCMessageStore}; callbacks
 * come on the main thread.
 */
public final class HCMessagesAPI {

    private static final String ENDPOINT = "https://admin.messages-backend.example/api/messages";
    /**
     * Created eagerly and returned by get(); the constructor is private, so every caller shares
     * this one instance and its single worker thread.
     */
    private static final HCMessagesAPI INSTANCE = new HCMessagesAPI();

    /**
     * One worker thread, so sync calls made close together are queued and run one after another
     * instead of merging side by side.
     */
    private final ExecutorService io = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());

    public interface SyncCallback {
        void onComplete(int newCount);
        void onError(Exception e);
    }

    private HCMessagesAPI() {
    }

    public static HCMessagesAPI get() {
        return INSTANCE;
    }

    public void sync(final Context context, final SyncCallback callback) {
        // The application context is kept instead of the caller's, so the queued task holds no
        // reference to the calling activity.
        final Context app = context.getApplicationContext();
        io.execute(() -> {
            try {
                // Any failure in fetch (network, HTTP status, JSON) skips the merge, so the store
                // stays as it was and onError receives the exception.
                final int added = new HCMessageStore(app).merge(fetch(app));
                main.post(() -> callback.onComplete(added));
            } catch (final Exception e) {
                main.post(() -> callback.onError(e));
            }
        });
    }

    private static List<HCMessage> fetch(Context app) throws Exception {
        final String url = Uri.parse(ENDPOINT).buildUpon()
                .appendQueryParameter("device_id", HEIdentity.INSTANCE.deviceId(app))
                .appendQueryParameter("language", HCLanguage.current(app))
                .appendQueryParameter("platform", "android")
                .build().toString();
        final HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10_000);
        conn.setReadTimeout(15_000);
        try {
            final int status = conn.getResponseCode();
            // A status of 400 or above throws before the body is read; other statuses go on to
            // parse the body.
            if (status >= 400) throw new IOException("messages returned HTTP " + status);
            final ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                final byte[] buf = new byte[8192];
                // read returns -1 at the end of the stream; until then each chunk of up to 8192
                // bytes is appended to body.
                for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
            }
            final JSONArray arr = new JSONObject(body.toString("UTF-8")).getJSONArray("messages");
            final List<HCMessage> list = new ArrayList<>();
            for (int i = 0; i < arr.length(); i++) {
                list.add(HCMessage.fromJson(arr.getJSONObject(i)));
            }
            return list;
        } finally {
            conn.disconnect();
        }
    }
}
