/*
 * Shows a single vacation description passed in the launching intent under DESCRIPTION_KEY, below
 * a header whose back button closes the screen. A missing or empty description shows an error
 * toast and finishes at once. Text size and padding are fractions of HebrewCalendar.height.
 */
package com.fendelin.hebrewcalendar.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.fendelin.hebrewcalendar.AppUtil;
import com.fendelin.hebrewcalendar.HebrewCalendar;
import com.fendelin.hebrewcalendar.R;
import com.fendelin.hebrewcalendar.interfaces.ISimpleHeader;
import com.fendelin.hebrewcalendar.ui.SimpleHeader;

import maof.programming.service.Util;

public class VacationDetailsActivity extends FragmentActivity{
	/**
	 * Fraction of screen height used to derive the text size.
	 */
	private static final float CONTENT_BLOCK_HEIGHT = 0.45f;
	/**
	 * Fraction of screen height used as padding on three sides.
	 */
	private static final float CONTENT_PADDING = 0.03f;
	public static final String DESCRIPTION_KEY = "description";
	private SimpleHeader simpleHeader;
	private TextView content;
	
	public void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
		overridePendingTransition(R.anim.slide_left, R.anim.no_motion_anim);
		setContentView(R.layout.activity_vacation_details);
		String description = null;
		Intent intent = getIntent();
		try {
			description = intent.getStringExtra(DESCRIPTION_KEY);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Callers must pass a non-empty description; otherwise none of the views are set up.
		if(description == null || description.equals("")){
			Toast.makeText(getBaseContext(), getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
			finish();
		}
		else{
			simpleHeader = (SimpleHeader)findViewById(R.id.simple_header);
			content = (TextView)findViewById(R.id.content);
			
			simpleHeader.setBackButtonContent(getString(R.string.back));
			simpleHeader.setTitle(getString(R.string.information));
			simpleHeader.setBackButtonListener(new ISimpleHeader() {
				public void onRightButtonClicked() {}
				
				public void onBackButtonClicked() {
					finish();
				}
			});
			content.setGravity(AppUtil.applicationGravity);
			// Example: height 1000 gives blockHeight 450, padding 30, and a text size of 24.75
			// pixels converted to sp.
			int blockHeight = (int)(HebrewCalendar.height * CONTENT_BLOCK_HEIGHT);
			int padding = (int)(HebrewCalendar.height*CONTENT_PADDING);
			content.setTextSize(Util.pixelsToSp(getBaseContext(), blockHeight*0.055f));
			content.setPadding(padding, padding, 0, padding);
			// Replaces the application gravity set above, so the text is always right-aligned.
			content.setGravity(Gravity.RIGHT);
			content.setText(description);
		}
	}
}
