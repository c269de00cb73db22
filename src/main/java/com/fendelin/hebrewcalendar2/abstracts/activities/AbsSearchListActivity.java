/*
 * Base screen for a searchable list under a header, with a search box, a clear button and a
 * loading indicator. onCreate sets the layout, wires the header's back button, the clear button
 * and a text watcher, then calls init, which sizes the views from app-wide screen dimensions,
 * calls updateUI and runs buildAdapter on a background task. When the subclass reports completion,
 * the adapter field is attached, any text already in the search box is applied as a filter, and
 * the indicator is removed. Typed text reaches the adapter's filter only after staying unchanged
 * for 550 ms.
 */
package com.fendelin.hebrewcalendar2.abstracts.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.HebrewCalendarApp;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.abstracts.adapter.AbsSearchAbleAdapter;
import com.fendelin.hebrewcalendar2.interfaces.IMission;
import com.fendelin.hebrewcalendar2.interfaces.ISimpleHeader;
import com.fendelin.hebrewcalendar2.ui.views.SimpleHeader;

import maof.programming.service.UserInterfaceUtil;
import maof.programming.service.Util;

/**
 * Subclasses assign adapter in buildAdapter and then call the mission's onComplete; updateUI,
 * buildAdapter and onItemClick do nothing by default.
 */
public abstract class AbsSearchListActivity extends FragmentActivity implements AdapterView.OnItemClickListener {
    protected int width;
    protected int height;

    protected ListView listView; // the list

    protected FrameLayout loadingIndicator;

    protected EditText searchBox;
    protected FrameLayout listContainer;
    protected AbsSearchAbleAdapter adapter;

    /**
     * Fractions used by init: a 2000 px screen gives a 140 px search line, a 126 px search box and
     * a 70 px clear button.
     */
    protected static final float SEARCH_BOX_HEIGHT = 0.90f;
    /**
     * The same screen gives a 1850 px container, 148 px rows (8%) and a 277 px loading indicator
     * holding a 207 px progress bar.
     */
    protected static final float LIST_CONTAINER_HEIGHT = 0.925f;
    protected static final float LOADING_INDICATOR_DIMENSIONS = 0.15f;
    protected static final float PROGRESSBAR_DIMENSIONS = 0.75f;
    protected static final float CLEAR_BUTTON_DIMENSIONS = 0.5f;
    protected static final float SEARCH_LINE_HEIGHT = 0.07f;

    protected int containerHeight;
    protected int searchBoxHeight;
    protected int searchLineHeight;
    protected SimpleHeader simpleHeader;
    /**
     * Latest watcher text; null until the first edit, and read both by delayed filter tasks and
     * after the adapter is attached.
     */
    private CharSequence currentSearchBoxContent;

    protected int rowWidth;
    protected int rowHeight;

    private ImageView clearButton;
    /**
     * Mirrors the clear button's visibility so it changes only when the text goes between empty
     * and non-empty.
     */
    private boolean clearButtonAlreadyShown;

    protected int headerHeight;

    public static final String TITLE_EXTRA_KEY = "title";

    /**
     * Null when the launching intent has no title extra.
     */
    protected String title = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        clearButtonAlreadyShown = false;
        Util.setHebrewLocale(getBaseContext());
        overridePendingTransition(R.anim.slide_left, R.anim.no_motion_anim);
        setContentView(R.layout.activity_search_list);

        Intent intent = getIntent();
        try {
            title = intent.getStringExtra(TITLE_EXTRA_KEY);
        } catch (Exception e) {

        }

        simpleHeader = (SimpleHeader) findViewById(R.id.header);
        searchBox = (EditText) findViewById(R.id.search_box);
        listContainer = (FrameLayout) findViewById(R.id.list_container);
        listView = (ListView) findViewById(R.id.list);
        clearButton = new ImageView(getBaseContext());
        clearButton.setScaleType(ImageView.ScaleType.FIT_XY);

        simpleHeader.setBackButtonListener(new ISimpleHeader() {

            @Override
            public void onRightButtonClicked() {
            }

            @Override
            public void onBackButtonClicked() {
                finish();
            }
        });

        // Clearing the text fires the watcher, which hides the button and, after the delay,
        // filters with empty text if the adapter exists.
        clearButton.setOnClickListener(view -> {
            if (searchBox != null) {
                searchBox.setText("");
            }
        });

