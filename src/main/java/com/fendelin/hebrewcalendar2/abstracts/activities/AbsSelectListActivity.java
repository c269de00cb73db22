/*
 * Base screen that shows a list under a row of selectable menu buttons. onCreate finds the header,
 * menu row and list views, then init sizes them from the app-wide screen height and shows a
 * loading indicator. init then runs the subclass hooks updateMenu and updateUI and starts
 * buildAdapter on a background task; when the subclass reports completion, the adapter is attached
 * on the UI thread and the indicator is removed. Separately, once the menu row is first laid out,
 * its size is recorded and buttons are built in the background from the options collected through
 * addMenuOption.
 */
package com.fendelin.hebrewcalendar2.abstracts.activities;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.HebrewCalendarApp;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.interfaces.IMission;
import com.fendelin.hebrewcalendar2.interfaces.ISelectMenu;
import com.fendelin.hebrewcalendar2.interfaces.ISimpleHeader;
import com.fendelin.hebrewcalendar2.ui.views.HoverTextView;
import com.fendelin.hebrewcalendar2.ui.views.SimpleHeader;

import java.util.LinkedList;

import maof.programming.service.UserInterfaceUtil;
import maof.programming.service.Util;

public abstract class AbsSelectListActivity extends FragmentActivity implements AdapterView.OnItemClickListener, ISelectMenu {

    protected ListView listView;

    protected int height, rowHeight, width, containerHeight;

    private LinearLayout menuContainer;

    protected SimpleHeader simpleHeader;

    protected BaseAdapter adapter;

    protected FrameLayout listContainer, loadingIndicator;

    /**
     * Fractions used by init and buildLoadingIndicator: the indicator side is 15% of the list
     * container height, the spinner is 75% of the indicator side, and the container is 92.5% of
     * the screen height.
     */
    protected static final float LOADING_INDICATOR_DIMENSIONS = 0.15f, PROGRESSBAR_DIMENSIONS = 0.75f, LIST_CONTAINER_HEIGHT = 0.925f;

    /**
     * Stays zero until buildSelectMenu runs, so setButtonAsSelected does nothing before the
     * buttons exist.
     */
    private int totalOptions = 0;

    private int menuButtonBackground, onHoverBackground, menuTextColor;

    private LinkedList<String> menuOptions;

    private LinkedList<HoverTextView> menuButtons;

    private Resources resources;

    private int menuWidth, menuHeight, menuOptionWidth;

    private float menuTextSize;

    /**
     * Position of the last clicked button; setDefaultSelectedButton can preset it, mirrored for
     * right-to-left.
     */
    private int selectedItem = 0;

    protected int headerHeight;

    /**
     * Fraction of the menu row height used as the button text size, converted from pixels to sp in
     * buildSelectMenu.
     */
    protected static final float MENU_TEXT_SIZE = 0.23f;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.setHebrewLocale(getBaseContext());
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

        listView.setBackgroundColor(resources.getColor(R.color.colorWhite));


        // The menu size is only known after layout, so the buttons are built from here, and the
        // listener removes itself so this happens once. init runs synchronously in onCreate, so
        // options added in updateMenu are already present when this fires.
        menuContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                UserInterfaceUtil.removeGlobalLayoutListener(menuContainer, this);

                menuWidth = menuContainer.getWidth();

                menuHeight = menuContainer.getHeight();

