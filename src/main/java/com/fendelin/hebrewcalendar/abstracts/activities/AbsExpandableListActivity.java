/*
 * Base activity for screens that show an expandable list under a header, filled asynchronously by
 * a subclass. onCreate inflates the layout, reads the optional title extra and makes the header's
 * back button finish the activity. init then sizes the rows from the screen dimensions stored on
 * HebrewCalendar. It shows a loading indicator, calls the updateUI hook and registers the activity
 * itself for group and child clicks. Finally it runs buildAdapter on a background thread; when the
 * subclass reports completion, the adapter field is attached to the list and the indicator is
 * removed on the UI thread.
 */
package com.fendelin.hebrewcalendar.abstracts.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.fendelin.hebrewcalendar.AppUtil;
import com.fendelin.hebrewcalendar.HebrewCalendar;
import com.fendelin.hebrewcalendar.R;
import com.fendelin.hebrewcalendar.adapter.PrayersGroupAdapter;
import com.fendelin.hebrewcalendar.interfaces.IMission;
import com.fendelin.hebrewcalendar.interfaces.ISimpleHeader;
import com.fendelin.hebrewcalendar.ui.SimpleHeader;

import maof.programming.service.UserInterfaceUtil;

/**
 * Subclasses supply the group and child click callbacks, since init registers this activity as
 * both listeners.
 */
public abstract class AbsExpandableListActivity extends FragmentActivity implements
		ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener {

	public static final String TITLE_EXTRA_KEY = "title";
	protected static final float LIST_CONTAINER_HEIGHT = 0.925f;
	protected static final float PROGRESSBAR_DIMENSIONS = 0.75f;
	/**
	 * Indicator side as a share of container height; the progress bar inside takes
	 * PROGRESSBAR_DIMENSIONS of that side.
	 */
	protected static final float LOADING_INDICATOR_DIMENSIONS = 0.15f;

	protected FrameLayout listContainer, loadingIndicator;
	protected int containerHeight, rowHeight, rowWidth, headerHeight;
	protected SimpleHeader simpleHeader;
	protected ExpandableListView listView;
	protected String title = null;
	protected int width, height;
	protected PrayersGroupAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
		overridePendingTransition(R.anim.slide_left, R.anim.no_motion_anim);
		setContentView(R.layout.activity_expandable_list);
		Intent i = getIntent();
		try {
			// title stays null when the extra is missing.
			title = i.getStringExtra(TITLE_EXTRA_KEY);
		} catch (Exception e) {
		}

		simpleHeader = (SimpleHeader) findViewById(R.id.header);
		listContainer = (FrameLayout) findViewById(R.id.list_container);
		listView = (ExpandableListView) findViewById(R.id.list);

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
		init(HebrewCalendar.width, HebrewCalendar.height);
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
		// Centers the indicator square within the list container.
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
		// Example with height 1920: containerHeight is (int)(1920 * 0.925) = 1776 and rowHeight is
		// (int)(1776 * 0.08) = 142. The indicator side is (int)(1776 * 0.15) = 266, with a
		// (int)(266 * 0.75) = 199 px progress bar.
		rowHeight = (int) (containerHeight * 0.08);

		loadingIndicator = buildLoadingIndicator((int) (containerHeight * LOADING_INDICATOR_DIMENSIONS));
		listContainer.addView(loadingIndicator);
		// updateUI runs while the indicator is showing and before any adapter exists.
		updateUI();
		listView.setOnChildClickListener(this);
		listView.setOnGroupClickListener(this);

		new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {

				// buildAdapter runs off the main thread, so work there must not touch views. The
				// subclass must assign adapter before calling onComplete, otherwise the list
				// receives null. onComplete may be called from any thread because it posts to the
				// UI thread.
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
	 * Responsible to put component in the layout and adapt their size
	 */
	protected void updateUI() {

	}

	/**
	 * The default never calls onComplete, so without an override the loading indicator stays up.
	 */
	protected void buildAdapter(IMission listener) {

	}
}
