/*
 * Shows a direct ad as one full-size image and opens the ad's click URL when tapped. setBanner and
 * setListener must be called before request. request downloads the ad image on a background thread
 * and hands the result back on the main thread. It then sets the image on the image view or
 * reports failure to the listener. init adds the image view as child 0, and request finds it by
 * that index.
 */
package com.dorritro.inappsdk.core.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dorritro.inappsdk.data.InAppDirectAd;
import com.safedk.android.utils.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DirectAdView extends FrameLayout {

    private InAppDirectAd banner = null;
    private DirectAdListener listener = null;

    public DirectAdView(Context context) {
        super(context);
        init();
    }

    public DirectAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DirectAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public DirectAdView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Taps are ignored until a banner with a click URL is set. The listener hears about the click
     * before the view intent is started.
     */
    private void init() {
        addView(new ImageView(getContext()), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.setOnClickListener((v) -> {
            if (banner != null && banner.hasClickUrl()) {
                if (listener != null) {
                    listener.onAdClicked();
                }

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(banner.getClickUrl()));
                // The static helper at the bottom returns without starting anything for a null
                // intent.
                safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(getContext(), intent);
            }
        });
    }

    public void setBanner(InAppDirectAd banner) {
        this.banner = banner;
    }

    public void setListener(DirectAdListener listener) {
        this.listener = listener;
    }

    private interface onBitmapReady {
        void onBitmap(Bitmap bitmap);
        void onFail();
    }

    /**
     * The Handler is bound to the main looper before the thread starts, so both callbacks run on
     * the UI thread. Each call starts a new thread, and it cannot be cancelled.
     */
    private void getBitmapFromURL(String src, onBitmapReady r) {
        Handler h = new Handler(this.getContext().getMainLooper());
        new Thread(() -> {
            try {
                URL url = new URL(src);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                try {
                    connection.setDoInput(true);
                    connection.connect();
                    try (InputStream input = connection.getInputStream()) {
                        // decodeStream returns null for data it cannot decode, so onBitmap may
                        // receive null; request treats that as a failure.
                        Bitmap myBitmap = BitmapFactory.decodeStream(input);
                        h.post(() -> {
                            r.onBitmap(myBitmap);
                        });
                    }
                } finally {
                    // Runs whether reading succeeded or not, so the connection is always released.
                    connection.disconnect();
                }
            } catch (IOException e) {
                e.printStackTrace();
                h.post(r::onFail);
            }
        }).start();
    }

    /**
     * The output width is the source width/height ratio times newWidth, and the height is
     * newHeight. For example, a 200x100 bitmap with newWidth 50 and newHeight 30 gives 2.0 * 50 =
     * 100 by 30.
     */
    private Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float aspectRatio = ((float) width) / height;
        return Bitmap.createScaledBitmap(
                bm, (int)(aspectRatio * newWidth), newHeight, false);
    }

    public void request() {
        // With no banner or no ad URL, nothing is fetched and the listener is never called.
        if (banner != null && banner.hasAdUrl()) {
            // Captured here on the calling thread so the posted callback can set the image on it.
            ImageView imageView = (ImageView) this.getChildAt(0);
            getBitmapFromURL(banner.getAdUrl(), new onBitmapReady() {
                @Override
                public void onBitmap(Bitmap bitmap) {
                    // A download that produced no decodable image takes the same failure path as a
                    // network error.
                    if (bitmap == null) {
                        onFail();
                        return;
                    }
                    imageView.setImageBitmap(bitmap);
                    if (listener != null) {
                        listener.onAdLoaded();
                    }
                }

                @Override
                public void onFail() {
                    if (listener != null) {
                        listener.onAdFailedToLoad();
                    }
                }
            });
        }
    }

    public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
