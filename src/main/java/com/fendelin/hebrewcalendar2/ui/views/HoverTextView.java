/*
 * Adds a press highlight to the custom font text view: while touched it multiplies a hover color
 * into the background and can swap the text color. Both are restored when the finger lifts, the
 * gesture is cancelled or the touch moves outside. The click listener is also kept locally, so
 * onTouch can call it on release while consuming the gesture. With no hover color set, touches
 * fall through to normal handling, and setSelected applies one of two stored background and text
 * color pairs.
 */
package com.fendelin.hebrewcalendar2.ui.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class HoverTextView extends CustomFontTextView implements View.OnTouchListener {

    /**
     * Text color captured on press so it can be restored when the highlight ends.
     */
    private int originalTextColor = 0;
    private int hoverColor = 0;
    private int textHoverColor = 0;
    private OnClickListener onClickListener;

    public HoverTextView(Context context) {
        super(context);
        setOnTouchListener(this);
    }

    public HoverTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(this);
    }

    /**
     * Zero turns the hover behaviour off, since onTouch then returns false at once.
     */
    public void setHoverColorFilter(int hoverColor) {
        this.hoverColor = hoverColor;
    }

    private int selectedBackground = 0;
    private int selectedTextColor = 0;
    private int unselectedBackground = 0;
    private int unselectedTextColor = 0;

    public void setSelectedColors(int background, int textColor) {
        selectedBackground = background;
        selectedTextColor = textColor;
    }

    public void setUnselectedColors(int background, int textColor) {
        unselectedBackground = background;
        unselectedTextColor = textColor;
    }

    public void setHoverTextColor(int color) {
        textHoverColor = color;
    }

    /**
     * Needs a background drawable, because getBackground is dereferenced directly; all colors stay
     * zero until the setters are called.
     */
    public void setSelected(boolean isSelected) {
        if (isSelected) {
            getBackground().setColorFilter(selectedBackground, PorterDuff.Mode.MULTIPLY);
            setTextColor(selectedTextColor);
        } else {
            getBackground().setColorFilter(unselectedBackground, PorterDuff.Mode.MULTIPLY);
            setTextColor(unselectedTextColor);
        }
    }

    private int widhth;
    private int height;

    @Override
    public void setOnClickListener(OnClickListener listener) {
        onClickListener = listener;
        super.setOnClickListener(listener);
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        widhth = w;
        height = h;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (hoverColor == 0) {
            return false;
        }
        try {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                originalTextColor = getCurrentTextColor();
                getBackground().setColorFilter(hoverColor, android.graphics.PorterDuff.Mode.MULTIPLY);
                if (textHoverColor != 0) {
                    setTextColor(textHoverColor);
                }
            } else {
                float x = event.getX();
                float y = event.getY();
                // A move outside the view's size also ends the highlight, but only ACTION_UP
                // triggers the click, wherever the finger is lifted.
                if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP || (x < 0 || x > widhth || y < 0 || y > height)) {
                    getBackground().setColorFilter(null);
                    setTextColor(originalTextColor);
                    if (onClickListener != null && action == MotionEvent.ACTION_UP) {
                        onClickListener.onClick(this);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return true;
    }

}
