/*
 * Base screen for a flat ListView with pull-to-refresh. onCreate sets the Hebrew locale and entry
 * animation, inflates the list layout, reads an optional title and wires the header's back button
 * to finish. childHook gates the SwipeRefreshLayout: it starts disabled, and a scroll listener
 * enables it only while the list shows its first item and childHook returns false. init then
 * derives sizes from the app-wide screen dimensions, shows a centred loading indicator and calls
 * updateUI. It then registers item clicks and hands off to the subclass's loadData.
 */
package com.fendelin.hebrewcalendar2.abstracts.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.HebrewCalendarApp;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.interfaces.ISimpleHeader;
import com.fendelin.hebrewcalendar2.ui.views.SimpleHeader;

import maof.programming.service.UserInterfaceUtil;
import maof.programming.service.Util;

public abstract class AbsListActivity extends FragmentActivity implements AdapterView.OnItemClickListener {
    protected static final float LOADING_INDICATOR_DIMENSIONS = 0.15f;
    protected static final float PROGRESSBAR_DIMENSIONS = 0.75f;
    /**
     * The list container takes 92.5% of the screen height; the indicator and spinner fractions
     * work as in the other list bases.
     */
    protected static final float LIST_CONTAINER_HEIGHT = 0.925f;
    public static final String TITLE_EXTRA_KEY = "title";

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
    protected BaseAdapter adapter;
    protected ListView listView;

    protected SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.setHebrewLocale(getBaseContext());
        overridePendingTransition( R.anim.slide_left, R.anim.no_motion_anim);
        setContentView(R.layout.activity_list);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh);
        // With the default childHook of true, any refresh in progress is stopped and the gesture
        // is switched off; subclasses return false to keep pull-to-refresh.
        if(childHook()) {
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.setEnabled(false);
        }
        Intent intent = getIntent();
        try{
            title = intent.getStringExtra(TITLE_EXTRA_KEY);
        } catch(Exception e) {}

        simpleHeader = findViewById(R.id.header);
        listContainer = findViewById(R.id.list_container);
        listView = findViewById(R.id.list);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                // i is the index of the first visible item, so refresh is allowed only while the
                // top row is showing and childHook returns false; this is re-evaluated on every
                // scroll event.
                swipeRefreshLayout.setEnabled(i == 0 && !childHook());
            }
        });
        // Disabled here whatever childHook returned above, so refresh stays off until the first
        // scroll callback decides otherwise.
        swipeRefreshLayout.setEnabled(false);
        simpleHeader.setBackButtonListener(new ISimpleHeader() {
            @Override
            public void onBackButtonClicked() {
                AbsListActivity.this.finish();
            }

            @Override
            public void onRightButtonClicked() {

            }
        });

        init(HebrewCalendarApp.width, HebrewCalendarApp.height);
    }

    /**
     * Returning true, the default, keeps pull-to-refresh off; it is checked both at creation and
     * on every scroll.
     */
    protected boolean childHook(){return true;}

    /**
     * Builds a size-by-size square with the indicator background, centred in its parent, holding a
     * ProgressBar three quarters of that side, also centred.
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
        // For a screen height of 2000, containerHeight is (int)(0.925f*2000)=1850, rowHeight is
        // (int)(1850*0.08)=148, the indicator side is (int)(1850*0.15)=277 and its spinner is
        // (int)(277*0.75)=207.
        containerHeight = (int)(LIST_CONTAINER_HEIGHT * screenHeight);
        headerHeight = (int)(screenHeight * AppUtil.HEADER_HEIGHT);
        rowWidth = screenWidth;
        rowHeight = (int)(containerHeight * 0.08);

        int indicatorSize = (int)(containerHeight * LOADING_INDICATOR_DIMENSIONS);
        loadingIndicator = buildLoadingIndicator(indicatorSize);

        // Shown before loadData runs; this class never removes it.
        listContainer.addView(loadingIndicator);

        updateUI();

        // This activity receives item clicks, so subclasses implement onItemClick.
        listView.setOnItemClickListener(this);

        // Called last, after sizing, updateUI and click wiring.
        loadData();
    }

    protected abstract void loadData();

    protected void updateUI(){}

}
