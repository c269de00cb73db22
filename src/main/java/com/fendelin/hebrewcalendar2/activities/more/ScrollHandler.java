/*
 * Slides a BottomNavigationView off the bottom edge while nested content scrolls down, and back
 * into place when it scrolls up. It is a CoordinatorLayout behavior attached from a layout:
 * onStartNestedScroll accepts vertical scrolls, and each step then reaches onNestedPreScroll,
 * which starts a translation animation.
 */
package com.fendelin.hebrewcalendar2.activities.more;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class ScrollHandler extends CoordinatorLayout.Behavior<BottomNavigationView> {

    /** Called when a layout names this class in app:layout_behavior. */
    public ScrollHandler(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull BottomNavigationView child, @NonNull View dependency) {
        // Any FrameLayout sibling counts as a dependency, so CoordinatorLayout lays this bar out
        // after it.
        return dependency instanceof FrameLayout;
    }


    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, BottomNavigationView child, View target, int dx, int dy, int[] consumed) {
        // Nothing is written to consumed, so the scrolling view still gets the full distance, and
        // a dy of zero leaves the bar where it is.
        if (dy < 0) {
            showBottomNavigationView(child);
        } else if (dy > 0) {
            hideBottomNavigationView(child);
        }
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, BottomNavigationView child, View directTargetChild, View target, int axes) {
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    private void hideBottomNavigationView(BottomNavigationView view) {
        // Translating by the view's own height moves it fully below its laid-out position.
        view.animate().translationY(view.getHeight());
    }

    private void showBottomNavigationView(BottomNavigationView view) {
        view.animate().translationY(0);
    }
}