        searchBox.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(final CharSequence cs, int start, int before, int count) {
                // Stored before the delay so pending tasks can detect newer text.
                currentSearchBoxContent = cs;
                try {
                    int length = cs.length();
                    if ((!clearButtonAlreadyShown) && length > 0) {
                        clearButton.setVisibility(View.VISIBLE);
                        clearButtonAlreadyShown = true;
                    } else if (clearButtonAlreadyShown && length <= 0) {
                        clearButton.setVisibility(View.GONE);
                        clearButtonAlreadyShown = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                final String str = cs.toString();

                // Bound to the main looper; typing "a" then "ab" within 550 ms queues two
                // runnables, and only the one for "ab" passes the check and filters.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(() -> {
                    if (!currentSearchBoxContent.toString().equals(str)) {
                        return;
                    }
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... params) {
                            // Rechecked on the background thread, as the text can change between
                            // posting and execution.
                            if (!currentSearchBoxContent.toString().equals(cs.toString())) {
                                return null;
                            }
                            // Local copy so the null check and the filter call use one reference;
                            // text typed before the adapter exists is picked up in onComplete
                            // instead.
                            AbsSearchAbleAdapter currentAdapter = adapter;
                            if (currentAdapter == null) {
                                return null;
                            }
                            currentAdapter.getFilter().filter(cs);
                            return null;
                        }

                    }.execute();

                }, 550);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Sizes come from the application-wide width and height.
        init(HebrewCalendarApp.width, HebrewCalendarApp.height);

    }

    /**
     * Square, centred box of side dim with a centred progress bar at 75% of that side.
     */
    private FrameLayout buildLoadingIndicator(int dim) {
        FrameLayout container = new FrameLayout(getBaseContext());
        FrameLayout.LayoutParams params = UserInterfaceUtil.getFrameParams(dim, dim, null);
        params.gravity = Gravity.CENTER;
        container.setLayoutParams(params);
        container.setBackgroundResource(R.drawable.loading_indicator_background);

        int progressBarDim = (int) (dim * PROGRESSBAR_DIMENSIONS);
        ProgressBar progressBar = new ProgressBar(getBaseContext());
        FrameLayout.LayoutParams progressBarParams = UserInterfaceUtil.getFrameParams(progressBarDim, progressBarDim, null);
        progressBarParams.gravity = Gravity.CENTER;
        progressBar.setLayoutParams(progressBarParams);
        container.addView(progressBar);
        return container;
    }

    /**
     * Hook called from init after the loading indicator is added and before buildAdapter starts.
     */
    protected void updateUI() {

    }

    private void init(int width, final int height) {
        containerHeight = (int) (height * LIST_CONTAINER_HEIGHT);
        headerHeight = (int) (height * AppUtil.HEADER_HEIGHT);
        searchLineHeight = (int) (height * SEARCH_LINE_HEIGHT);
        searchBoxHeight = (int) (searchLineHeight * SEARCH_BOX_HEIGHT);

        rowWidth = width;
        rowHeight = (int) (0.08 * containerHeight);

        searchBox.setGravity(AppUtil.applicationGravity | Gravity.CENTER);
        searchBox.setHintTextColor(Color.GRAY);
        searchBox.setBackgroundColor(Color.TRANSPARENT);
        // Text size is 35% of the box height in pixels converted to sp; a 126 px box gives 44.1
        // px.
        searchBox.setTextSize(Util.pixelsToSp(getBaseContext(), (searchBoxHeight * 0.35f)));

        int closeButtonDim = (int) (searchLineHeight * CLEAR_BUTTON_DIMENSIONS);
        FrameLayout.LayoutParams closeButtonParams = UserInterfaceUtil.getFrameParams(closeButtonDim, closeButtonDim, null);
        closeButtonParams.gravity = Gravity.CENTER;
        clearButton.setLayoutParams(closeButtonParams);
        clearButton.setImageResource(R.drawable.circle_x_icon);

        // Hidden until the watcher sees text.
        clearButton.setVisibility(View.GONE);

        try {
            // Left container in right-to-left mode, right otherwise; failures are logged and leave
            // the button unattached.
            FrameLayout clearButtonContainer = (FrameLayout) findViewById(AppUtil.isRTL ? R.id.left_button_container : R.id.right_button_container);
            clearButtonContainer.addView(clearButton);
            clearButtonContainer.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        int loadingIndicatorDim = (int) (containerHeight * LOADING_INDICATOR_DIMENSIONS);
        loadingIndicator = buildLoadingIndicator(loadingIndicatorDim);
        listContainer.addView(loadingIndicator);
        updateUI();

        listView.setOnItemClickListener(this);
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // Runs off the UI thread; subclasses must set adapter before onComplete, since
                // that callback attaches whatever the field holds.
                buildAdapter(new IMission() {

                    @Override
                    public void onComplete() {
                        runOnUiThread(() -> {
                            listView.setAdapter(adapter);
                            // Reapplies text entered while the adapter was being built, since the
                            // watcher's delayed task skipped filtering while adapter was null.
                            if (adapter != null && currentSearchBoxContent != null && currentSearchBoxContent.length() > 0) {
                                adapter.getFilter().filter(currentSearchBoxContent);
                            }
                            try {
                                listContainer.removeView(loadingIndicator);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });
                    }

                    // Failure does nothing, so the loading indicator stays.
                    @Override
                    public void onFailed() {

                    }
                });
                return null;
            }

        }.execute();

    }

    /**
     * Called on a background thread; this default never reports completion, so the indicator
     * stays.
     */
    protected void buildAdapter(IMission iMission) {

    }

    /**
     * Default does nothing; init registers this activity as the list's item click listener.
     */
    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {

    }
}
