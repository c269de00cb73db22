/*
 * Displays one text passed as the description extra under a header with a back button, or shows an
 * error toast and closes when that text is missing or empty. Text size and padding are scaled from
 * the screen height stored in HebrewCalendarApp.
 */
package com.fendelin.hebrewcalendar2.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.HebrewCalendarApp;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.interfaces.ISimpleHeader;
import com.fendelin.hebrewcalendar2.ui.views.SimpleHeader;

import maof.programming.service.Util;

public class VacationDetailsActivity extends FragmentActivity {

    /**
     * Intent key under which callers such as VacationsActivity pass the text to show.
     */
    public static final String DESCRIPTION_KEY = "description";

    private SimpleHeader simpleHeader ;
    private TextView content ;

    /**
     * Fractions of the screen height: the first gives the block height from which the font size is
     * derived, the second gives the padding.
     */
    private static final float CONTENT_BLOCK_HEIGHT = .45f;
    private static final float CONTENT_PADDING = .03f;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Util.setHebrewLocale(getBaseContext());

        // The new screen slides in while the outgoing one uses the no-motion animation.
        overridePendingTransition(R.anim.slide_left, R.anim.no_motion_anim);
        setContentView(R.layout.activity_vacation_details);

        Intent intent = getIntent();

        String description = null ;

        try {
            description = intent.getStringExtra(DESCRIPTION_KEY);
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }

        // Stops before any view is configured when there is nothing to show.
        if(description == null || description.equals("")) {
            Toast.makeText(getBaseContext(), getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
            finish();
            return ;
        }

        simpleHeader = findViewById(R.id.simple_header);

        content = findViewById(R.id.content);

        simpleHeader.setBackButtonContent(getString(R.string.back));
        simpleHeader.setTitle(getString(R.string.information));
        simpleHeader.setBackButtonListener(new ISimpleHeader() {
            @Override
            public void onBackButtonClicked() {
                finish();
            }

            @Override
            public void onRightButtonClicked() {

            }
        });

        content.setGravity(AppUtil.applicationGravity);

        // For example, a height of 2000 px gives a 900 px block, 60 px padding, and text sized
        // from 49.5 px converted to sp.
        int paddingHeight = (int) (HebrewCalendarApp.height * CONTENT_BLOCK_HEIGHT);
        int paddingWidth = (int) (HebrewCalendarApp.height * CONTENT_PADDING);
        float textSize = Util.pixelsToSp(getBaseContext(), paddingHeight * 0.055f);

        content.setTextSize(textSize);
        content.setPadding(paddingWidth, paddingWidth, 0, paddingWidth);

        // Right alignment replaces the app-wide gravity applied above.
        content.setGravity(Gravity.RIGHT);

        content.setText(description);
    }
}
