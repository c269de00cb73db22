/*
 * Base fragment that shows a list filled in the background, with a menu view that subclasses build
 * into dynamicMenu. The first onCreateView inflates the layout, captures the host activity, its
 * context and resources, creates an empty menu and runs init; later calls return the same root
 * view after detaching it from its previous parent, so the list and its adapter are built only
 * once. init sizes the list area from the screen height, shows a centred loading indicator, runs
 * updateUI, then calls buildAdapter off the UI thread; when the subclass reports completion, the
 * adapter is attached and the indicator removed on the activity's UI thread.
 */
package com.fendelin.hebrewcalendar.abstracts.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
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

import com.fendelin.hebrewcalendar.AppUtil;
import com.fendelin.hebrewcalendar.HebrewCalendar;
import com.fendelin.hebrewcalendar.R;
import com.fendelin.hebrewcalendar.interfaces.IMission;
import com.fendelin.hebrewcalendar.ui.DynamicMenu;

import maof.programming.service.UserInterfaceUtil;
import maof.programming.service.abstracts.MaofFragment;

public abstract class AbsListFragment extends MaofFragment implements AdapterView.OnItemClickListener {

    /**
     * Same proportions as the activity base: with a 1920 px screen the container is 1776 px, the
     * indicator 266 px and its spinner 199 px.
     */
    protected static final float LIST_CONTAINER_HEIGHT = 0.925f;
    protected static final float LOADING_INDICATOR_DIMENSIONS = 0.15f;
    protected static final float PROGRESSBAR_DIMENSIONS = 0.75f;
    protected FrameLayout listContainer;
    protected ListView listView;
    protected int rowHeight;
    protected int rowWidth;
    protected FrameLayout loadingIndicator;
    protected int width;
    protected int height;
    protected int containerHeight;
    protected int headerHeight;
    protected BaseAdapter adapter;
    protected DynamicMenu dynamicMenu;
    protected Activity activityInstance;
    protected Context context;
    protected Resources resources;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A reused root view is detached from its old parent so it can be attached again; any
        // failure while detaching is ignored.
        if (rootView != null) {
            try {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            } catch (Exception ignored) {
            }
        } else {
            activityInstance = getActivity();
            // The host activity's base context is used to create the menu, the indicator and the
            // spinner.
            context = activityInstance.getBaseContext();
            resources = context.getResources();
            rootView = (ViewGroup) inflater.inflate(R.layout.fragment_list, container, false);
            listContainer = rootView.findViewById(R.id.list_container);
            listView = rootView.findViewById(R.id.list);
            // The menu exists before init runs, so updateUI can fill it.
            dynamicMenu = new DynamicMenu(context);
            init(HebrewCalendar.width, HebrewCalendar.height);
        }
        return rootView;
    }

    private FrameLayout buildLoadingIndicator(int dimensions) {
        FrameLayout loadingIndicator = new FrameLayout(context);
        FrameLayout.LayoutParams params = UserInterfaceUtil.getFrameParams(dimensions, dimensions, null);
        params.gravity = Gravity.CENTER;
        loadingIndicator.setLayoutParams(params);
        loadingIndicator.setBackgroundResource(R.drawable.loading_indicator_background);
        int progressBarDimensions = (int) (dimensions * PROGRESSBAR_DIMENSIONS);
        ProgressBar progressBar = new ProgressBar(context);
        FrameLayout.LayoutParams progressBarParams = UserInterfaceUtil.getFrameParams(progressBarDimensions, progressBarDimensions, null);
        progressBarParams.gravity = Gravity.CENTER;
        progressBar.setLayoutParams(progressBarParams);
        loadingIndicator.addView(progressBar);
        return loadingIndicator;
    }

    private void init(int width, int height) {
        containerHeight = (int) (height * LIST_CONTAINER_HEIGHT);
        headerHeight = (int) (height * AppUtil.HEADER_HEIGHT);
        // Rows span the full screen width.
        rowWidth = width;
        // Row height is 8% of the container, e.g. (int)(1776 * 0.08) = 142 px.
        rowHeight = (int) (containerHeight * 0.08);
        loadingIndicator = buildLoadingIndicator((int) (containerHeight * LOADING_INDICATOR_DIMENSIONS));
        listContainer.addView(loadingIndicator);
        // updateUI runs before the adapter is built, while the loading indicator is showing.
        updateUI();
        listView.setOnItemClickListener(this);
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // buildAdapter runs on a background thread; the subclass is expected to assign
                // adapter and then call onComplete. onFailed does nothing, so the indicator stays
                // visible.
                buildAdapter(new IMission() {
                    @Override
                    public void onComplete() {
                        activityInstance.runOnUiThread(new Runnable() {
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
     * Row clicks are ignored unless a subclass overrides this.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    protected void updateUI(){

    }

    /**
     * Hook run on a background thread; it must call the listener's onComplete for the list to
     * appear.
     */
    protected void buildAdapter(IMission listener) {
    }

    @Override
    public View getHeaderMenu() {
        // Before the first onCreateView the menu does not exist yet; updateUI gets a chance to
        // create it, otherwise null is returned.
        if (dynamicMenu == null) {
            updateUI();
        }
        return dynamicMenu;
    }
}
