/*
 * Base screen for a searchable list with a row of category buttons above it. onCreate wires the
 * header, search box and clear button, then init sizes the views from the screen dimensions, shows
 * a loading indicator and calls the subclass hooks updateUI, updateMenu and buildAdapter. The list
 * appears only once buildAdapter reports completion, and typing is debounced before the adapter's
 * filter runs. The category row is built off the UI thread after its container is first laid out,
 * so options must be registered through addMenuOption before that layout pass, typically from
 * updateMenu.
 */
package com.fendelin.hebrewcalendar.abstracts.activities;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.fendelin.hebrewcalendar.AppUtil;
import com.fendelin.hebrewcalendar.HebrewCalendar;
import com.fendelin.hebrewcalendar.R;
import com.fendelin.hebrewcalendar.abstracts.adapter.AbsSearchAbleAdapter;
import com.fendelin.hebrewcalendar.interfaces.IMission;
import com.fendelin.hebrewcalendar.interfaces.ISelectMenu;
import com.fendelin.hebrewcalendar.interfaces.ISimpleHeader;
import com.fendelin.hebrewcalendar.ui.HoverTextView;
import com.fendelin.hebrewcalendar.ui.SimpleHeader;

import java.util.LinkedList;

import maof.programming.service.UserInterfaceUtil;
import maof.programming.service.Util;

/**
 * Subclasses supply buildAdapter and handle category taps in onSelectMenuItemClicked, which always
 * receives the logical option index whatever the layout direction.
 */
public abstract class AbsSearchCategoriesActivity extends FragmentActivity implements AdapterView.OnItemClickListener, ISelectMenu {

	public static final String TITLE_EXTRA_KEY = "title";

	/**
	 * Fractions used by init and buildSelectMenu: the first three scale the screen or search-line
	 * height, the button, indicator and progress bar sizes scale their parent measure, and
	 * MENU_TEXT_SIZE scales the menu row height.
	 */
	protected static final float
			LIST_CONTAINER_HEIGHT = 0.925f,
			SEARCH_LINE_HEIGHT = 0.07f,
			SEARCH_BOX_HEIGHT = 0.90f,
			CLEAR_BUTTON_DIMENSIONS = 0.50f,
			LOADING_INDICATOR_DIMENSIONS = 0.15f,
			PROGRESSBAR_DIMENSIONS = 0.75f,
			MENU_TEXT_SIZE = 0.35f;

	/**
	 * Pixel sizes computed by init, available to subclasses by the time updateUI runs.
	 */
	protected int containerHeight, headerHeight, height, searchLineHeight,
			searchBoxHeight, rowWidth, rowHeight, width;
	/**
	 * totalOptions is set when buildSelectMenu runs; selectedItem is a logical option index, not
	 * an on-screen position.
	 */
	private int totalOptions = 0, selectedItem = 0;
	private float menuTextSize;
	/**
	 * Lets the watcher change the clear button only when the text crosses between empty and
	 * non-empty.
	 */
	private boolean clearButtonAlreadyShown = false;

	/**
	 * menuOptions keeps labels in logical order, while menuButtons keeps the built buttons in
	 * on-screen order, which is reversed for right-to-left layouts.
	 */
	private LinkedList<String> menuOptions;
	private LinkedList<HoverTextView> menuButtons;
	private int menuWidth, menuHeight, menuOptionWidth, menuButtonBackground, onHoverBackground, menuTextColor;
	private LinearLayout mainMenuContainer, menuContainer;

	/**
	 * Latest text seen by the watcher; delayed filter runs compare against it to drop stale
	 * requests.
	 */
	private CharSequence currentSearchBoxContent;

	private Resources r;
	protected EditText searchBox;
	protected FrameLayout listContainer, loadingIndicator;
	protected ListView listView;
	protected SimpleHeader simpleHeader;
	private ImageView clearButton;
	protected String title = null;
	protected AbsSearchAbleAdapter adapter;

