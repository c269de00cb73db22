/*
 * Base screen for a searchable list without a category row. onCreate wires the header back button,
 * search box and clear button, then init sizes the views from the stored screen dimensions, shows
 * a loading indicator and calls the subclass hooks updateUI and buildAdapter. buildAdapter runs on
 * a worker thread and must assign the adapter field before calling onComplete, which attaches it
 * and removes the indicator on the UI thread. Typing is debounced by 550 ms before the adapter's
 * filter runs.
 */
package com.fendelin.hebrewcalendar.abstracts.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.fendelin.hebrewcalendar.AppUtil;
import com.fendelin.hebrewcalendar.HebrewCalendar;
import com.fendelin.hebrewcalendar.R;
import com.fendelin.hebrewcalendar.abstracts.adapter.AbsSearchAbleAdapter;
import com.fendelin.hebrewcalendar.interfaces.IMission;
import com.fendelin.hebrewcalendar.interfaces.ISimpleHeader;
import com.fendelin.hebrewcalendar.ui.SimpleHeader;

import maof.programming.service.UserInterfaceUtil;
import maof.programming.service.Util;

/**
 * Subclasses override buildAdapter, updateUI and onItemClick; the rest is shared setup.
 */
public abstract class AbsSearchListActivity extends FragmentActivity implements AdapterView.OnItemClickListener {

	public static final String TITLE_EXTRA_KEY = "title";

	/**
	 * Fractions of the screen height, search line, container or indicator size used by init and
	 * buildLoadingIndicator.
	 */
	protected static final float
			LIST_CONTAINER_HEIGHT = 0.925f,
			SEARCH_LINE_HEIGHT = 0.07f,
			SEARCH_BOX_HEIGHT = 0.90f,
			CLEAR_BUTTON_DIMENSIONS = 0.50f,
			LOADING_INDICATOR_DIMENSIONS = 0.15f,
			PROGRESSBAR_DIMENSIONS = 0.75f;

	/**
	 * Pixel sizes set by init, available to subclasses by the time updateUI runs.
	 */
	protected int containerHeight, headerHeight, height, searchLineHeight,
			searchBoxHeight, rowWidth, rowHeight, width;
	/**
	 * Lets the watcher change the clear button only when the text crosses between empty and
	 * non-empty.
	 */
	private boolean clearButtonAlreadyShown = false;

	/**
	 * Latest text seen by the watcher; delayed filter runs compare against it to drop stale
	 * requests.
	 */
	private CharSequence currentSearchBoxContent;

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
		setContentView(R.layout.activity_search_list);

		Intent i = getIntent();
		try {
			// A missing extra leaves title null, and any exception here is ignored.
			title = i.getStringExtra(TITLE_EXTRA_KEY);
		} catch(Exception e) {}

		simpleHeader = (SimpleHeader) findViewById(R.id.header);
		searchBox = (EditText) findViewById(R.id.search_box);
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

					// Only the empty to non-empty transition and back toggles visibility, so later
					// keystrokes do nothing here.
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

				// Each keystroke schedules a check 550 ms later that filters only if the text is
				// unchanged, so quickly typing "abc" triggers one filter.
				final String searchContent = cs.toString();
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					public void run() {
						if (currentSearchBoxContent.toString().equals(searchContent)) {//will ensure that it is still the same request
							new AsyncTask<Void, Void, Void>() {
								@Override
								protected Void doInBackground(Void... params) {
									// Rechecked on the worker thread because more typing may have
									// happened; adapter may still be null during buildAdapter, and
									// filtering is then skipped.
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

		init(HebrewCalendar.width, HebrewCalendar.height);
	}
 
	/**
	 * Square spinner frame centred in its parent, with the progress bar at 75% of the frame, e.g.
	 * 138 px gives 103 px.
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

	private void init(int width, int height) {
		this.width = width;
		this.height = height;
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

		// Stays until buildAdapter reports completion; a 925 px container gives a 138 px square.
		loadingIndicator = buildLoadingIndicator((int)(containerHeight * LOADING_INDICATOR_DIMENSIONS));
		listContainer.addView(loadingIndicator);

		// Runs on the UI thread after sizes are set and before the adapter build starts.
		updateUI();

		listView.setOnItemClickListener(this);

		new AsyncTask<Void, Void, Void>() {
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
	protected void buildAdapter(IMission listener) {}
}
