/*
 * Zero-width, undrawn replacement span that makes its line taller by a fixed number of pixels,
 * leaving a gap where a banner view can be overlaid.
 */
package com.dorritro.inappsdk.core.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class SpaceSpan extends ReplacementSpan {
    /**
     * Extra height in pixels added below the line.
     */
    private final int bannerSize;

    public SpaceSpan(int bannerSize) {
        this.bannerSize = bannerSize;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {}

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        if (fm != null) {
            // The extra height goes into descent and bottom, and ascent and top are zeroed. The
            // gap therefore opens below the baseline, and the width stays 0.
            fm.descent = paint.getFontMetricsInt().bottom + bannerSize;
            fm.bottom = fm.descent;
            fm.ascent = 0;
            fm.top = 0;
        }
        return 0;
    }

    @Override
    public void updateMeasureState(@NonNull TextPaint p) {

    }
}
