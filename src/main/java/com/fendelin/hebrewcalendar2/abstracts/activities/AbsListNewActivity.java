/*
 * Base screen for a RecyclerView list. onCreate sets the Hebrew locale and entry animation, reads
 * an optional title extra, wires the back button to finish, and disables pull-to-refresh unless
 * childHook returns false. init derives row, header and indicator sizes from the app-wide screen
 * dimensions, shows a centred loading indicator, calls updateUI and gives the RecyclerView a
 * vertical LinearLayoutManager. It then asks the subclass to build its adapter through
 * buildAdapter. When the subclass reports completion through the IMission callback, the adapter
 * field is attached on the UI thread and the loading indicator is removed.
 */
package com.fendelin.hebrewcalendar2.abstracts.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.HebrewCalendarApp;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.abstracts.adapter.BaseNewAdapter;
import com.fendelin.hebrewcalendar2.interfaces.IMission;
import com.fendelin.hebrewcalendar2.interfaces.ISimpleHeader;
import com.fendelin.hebrewcalendar2.ui.views.SimpleHeader;

import maof.programming.service.UserInterfaceUtil;
import maof.programming.service.Util;

public abstract class AbsListNewActivity extends FragmentActivity implements AdapterView.OnItemClickListener {
    protected static final float LOADING_INDICATOR_DIMENSIONS = 0.15f;
    protected static final float PROGRESSBAR_DIMENSIONS = 0.75f;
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
    /**
     * Assigned by the subclass inside buildAdapter before it calls onComplete; the completion
     * handler attaches whatever this field holds at that moment.
     */
    protected BaseNewAdapter adapter;
    protected RecyclerView listView;

    protected SwipeRefreshLayout swipeRefreshLayout;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.setHebrewLocale(getBaseContext());
        overridePendingTransition( R.anim.slide_left, R.anim.no_motion_anim);
        setContentView(R.layout.activity_list_new);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh);
        // With the default childHook of true the refresh gesture is switched off; with false it
        // stays as the layout defines it, since no scroll listener here changes it.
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

        simpleHeader.setBackButtonListener(new ISimpleHeader() {
            @Override
            public void onBackButtonClicked() {
                AbsListNewActivity.this.finish();
            }

            @Override
            public void onRightButtonClicked() {

            }
        });

        init(HebrewCalendarApp.width, HebrewCalendarApp.height);
    }

    protected boolean childHook(){return true;}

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
        // 148, the indicator side is 277 and its spinner is 207.
        containerHeight = (int)(LIST_CONTAINER_HEIGHT * screenHeight);
        headerHeight = (int)(screenHeight * AppUtil.HEADER_HEIGHT);
        rowWidth = screenWidth;
        rowHeight = (int)(containerHeight * 0.08);

        int indicatorSize = (int)(containerHeight * LOADING_INDICATOR_DIMENSIONS);
        loadingIndicator = buildLoadingIndicator(indicatorSize);

        // Stays visible until onComplete removes it.
        listContainer.addView(loadingIndicator);

        updateUI();

        // A RecyclerView lays out no items without a layout manager; this one stacks them top to
        // bottom.
        listView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, /* reverseLayout */ false));

        // The base buildAdapter does nothing, so this callback fires only if a subclass overrides
        // buildAdapter and calls it.
        buildAdapter(new IMission() {
            @Override
            public void onComplete() {
                // runOnUiThread lets a subclass call onComplete from a background thread, while
                // the view changes still run on the UI thread.
                runOnUiThread(() -> {
                    listView.setAdapter(adapter);
                    try {
                        // The adapter is attached first, so if removal throws, the error is only
                        // printed and the list is still populated.
                        listContainer.removeView(loadingIndicator);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }

            // Nothing happens on failure, so the loading indicator stays and no adapter is set.
            @Override
            public void onFailed() {

            }
        });
    }

    /**
     * Reruns all of init with the app-wide dimensions: sizes are recomputed, another indicator is
     * built and added, the layout manager is replaced and buildAdapter is called again.
     */
    protected void childInit(){ init(HebrewCalendarApp.width, HebrewCalendarApp.height);}

    /**
     * Subclasses build the adapter, possibly asynchronously, assign it to adapter, then call
     * callback.onComplete or callback.onFailed.
     */
    protected void buildAdapter(IMission callback) {}

    protected void updateUI(){}
}
