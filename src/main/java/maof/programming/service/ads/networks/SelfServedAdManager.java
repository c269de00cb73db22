package maof.programming.service.ads.networks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.util.LruCache;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

import maof.programming.service.ads.AdImpressionTracker;

import org.json.JSONObject;

/**
 * Manages fetching and displaying self-served ads from the ad server.
 * Loads the self-served overlay (image + skip countdown), reports impression
 * and click events to the ad server, and opens the advertiser URL on click.
 *
 * The impression event sent to the server returns an {@code impression_id},
 * which is attached to later click events for attribution.
 */
public class SelfServedAdManager {

    private static final String TAG = "SelfServedAd";
    private static final String AD_SERVER = "https://promo-feed.example";

    /**
     * volatile because ensureExecutor may swap in a new pool while other threads read this field.
     */
    private volatile ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    // Listener to notify callers of ad events
    public interface SelfServedAdListener {
        void onAdLoaded();
        void onAdFailedToLoad(String error);
        void onAdImpression();
        void onAdClicked();
        void onAdDismissed();
    }

    private SelfServedAdListener listener;

    // Bitmap cache — keeps bitmaps alive across show() calls
    private static final LruCache<String, Bitmap> imageCache =
            new LruCache<String, Bitmap>(5 * 1024 * 1024) {
                // Entries are weighed in bytes via getByteCount, so the cap is 5,242,880 bytes. An
                // 800×1280 ARGB_8888 image is 4,096,000 bytes and nearly fills it. The cache is
                // static, so it is shared and kept across show() calls.
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };

    private static SelfServedAdManager instance;
    /**
     * Lazily created; synchronized so two threads can't each create an instance.
     */
    public static synchronized SelfServedAdManager getInstance() {
        if (instance == null) {
            instance = new SelfServedAdManager();
        }
        return instance;
    }

    /**
     * Routes every load-path early return (non-Activity context, bad HTTP,
     * rejected executor, malformed JSON, image failure, overlay attach
     * failure) through the single {@link AdImpressionTracker#onAttemptAbandoned}
     * handler, so a dispatch is always resolved.
     */
    private void failAttempt(String reason) {
        AdImpressionTracker.onAttemptAbandoned("self-served: " + reason);
        // The listener is read once into a local so a concurrent setListener can't change it
        // between the null check and the call.
        SelfServedAdListener l = listener;
        if (l != null) l.onAdFailedToLoad(reason);
    }

    public void setListener(SelfServedAdListener listener) {
        this.listener = listener;
    }

