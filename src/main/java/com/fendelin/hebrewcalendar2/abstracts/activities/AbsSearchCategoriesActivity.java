/*
 * Base screen for a searchable list under a header, with a search box, a clear button, an optional
 * select menu and a loading indicator. onCreate wires the header's back button, the clear button
 * and a text watcher, then calls init, which sizes views from app-wide screen dimensions, calls
 * the updateUI and updateMenu hooks and runs buildAdapter in the background. On completion the
 * adapter field is attached and the indicator removed. Typed text is filtered once it stays
 * unchanged for 550 ms. Menu options become buttons after the menu container's first layout, and
 * clicks reach onSelectMenuItemClicked as option indexes.
 */
package com.fendelin.hebrewcalendar2.abstracts.activities;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.HebrewCalendarApp;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.abstracts.adapter.AbsSearchAbleAdapter;
import com.fendelin.hebrewcalendar2.interfaces.IMission;
import com.fendelin.hebrewcalendar2.interfaces.ISelectMenu;
import com.fendelin.hebrewcalendar2.interfaces.ISimpleHeader;
import com.fendelin.hebrewcalendar2.ui.views.HoverTextView;
import com.fendelin.hebrewcalendar2.ui.views.SimpleHeader;

import java.util.LinkedList;

import maof.programming.service.UserInterfaceUtil;
import maof.programming.service.Util;

/**
 * Subclasses assign the adapter field inside buildAdapter and then call the mission's onComplete;
 * onItemClick, updateUI, updateMenu and buildAdapter do nothing by default.
 */
public abstract class AbsSearchCategoriesActivity extends FragmentActivity implements AdapterView.OnItemClickListener, ISelectMenu {
    protected int width;
    protected int height;

    protected View rootView;
    protected ListView listView; // the list

    protected FrameLayout loadingIndicator;

    protected EditText searchBox;
    protected FrameLayout listContainer;
    protected AbsSearchAbleAdapter adapter;

    /**
     * Fractions used by init: with a screen height of 2000 px the search line is 140 px
     * (SEARCH_LINE_HEIGHT), the search box 126 px (this value) and the clear button 70 px
     * (CLEAR_BUTTON_DIMENSIONS).
     */
    protected static final float SEARCH_BOX_HEIGHT = 0.90f;
    /**
     * The same 2000 px screen gives a 1850 px container; list rows are 8% of it (148 px) and the
     * loading indicator 15% (277 px), holding a 207 px progress bar.
     */
    protected static final float LIST_CONTAINER_HEIGHT = 0.925f;
    protected static final float LOADING_INDICATOR_DIMENSIONS = 0.15f;
    protected static final float PROGRESSBAR_DIMENSIONS = 0.75f;
    protected static final float CLEAR_BUTTON_DIMENSIONS = 0.5f;
    protected static final float SEARCH_LINE_HEIGHT = 0.07f;
    /**
     * Shared by the menu buttons and the search box: text size is 35% of their height in pixels,
     * converted to sp, so a 126 px search box gets text sized from 44.1 px.
     */
    protected static final float MENU_TEXT_SIZE = 0.35f;

    protected int containerHeight;
    protected int searchBoxHeight;
    protected int searchLineHeight;
    protected SimpleHeader simpleHeader;
    /**
     * Latest text seen by the watcher; delayed filter tasks compare against it to drop searches
     * that are already out of date.
     */
    private CharSequence currentSearchBoxContent;

    protected int rowWidth;
    protected int rowHeight;

    private Resources resources;

    private ImageView clearButton;
    /**
     * Mirrors the clear button's visibility so it is toggled only when the text goes from empty to
     * non-empty or back.
     */
    private boolean clearButtonAlreadyShown;

    //Select menu view
    private LinearLayout mainMenuContainer;
    private LinearLayout menuContainer;
    /**
     * Buttons in display order, so in right-to-left mode position j holds the option at index
     * totalOptions - 1 - j.
     */
    private LinkedList<HoverTextView> menuButtons;
    private LinkedList<String> menuOptions;
    /**
     * Stays 0 until buildSelectMenu runs, so setButtonAsSelected loops over nothing before then.
     */
    private int totalOptions = 0;
    /**
     * An index into menuOptions, not a display position; buildSelectMenu uses it to mark the
     * initially selected button.
     */
    private int selectedItem = 0;
    private int menuButtonBackground;
    private int onHoverBackground;
    private int menuTextColor;

    /**
     * Measured from menuContainer on its first layout pass; zero before that.
     */
    private int menuWidth;
    private int menuHeight;
    private int menuOptionWidth;
    private float menuTextSize;

    protected int headerHeight;