	@Override public void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
		overridePendingTransition(R.anim.slide_left, R.anim.no_motion_anim);
		setContentView(R.layout.activity_search_categories_list);
		r = getResources();

		menuButtons = new LinkedList<>();
		menuOptions = new LinkedList<>();

		menuButtonBackground = r.getColor(R.color.select_menu_background);
		onHoverBackground = r.getColor(R.color.select_menu_on_hover_background);
		menuTextColor = r.getColor(R.color.select_menu_text_color);

		Intent i = getIntent();
		try {
			// A missing extra leaves title null, and any exception here is ignored.
			title = i.getStringExtra(TITLE_EXTRA_KEY);
		} catch(Exception e) {}

		simpleHeader = (SimpleHeader) findViewById(R.id.header);
		searchBox = (EditText) findViewById(R.id.search_box);
		mainMenuContainer = (LinearLayout) findViewById(R.id.select_menu_container);
		menuContainer = (LinearLayout) findViewById(R.id.select_menu);
		listContainer = (FrameLayout) findViewById(R.id.list_container);
		listView = (ListView) findViewById(R.id.list);
		clearButton =  new ImageView(getBaseContext());
		clearButton.setScaleType(ImageView.ScaleType.FIT_XY);

		simpleHeader.setBackButtonListener(new ISimpleHeader() {
			@Override public void onBackButtonClicked() {
				finish();
			}
			@Override
			public void onRightButtonClicked() {

			}
		});

		// Menu sizing needs the measured container, so the build waits for the first layout; the
		// listener removes itself so the menu is built once.
		menuContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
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

		clearButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(searchBox != null)
					searchBox.setText("");
			}
		});

		searchBox.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(final CharSequence cs, int start, int before, int count) {
				currentSearchBoxContent = cs;
				final int length;
				try {
					length = cs.length();

					// Typing a second character changes nothing here; only empty to non-empty or
					// back toggles visibility.
					if (!clearButtonAlreadyShown && length > 0) {
						clearButton.setVisibility(View.VISIBLE);
						clearButtonAlreadyShown = true;
					}
					else if (clearButtonAlreadyShown && length <= 0) {
						clearButton.setVisibility(View.GONE);
						clearButtonAlreadyShown = false;
					}
				} catch(Exception e) {
					e.printStackTrace();
				}

				// Each keystroke schedules a check 550 ms later that filters only if the box still
				// holds the same text, so typing "abc" quickly leads to one filter, for "abc".
				final String searchContent = cs.toString();
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					public void run() {
						if (currentSearchBoxContent.toString().equals(searchContent)) {//will ensure that it is still the same request
							new AsyncTask<Void, Void, Void>() {
								@Override
								protected Void doInBackground(Void... params) {
									// Rechecked on the worker thread because more typing may have
									// happened; while buildAdapter is still running adapter can be
									// null, and filtering is then skipped.
									if(adapter != null && currentSearchBoxContent.toString().equals(cs.toString())) {
										adapter.getFilter().filter(cs);
									}
									return null;
								}

							}.execute();
						}
					}
				}, 550);
			}
			@Override
			public void beforeTextChanged(CharSequence cs, int start,
			                              int count, int after) {
			}
			@Override public void afterTextChanged(Editable e) {}

		});

		// Sizes come from the screen dimensions stored on HebrewCalendar, not from this activity's
		// measured views.
		init(HebrewCalendar.width, HebrewCalendar.height);
	}
 
	/**
	 * Shows or hides the menu row together with its top and bottom margin views, fading the row in
	 * when shown.
	 */
	private void displaySelectMenu(boolean display) {
		try {
			if(display) {
				mainMenuContainer.setVisibility(View.VISIBLE);
				mainMenuContainer.setAnimation(AnimationUtils.loadAnimation(getBaseContext(), R.anim.anim_fade_in));
				findViewById(R.id.menu_top_margin).setVisibility(View.VISIBLE);
				findViewById(R.id.menu_bottom_margin).setVisibility(View.VISIBLE);

			}
			else {
				mainMenuContainer.setVisibility(View.GONE);
				findViewById(R.id.menu_top_margin).setVisibility(View.GONE);
				findViewById(R.id.menu_bottom_margin).setVisibility(View.GONE);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	protected void addMenuOption(String option) {
		if(menuOptions == null)
			menuOptions = new LinkedList<>();
		menuOptions.add(option);
	}

	/**
	 * Builds a square spinner frame centred in its parent; the progress bar is 75% of the frame,
	 * e.g. 138 px gives 103 px.
	 */
	private FrameLayout buildLoadingIndicator(int dimensions) {
		FrameLayout loadingIndicator = new FrameLayout(getBaseContext());
		LayoutParams params = UserInterfaceUtil.getFrameParams(dimensions, dimensions, null);
		params.gravity = Gravity.CENTER;
		loadingIndicator.setLayoutParams(params);
		loadingIndicator.setBackgroundResource(R.drawable.loading_indicator_background);
		int progressBarDimensions = (int) (dimensions * PROGRESSBAR_DIMENSIONS);
		ProgressBar progressBar = new ProgressBar(getBaseContext());
		LayoutParams params2 = UserInterfaceUtil.getFrameParams(progressBarDimensions, progressBarDimensions, null);
		params2.gravity = Gravity.CENTER;
		progressBar.setLayoutParams(params2);
		loadingIndicator.addView(progressBar);
		return loadingIndicator;
	}

	/**
	 * id is the on-screen position: position 0 gets the left-end background, the last gets the
	 * right-end one, the rest the centre one; with a single option the left-end background wins.
	 */
	private HoverTextView getTextView(final int id, String content) {
		
		HoverTextView hoverTv = new HoverTextView(getBaseContext());
		
		Drawable background;
		
		if(id == 0)
			background = ContextCompat.getDrawable(getBaseContext(), R.drawable.select_menu_left);
		else if(id == totalOptions - 1)
			background = ContextCompat.getDrawable(getBaseContext(), R.drawable.select_menu_right);
		else
			background = ContextCompat.getDrawable(getBaseContext(), R.drawable.select_menu_center);
		
		Util.setBackgroundDrawable(hoverTv, background);
		hoverTv.setTextColor(menuTextColor);
		hoverTv.setHoverColorFilter(onHoverBackground);
		hoverTv.setSelectedColors(menuTextColor, menuButtonBackground);
		hoverTv.setUnselectedColors(menuButtonBackground, menuTextColor);
		hoverTv.setGravity(Gravity.CENTER);
		hoverTv.setTextSize(menuTextSize);
		hoverTv.setSingleLine();

		hoverTv.setLayoutParams(UserInterfaceUtil.getParams(menuOptionWidth, menuHeight, null));
		hoverTv.setText(content);

		hoverTv.setOnClickListener(new View.OnClickListener() { 
			@Override public void onClick(View v) {
				// Highlighting uses the on-screen id, while the callback and selectedItem get the
				// logical index; in RTL with 3 options, tapping position 0 reports option 2.
				setButtonAsSelected(id);
				
				if(AppUtil.isRTL) {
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
	
	private void setButtonAsSelected(int id) {
		
		// Selects only the button at the given position and clears the rest; a failing lookup for
		// one button is ignored so the others still update.
		for(int i = 0; i < totalOptions; i++) {
			try {
				menuButtons.get(i).setSelected(i == id);
			} catch(Exception e) {}
		}
		
	}

	/**
	 * Runs on a worker thread after layout: each button gets an equal share of the measured width,
	 * e.g. 600 px over 4 options gives 150 px, and zero options gives 0 without dividing. Text
	 * size is 35% of the row height, converted to sp.
	 */
	private void buildSelectMenu() {
		if(menuOptions != null) {

			totalOptions = menuOptions.size();
			menuOptionWidth = (totalOptions > 0) ? menuWidth / totalOptions : 0;
			menuTextSize = Util.pixelsToSp(getBaseContext(), menuHeight * MENU_TEXT_SIZE);

			for(int i = 0; i < totalOptions; i++) {

				int optionIndex;

				// In RTL, on-screen position i shows option totalOptions-1-i, so the first logical
				// option sits at the right.
				if(AppUtil.isRTL)
					optionIndex = totalOptions - 1 - i;
				else
					optionIndex = i;

				final HoverTextView htv = getTextView(i, menuOptions.get(optionIndex));

				menuButtons.add(htv);

				// Compared with the logical index so a value from setSelectedItem highlights the
				// same option in either direction.
				if(optionIndex == selectedItem)
					htv.setSelected(true);

				// Views may only be attached on the UI thread, so each addView is posted there.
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
	 * Sets the logical index highlighted when the menu is built; once the buttons exist this
	 * changes only the stored value, not the highlight.
	 */
	protected void setSelectedItem(int selectedItem) {
		this.selectedItem = selectedItem;
	}

	private void init(int width, int height) {
		containerHeight = (int)(height * LIST_CONTAINER_HEIGHT);
		headerHeight = (int)(height * AppUtil.HEADER_HEIGHT);
		searchLineHeight = (int)(height * SEARCH_LINE_HEIGHT);
		searchBoxHeight = (int)(searchLineHeight * SEARCH_BOX_HEIGHT);
		rowWidth = width;
		rowHeight = (int)(containerHeight * 0.08);

		searchBox.setGravity(AppUtil.applicationGravity | Gravity.CENTER);
		searchBox.setHintTextColor(Color.GRAY);
		searchBox.setBackgroundColor(Color.TRANSPARENT);
		// Text is 35% of the search box height in sp terms, e.g. 63 px gives about 22 px.
		searchBox.setTextSize(Util.pixelsToSp(getBaseContext(), searchBoxHeight * 0.35f));

		int clearButtonDimensions = (int) (searchLineHeight * CLEAR_BUTTON_DIMENSIONS);
		LayoutParams params = UserInterfaceUtil.getFrameParams(clearButtonDimensions, clearButtonDimensions, null);
		params.gravity = Gravity.CENTER;
		clearButton.setLayoutParams(params);
		clearButton.setImageResource(R.drawable.circle_x_icon);
		clearButton.setVisibility(View.GONE);
		try {
			// The clear button goes on the trailing side, the left container for RTL and the right
			// otherwise; a failure here is logged and the screen still opens.
			FrameLayout buttonContainer = (FrameLayout) findViewById(AppUtil.isRTL ? R.id.left_button_container : R.id.right_button_container);
			buttonContainer.addView(clearButton);
			buttonContainer.setVisibility(View.VISIBLE);
		} catch(Exception e) {
			e.printStackTrace();
		}

		// Stays in the list container until buildAdapter reports completion; a 925 px container
		// gives a 138 px square.
		loadingIndicator = buildLoadingIndicator((int)(containerHeight * LOADING_INDICATOR_DIMENSIONS));
		listContainer.addView(loadingIndicator);

		// Hooks run on the UI thread after sizes are set and before the adapter build starts.
		updateUI();
		updateMenu();

		listView.setOnItemClickListener(this);

		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				// buildAdapter runs on the worker thread; an implementation must assign adapter
				// before calling onComplete, because onComplete attaches that field to the list
				// and removes the indicator on the UI thread.
				buildAdapter(new IMission() {

					@Override
					public void onComplete() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								listView.setAdapter(adapter);
								try {
									listContainer.removeView(loadingIndicator);
								} catch(Exception e) {
									e.printStackTrace();
								}
							}
						});
					}

					// Failure leaves the loading indicator showing and no adapter attached.
					@Override
					public void onFailed() {
					}
				});

				return null;
			}

		}.execute();
	}

	/**
	 * Default no-op hooks for subclasses to override.
	 */
	@Override public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {}
	protected void updateUI() {}
	protected void updateMenu() {}
	protected void buildAdapter(IMission listener) {}
	
}
