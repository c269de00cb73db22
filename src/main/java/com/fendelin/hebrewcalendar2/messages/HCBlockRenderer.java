/*
 * Turns one JSON message block into a ready-made Android view, built entirely in code with no
 * layout files. forBlock reads the block's "type" and hands it to a builder for that type. Text
 * builders choose the Hebrew or English string through pick and align it with applyDirection. The
 * image builder returns its view at once and fills it later from a background download. Button and
 * video blocks pass their "url" to the caller's OnBlockButtonClick when tapped.
 */
package com.fendelin.hebrewcalendar2.messages;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;

import org.json.JSONObject;

/**
 * Renders typed message blocks into Android views.
 *
 * <p>Images are loaded with an AsyncTask.
 */
public final class HCBlockRenderer {

    private HCBlockRenderer() {
    }

    /**
     * Receives the "url" of a tapped button or video block; it is only called when that url is
     * non-empty.
     */
    public interface OnBlockButtonClick {
        void onClick(String url);
    }

    /**
     * Returns null both for a null block and for an unknown or missing type, so callers must skip
     * null results. The language is read once here and passed to the text builders; image and
     * divider ignore it.
     */
    public static View forBlock(final Context ctx, final JSONObject block,
                                final OnBlockButtonClick buttonCallback) {
        if (block == null) return null;
        final String type = block.optString("type", "");
        final boolean he = HCLanguage.isHebrew(ctx);
        switch (type) {
            case "paragraph": return paragraph(ctx, block, he);
            case "heading":   return heading(ctx, block, he);
            case "quote":     return quote(ctx, block, he);
            case "image":     return image(ctx, block);
            case "button":    return button(ctx, block, he, buttonCallback);
            case "video":     return video(ctx, block, he, buttonCallback);
            case "divider":   return divider(ctx);
            default:          return null;
        }
    }

    /**
     * Falls back to the other language when the preferred one is missing or empty. For example,
     * with he=true and {"he":"","en":"Hi"} the primary is "" so "Hi" is returned; if both are
     * absent the result is "".
     */
    private static String pick(final JSONObject block, final boolean he) {
        final String primary = block.optString(he ? "he" : "en", "");
        final String fallback = block.optString(he ? "en" : "he", "");
        return !primary.isEmpty() ? primary : fallback;
    }

