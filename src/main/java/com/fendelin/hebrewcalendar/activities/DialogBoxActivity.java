/*
 * Shows a translucent modal with a title, a message and an OK button that closes it. The title and
 * message come from intent extras read in onCreate, but are only applied in onWindowFocusChanged.
 * At that point the title view has a height, so font sizes can be taken from it. Each step there
 * is wrapped separately, so one failure does not stop the rest.
 */
package com.fendelin.hebrewcalendar.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.fendelin.hebrewcalendar.R;

import maof.programming.service.UserInterfaceUtil;
import maof.programming.service.Util;

public class DialogBoxActivity extends Activity {

    public static final String DIALOG_TITLE_KEY = "title_content";
    public static final String DIALOG_CONTENT_KEY = "dialog_content";

    public static final float BACKGROUND_ALPHA = 0.8f;

    private TextView title;
    private TextView content;

    /**
     * Start as empty strings but are replaced by getStringExtra, which yields null for a missing
     * extra.
     */
    private String dialogTitle = "";
    private String dialogContent = "";

    @Override
    public void onCreate(final Bundle savedInstance) {

        super.onCreate(savedInstance);

        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);

        setContentView(R.layout.activity_dialog_box);

        final View main = (View) findViewById(R.id.background);

        // Applied to the background view, making it 80 percent opaque.
        UserInterfaceUtil.setAlpha(main, BACKGROUND_ALPHA);

        title = (TextView) findViewById(R.id.title);
        content = (TextView) findViewById(R.id.content);

        try {
            final Intent intent = getIntent();

            dialogTitle = intent.getStringExtra(DIALOG_TITLE_KEY);
            dialogContent = intent.getStringExtra(DIALOG_CONTENT_KEY);
        } catch (final Exception e) {
            e.printStackTrace();
        }

        final OnClickListener closeDialogListener = new OnClickListener() {

            @Override
            public void onClick(final View v) {
                DialogBoxActivity.this.finish();
            }
        };

        findViewById(R.id.ok_button).setOnClickListener(closeDialogListener);
    }

    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Runs each time the window regains focus, so sizes and text are reapplied on every
        // return.
        if (hasFocus) {
            try {
                // Title text size is half the title view's measured height; the message uses 90
                // percent of that, so both scale with the layout.
                final float titleTextSize = Util.pixelsToSp(getBaseContext(), title.getHeight() * 0.5f);
                title.setTextSize(titleTextSize);
                content.setTextSize(titleTextSize * 0.9f);
            } catch (final Exception e) {
                e.printStackTrace();
            }

            try {
                title.setText(dialogTitle);
            } catch (final Exception e) {
                e.printStackTrace();
            }

            try {
                content.setText(dialogContent);
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
    }
}
