/*
 * Base screen for lists grouped under expandable headers. onCreate applies the Hebrew locale and
 * slide-in animation, inflates the expandable-list layout, reads an optional title extra and makes
 * the header's back button finish the activity. init then sizes rows, header and a centred loading
 * indicator from the app-wide screen dimensions, and places the indicator in the list container.
 * It calls updateUI, registers this activity for group and child clicks, and ends with the
 * subclass's loadData.
 */
package com.fendelin.hebrewcalendar2.abstracts.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.HebrewCalendarApp;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.adapter.PrayersGroupAdapter;
import com.fendelin.hebrewcalendar2.interfaces.ISimpleHeader;
import com.fendelin.hebrewcalendar2.ui.views.SimpleHeader;

import maof.programming.service.UserInterfaceUtil;
import maof.programming.service.Util;

public abstract class AbsExpandableListActivity extends FragmentActivity implements ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener {
    /**
     * Fractions: the indicator side as a share of container height, the spinner as a share of the
     * indicator, and the container as a share of screen height (the full height here).
     */
    protected static final float LOADING_INDICATOR_DIMENSIONS = 0.15f;
    protected static final float PROGRESSBAR_DIMENSIONS = 0.75f;
    protected static final float LIST_CONTAINER_HEIGHT = 1f;
    public static final String TITLE_EXTRA_KEY = "title";

    /**
     * Stays null when the launching intent carries no title extra.
     */
    protected String title = null;
    protected int width;
    protected int height;
    protected int rowHeight;
    protected int rowWidth;
    protected int headerHeight;
    protected int containerHeight;

    protected SimpleHeader simpleHeader;
    protected FrameLayout listContainer;
    protected FrameLayout loadingIndicator;
    protected ExpandableListView listView;
    protected PrayersGroupAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.setHebrewLocale(getBaseContext());
        overridePendingTransition( R.anim.slide_left, R.anim.no_motion_anim);
        setContentView(R.layout.activity_expandable_list);
        Intent intent = getIntent();
        try{
            title = intent.getStringExtra(TITLE_EXTRA_KEY);
        } catch(Exception e) {}

        simpleHeader = findViewById(R.id.header);
        listContainer = findViewById(R.id.list_container);
        listView = findViewById(R.id.list);

        simpleHeader.setBackButtonListener(new ISimpleHeader() {
            @Override
            public void onBackButtonClicked() {
                AbsExpandableListActivity.this.finish();
            }

            @Override
            public void onRightButtonClicked() {

            }
        });

        // Views are not yet measured inside onCreate, so sizing relies on HebrewCalendarApp's
        // static width and height.
        init(HebrewCalendarApp.width, HebrewCalendarApp.height);
    }

    /**
     * Builds a size-by-size square with the indicator background, centred in its parent, holding a
     * ProgressBar whose side is three quarters of that square, also centred; size 300 gives a 225
     * spinner.
     */
    private FrameLayout buildLoadingIndicator(int size){
        FrameLayout loadingContainer = new FrameLayout(getBaseContext());
        FrameLayout.LayoutParams layoutParams = UserInterfaceUtil.getFrameParams(size, size, null);
        layoutParams.gravity = Gravity.CENTER;
        loadingContainer.setLayoutParams(layoutParams);
        loadingContainer.setBackgroundResource(R.drawable.loading_indicator_background);

        int progressSize = (int)(size * PROGRESSBAR_DIMENSIONS);
        ProgressBar progressBar = new ProgressBar(getBaseContext());
        FrameLayout.LayoutParams progressBarParams = UserInterfaceUtil.getFrameParams(progressSize, progressSize, null);
        progressBarParams.gravity = Gravity.CENTER;
        progressBar.setLayoutParams(progressBarParams);
        loadingContainer.addView(progressBar);

        return loadingContainer;
    }

    private void init(int screenWidth, int screenHeight){
        // With a screen height of 2000, containerHeight is 2000, rowHeight is (int)(2000*0.08)=160
        // and the indicator side is (int)(2000*0.15)=300.
        containerHeight = (int)(LIST_CONTAINER_HEIGHT * screenHeight);
        headerHeight = (int)(screenHeight * AppUtil.HEADER_HEIGHT);
        rowWidth = screenWidth;
        rowHeight = (int)(containerHeight * 0.08);

        int indicatorSize = (int)(containerHeight * LOADING_INDICATOR_DIMENSIONS);
        loadingIndicator = buildLoadingIndicator(indicatorSize);

        // The indicator is added before loadData runs, so it shows while data loads; nothing in
        // this class removes it.
        listContainer.addView(loadingIndicator);

        // updateUI runs after the sizes are known and before loading starts; the default does
        // nothing.
        updateUI();

        listView.setOnChildClickListener(this);
        listView.setOnGroupClickListener(this);

        // Called last, once sizes and click listeners are in place, so a subclass may fill the
        // list straight away.
        loadData();
    }

    protected abstract void loadData();

    protected void updateUI(){}
}
