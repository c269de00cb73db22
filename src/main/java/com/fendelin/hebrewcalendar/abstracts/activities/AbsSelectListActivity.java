/*
 * Base screen that shows a header, a row of segmented menu buttons and a list that is filled in
 * the background. onCreate inflates the layout and reads the menu colours, then waits for the menu
 * container's first layout to learn its size before building one button per registered option.
 * init sizes the list area from the screen height, shows a centred loading indicator, runs the
 * updateMenu and updateUI hooks, and calls buildAdapter off the UI thread; when the subclass
 * reports completion, the adapter is attached and the indicator removed. Options and the initial
 * selection must be registered before that first layout, and clicks reach the subclass through
 * onSelectMenuItemClicked as a logical index that does not depend on right-to-left layout.
 */
package com.fendelin.hebrewcalendar.abstracts.activities;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.fendelin.hebrewcalendar.AppUtil;
import com.fendelin.hebrewcalendar.HebrewCalendar;
import com.fendelin.hebrewcalendar.R;
import com.fendelin.hebrewcalendar.interfaces.IMission;
import com.fendelin.hebrewcalendar.interfaces.ISelectMenu;
import com.fendelin.hebrewcalendar.interfaces.ISimpleHeader;
import com.fendelin.hebrewcalendar.ui.HoverTextView;
import com.fendelin.hebrewcalendar.ui.SimpleHeader;

import java.util.LinkedList;

import maof.programming.service.UserInterfaceUtil;
import maof.programming.service.Util;

public abstract class AbsSelectListActivity extends FragmentActivity implements AdapterView.OnItemClickListener, ISelectMenu {

    /**
     * Fraction of screen height given to the list container; with a 1920 px screen,
     * containerHeight is (int)(1920 * 0.925) = 1776.
     */
    protected static final float LIST_CONTAINER_HEIGHT = 0.925f;
    /**
     * The indicator's side is this fraction of containerHeight, e.g. (int)(1776 * 0.15) = 266 px.
     */
    protected static final float LOADING_INDICATOR_DIMENSIONS = 0.15f;
    /**
     * The spinner's side is this fraction of the indicator's side, e.g. (int)(266 * 0.75) = 199
     * px.
     */
    protected static final float PROGRESSBAR_DIMENSIONS = 0.75f;
    /**
     * The menu text height in pixels is this fraction of the menu container's height, converted to
     * sp before use.
     */
    protected static final float MENU_TEXT_SIZE = 0.35f;

