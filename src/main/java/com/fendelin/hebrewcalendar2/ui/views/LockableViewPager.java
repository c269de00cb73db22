/*
 * Lets a screen freeze page swiping. While swipeEnabled is false, both touch hooks return false
 * without calling ViewPager's, so the pager neither intercepts nor handles touches and they stay
 * with the page content.
 */
package com.fendelin.hebrewcalendar2.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/** A ViewPager whose swiping between pages can be turned off. */
public class LockableViewPager extends ViewPager {

    private boolean swipeEnabled = true;

    public LockableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return swipeEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return swipeEnabled && super.onTouchEvent(ev);
    }
}
