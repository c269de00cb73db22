/*
 * Shows a title and message, taken from the starting intent, in a dimmed and fade-animated dialog
 * that closes when OK is tapped. onCreate only stores the two extras in fields.
 * onWindowFocusChanged applies them and sizes both texts from the title's measured height, since a
 * view's height is still zero before layout.
 */
package com.fendelin.hebrewcalendar2.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fendelin.hebrewcalendar2.R;

import maof.programming.service.UserInterfaceUtil;
import maof.programming.service.Util;

public class DialogBoxActivity extends Activity {

	public static final float BACKGROUND_ALPHA = 0.8f;
	public static final String DIALOG_TITLE_KEY = "title_content";
	public static final String DIALOG_CONTENT_KEY = "dialog_content";
	private TextView title,content;
	private String dialogTitle = "";
	private String dialogContent = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Util.setHebrewLocale(getBaseContext());
		overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
		setContentView(R.layout.activity_dialog_box);
		View background = findViewById(R.id.background);
		UserInterfaceUtil.setAlpha(background,BACKGROUND_ALPHA);
		title = findViewById(R.id.title);
		content = findViewById(R.id.content);

		try {
			Intent intent = getIntent();
			// getStringExtra returns null for a missing extra, which replaces the empty default.
			dialogTitle = intent.getStringExtra(DIALOG_TITLE_KEY);
			dialogContent = intent.getStringExtra(DIALOG_CONTENT_KEY);
		} catch(Exception e) {
			e.printStackTrace();
		}

		View.OnClickListener cl = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		};

		findViewById(R.id.ok_button).setOnClickListener(cl);
	}


	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs on every focus gain, so returning to the dialog measures and sets the text again.
		if(hasFocus) {
			try {
				// For example, a 100 px title gives 50 px, converted to sp for the title; the
				// content then uses 0.6 times that sp value.
				float height = title.getHeight() * 0.5f;
				float titleTextSize = Util.pixelsToSp(getBaseContext(), height);
				title.setTextSize(titleTextSize);
				content.setTextSize(titleTextSize * 0.6f);
			} catch(Exception e) {
				e.printStackTrace();
			}
			try {
				title.setText(dialogTitle);
			} catch(Exception e) {
				e.printStackTrace();
			}
			try {
				content.setText(dialogContent);
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
	}
}