                // Buttons are created on a background thread; only adding each one to the
                // container is posted to the UI thread.
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... voids) {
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

        // Sizes come from the app-wide screen dimensions, not from this activity's measured views.
        init (HebrewCalendarApp.width, HebrewCalendarApp.height);
    }


    protected void addMenuOption (String str) {
        // Guards against calls made before onCreate has created the list.
        if(menuOptions == null) {
            menuOptions = new LinkedList<>();
        }

        menuOptions.add(str);
    }

    /**
     * Returns a square box of the given side with a spinner centred in it; the spinner side is
     * truncated to an int, e.g. 277 becomes 207.
     */
    private FrameLayout buildLoadingIndicator(int height) {
        FrameLayout ll = new FrameLayout(getBaseContext());
        FrameLayout.LayoutParams params = UserInterfaceUtil.getFrameParams(height, height, null);

        params.gravity = Gravity.CENTER;

        ll.setLayoutParams(params);
        ll.setBackgroundResource(R.drawable.loading_indicator_background);

        height *= PROGRESSBAR_DIMENSIONS;

        ProgressBar progress = new ProgressBar(getBaseContext());
        params = UserInterfaceUtil.getFrameParams(height, height, null);
        params.gravity = Gravity.CENTER;
        progress.setLayoutParams(params);

        ll.addView(progress);

        return ll;
    }

    private void buildSelectMenu () {
        // With no options no buttons are built and totalOptions stays 0.
        if(menuOptions == null || menuOptions.isEmpty()) {
            return;
        }

        totalOptions = menuOptions.size();

        // Integer split of the row, e.g. 900 px over 3 options gives 300 px each; leftover pixels
        // are dropped.
        menuOptionWidth = menuWidth / totalOptions;

        menuTextSize = Util.pixelsToSp(getBaseContext(), menuHeight * MENU_TEXT_SIZE);

        // iterator is the option index that starts selected: the last option when Util.isRTL() is
        // true, otherwise the first.
        int iterator = Util.isRTL() ? totalOptions - 1 : 0;

        for(int i = 0; i < totalOptions; i++) {

            // With AppUtil.isRTL set, options are added in reverse order, e.g. 3 options give
            // indexes 2, 1, 0; the id passed to getTextView is the position i in the row, not the
            // option index.
            int index = AppUtil.isRTL ? totalOptions - 1 - i : i;

            HoverTextView htv = getTextView(i, menuOptions.get(index));

            menuButtons.add(htv);

            if(index == iterator) {
                htv.setSelected(true);
                htv.setSelectedColors(menuTextColor, menuButtonBackground);
            } else {
                htv.setUnselectedColors(menuButtonBackground, menuTextColor);
            }

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    menuContainer.addView(htv);
                }
            });
        }
    }

    /**
     * id is the button's position in the row; it picks the rounded end drawable for the first and
     * last positions (swapped for right-to-left) and is the value the click handler reports.
     */
    private HoverTextView getTextView(final int id, String txt) {
        HoverTextView textView = new HoverTextView(getBaseContext());

        Drawable d;

        if(Util.isRTL()) {
            if(id == 0) {
                d = ContextCompat.getDrawable(getBaseContext(), R.drawable.select_menu_right);
            } else if (id == totalOptions - 1) {
                d = ContextCompat.getDrawable(getBaseContext(), R.drawable.select_menu_left);
            } else {
                d = ContextCompat.getDrawable(getBaseContext(), R.drawable.select_menu_center);
            }
        } else {
            if(id == 0) {
                d = ContextCompat.getDrawable(getBaseContext(), R.drawable.select_menu_left);
            } else if (id == totalOptions - 1) {
                d = ContextCompat.getDrawable(getBaseContext(), R.drawable.select_menu_right);
            } else {
                d = ContextCompat.getDrawable(getBaseContext(), R.drawable.select_menu_center);
            }
        }

        Util.setBackgroundDrawable(textView, d);

        textView.setTextColor(menuTextColor);

        textView.setHoverColorFilter(onHoverBackground);

        textView.setSelectedColors(menuTextColor, menuButtonBackground);

        textView.setUnselectedColors(menuButtonBackground, menuTextColor);

        textView.setGravity(Gravity.CENTER);

        textView.setTextSize(menuTextSize);

        textView.setSingleLine();

        textView.setLayoutParams(UserInterfaceUtil.getParams(menuOptionWidth, menuHeight, null));

        textView.setText(txt);

        // The subclass callback runs before selectedItem is updated, so getSelectedItem called
        // inside onSelectMenuItemClicked still returns the previous position.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setButtonAsSelected(id);
                onSelectMenuItemClicked(id);
                selectedItem = id;
            }
        });

        return textView;
    }

    /**
     * Only records the position, mirrored under Util.isRTL(), e.g. position 0 of 4 options becomes
     * 3; it does not change which button is drawn as selected, and it needs the options already
     * added.
     */
    protected void setDefaultSelectedButton (int position) {
        if(Util.isRTL ()) {
            selectedItem = menuOptions.size() - 1 - position;
        } else {
            selectedItem = position;
        }
    }

    protected void setButtonAsSelected (int position) {
        for(int i = 0; i < totalOptions; i++) {
            // menuButtons.get throws for positions not built yet; those are skipped so the loop
            // still reaches the rest.
            try {
                HoverTextView view = menuButtons.get(i);
                view.setSelected(i == position);
            } catch (Exception e) {
                continue;
            }
        }
    }

    /**
     * The width parameter is not used here; with a screen height of 2000 px the container is 1850,
     * rows are 148 and the loading box is 277 px.
     */
    private void init (final int width, final int height) {

        containerHeight = (int) (height * LIST_CONTAINER_HEIGHT);

        headerHeight = (int) (height * AppUtil.HEADER_HEIGHT);

        rowHeight = (int)(containerHeight * 0.08);

        loadingIndicator = buildLoadingIndicator ((int) (containerHeight * LOADING_INDICATOR_DIMENSIONS));

        listContainer.addView(loadingIndicator);

        // The hooks run before buildAdapter starts, so subclasses can add menu options and adjust
        // views first.
        updateMenu ();

        updateUI ();

        listView.setOnItemClickListener(this);

        // buildAdapter runs off the UI thread; it must assign adapter and call onComplete, which
        // attaches the adapter and removes the loading indicator on the UI thread.
        new AsyncTask<Void, Void, Void>(){
            @Override
            protected Void doInBackground(Void... params) {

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

                    // Nothing happens on failure, so the loading indicator stays visible and no
                    // adapter is set.
                    @Override
                    public void onFailed() {

                    }
                });

                return null;
            }
        }.execute();

    }

    protected int getSelectedItem () {
        return selectedItem;
    }

    /**
     * The default hooks are empty; without an override buildAdapter never calls back and the
     * indicator remains.
     */
    protected void buildAdapter (IMission callback) {}

    protected void updateUI () {}

    protected void updateMenu () {}

}
