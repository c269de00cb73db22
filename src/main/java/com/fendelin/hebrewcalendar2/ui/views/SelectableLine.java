/*
 * Builds a one-line toggle row of a check icon and a text label that flips its selected state on
 * each touch release. A press tints the background. A release clears the tint, toggles the icon's
 * visibility and the flag, and passes the new state to the OnStateChangedListener. Child sizes,
 * padding and text size are derived from the measured size whenever it changes.
 */
package com.fendelin.hebrewcalendar2.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.interfaces.OnStateChangedListener;

import maof.programming.service.UserInterfaceUtil;
import maof.programming.service.Util;

public class SelectableLine extends LinearLayout implements View.OnTouchListener {
    /**
     * The icon side is 0.4 of the row height and the label text size is 0.5 of it.
     */
    private static final float V_ICON_DIMENSIONS = 0.4f;
    private static final float CONTENT_TEXT_SIZE = 0.5f;
    private ImageView vIcon;
    private TextView content;
    private boolean selected = false;
    private int width;
    private int height;
    private int selectedBackground;
    private OnStateChangedListener listener;
    private Context context;

    public SelectableLine(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        this.context = context;
        selectedBackground = context.getResources().getColor(R.color.selected_line_background);
        content = new CustomFontTextView(context);
        content.setSingleLine();
        // Combines the application-wide gravity with centering.
        content.setGravity(AppUtil.applicationGravity | Gravity.CENTER);
        content.setTextColor(Color.BLACK);
        vIcon = new ImageView(context);
        vIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        vIcon.setAdjustViewBounds(true);
        vIcon.setImageResource(R.drawable.v_icon);
        vIcon.setVisibility(GONE);
        // The order of the children depends on the app-wide RTL flag.
        if (!AppUtil.isRTL) {
            addView(vIcon);
            addView(content);
        } else {
            addView(content);
            addView(vIcon);
        }
        setOnTouchListener(this);
    }

    /**
     * XML attributes are ignored; the row is built the same way as in code.
     */
    public SelectableLine(Context context, AttributeSet set) {
        this(context);
    }

    public void setOnChangedStateListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Sets the state and the icon without notifying the listener, unlike a touch release.
     */
    public void setSelected(boolean isSelected) {
        this.selected = isSelected;
        vIcon.setVisibility(isSelected ? VISIBLE : GONE);
    }

    public void setText(String s) {
        content.setText(s);
    }

    /**
     * For a 300x50 px row: icon 20 px with a 15 px top offset, gap (280*0.03)=8, label
     * (280*0.92)=257, and (300-20-257-8)/2=7 px of padding on each side centers the content.
     */
    private void init() {
        int iconSize = (int) (height * V_ICON_DIMENSIONS);
        int iconTop = (height - iconSize) / 2;
        vIcon.setLayoutParams(UserInterfaceUtil.getParams(iconSize, iconSize, new int[]{0, iconTop, 0, 0}));
        int iconSpace = (int) ((width - iconSize) * 0.03f);
        int textSize = (int) ((width - iconSize) * 0.92f);
        content.setLayoutParams(UserInterfaceUtil.getParams(textSize, height,
                new int[]{AppUtil.isRTL ? 0 : iconSpace, 0, AppUtil.isRTL ? iconSpace : 0, 0}));
        // Half the row height in pixels, converted to sp for setTextSize.
        content.setTextSize(Util.pixelsToSp(context, height * CONTENT_TEXT_SIZE));
        int extraSpace = (width - iconSize - textSize - iconSpace) / 2;
        setPadding(extraSpace, 0, extraSpace, 0);
    }

    private void onActionDown() {
        setBackgroundColor(selectedBackground);
    }

    /**
     * Visibility is computed from the flag before it is flipped, so the icon and the flag stay in
     * step.
     */
    private void onActionUp() {
        vIcon.setVisibility(selected ? GONE : VISIBLE);
        setBackgroundColor(Color.TRANSPARENT);
        selected = !selected;
        if (listener != null) listener.onStateChanged(selected);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        if (w != width || h != height) {
            width = w;
            height = h;
            init();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Always consumes the gesture, so every release toggles the row, even one away from it.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                onActionUp();
                break;
            case MotionEvent.ACTION_DOWN:
                onActionDown();
                break;
            // A cancelled gesture only clears the pressed background and keeps the state.
            case MotionEvent.ACTION_CANCEL:
                setBackgroundColor(Color.TRANSPARENT);
                break;
        }
        return true;
    }
}
