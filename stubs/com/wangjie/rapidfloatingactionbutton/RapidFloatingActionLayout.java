// Stand-in for RapidFloatingActionButton's RapidFloatingActionLayout (com.wangjie.rapidfloating-
// actionbutton is not served on Maven Central): the area that hosts the floating menu. Expanding
// dims the area and shows the menu content just above the button, on the button's side; a tap on
// the dimmed area, or on the button again, collapses it.
package com.wangjie.rapidfloatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class RapidFloatingActionLayout extends RelativeLayout {

    private static final int DIM_COLOR = 0x66000000;

    private RapidFloatingActionButton button;
    private View content;
    private View overlay;
    private boolean expanded;

    public RapidFloatingActionLayout(Context context) {
        super(context);
    }

    public RapidFloatingActionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void attach(RapidFloatingActionButton button, View content) {
        collapseContent();
        this.button = button;
        this.content = content;
    }

    void toggleContent() {
        if (expanded) {
            collapseContent();
        } else {
            expandContent();
        }
    }

    void expandContent() {
        if (expanded || content == null || button == null) {
            return;
        }
        int[] origin = new int[2];
        int[] buttonAt = new int[2];
        getLocationInWindow(origin);
        button.getLocationInWindow(buttonAt);
        int buttonLeft = buttonAt[0] - origin[0];
        int buttonTop = buttonAt[1] - origin[1];

        overlay = new View(getContext());
        overlay.setBackgroundColor(DIM_COLOR);
        overlay.setOnClickListener(v -> collapseContent());
        addView(overlay, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.bottomMargin = Math.max(0, getHeight() - buttonTop);
        if (buttonLeft + button.getWidth() / 2 < getWidth() / 2) {
            params.addRule(ALIGN_PARENT_LEFT);
            params.leftMargin = Math.max(0, buttonLeft);
        } else {
            params.addRule(ALIGN_PARENT_RIGHT);
            params.rightMargin = Math.max(0, getWidth() - buttonLeft - button.getWidth());
        }
        if (content.getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        addView(content, params);
        // Keeps the button above the dimmed area, so a second tap on it collapses the menu.
        if (button.getParent() == this) {
            bringChildToFront(button);
        }
        expanded = true;
        button.setExpanded(true);
    }

    void collapseContent() {
        if (!expanded) {
            return;
        }
        removeView(content);
        removeView(overlay);
        overlay = null;
        expanded = false;
        button.setExpanded(false);
    }
}