    /**
     * The int cast truncates. At density 2.0, dp(12) gives 24 px; at density 1.5, dp(3) gives 4.5,
     * which becomes 4.
     */
    private static int dp(final Context ctx, final int dp) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, ctx.getResources().getDisplayMetrics());
    }

    private static int textColor(final Context ctx) {
        return Color.parseColor("#16233F");
    }

    private static int secondaryTextColor(final Context ctx) {
        return Color.parseColor("#5B6376");
    }

    /** Apply per-language directionality to a TextView. */
    private static void applyDirection(final TextView tv, final boolean he) {
        // LEFT and RIGHT are absolute gravities, so the alignment follows the block's language,
        // not the surrounding layout direction.
        tv.setGravity(he ? Gravity.RIGHT : Gravity.LEFT);
        tv.setTextDirection(he ? View.TEXT_DIRECTION_RTL : View.TEXT_DIRECTION_LTR);
    }

    private static View paragraph(final Context ctx, final JSONObject b, final boolean he) {
        final TextView tv = new TextView(ctx);
        tv.setText(pick(b, he));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        tv.setTextColor(textColor(ctx));
        tv.setLineSpacing(0f, 1.4f);
        applyDirection(tv, he);
        return tv;
    }

    private static View heading(final Context ctx, final JSONObject b, final boolean he) {
        final TextView tv = new TextView(ctx);
        tv.setText(pick(b, he));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f);
        tv.setTypeface(Typeface.DEFAULT_BOLD);
        tv.setTextColor(textColor(ctx));
        applyDirection(tv, he);
        return tv;
    }

    /**
     * A horizontal row holding a thin accent bar and the quote text. Setting RTL for Hebrew places
     * the bar on the right.
     */
    private static View quote(final Context ctx, final JSONObject b, final boolean he) {
        final LinearLayout wrap = new LinearLayout(ctx);
        wrap.setOrientation(LinearLayout.HORIZONTAL);
        wrap.setLayoutDirection(he ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);

        final View accent = new View(ctx);
        accent.setBackgroundColor(Color.parseColor("#c9a84c"));
        // MATCH_PARENT height makes the 3dp bar stretch to the row's height, which the text sets;
        // it is inset 4dp at top and bottom.
        LinearLayout.LayoutParams aLp = new LinearLayout.LayoutParams(dp(ctx, 3),
                LinearLayout.LayoutParams.MATCH_PARENT);
        aLp.setMargins(0, dp(ctx, 4), 0, dp(ctx, 4));
        accent.setLayoutParams(aLp);

        final TextView tv = new TextView(ctx);
        tv.setText(pick(b, he));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
        tv.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.ITALIC));
        tv.setTextColor(secondaryTextColor(ctx));
        // Zero width with weight 1 gives the text all the width the bar leaves. The start margin
        // follows the row's layout direction, so the 12dp gap always sits between bar and text.
        LinearLayout.LayoutParams tLp = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
        tLp.setMarginStart(dp(ctx, 12));
        tv.setLayoutParams(tLp);
        applyDirection(tv, he);

        wrap.addView(accent);
        wrap.addView(tv);
        return wrap;
    }

    /**
     * The view is returned before any bitmap exists. The minimum height of 160dp keeps room on
     * screen while loading, and adjustViewBounds with the 280dp maximum limits tall images.
     */
    private static View image(final Context ctx, final JSONObject b) {
        final ImageView iv = new ImageView(ctx);
        iv.setAdjustViewBounds(true);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv.setMaxHeight(dp(ctx, 280));
        iv.setMinimumHeight(dp(ctx, 160));
        final GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(dp(ctx, 12));
        bg.setColor(Color.parseColor("#33888888"));
        iv.setBackground(bg);
        // Clips the later bitmap to the rounded 12dp outline of the background drawable.
        iv.setClipToOutline(true);
        final String imgUrl = b.optString("url", "");
        // With no url only the tinted rounded placeholder is shown.
        if (!imgUrl.isEmpty()) {
            new ImageLoadTask(iv).execute(imgUrl);
        }
        return iv;
    }

    private static View button(final Context ctx, final JSONObject b, final boolean he,
                               final OnBlockButtonClick callback) {
        final Button btn = new Button(ctx);
        btn.setText(pick(b, he));
        btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
        btn.setTypeface(Typeface.DEFAULT_BOLD);
        btn.setAllCaps(false);
        btn.setTextColor(Color.WHITE);
        btn.setMinHeight(dp(ctx, 50));
        final GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(dp(ctx, 12));
        bg.setColor(Color.parseColor("#222E4C"));
        btn.setBackground(bg);
        // The url is read from the block when the tap happens. A tap with no callback or an empty
        // url does nothing.
        btn.setOnClickListener(v -> {
            final String url = b.optString("url", "");
            if (callback != null && !url.isEmpty()) callback.onClick(url);
        });
        return btn;
    }

    private static View video(final Context ctx, final JSONObject b, final boolean he,
                              final OnBlockButtonClick callback) {
        // Videos are shown as an outlined button that passes the video URL on.
        final Button btn = new Button(ctx);
        // The label is fixed per language and not taken from the block, unlike button blocks.
        btn.setText(he ? "▶ צפה בוידאו" : "▶ Watch video");
        btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
        btn.setAllCaps(false);
        btn.setTextColor(Color.parseColor("#222E4C"));
        btn.setMinHeight(dp(ctx, 50));
        final GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(dp(ctx, 12));
        bg.setColor(Color.TRANSPARENT);
        bg.setStroke(dp(ctx, 1), Color.parseColor("#222E4C"));
        btn.setBackground(bg);
        btn.setOnClickListener(v -> {
            final String url = b.optString("url", "");
            if (callback != null && !url.isEmpty()) callback.onClick(url);
        });
        return btn;
    }

    /**
     * The line sits inside a FrameLayout so that its 40dp side and 8dp vertical margins take
     * effect around the 1dp line.
     */
    private static View divider(final Context ctx) {
        final FrameLayout wrap = new FrameLayout(ctx);
        final View v = new View(ctx);
        v.setBackgroundColor(Color.parseColor("#1F000000"));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, dp(ctx, 1));
        lp.setMargins(dp(ctx, 40), dp(ctx, 8), dp(ctx, 40), dp(ctx, 8));
        v.setLayoutParams(lp);
        wrap.addView(v);
        return wrap;
    }

    /**
     * Holds the ImageView only weakly, so a pending download does not keep a discarded view alive.
     * If the view is gone or no bitmap came back, nothing is set.
     */
    private static class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {
        private final java.lang.ref.WeakReference<ImageView> ref;

        ImageLoadTask(ImageView iv) {
            this.ref = new java.lang.ref.WeakReference<>(iv);
        }

        @Override
        protected Bitmap doInBackground(final String... urls) {
            // Any failure, such as a malformed URL or a network error, yields null, as does data
            // that BitmapFactory cannot decode; onPostExecute then leaves the placeholder.
            try (InputStream in = new URL(urls[0]).openStream()) {
                return BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(final Bitmap bitmap) {
            final ImageView iv = ref.get();
            if (iv != null && bitmap != null) iv.setImageBitmap(bitmap);
        }
    }
}
