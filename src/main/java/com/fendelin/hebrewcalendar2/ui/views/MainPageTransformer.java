/*
 * Sets each ViewPager page's transparency from its offset from the center page, so pages fade as
 * they slide away.
 */
package com.fendelin.hebrewcalendar2.ui.views;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import maof.programming.service.UserInterfaceUtil;

public class MainPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View view, float position) {
        // Pages more than one page width away get alpha 0; within range alpha falls linearly, so
        // offset -0.25 or 0.25 gives 0.75.
        if (position < -1 || position > 1) {
            UserInterfaceUtil.setAlpha(view, 0);
        } else {
            // Fade pages out as they move away from the center
            if (position <= 0 || (position <= 1)) {
                float alpha = position <= 0 ? 1 + position : 1 - position;
                UserInterfaceUtil.setAlpha(view, alpha);
            } else if (position == 0) {
                UserInterfaceUtil.setAlpha(view, 1);
            }

        }
    }
}
