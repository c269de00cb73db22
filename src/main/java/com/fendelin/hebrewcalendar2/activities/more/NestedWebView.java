/*
 * Lets a WebView take part in nested scrolling, so an enclosing parent can scroll or collapse
 * along with the page during a vertical drag. onTouchEvent works on a copy of each touch event. On
 * down it starts a vertical nested scroll. On each move it first offers the drag to the parent,
 * lets the WebView scroll what is left, then reports the consumed and unconsumed parts. On up or
 * cancel it stops the nested scroll. lastY and nestedOffsetY carry state between the events of one
 * gesture, and the NestedScrollingChild methods forward to the helper.
 */
package com.fendelin.hebrewcalendar2.activities.more;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

/**
 * WebView that reports its vertical drags as nested scrolls, so a CoordinatorLayout parent can
 * move its bars (see {@link ScrollHandler}) while the page scrolls.
 */
public class NestedWebView extends WebView implements NestedScrollingChild {

    private final NestedScrollingChildHelper childHelper = new NestedScrollingChildHelper(this);
    /**
     * The helper fills this with how far this view moved in its window during a nested dispatch;
     * only index 1, the vertical part, is read.
     */
    private final int[] scrollOffset = new int[2];
    /**
     * The parent fills this with the part of a pre-scroll it took; only index 1 is read.
     */
    private final int[] scrollConsumed = new int[2];
    private int lastY;
    /**
     * Total vertical shift of this view since the gesture's down event. It is added to each copied
     * event so the WebView sees coordinates that stay steady while the view itself moves.
     */
    private int nestedOffsetY;

    public NestedWebView(Context context) {
        this(context, null);
    }

    public NestedWebView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    public NestedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setNestedScrollingEnabled(true);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A copy is shifted and passed on, so the caller's event keeps its coordinates; the copy
        // is recycled before returning.
        MotionEvent event = MotionEvent.obtain(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) nestedOffsetY = 0;
        event.offsetLocation(0, nestedOffsetY);
        int y = (int) ev.getY();
        boolean handled;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastY = y;
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                handled = super.onTouchEvent(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up gives a positive dy, e.g. lastY 500 and y 480 give dy 20.
                int dy = lastY - y;
                int oldScrollY = getScrollY();
                scrollOffset[1] = 0;
                scrollConsumed[1] = 0;
                // The parent goes first. If it takes 8 of a 20 px drag, only 12 remain for the
                // page, and the event is shifted by the view's own movement.
                if (dispatchNestedPreScroll(0, dy, scrollConsumed, scrollOffset)) {
                    dy -= scrollConsumed[1];
                    event.offsetLocation(0, -scrollOffset[1]);
                    nestedOffsetY += scrollOffset[1];
                }
                // lastY is stored net of the view's movement, so the next move does not count that
                // shift as finger travel.
                lastY = y - scrollOffset[1];
                handled = super.onTouchEvent(event);
                // What the page did not scroll itself goes on to the parent.
                int scrolled = getScrollY() - oldScrollY;
                // The unconsumed part is dy minus what the page scrolled. If 12 remained and the
                // page moved 5 before reaching its end, 7 goes to the parent.
                if (dispatchNestedScroll(0, scrolled, 0, dy - scrolled, scrollOffset)) {
                    event.offsetLocation(0, scrollOffset[1]);
                    nestedOffsetY += scrollOffset[1];
                    lastY -= scrollOffset[1];
                }
                break;
            default:
                handled = super.onTouchEvent(event);
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    // Ends the nested scroll so the parent stops taking drags from this gesture.
                    stopNestedScroll();
                }
        }
        event.recycle();
        return handled;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        childHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return childHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return childHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        childHelper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return childHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed,
                                        int dyUnconsumed, @Nullable int[] offsetInWindow) {
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed,
                dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, @Nullable int[] consumed,
                                           @Nullable int[] offsetInWindow) {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return childHelper.dispatchNestedPreFling(velocityX, velocityY);
    }
}
