/*
 * Draws a candle flame on a canvas, with a halo, an outer flame and an inner core. While the view
 * is burning and attached, a looping ValueAnimator sets phase and asks for a redraw on every
 * frame. onDraw turns phase plus a per-view seed into sine-based pulse, sway and flicker values.
 * setBurning, attachment and detachment all go through updateAnimation, so the animator runs only
 * when the view is both burning and attached. Style sets how much of the height the flame takes;
 * eternal only changes the halo's strength and size.
 */
package com.fendelin.hebrewcalendar2.activities.candle.wall;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;

import com.fendelin.hebrewcalendar2.R;

/**
 * A memorial candle's flame, animated while it burns. FLAME_ONLY draws the flame alone (wall
 * tiles); WITH_BODY puts it on a wax candle with a wick (detail screen). A burned-out candle shows
 * only its wick; an eternal one gets a stronger golden halo.
 */
public class CandleFlameView extends View {

    public enum Style { FLAME_ONLY, WITH_BODY }

    /**
     * Paints and the path are reused on every frame rather than allocated in onDraw; only the
     * shaders are rebuilt.
     */
    private final Paint haloPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint flamePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint corePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bodyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint wickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /** Random phase, so flames side by side do not flicker in step. */
    private final float seed = (float) (Math.random() * 6.283);
    /**
     * Both gold colours are read once, in the constructor.
     */
    private final int gold;
    private final int goldSoft;

    private Style style = Style.FLAME_ONLY;
    private boolean burning = true;
    private boolean eternal;
    /**
     * The animator's current value, running from 0 to 20π.
     */
    private float phase;
    private ValueAnimator animator;

    public CandleFlameView(Context context) {
        this(context, null);
    }

    public CandleFlameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gold = ContextCompat.getColor(context, R.color.cw_gold);
        goldSoft = ContextCompat.getColor(context, R.color.cw_gold_soft);
        corePaint.setColor(Color.parseColor("#EBFFF4D6"));
        bodyPaint.setColor(Color.parseColor("#F3EEE2"));
        wickPaint.setColor(Color.parseColor("#3A3226"));
    }

    public void setStyle(Style style) {
        this.style = style;
        invalidate();
    }

    public Style getStyle() {
        return style;
    }

    /**
     * Starting or stopping the flicker follows at once, and the redraw shows or hides the flame.
     */
    public void setBurning(boolean burning) {
        this.burning = burning;
        updateAnimation();
        invalidate();
    }

    public boolean isBurning() {
        return burning;
    }

    public void setEternal(boolean eternal) {
        this.eternal = eternal;
        invalidate();
    }

    public boolean isEternal() {
        return eternal;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Animation runs only while the view is attached; a burning view added later starts here.
        updateAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the loop so a detached view stops asking for frames.
        stopAnimation();
        super.onDetachedFromWindow();
    }

    private void updateAnimation() {
        if (burning && isAttachedToWindow()) {
            // An already running animator is kept, so repeated calls never stack a second one.
            if (animator != null) return;
            // Ten turns per cycle, so every flicker factor completes whole periods before repeating.
            animator = ValueAnimator.ofFloat(0f, (float) (20 * Math.PI));
            animator.setDuration(26000L);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(a -> {
                phase = (float) a.getAnimatedValue();
                postInvalidateOnAnimation();
            });
            animator.start();
        } else {
            stopAnimation();
        }
    }

    private void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // Before layout the size is zero, and there is nothing to draw.
        if (w <= 0f || h <= 0f) return;

        // The flame takes the whole view alone, or the upper 45% on top of a candle.
        float flameBottom = style == Style.WITH_BODY ? h * 0.45f : h * 0.9f;
        float cx = w / 2f;
        if (style == Style.WITH_BODY) {
            float bodyW = w * 0.42f;
            // The wax body runs from just below the flame to the bottom edge and is 42% of the
            // width wide. With h = 100 it spans y 49 to 100.
            canvas.drawRoundRect(cx - bodyW / 2f, flameBottom + h * 0.04f, cx + bodyW / 2f, h,
                    w * 0.06f, w * 0.06f, bodyPaint);
        }
        // The wick shows in both states; a burned-out candle shows nothing else.
        canvas.drawRect(cx - w * 0.015f, flameBottom - h * 0.02f, cx + w * 0.015f, flameBottom + h * 0.04f, wickPaint);
        if (!burning) return;

        // The seed shifts every wave, so neighbouring views start at different points.
        float t = phase + seed;
        // pulse varies the height by ±6%, sway moves the flame ±4% of the width, and flicker runs
        // from 0 to 1.
        float pulse = 1f + 0.06f * (float) Math.sin(t * 2.1f);
        float sway = 0.04f * w * (float) Math.sin(t * 1.3f);
        float flicker = 0.5f + 0.5f * (float) Math.sin(t * 1.7f);
        // In FLAME_ONLY with h = 100, the height ranges from 75.2 to 84.8, so the tip stays
        // between y 5.2 and 14.8, inside the view. In WITH_BODY the tip reaches at most y 2.6.
        float flameH = (style == Style.WITH_BODY ? h * 0.4f : h * 0.8f) * pulse;
        float flameW = w * 0.3f;
        float fx = cx + sway;
        float tipY = flameBottom - flameH;

        // An eternal candle's halo is 0.40 to 0.50 opaque and a normal one's is 0.22 to 0.32,
        // rising with flicker.
        float haloAlpha = (eternal ? 0.4f : 0.22f) + 0.1f * flicker;
        float haloR = Math.max(w, flameH) * (eternal ? 0.7f : 0.55f);
        float haloY = flameBottom - flameH * 0.4f;
        // The gradient is rebuilt each frame because its centre moves with the sway. It fades from
        // gold to fully transparent at the edge.
        haloPaint.setShader(new RadialGradient(fx, haloY, haloR,
                new int[]{withAlpha(gold, haloAlpha), 0}, new float[]{0f, 1f}, Shader.TileMode.CLAMP));
        canvas.drawCircle(fx, haloY, haloR, haloPaint);

        path.reset();
        path.moveTo(fx, tipY);
        // The right half runs from the tip down to the base, and the mirrored second curve returns
        // up the left side to close the teardrop.
        path.cubicTo(fx + flameW, tipY + flameH * 0.55f, fx + flameW * 0.9f, flameBottom, fx, flameBottom);
        path.cubicTo(fx - flameW * 0.9f, flameBottom, fx - flameW, tipY + flameH * 0.55f, fx, tipY);
        flamePaint.setShader(new LinearGradient(fx, tipY, fx, flameBottom,
                new int[]{goldSoft, gold, Color.parseColor("#9A7A2E")}, new float[]{0f, 0.55f, 1f},
                Shader.TileMode.CLAMP));
        canvas.drawPath(path, flamePaint);

        // The core starts 40% of the flame's height below the tip and is under half as wide, so it
        // sits inside the outer flame.
        float coreTip = tipY + flameH * 0.4f;
        path.reset();
        path.moveTo(fx, coreTip);
        path.cubicTo(fx + flameW * 0.45f, coreTip + flameH * 0.3f, fx + flameW * 0.4f, flameBottom, fx, flameBottom);
        path.cubicTo(fx - flameW * 0.4f, flameBottom, fx - flameW * 0.45f, coreTip + flameH * 0.3f, fx, coreTip);
        canvas.drawPath(path, corePaint);
    }

    private static int withAlpha(int color, float alpha) {
        // Replaces the colour's alpha, e.g. 0.22 gives round(56.1) = 56.
        return Color.argb(Math.round(alpha * 255), Color.red(color), Color.green(color), Color.blue(color));
    }
}