    protected FrameLayout listContainer;
    protected ListView listView;
    protected int rowHeight;
    protected FrameLayout loadingIndicator;
    protected SimpleHeader simpleHeader;
    protected int width;
    protected int height;
    protected int containerHeight;
    protected int headerHeight;
    protected BaseAdapter adapter;
    /**
     * Option labels in logical order, as added by subclasses.
     */
    private LinkedList<String> menuOptions;
    private LinearLayout menuContainer;
    /**
     * Buttons in visual order, left to right; index i is the i-th button on screen, which in
     * right-to-left mode shows option totalOptions - 1 - i.
     */
    private LinkedList<HoverTextView> menuButtons;
    private int menuTextColor;
    /**
     * Stays 0 until buildSelectMenu runs, so setButtonAsSelected has no effect before the menu
     * exists.
     */
    private int totalOptions = 0;
    /**
     * Logical option index, not a visual position.
     */
    private int selectedItem = 0;
    private int menuHeight;
    private int menuWidth;
    private float menuTextSize;
    private int menuButtonBackground;
    private int onHoverBackground;
    private int menuOptionWidth;
    private Resources resources;

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        overridePendingTransition(R.anim.slide_left, R.anim.no_motion_anim);
        setContentView(R.layout.activity_select_list);
        menuButtons = new LinkedList<>();
        menuOptions = new LinkedList<>();
        resources = getResources();
        menuButtonBackground = resources.getColor(R.color.select_menu_background);
        onHoverBackground = resources.getColor(R.color.select_menu_on_hover_background);
        menuTextColor = resources.getColor(R.color.select_menu_text_color);
        simpleHeader = findViewById(R.id.header);
        menuContainer = findViewById(R.id.select_menu);
        listContainer = findViewById(R.id.list_container);
        listView = findViewById(R.id.list);
        // The container's width and height are zero until it is laid out, so the buttons are sized
        // and built from the first global layout pass.
        menuContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first limits building to one pass; later layouts would
                // otherwise append a second set of buttons.
                UserInterfaceUtil.removeGlobalLayoutListener(menuContainer, this);
                menuWidth = menuContainer.getWidth();
                menuHeight = menuContainer.getHeight();
                new AsyncTask<Void, Void, Void>() {

                    @Override
                    protected Void doInBackground(Void... params) {
                        buildSelectMenu();
                        return null;
                    }
                }.execute();
            }
        });
        simpleHeader.setBackButtonListener(new ISimpleHeader() {
            @Override
            public void onBackButtonClicked() {
                finish();
            }

            @Override
            public void onRightButtonClicked() {

            }
        });
        init(HebrewCalendar.width, HebrewCalendar.height);
    }

    /**
     * Options are read only once, when the menu is built, so an option added after the menu
     * container's first layout is not shown.
     */
    protected void addMenuOption(String option) {
        if(menuOptions == null){
            menuOptions = new LinkedList<>();
        }
        menuOptions.add(option);
    }

    private FrameLayout buildLoadingIndicator(int dimensions) {
        FrameLayout loadingIndicator = new FrameLayout(getBaseContext());
        FrameLayout.LayoutParams params = UserInterfaceUtil.getFrameParams(dimensions, dimensions, null);
        params.gravity = Gravity.CENTER;
        loadingIndicator.setLayoutParams(params);
        loadingIndicator.setBackgroundResource(R.drawable.loading_indicator_background);
        int progressBarDimensions = (int) (dimensions * PROGRESSBAR_DIMENSIONS);
        ProgressBar progressBar = new ProgressBar(getBaseContext());
        FrameLayout.LayoutParams progressBarParams = UserInterfaceUtil.getFrameParams(progressBarDimensions, progressBarDimensions, null);
        progressBarParams.gravity = Gravity.CENTER;
        progressBar.setLayoutParams(progressBarParams);
        loadingIndicator.addView(progressBar);
        return loadingIndicator;
    }

    private void buildSelectMenu() {
        if (menuOptions != null && !menuOptions.isEmpty()) {
            totalOptions = menuOptions.size();
            // Integer division splits the width evenly; with 1080 px and 7 options each button is
            // 154 px and 2 px remain unused.
            menuOptionWidth = menuWidth / totalOptions;
            menuTextSize = Util.pixelsToSp(getBaseContext(), menuHeight * MENU_TEXT_SIZE);
            for (int i = 0; i < totalOptions; i++) {
                int optionIndex;
                // i is the visual position and optionIndex the logical one; with 3 options in
                // right-to-left mode, position 0 shows option 2.
                if(AppUtil.isRTL){
                    optionIndex = totalOptions - 1 - i;
                } else {
                    optionIndex = i;
                }
                final HoverTextView htv = getTextView(i, menuOptions.get(optionIndex));
                menuButtons.add(htv);
                // selectedItem is logical, so it is compared with optionIndex rather than with i.
                if(optionIndex == selectedItem){
                    htv.setSelected(true);
                }
                // The button is created in the background task, but adding it to the container is
                // posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        menuContainer.addView(htv);
                    }
                });
            }
        }
    }

    /**
     * id is the visual position: position 0 gets the left-end background, the last position the
     * right-end one, and all others the centre one; with a single option, position 0 takes the
     * left-end background.
     */
    private HoverTextView getTextView(final int id, String content) {
        HoverTextView hoverTv = new HoverTextView(getBaseContext());
        Drawable background;
        if (id == 0) {
            background = ContextCompat.getDrawable(getBaseContext(), R.drawable.select_menu_left);
        } else if (id == totalOptions - 1) {
            background = ContextCompat.getDrawable(getBaseContext(), R.drawable.select_menu_right);
        } else {
            background = ContextCompat.getDrawable(getBaseContext(), R.drawable.select_menu_center);
        }
        Util.setBackgroundDrawable(hoverTv, background);
        hoverTv.setTextColor(menuTextColor);
        hoverTv.setHoverColorFilter(onHoverBackground);
        // Selected and unselected colour pairs are the same two colours swapped, so the selected
        // button shows text colour as background.
        hoverTv.setSelectedColors(menuTextColor, menuButtonBackground);
        hoverTv.setUnselectedColors(menuButtonBackground, menuTextColor);
        hoverTv.setGravity(Gravity.CENTER);
        hoverTv.setTextSize(menuTextSize);
        hoverTv.setSingleLine();
        hoverTv.setLayoutParams(UserInterfaceUtil.getParams(menuOptionWidth, menuHeight, null));
        hoverTv.setText(content);
        hoverTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The highlight uses the visual position, while the callback and selectedItem get
                // the logical index; with 4 options in right-to-left mode, tapping position 0
                // reports 4 - 1 - 0 = 3.
                setButtonAsSelected(id);
                if(AppUtil.isRTL){
                    // The callback runs before selectedItem is updated, so getSelectedItem inside
                    // it still returns the previous choice.
                    onSelectMenuItemClicked(totalOptions - 1 - id);
                    selectedItem = totalOptions - 1 - id;
                } else {
                    onSelectMenuItemClicked(id);
                    selectedItem = id;
                }
            }
        });
        return hoverTv;
    }

    /**
     * Takes a logical index and only changes which button starts highlighted when the menu is
     * built; it does not restyle buttons that already exist.
     */
    protected void setDefaultSelectedButton(int id) {
        this.selectedItem = id;
    }

    /**
     * id is a visual position; every other button is unselected, and a failure on any button is
     * ignored so the loop continues.
     */
    protected void setButtonAsSelected(int id) {
        for (int i = 0; i < totalOptions; i++) {
            try {
                menuButtons.get(i).setSelected(i == id);
            } catch (Exception ignored) {
            }
        }
    }

    private void init(int width, int height) {
        containerHeight = (int) (height * LIST_CONTAINER_HEIGHT);
        headerHeight = (int) (height * AppUtil.HEADER_HEIGHT);
        // Row height is 8% of the container, e.g. (int)(1776 * 0.08) = 142 px.
        rowHeight = (int) (containerHeight * 0.08);
        loadingIndicator = buildLoadingIndicator((int) (containerHeight * LOADING_INDICATOR_DIMENSIONS));
        // The indicator stays in the container until the adapter has been attached.
        listContainer.addView(loadingIndicator);
        // updateMenu runs inside onCreate, before the menu container's first layout, so options
        // added there are included in the menu.
        updateMenu();
        updateUI();
        listView.setOnItemClickListener(this);
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // buildAdapter runs on a background thread; the subclass is expected to assign
                // adapter and then call onComplete, which attaches it and removes the indicator on
                // the UI thread. onFailed does nothing, so the indicator stays visible.
                buildAdapter(new IMission() {
                    @Override
                    public void onComplete() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listView.setAdapter(adapter);
                                try {
                                    listContainer.removeView(loadingIndicator);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailed() {

                    }
                });
                return null;
            }
        }.execute();
    }
    /**
     * Returns the logical option index.
     */
    protected int getSelectedItem() {
        return selectedItem;
    }

    /**
     * Hook run during onCreate, before the adapter is built; empty by default.
     */
    protected void updateUI(){

    }

    protected void updateMenu(){

    }

    /**
     * Hook run on a background thread; it must call the listener's onComplete for the list to
     * appear.
     */
    protected void buildAdapter(IMission listener) {
    }
}
