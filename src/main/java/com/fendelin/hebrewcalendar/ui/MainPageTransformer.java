/*
 * Fades ViewPager pages by their distance from the center: pages more than one page away are
 * hidden, and the rest get alpha 1 minus the absolute position, so a page at -0.25 gets 0.75.
 */
package com.fendelin.hebrewcalendar.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

import maof.programming.service.UserInterfaceUtil;

public class MainPageTransformer implements ViewPager.PageTransformer {
	
	private static final float MIN_SCALE = 0.85f;
	private static final float MIN_ALPHA = 0.5f;
	
	@Override
	public void transformPage(View view, float position) {

        if (position < -1 || position > 1)
        	UserInterfaceUtil.setAlpha(view, 0);
        else if (position <= 0 || position <= 1 ) { // [-1,1]
            // Fade the page relative to its position.
            UserInterfaceUtil.setAlpha(view, position <=0 ? (1+position) : (1-position));
        }
        else if(position == 0){
        	UserInterfaceUtil.setAlpha(view, 1);
        }
	}
}
