/*
 * Shows a translucent dialog with a title from an intent extra and a text field, and returns the
 * typed text to the caller. OK puts the text under "dialog_result" with RESULT_OK, and Cancel
 * returns RESULT_CANCELED with no data. Both then finish the activity. The field's padding and
 * font size come from the stored screen size in onCreate. The title's font size is set once the
 * window has focus and the title has a measured height.
 */
package com.fendelin.hebrewcalendar.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.fendelin.hebrewcalendar.AppUtil;
import com.fendelin.hebrewcalendar.HebrewCalendar;
import com.fendelin.hebrewcalendar.R;

import maof.programming.service.UserInterfaceUtil;
import maof.programming.service.Util;

public class EditTextDialogActivity extends Activity {

    public static final String DIALOG_TITLE_KEY = "title_content";
    public static final String DIALOG_CONTENT_KEY = "dialog_content";

    public static final float BACKGROUND_ALPHA = 0.8f;

    /**
     * Fraction of the screen height used as the basis for the field's font size.
     */
    public static final float EDIT_TEXT_HEIGHT = 0.063f;

    private TextView title;
    private EditText editText;

    private String dialogTitle = "";
    private String dialogContent = "";

    @Override
    public void onCreate(final Bundle savedInstance) {

        super.onCreate(savedInstance);

        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);

        setContentView(R.layout.activity_edit_text_dialog);

        final View main = (View) findViewById(R.id.background);

        UserInterfaceUtil.setAlpha(main, BACKGROUND_ALPHA);

        title = (TextView) findViewById(R.id.title);

        editText = (EditText) findViewById(R.id.edit_text);
        // Horizontal padding is one percent of screen width. Example: width 1080 gives 10 px on
        // each side.
        final int editTextPadding = (int) (HebrewCalendar.width * 0.01f);
        // Centres the text and also ORs in AppUtil.applicationGravity.
        editText.setGravity(Gravity.CENTER | AppUtil.applicationGravity);
        editText.setPadding(editTextPadding, 0, editTextPadding, 0);

        // Half of 6.3 percent of the screen height, in pixels, converted through pixelsToSp.
        // Example: height 1920 gives 60.48 px before conversion.
        editText.setTextSize(Util.pixelsToSp(getBaseContext(), HebrewCalendar.height * EDIT_TEXT_HEIGHT * 0.5f));

        try {
            final Intent intent = getIntent();

            // Only the title is read from the intent; the field starts empty.
            dialogTitle = intent.getStringExtra(DIALOG_TITLE_KEY);
        } catch (final Exception e) {
            e.printStackTrace();
        }

        final OnClickListener completeDialogListener = new OnClickListener() {

            @Override
            public void onClick(final View v) {
                final Intent resultIntent = new Intent();
                // The caller reads the typed text in its activity result under the key
                // "dialog_result"; an empty field gives an empty string.
                resultIntent.putExtra("dialog_result", editText.getText().toString());
                setResult(Activity.RESULT_OK, resultIntent);
                EditTextDialogActivity.this.finish();
            }
        };
        findViewById(R.id.ok_button).setOnClickListener(completeDialogListener);

        final OnClickListener closeDialogListener = new OnClickListener() {

            @Override
            public void onClick(final View v) {
                // Leaving with the back key also ends with RESULT_CANCELED, the Activity default
                // when no result is set.
                setResult(Activity.RESULT_CANCELED, null);
                EditTextDialogActivity.this.finish();
            }
        };

        findViewById(R.id.cancel_button).setOnClickListener(closeDialogListener);
    }

    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Title size waits for focus because the title height is zero until layout, which would
        // give a zero font size.
        if (hasFocus) {
            try {
                // Font size is half the title view's measured height, converted through
                // pixelsToSp.
                final float titleTextSize = Util.pixelsToSp(getBaseContext(), title.getHeight() * 0.5f);
                title.setTextSize(titleTextSize);
            } catch (final Exception e) {
                e.printStackTrace();
            }

            try {
                title.setText(dialogTitle);
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
    }
}