    public static final String TITLE_EXTRA_KEY = "title";
    /**
     * Null when the launching intent carries no title extra.
     */
    protected String title = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        clearButtonAlreadyShown = false;
        Util.setHebrewLocale(getBaseContext());
        overridePendingTransition(R.anim.slide_left, R.anim.no_motion_anim);
        // Inflated with no parent and kept as rootView for subclasses.
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_search_categories_list, null);
        setContentView(rootView);

        resources = getResources();
        menuButtons = new LinkedList<>();
        menuOptions = new LinkedList<>();
        menuButtonBackground = resources.getColor(R.color.select_menu_background);
        onHoverBackground = resources.getColor(R.color.select_menu_on_hover_background);
        menuTextColor = resources.getColor(R.color.select_menu_text_color);

        Intent intent = getIntent();
        try {
            title = intent.getStringExtra(TITLE_EXTRA_KEY);
        } catch (Exception e) {

        }

        simpleHeader = (SimpleHeader) findViewById(R.id.header);
        searchBox = (EditText) findViewById(R.id.search_box);
        mainMenuContainer = (LinearLayout) findViewById(R.id.select_menu_container);
        menuContainer = (LinearLayout) findViewById(R.id.select_menu);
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

        // After the layout is ready
        ViewTreeObserver vto = menuContainer.getViewTreeObserver();
        // The listener removes itself on its first call, so the menu is built once, with the
        // container's measured size; options added after this call are never shown.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            @SuppressWarnings("deprecation")
            public void onGlobalLayout() {
                UserInterfaceUtil.removeGlobalLayoutListener(menuContainer, this);
                menuWidth = menuContainer.getWidth();
                menuHeight = menuContainer.getHeight();

                // Button creation runs on a background task; adding each button to the container
                // is posted back with runOnUiThread.
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        buildSelectMenu();
                        return null;
                    }
                }.execute();
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (searchBox != null) {
                    searchBox.setText("");
                }
            }
        });

        searchBox.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(final CharSequence cs, int start, int before, int count) {
                // Recorded before the delay so any pending task can tell whether newer text has
                // arrived.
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

                // Created on the watcher's thread and runs after 550 ms. Typing "a" then "ab"
                // within that time queues two runnables; the one for "a" finds "ab" current and
                // returns, so only "ab" is filtered.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (!currentSearchBoxContent.toString().equals(str)) {
                            return;
                        }
                        new AsyncTask<Void, Void, Void>() {
                            @Override
                            protected Void doInBackground(Void... params) {
                                // Checked again on the background thread, since the text may
                                // change between posting and execution.
                                if (!currentSearchBoxContent.toString().equals(cs.toString())) {
                                    return null;
                                }
                                // Local copy so the null check and the filter call see the same
                                // reference; text typed before the adapter exists is not reapplied
                                // in this class once it is attached.
                                AbsSearchAbleAdapter currentAdapter = adapter;
                                if (currentAdapter == null) {
                                    return null;
                                }
                                currentAdapter.getFilter().filter(cs);
                                return null;
                            }

                        }.execute();

                    }
                }, 550);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Sizes come from the application-wide width and height, not from this activity's measured
        // views.
        init(HebrewCalendarApp.width, HebrewCalendarApp.height);

    }

    /**
     * Display or hide the select menu view
     *
     * @param displayMenu Set to true if the select menu should be displayed
     */
    private void displaySelectMenu(boolean displayMenu) {
        try {
            if (displayMenu) {
                mainMenuContainer.setVisibility(View.VISIBLE);
                mainMenuContainer.setAnimation(AnimationUtils.loadAnimation(getBaseContext(), R.anim.anim_fade_in));
                // The margin views are shown and hidden together with the menu container.
                findViewById(R.id.menu_top_margin).setVisibility(View.VISIBLE);
                findViewById(R.id.menu_bottom_margin).setVisibility(View.VISIBLE);
            } else {
                mainMenuContainer.setVisibility(View.GONE);
                findViewById(R.id.menu_top_margin).setVisibility(View.GONE);
                findViewById(R.id.menu_bottom_margin).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Add a new option to the select menu
     *
     * @param menuOptionText The text shown on the option
     */
    protected void addMenuOption(String menuOptionText) {
        if (menuOptions == null) {
            menuOptions = new LinkedList<>();
        }
        // Options keep insertion order, which defines the indexes passed to
        // onSelectMenuItemClicked; duplicates are kept.
        menuOptions.add(menuOptionText);
    }

    /**
     * Builds a square, centred box of side dim with a centred progress bar at 75% of that side;
     * for dim 277 the bar is 207 px.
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
     * id is the display position: position 0 gets the left-end background, position totalOptions -
     * 1 the right-end one and others the centre one; with a single option position 0 takes the
     * left-end background.
     */
    private HoverTextView getTextView(final int id, String text) {
        HoverTextView textView = new HoverTextView(getBaseContext());
        Drawable background = id == 0 ? ContextCompat.getDrawable(getBaseContext(), R.drawable.select_menu_left)
                : (id == (totalOptions - 1)) ? ContextCompat.getDrawable(getBaseContext(), R.drawable.select_menu_right)
                : ContextCompat.getDrawable(getBaseContext(), R.drawable.select_menu_center);
        Util.setBackgroundDrawable(textView, background);
        textView.setTextColor(menuTextColor);
        textView.setHoverColorFilter(onHoverBackground);
        textView.setSelectedColors(menuTextColor, menuButtonBackground);
        textView.setUnselectedColors(menuButtonBackground, menuTextColor);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(menuTextSize);
        textView.setSingleLine();
        textView.setLayoutParams(UserInterfaceUtil.getParams(menuOptionWidth, menuHeight, null));
        textView.setText(text);
        textView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Highlighting uses the display position, while the callback and selectedItem use
                // the option index: in right-to-left mode with three options, a click at position
                // 0 reports index 2.
                setButtonAsSelected(id);
                if (AppUtil.isRTL) {
                    onSelectMenuItemClicked(totalOptions - 1 - id);
                    selectedItem = totalOptions - 1 - id;
                } else {
                    onSelectMenuItemClicked(id);
                    selectedItem = id;
                }
            }
        });
        return textView;
    }

    private void setButtonAsSelected(int buttonID) {
        // Selects exactly the button at buttonID and clears the rest; exceptions from reading a
        // button are ignored.
        for (int j = 0; j < totalOptions; j++) {
            try {
                menuButtons.get(j).setSelected(j == buttonID);
            } catch (Exception e) {
                // Ignore :)
            }
        }
    }

    /**
     * Hook called from init during onCreate, before the menu container's first layout, so
     * addMenuOption calls made here are included in the built menu.
     */
    protected void updateMenu() {

    }

    /**
     * Hook called from init after the loading indicator is added and before buildAdapter starts.
     */
    protected void updateUI() {

    }

    private void buildSelectMenu() {
        // With no options the whole menu container is hidden on the UI thread.
        if ((menuOptions == null) || (menuOptions.size() == 0)) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    mainMenuContainer.setVisibility(View.GONE);
                }
            });
        } else {
            totalOptions = menuOptions.size();
            // Width is split evenly with integer division, so 1000 px over 3 options gives 333 px
            // buttons with 1 px remaining.
            menuOptionWidth = totalOptions > 0 ? (menuWidth / totalOptions) : 0;
            menuTextSize = Util.pixelsToSp(getBaseContext(), (menuHeight * MENU_TEXT_SIZE));
            for (int j = 0; j < totalOptions; j++) {
                // In right-to-left mode position j shows option totalOptions - 1 - j, so the first
                // option appears at the right end.
                int index = AppUtil.isRTL ? totalOptions - 1 - j : j;
                final HoverTextView textView = getTextView(j, menuOptions.get(index));
                menuButtons.add(textView);
                // Preselects the button whose option index equals selectedItem.
                if (index == selectedItem) {
                    textView.setSelected(true);
                }

                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        menuContainer.addView(textView);
                    }
                });
            }

        }
    }

    /**
     * Takes an option index; it changes which button is marked only if called before
     * buildSelectMenu, since it does not touch existing buttons.
     */
    protected void setSelectedItem(int index) {
        this.selectedItem = index;
    }

    /**
     * Default does nothing; init registers this activity as the list's item click listener.
     */
    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {

    }

    private void init(int width, final int height) {
        containerHeight = (int) (height * LIST_CONTAINER_HEIGHT);
        headerHeight = (int) (height * AppUtil.HEADER_HEIGHT);
        searchLineHeight = (int) (height * SEARCH_LINE_HEIGHT);
        searchBoxHeight = (int) (searchLineHeight * SEARCH_BOX_HEIGHT);

        rowWidth = width;
        rowHeight = (int) (0.08 * containerHeight);

        // Combines the app-wide text gravity with centring.
        searchBox.setGravity(AppUtil.applicationGravity | Gravity.CENTER);
        searchBox.setHintTextColor(Color.GRAY);
        searchBox.setBackgroundColor(Color.TRANSPARENT);
        searchBox.setTextSize(Util.pixelsToSp(getBaseContext(), (searchBoxHeight * MENU_TEXT_SIZE)));

        int closeButtonDim = (int) (searchLineHeight * CLEAR_BUTTON_DIMENSIONS);
        FrameLayout.LayoutParams closeButtonParams = UserInterfaceUtil.getFrameParams(closeButtonDim, closeButtonDim, null);
        closeButtonParams.gravity = Gravity.CENTER;
        clearButton.setLayoutParams(closeButtonParams);
        clearButton.setImageResource(R.drawable.circle_x_icon);

        // Starts hidden; the text watcher shows it once text is entered.
        clearButton.setVisibility(View.GONE);

        try {
            // Placed in the left container in right-to-left mode and the right one otherwise; a
            // lookup or cast failure is logged and leaves the button unattached.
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
        updateMenu();

        listView.setOnItemClickListener(this);
        // buildAdapter runs off the UI thread; subclasses must assign adapter before calling
        // onComplete, since that callback attaches whatever the field holds.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                buildAdapter(new IMission() {

                    @Override
                    public void onComplete() {
                        runOnUiThread(() -> {
                            listView.setAdapter(adapter);
                            try {
                                listContainer.removeView(loadingIndicator);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });
                    }

                    // Failure does nothing, so the loading indicator stays in the list container.
                    @Override
                    public void onFailed() {

                    }
                });
                return null;
            }

        }.execute();

    }

    /**
     * Called on a background thread with the mission to report to; this default never reports, so
     * the indicator is never removed.
     */
    protected void buildAdapter(IMission iMission) {

    }
}
