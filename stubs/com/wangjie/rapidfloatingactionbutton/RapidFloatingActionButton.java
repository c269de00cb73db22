// Stand-in for RapidFloatingActionButton's RapidFloatingActionButton (com.wangjie.rapidfloating-
// actionbutton is not served on Maven Central): a round clickable button drawn in code, a white
// plus on blue (darker while pressed) that turns into a cross while its menu is open.
// RapidFloatingActionHelper wires its click to the menu.
package com.wangjie.rapidfloatingactionbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a blue circle, darker while pressed, whose white plus setExpanded turns 45 degrees into a
 * cross. Size and colours are fixed here and the attrs are only passed to View, unlike the
 * library's button, which takes its size, colours and icon from its own rfab_ XML attributes.
 */
public class RapidFloatingActionButton extends View {

    private static final int COLOR_NORMAL = 0xFF1E88E5;
    private static final int COLOR_PRESSED = 0xFF0D47A1;
    private static final int DEFAULT_SIZE_DP = 56;

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint plusPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean expanded;

    public RapidFloatingActionButton(Context context) {
        this(context, null);
    }

    public RapidFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setFocusable(true);
        plusPaint.setColor(Color.WHITE);
        plusPaint.setStrokeCap(Paint.Cap.ROUND);
        plusPaint.setStrokeWidth(2.5f * getResources().getDisplayMetrics().density);
    }

    void setExpanded(boolean expanded) {
        this.expanded = expanded;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density + 0.5f);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        circlePaint.setColor(isPressed() ? COLOR_PRESSED : COLOR_NORMAL);
        canvas.drawCircle(cx, cy, radius, circlePaint);
        float arm = radius * 0.4f;
        canvas.save();
        canvas.rotate(expanded ? 45f : 0f, cx, cy);
        canvas.drawLine(cx - arm, cy, cx + arm, cy, plusPaint);
        canvas.drawLine(cx, cy - arm, cx, cy + arm, plusPaint);
        canvas.restore();
    }
}
