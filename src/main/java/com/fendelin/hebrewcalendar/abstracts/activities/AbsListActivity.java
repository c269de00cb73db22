/*
 * Base activity for screens that show a flat list under a header inside a swipe-to-refresh layout,
 * filled asynchronously by a subclass. onCreate inflates the layout and asks childHook whether to
 * switch swipe-to-refresh off. It then reads the optional title extra, makes the back button
 * finish the activity and calls init with the screen size cached on HebrewCalendar. init shows a
 * loading indicator, calls updateUI, registers the activity for item clicks and runs buildAdapter
 * on a background thread. When the subclass reports completion, the adapter field is set on the
 * list and the indicator is removed on the UI thread.
 */
package com.fendelin.hebrewcalendar.abstracts.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.fendelin.hebrewcalendar.AppUtil;
import com.fendelin.hebrewcalendar.HebrewCalendar;
import com.fendelin.hebrewcalendar.R;
import com.fendelin.hebrewcalendar.interfaces.IMission;
import com.fendelin.hebrewcalendar.interfaces.ISimpleHeader;
import com.fendelin.hebrewcalendar.ui.SimpleHeader;

import maof.programming.service.UserInterfaceUtil;

public abstract class AbsListActivity extends FragmentActivity implements AdapterView.OnItemClickListener {

	public static final String TITLE_EXTRA_KEY = "title";
	protected static final float LIST_CONTAINER_HEIGHT = 0.925f;
	protected static final float PROGRESSBAR_DIMENSIONS = 0.75f;
	protected static final float LOADING_INDICATOR_DIMENSIONS = 0.15f;

	/**
	 * Subclasses assign this inside buildAdapter before reporting completion; it is what init
	 * hands to the list.
	 */
	protected BaseAdapter adapter;
	protected FrameLayout listContainer, loadingIndicator;
	protected int containerHeight, rowHeight, rowWidth, headerHeight;
	protected SimpleHeader simpleHeader;
	protected ListView listView;
	protected String title = null;
	protected int width, height;
	protected SwipeRefreshLayout swipeRefreshLayout;

	@Override
	public void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
		overridePendingTransition(R.anim.slide_left, R.anim.no_motion_anim);

		setContentView(R.layout.activity_list);

		this.swipeRefreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.swipe_refresh);
		// childHook is called before the title and the other views are looked up, so overrides
		// cannot rely on them. A true result, the default, stops any refresh animation and
		// disables the gesture.
		if (this.childHook()) {
			this.swipeRefreshLayout.setRefreshing(false);
			this.swipeRefreshLayout.setEnabled(false);
		}
		Intent i = getIntent();
		try {
			// title stays null when the extra is missing.
			title = i.getStringExtra(TITLE_EXTRA_KEY);
		} catch (Exception e) {
		}

		simpleHeader = (SimpleHeader) findViewById(R.id.header);
		listContainer = (FrameLayout) findViewById(R.id.list_container);
		listView = (ListView) findViewById(R.id.list);

		simpleHeader.setBackButtonListener(new ISimpleHeader() {

			@Override
			public void onRightButtonClicked() {

			}

			@Override
			public void onBackButtonClicked() {
				finish();
			}
		});
		// Uses the screen size cached at application start; zero values there give zero-sized rows
		// and a zero-sized indicator.
		this.init(HebrewCalendar.width, HebrewCalendar.height);
	}

	/**
	 * Builds a view for a loading indicator
	 * 
	 * @param dimensions
	 *            the width/height size of the container
	 * @return the view hierarchy
	 */
	private FrameLayout buildLoadingIndicator(int dimensions) {
		FrameLayout container = new FrameLayout(getBaseContext());
		FrameLayout.LayoutParams params = UserInterfaceUtil.getFrameParams(dimensions, dimensions, null);
		params.gravity = Gravity.CENTER;
		container.setLayoutParams(params);
		container.setBackgroundResource(R.drawable.loading_indicator_background);

		int progressBarDimensions = (int) (dimensions * PROGRESSBAR_DIMENSIONS);
		ProgressBar progressBar = new ProgressBar(getBaseContext());
		params = UserInterfaceUtil.getFrameParams(progressBarDimensions, progressBarDimensions, null);
		params.gravity = Gravity.CENTER;
		progressBar.setLayoutParams(params);
		container.addView(progressBar);
		return container;
	}

	/**
	 * Called on initialization to setup the data including the width and height
	 * to adapt the layout for
	 * 
	 * @param width
	 *            width of the device
	 * @param height
	 *            height of the device
	 */
	private void init(int width, int height) {
		containerHeight = (int) (height * LIST_CONTAINER_HEIGHT);
		headerHeight = (int) (height * AppUtil.HEADER_HEIGHT);
		rowWidth = width;
		// Example with height 1920: containerHeight is 1776, rowHeight is (int)(1776 * 0.08) = 142
		// and the indicator side is (int)(1776 * 0.15) = 266.
		rowHeight = (int) (containerHeight * 0.08);

		loadingIndicator = buildLoadingIndicator((int) (containerHeight * LOADING_INDICATOR_DIMENSIONS));
		listContainer.addView(loadingIndicator);
		// updateUI runs while the indicator is showing and before any adapter exists.
		updateUI();
		// Subclasses must implement onItemClick, since the activity registers itself as the list's
		// listener.
		listView.setOnItemClickListener(this);

		new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {

				// buildAdapter runs off the main thread, so work there must not touch views.
				// adapter must be set before onComplete, otherwise the list gets null. onComplete
				// may be called from any thread because it posts to the UI thread.
				buildAdapter(new IMission() {

					@Override
					public void onFailed() {

					}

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
				});

				return null;
			}
		}.execute();

	}

	// ////////////////////////////////////////////
	// //////////////// INTERFACE ////////////////
	// ////////////////////////////////////////////

	/**
	 * To Initialize components by extended activities
	 */
	protected void childInit() {
		// Runs init a second time: another loading indicator is added and buildAdapter runs again,
		// replacing the list's adapter when it completes.
		this.init(HebrewCalendar.width, HebrewCalendar.height);
	}

	/**
	 * Whether the swipe-to-refresh gesture should be disabled
	 */
	protected boolean childHook() {
		// The default keeps swipe-to-refresh disabled; return false to leave the gesture
		// available.
		return true;
	}

	/**
	 * Responsible to put component in the layout and adapt their size
	 */
	protected void updateUI() {

	}

	/**
	 * Builds the child data specifically
	 */
	protected void buildAdapter(IMission listener) {

	}
}