    /**
     * Fetches an ad from the ad server and shows it as a full screen overlay.
     * Only the network requests run on a background thread via
     * {@link #executeNetworkTask}; the image callback is posted back to the
     * main Looper, so {@link #showFullScreenAd} only ever runs on the main thread.
     */
    public void show(Context context) {
        if (!(context instanceof Activity)) {
            // Posted even from the main thread, so listener callbacks never run inside show()
            // itself.
            mainHandler.post(() -> failAttempt("Context is not an Activity"));
            return;
        }
        ensureExecutor();

        String country = Locale.getDefault().getCountry().toUpperCase();
        String lang = Locale.getDefault().getLanguage().toLowerCase();

        String androidId = Settings.Secure.getString(((Activity) context).getContentResolver(), Settings.Secure.ANDROID_ID);

        String adRequestUrl = AD_SERVER + "/v1/ad/next"
                + "?platform=android"
                + "&country=" + country
                + "&language=" + lang
                + "&device_id=" + (androidId != null ? androidId : "unknown");

        Log.d(TAG, "▶️ Fetching ad: " + adRequestUrl);

        executeNetworkTask(() -> {
            HttpURLConnection conn = null;
            try {
                URL url = new URL(adRequestUrl);
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                conn.setUseCaches(false);
                conn.setRequestProperty("Cache-Control", "no-cache");
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);

                int responseCode = conn.getResponseCode();
                Log.d(TAG, "📊 Status code: " + responseCode);

                // 204 means no content. It resolves the dispatch the same way as an error does.
                if (responseCode == 204) {
                    Log.d(TAG, "No ad available");
                    // Server has nothing to serve for this dispatch.
                    mainHandler.post(() -> failAttempt("No self-served ad available"));
                    return;
                }

                if (responseCode != 200) {
                    mainHandler.post(() -> failAttempt("HTTP " + responseCode));
                    return;
                }

                InputStream is = conn.getInputStream();
                byte[] buffer = readAllBytes(is);
                is.close();
                // Decoded with the platform default charset, which is UTF-8 on Android.
                String responseBody = new String(buffer);

                Log.d(TAG, "📦 body: " + responseBody);

                JSONObject json = new JSONObject(responseBody);
                // campaign_id, image_url and click_url are required. A missing one throws
                // JSONException, which the catch below turns into failAttempt. skip_after_seconds
                // defaults to 3.
                int campaignId = json.getInt("campaign_id");
                String imageUrl = json.getString("image_url");
                String clickUrl = json.getString("click_url");
                int skipAfter = json.optInt("skip_after_seconds", 3);

                Log.d(TAG, "✅ Parsed ad, loading image");

                // loadImage always delivers on the main thread, so failAttempt and
                // showFullScreenAd are called directly here, not posted.
                loadImage(imageUrl, bitmap -> {
                    Log.d(TAG, "✅ loadImage callback, bitmap: " + (bitmap != null ? "ok" : "null"));
                    if (bitmap == null) {
                        failAttempt("Image load failed");
                        return;
                    }
                    SelfServedAdListener l = listener;
                    if (l != null) l.onAdLoaded();
                    Log.d(TAG, "✅ showFullScreenAd called on main thread");
                    showFullScreenAd(context, campaignId, clickUrl, skipAfter, bitmap);
                });

            } catch (Exception e) {
                Log.e(TAG, "❌ Error: " + e.getMessage());
                mainHandler.post(() -> failAttempt(e.getMessage()));
            } finally {
                if (conn != null) conn.disconnect();
            }
        }, () -> mainHandler.post(() -> failAttempt("Executor unavailable")));
    }

    /**
     * Displays the full-screen ad overlay. Runs on the main thread (called
     * from {@link #show(Context)}). The impression is recorded only once the
     * overlay is confirmed attached to the Activity.
     */
    private void showFullScreenAd(Context context, int campaignId, String clickUrl,
                                  int skipAfter, Bitmap adBitmap) {
        Log.d(TAG, "🎬 showFullScreenAd, context is Activity: " + (context instanceof Activity));
        // addContentView() needs an Activity; fail the attempt instead of crashing.
        if (!(context instanceof Activity)) {
            failAttempt("Context is not an Activity");
            return;
        }

        final Activity activity = (Activity) context;

        // The Activity might be finishing/finished between show() and now.
        if (activity.isFinishing() || activity.isDestroyed()) {
            failAttempt("Activity is no longer available");
            return;
        }

        Log.d(TAG, "🎬 Adding content view...");
        // Box to hold the impression_id, populated once the impression record
        // call comes back so we can attach it to the click event later.
        final int[] fsImpressionId = {-1};

        // Full screen container on top of the activity
        FrameLayout container = new FrameLayout(context);
        container.setBackgroundColor(Color.BLACK);
        container.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        // Full screen image
        ImageView imageView = new ImageView(context);
        imageView.setImageBitmap(adBitmap);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        container.addView(imageView);

        // Tapping the image opens the advertiser URL
        imageView.setOnClickListener(v -> {
            // fsImpressionId[0] is still -1 if the tap comes before the impression response, or if
            // that report failed.
            recordClick(context, campaignId, fsImpressionId[0]);

            SelfServedAdListener l = listener;
            if (l != null) l.onAdClicked();

            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl));
                context.startActivity(intent);
            } catch (Exception e) {
                Log.e(TAG, "Error opening click URL: " + e.getMessage());
            }
        });

        // Skip button (top right)
        Button skipButton = new Button(context);
        skipButton.setTextColor(Color.WHITE);
        skipButton.setBackgroundColor(Color.argb(180, 0, 0, 0));
        skipButton.setTextSize(14);
        // Stays disabled until the countdown reaches zero; updateSkipButton enables it.
        skipButton.setEnabled(false);
        // dp() scales by screen density; at density 2.0, 120 becomes 240 px.
        FrameLayout.LayoutParams skipParams = new FrameLayout.LayoutParams(dp(context, 120), dp(context, 44));
        skipParams.gravity = Gravity.TOP | Gravity.END;
        skipParams.topMargin = dp(context, 48);
        skipParams.rightMargin = dp(context, 16);
        skipButton.setLayoutParams(skipParams);
        container.addView(skipButton);

        // Advertisement small text label (bottom left)
        TextView adLabel = new TextView(context);
        adLabel.setText(getLocalizedString(context, "ad_label", "Ad"));
        adLabel.setTextColor(Color.WHITE);
        adLabel.setBackgroundColor(Color.argb(160, 0, 0, 0));
        adLabel.setTextSize(10);
        adLabel.setGravity(Gravity.CENTER);
        adLabel.setPadding(dp(context, 4), dp(context, 2), dp(context, 4), dp(context, 2));
        FrameLayout.LayoutParams labelParams = new FrameLayout.LayoutParams(dp(context, 32), dp(context, 20));
        labelParams.gravity = Gravity.BOTTOM | Gravity.START;
        labelParams.bottomMargin = dp(context, 32);
        labelParams.leftMargin = dp(context, 16);
        adLabel.setLayoutParams(labelParams);
        container.addView(adLabel);

        // "Learn More" button (bottom center)
        Button learnMoreButton = new Button(context);
        learnMoreButton.setText(getLocalizedString(context, "learn_more_new", "Learn More"));
        learnMoreButton.setTextColor(Color.BLACK);
        learnMoreButton.setBackgroundColor(Color.argb(230, 255, 255, 255));
        learnMoreButton.setTextSize(15);
        learnMoreButton.setPadding(dp(context, 24), 0, dp(context, 24), 0);
        FrameLayout.LayoutParams learnMoreParams = new FrameLayout.LayoutParams(
                dp(context, 200), dp(context, 44));
        learnMoreParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        learnMoreParams.bottomMargin = dp(context, 32);
        learnMoreButton.setLayoutParams(learnMoreParams);
        learnMoreButton.setOnClickListener(v -> {
            recordClick(context, campaignId, fsImpressionId[0]);
            SelfServedAdListener l = listener;
            if (l != null) l.onAdClicked();
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl));
                context.startActivity(intent);
            } catch (Exception e) {
                Log.e(TAG, "Error opening click URL: " + e.getMessage());
            }
        });
        container.addView(learnMoreButton);

        // addContentView() can throw if the Activity is tearing down between
        // the isFinishing() check above and here - catch it so we never crash the caller.
        try {
            // Adds the container above the Activity's existing content rather than replacing it.
            activity.addContentView(container, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        } catch (WindowManager.BadTokenException | IllegalStateException e) {
            Log.e(TAG, "Error showing self-served ad: " + e.getMessage());
            failAttempt(e.getMessage());
            return;
        }

        // Impression recording (fires /v1/event/impression + AdImpressionTracker
        // count) must only happen once the container is actually attached as a
        // view, so an unseen ad is never counted as an impression.
        container.post(() -> {
            // Runs after the container's attach and first layout. A null parent means it was
            // removed or never added, so the attempt is abandoned instead of counted.
            if (activity.isFinishing() || activity.isDestroyed()
                    || container.getParent() == null) {
                failAttempt("overlay never attached");
                return;
            }
            // The local impression count is taken before the server report, which is asynchronous.
            AdImpressionTracker.recordImpression(container);

            // The callback runs on a pool thread, or on this thread if the executor is
            // unavailable. The listener call is therefore posted to the main thread.
            recordImpression(context, campaignId, (impId) -> {
                fsImpressionId[0] = impId;
                mainHandler.post(() -> {
                    SelfServedAdListener l = listener;
                    if (l != null) l.onAdImpression();
                });
            });
        });

        Log.d(TAG, "🎬 Content view added!");

        // Start countdown
        final int[] skipCountdown = {skipAfter};
        // The first value is shown at once. With skipAfter 3 the button reads 3, then 2 after 1 s
        // and 1 after 2 s, and is enabled at 3 s. With skipAfter 0 or less it is enabled at once,
        // one tick still runs, and the count goes below zero without reposting.
        updateSkipButton(context, skipButton, skipCountdown[0]);

        Runnable updateCountdown = null;
        // Main looper Handler so the tick callback runs on the UI thread.
        final Handler timerHandler = new Handler(Looper.getMainLooper());
        // Array holder so the lambda can repost itself by reference.
        final Runnable[] timerRunnable = {null};
        updateCountdown = () -> {
            // The tick reposts only while the count is above zero, so it stops by itself.
            skipCountdown[0]--;
            updateSkipButton(context, skipButton, skipCountdown[0]);
            if (skipCountdown[0] > 0) {
                timerHandler.postDelayed(timerRunnable[0], 1000);
            }
        };
        timerRunnable[0] = updateCountdown;
        timerHandler.postDelayed(timerRunnable[0], 1000);

        // Skip button click removes the overlay once the countdown has elapsed.
        skipButton.setOnClickListener(v -> {
            // Ignores taps while the countdown runs, in addition to the disabled state.
            if (skipCountdown[0] > 0) return;

            // Drops any pending tick so it doesn't update a removed button.
            timerHandler.removeCallbacks(timerRunnable[0]);

            ViewGroup parentView = (ViewGroup) container.getParent();
            // The parent is null if the overlay is already gone; the removal is then skipped.
            if (parentView != null) parentView.removeView(container);

            SelfServedAdListener l = listener;
            if (l != null) l.onAdDismissed();
        });
    }

    private void updateSkipButton(Context context, Button button, int remaining) {
        if (remaining > 0) {
            // A localized string may carry a %d placeholder, which is replaced with the seconds
            // left. The fallback already contains the number, so the replace leaves it unchanged.
            String text = getLocalizedString(context, "skip_in_seconds", "Skip in " + remaining + "s");
            text = text.replace("%d", String.valueOf(remaining));
            button.setText(text);
            button.setEnabled(false);
        } else {
            button.setText(getLocalizedString(context, "skip", "✕ Skip"));
            button.setEnabled(true);
        }
    }

    // ==================== Server Reporting ====================

    interface ImpressionCallback {
        /**
         * Receives -1 when the id is missing or the report failed.
         */
        void onResult(int impressionId);
    }

    /**
     * Always delivers exactly one result: the server id, or -1 on exception or executor rejection.
     */
    private void recordImpression(Context context, int campaignId, ImpressionCallback callback) {
        executeNetworkTask(() -> {
            HttpURLConnection conn = null;
            try {
                URL url = new URL(AD_SERVER + "/v1/event/impression");
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/json");
                conn.setDoOutput(true);
                conn.setConnectTimeout(5000);

                String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

                JSONObject body = new JSONObject();
                body.put("campaign_id", campaignId);
                body.put("device_id", androidId != null ? androidId : "unknown");
                body.put("platform", "android");
                body.put("country", Locale.getDefault().getCountry());

                OutputStream os = conn.getOutputStream();
                // The body is encoded with the platform default charset, which is UTF-8 on
                // Android.
                os.write(body.toString().getBytes());
                os.close();

                InputStream is = conn.getInputStream();
                byte[] buffer = readAllBytes(is);
                is.close();
                JSONObject response = new JSONObject(new String(buffer));
                // A response without impression_id yields -1.
                int impId = response.optInt("impression_id", -1);

                callback.onResult(impId);
            } catch (Exception e) {
                Log.e(TAG, "Error recording impression: " + e.getMessage());
                callback.onResult(-1);
            } finally {
                if (conn != null) conn.disconnect();
            }
        }, () -> callback.onResult(-1));
    }

    /**
     * Fire and forget. No fallback is passed, so a rejected task is only logged.
     */
    private void recordClick(Context context, int campaignId, int impressionId) {
        executeNetworkTask(() -> {
            HttpURLConnection conn = null;
            try {
                URL url = new URL(AD_SERVER + "/v1/event/click");
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/json");
                conn.setDoOutput(true);
                conn.setConnectTimeout(5000);

                String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

                JSONObject body = new JSONObject();
                body.put("campaign_id", campaignId);
                body.put("impression_id", impressionId);
                body.put("device_id", androidId != null ? androidId : "unknown");
                body.put("platform", "android");
                body.put("country", Locale.getDefault().getCountry());

                OutputStream os = conn.getOutputStream();
                os.write(body.toString().getBytes());
                os.close();

                // Reading the response makes HttpURLConnection send the request. The result itself
                // is ignored.
                conn.getInputStream().close();
            } catch (Exception e) {
                Log.e(TAG, "Error recording click: " + e.getMessage());
            } finally {
                if (conn != null) conn.disconnect();
            }
        });
    }

    // ==================== Image Loading ====================

    interface ImageCallback {
        void onResult(Bitmap bitmap);
    }

    private void loadImage(String imageUrl, ImageCallback callback) {
        // Keyed by URL. A hit is still posted, so the callback is always asynchronous and on the
        // main thread.
        Bitmap cached = imageCache.get(imageUrl);
        if (cached != null) {
            mainHandler.post(() -> callback.onResult(cached));
            return;
        }

        executeNetworkTask(() -> {
            HttpURLConnection conn = null;
            try {
                URL url = new URL(imageUrl);
                conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);

                InputStream is = conn.getInputStream();
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                is.close();
                // A stream that doesn't decode yields null. It is not cached, and the null reaches
                // the callback, which abandons the attempt.
                if (bitmap != null) {
                    imageCache.put(imageUrl, bitmap);
                }

                mainHandler.post(() -> callback.onResult(bitmap));
            } catch (Exception e) {
                Log.e(TAG, "Error loading image: " + e.getMessage());
                mainHandler.post(() -> callback.onResult(null));
            } finally {
                if (conn != null) conn.disconnect();
            }
        }, () -> mainHandler.post(() -> callback.onResult(null)));
    }

    // ==================== Helpers ====================

    private synchronized void ensureExecutor() {
        // Replaces a pool that was shut down, for example by cleanup(), so a later show() still
        // works.
        if (executor.isShutdown() || executor.isTerminated()) {
            executor = Executors.newCachedThreadPool();
        }
    }

    private void executeNetworkTask(Runnable task) {
        // No fallback; a rejected task is only logged.
        executeNetworkTask(task, null);
    }

    /**
     * Runs {@code task} on a pool thread, tolerating a rejected execute() — if
     * the pool shut down between the {@link #ensureExecutor} check and this
     * call, we recreate it once and retry instead of throwing
     * {@link RejectedExecutionException} up into the caller. If the retry is
     * also rejected, {@code onUnavailable} is run instead of crashing — since
     * several call sites run on the main thread, an exception here would
     * otherwise propagate and kill the main Looper.
     */
    private void executeNetworkTask(Runnable task, Runnable onUnavailable) {
        ensureExecutor();
        try {
            executor.execute(task);
        } catch (RejectedExecutionException e) {
            // Pool shut down between ensureExecutor() and execute() — retry once.
            ensureExecutor();
            try {
                executor.execute(task);
            } catch (RejectedExecutionException e2) {
                Log.e(TAG, "Executor rejected task: " + e2.getMessage());
                if (onUnavailable != null) onUnavailable.run();
            }
        }
    }

    /**
     * Reads to end of stream in 4096-byte chunks. Memory grows with the response size.
     */
    private byte[] readAllBytes(InputStream is) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int bytesRead;
        while ((bytesRead = is.read(chunk)) != -1) {
            buffer.write(chunk, 0, bytesRead);
        }
        return buffer.toByteArray();
    }

    /**
     * Converts a dp value to rounded pixels; 44 at density 2.75 gives 121.
     */
    private int dp(Context context, int px) {
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round(px * density);
    }

    private String getLocalizedString(Context context, String key, String fallback) {
        try {
            // getIdentifier returns 0 when the key has no string resource, and the fallback is
            // then used.
            int resId = context.getResources().getIdentifier(key, "string", context.getPackageName());
            if (resId != 0) {
                return context.getString(resId);
            }
        } catch (Exception ignored) {}
        return fallback;
    }

    /**
     * shutdownNow interrupts running requests. The main-handler purge also drops queued listener
     * and failAttempt posts. The skip countdown uses its own Handler and keeps ticking. The next
     * show() recreates the pool through ensureExecutor.
     */
    public void cleanup() {
        if (!executor.isShutdown()) {
            executor.shutdownNow();
        }
        mainHandler.removeCallbacksAndMessages(null);
        Log.d(TAG, "🧹 Cleanup done");
    }
}
