/*
 * Asks the user for a line of text in a dimmed and fade-animated dialog, titled by the intent's
 * title extra, and hands the text back to the caller. OK returns the text under "dialog_result"
 * with RESULT_OK, and Cancel returns RESULT_CANCELED with no data; both then finish. The title is
 * set and sized only once the window has focus, because its height is known only after layout.
 */
package com.fendelin.hebrewcalendar2.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.HebrewCalendarApp;
import com.fendelin.hebrewcalendar2.R;

import maof.programming.service.UserInterfaceUtil;
import maof.programming.service.Util;

public class EditTextDialogActivity extends Activity {
	public static final float BACKGROUND_ALPHA = 0.8f;
	public static final float EDIT_TEXT_HEIGHT = 0.063f;
	public static final String DIALOG_TITLE_KEY = "title_content";
	public static final String DIALOG_CONTENT_KEY = "dialog_content";
	private TextView title;
	private EditText editText;
	private String dialogTitle = "";
	private String dialogContent = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Util.setHebrewLocale(getBaseContext());
		overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
		setContentView(R.layout.activity_edit_text_dialog);
		View background = findViewById(R.id.background);
		UserInterfaceUtil.setAlpha(background, BACKGROUND_ALPHA);
		title = findViewById(R.id.title);
		editText = findViewById(R.id.edit_text);
		// Each side gets 1% of the app width as padding. The text size is half of 6.3% of the app
		// height, converted to sp; for example, a 2000 px height gives 2000 × 0.063 × 0.5 = 63 px.
		int sidePadding = (int)(HebrewCalendarApp.width * 0.01f);
		editText.setGravity(Gravity.CENTER| AppUtil.applicationGravity);
		editText.setPadding(sidePadding,0,sidePadding,0);
		editText.setTextSize(Util.pixelsToSp(getBaseContext(),HebrewCalendarApp.height * EDIT_TEXT_HEIGHT * 0.5f));
		try {
			Intent intent = getIntent();
			dialogTitle = intent.getStringExtra(DIALOG_TITLE_KEY);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The caller reads the typed text from the result intent under the key "dialog_result".
		findViewById(R.id.ok_button).setOnClickListener(view->{
			Intent result = new Intent();
			result.putExtra("dialog_result", editText.getText().toString());
			setResult(RESULT_OK, result);
			finish();
		});
		findViewById(R.id.cancel_button).setOnClickListener(view-> {
			setResult(RESULT_CANCELED, null);
			finish();
		});
	}


	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			try {
				// For example, an 80 px title gives a 40 px text height, which is converted to sp.
				float SP = 0.5f;
				float height = title.getHeight() * SP;
				float titleTextSize = Util.pixelsToSp(getBaseContext(), height);
				title.setTextSize(titleTextSize);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				title.setText(dialogTitle);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
}
