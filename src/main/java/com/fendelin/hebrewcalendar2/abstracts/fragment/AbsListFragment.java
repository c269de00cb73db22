/*
 * Builds a list screen from a cached root view, which holds a frame container and a `ListView`. On
 * the first `onCreateView` it inflates the layout and sizes the container, rows and header from
 * the app-wide display size. It then overlays a centered progress indicator and asks the subclass
 * to build its adapter through an `IMission` callback. When the callback reports completion, the
 * adapter is attached and the overlay removed on the UI thread. On later calls the same root view
 * is detached from its old parent and returned again. Subclasses fill in `buildAdapter`,
 * `updateUI` and `onItemClick`.
 */
package com.fendelin.hebrewcalendar2.abstracts.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.HebrewCalendarApp;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.interfaces.IMission;
import com.fendelin.hebrewcalendar2.ui.views.TopHeaderCustomToolbarView;

import maof.programming.service.UserInterfaceUtil;
import maof.programming.service.Util;
import maof.programming.service.abstracts.MaofFragment;

public abstract class AbsListFragment extends MaofFragment implements AdapterView.OnItemClickListener{

	/**
	 * Fraction of the display height given to the list container, e.g. a 2000 px display gives a
	 * containerHeight of 1850.
	 */
	protected static final float LIST_CONTAINER_HEIGHT =(float) 0.925;
	
	/**
	 * Side of the square loading overlay, as a fraction of containerHeight.
	 */
	protected static final float LOADING_INDICATOR_DIMENSIONS = (float) 0.15;
	
	/**
	 * Side of the progress bar, as a fraction of the overlay's side.
	 */
	protected static final float PROGRESSBAR_DIMENSIONS = (float) 0.75;
	
	protected Context context;
	
	protected Resources resources;
	
	/**
	 * Pixel sizes computed once in init from the display size; they stay 0 until the first
	 * onCreateView.
	 */
	protected int containerHeight;
	
	protected int height;
	
	protected int width;
	
	protected int headerHeight;
	
	protected int rowWidth;
	
	protected int rowHeight;
	
	
	/**
	 * Created on first view creation and returned by getHeaderMenu as this screen's header.
	 */
	protected TopHeaderCustomToolbarView dynamicMenu;
	
	protected Activity activityInstance;
	
	
    protected FrameLayout loadingIndicator;
    
    protected FrameLayout listContainer;

    protected ListView listView;

    protected BaseAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The locale is reset on every view creation, and a failure is only logged so the view is
		// still built.
		try {
			Util.setHebrewLocale(getActivity().getBaseContext());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The fragment keeps its root view: it must be detached from its previous parent before
		// being returned again, and a missing parent is ignored.
		if (rootView != null) {
			try {
				((ViewGroup)rootView.getParent()).removeView(rootView);
			} catch (Exception e) {}
			
		} else {
			activityInstance = getActivity();
			context = activityInstance.getBaseContext();
			resources = context.getResources();
			rootView = (ViewGroup) inflater.inflate(R.layout.fragment_list, container,false);
			listContainer = (FrameLayout) rootView.findViewById(R.id.list_container);
			listView = (ListView) rootView.findViewById(R.id.list);
			dynamicMenu = new TopHeaderCustomToolbarView(context);
 			// init runs only on this first pass, so the overlay and adapter build happen once per
 			// fragment instance.
 			init(HebrewCalendarApp.width, HebrewCalendarApp.height);
		}
		return rootView;
	}
	
	/**
	 * Square frame of `dimensions` px with a background, holding a centered progress bar of 0.75
	 * that size; `*=` truncates to int, e.g. 277 gives 207.
	 */
	private FrameLayout buildLoadingIndicator(int dimensions) {
	    	FrameLayout loadingIndicator = new FrameLayout(context);
	    	FrameLayout.LayoutParams params = UserInterfaceUtil.getFrameParams(dimensions, dimensions, null);
	    	params.gravity = Gravity.CENTER;
	    	loadingIndicator.setLayoutParams(params);
	    	loadingIndicator.setBackgroundResource(R.drawable.loading_indicator_background);
	    	dimensions *= PROGRESSBAR_DIMENSIONS;
	    	ProgressBar progressBar = new ProgressBar(context);
	    	params = UserInterfaceUtil.getFrameParams(dimensions, dimensions, null);
	    	params.gravity = Gravity.CENTER;
	    	progressBar.setLayoutParams(params);
	    	loadingIndicator.addView(progressBar);
	    	return loadingIndicator;
    }
	
	private void init(int displayWidth, int displayHeight) {
		// With displayHeight 2000: containerHeight = 1850, rowHeight = (int)148.0 = 148, and the
		// overlay side = (int)277.5 = 277.
		containerHeight = (int)(LIST_CONTAINER_HEIGHT * displayHeight);
		headerHeight = (int)(displayHeight * AppUtil.HEADER_HEIGHT);
		rowWidth = displayWidth;
		rowHeight = (int)((containerHeight) * 0.08);
		loadingIndicator = buildLoadingIndicator((int)(containerHeight * LOADING_INDICATOR_DIMENSIONS));
		// The overlay is added before buildAdapter so it stays visible until onComplete removes
		// it.
		listContainer.addView(loadingIndicator);
		updateUI();
		listView.setOnItemClickListener(this);
		// onFailed does nothing, so on failure the overlay remains and no adapter is set.
		buildAdapter(new IMission() {
			
			@Override
			public void onFailed() {
			}
			
			@Override
			public void onComplete() {
				// The callback may come from any thread, so the view changes are posted to the UI
				// thread.
				activityInstance.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						// The subclass must assign `adapter` before calling onComplete, or the
						// list gets whatever that field holds.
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
	}

	/**
	 * The default never calls the callback, so without an override the loading overlay is never
	 * removed.
	 */
	protected void buildAdapter(IMission callback) {
		
	}

	protected void updateUI() {
	}
	
	@Override
	public View getHeaderMenu() {
		// dynamicMenu is null before the first onCreateView; updateUI is given a chance to run,
		// but this base class still returns null then.
		if (dynamicMenu == null) {
			updateUI();
		}
		return dynamicMenu;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}
}
