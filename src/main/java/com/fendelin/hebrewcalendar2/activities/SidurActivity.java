/*
 * Loads the prayer book as groups of prayers, shows them in an expandable list with a search bar
 * on top, and opens a tapped prayer's URL in the in-app web screen. loadData starts LoadSidurTask,
 * which parses the cached response or the bundled raw file off the main thread. Its onPostExecute
 * binds the adapter, inserts the search bar and then asks the API once for fresh data, which is
 * cached and replaces the lists. The parsed lists and the refresh flag are static, so later
 * openings of this screen in the same process reuse them. Filtering always rebuilds groups from
 * originalList, never from what the adapter currently shows.
 */
package com.fendelin.hebrewcalendar2.activities;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.abstracts.activities.AbsExpandableListActivity;
import com.fendelin.hebrewcalendar2.activities.web.WebKtActivity;
import com.fendelin.hebrewcalendar2.adapter.PrayersGroupAdapter;
import com.fendelin.hebrewcalendar2.analytics.FirstRunFunnel;
import com.fendelin.hebrewcalendar2.api.API;
import com.fendelin.hebrewcalendar2.api.objects.Prayer;
import com.fendelin.hebrewcalendar2.api.parser.SidurParser;
import com.fendelin.hebrewcalendar2.calendar.TodaysHalacha;
import com.fendelin.hebrewcalendar2.object.PrayersGroup;

import java.util.LinkedList;
import java.util.List;

import maof.programming.service.Util;
import maof.programming.service.cache.Preference;
import maof.programming.service.util.Raw;

public class SidurActivity extends AbsExpandableListActivity {

    /**
     * Key in the shared app cache that holds the last network response that parsed into a
     * non-empty list; buildList reads it before falling back to the raw resource.
     */
    public static final String CACHE_KEY = "sidur_web";

    /**
     * Static, so it outlives this activity: LoadSidurTask parses only while it is still null and
     * otherwise hands the existing groups straight to the adapter.
     */
    private static LinkedList<PrayersGroup> list;
    /**
     * Unfiltered groups that every search starts from; it is replaced together with list on a
     * successful network refresh.
     */
    private static LinkedList<PrayersGroup> originalList; // Keep original for filtering

    /**
     * Becomes true only after a refreshed list has been applied on the UI thread, so a failed or
     * empty response leaves it false and the next opening of the screen tries again.
     */
    private static boolean alreadyUpdated;
    /**
     * Set before the deferred layout work runs, so the search bar is built at most once per
     * activity instance.
     */
    private boolean searchInitialized = false;

    private EditText searchEditText;
    private LinearLayout searchContainer;
    /**
     * View id of the search bar, needed so the list's RelativeLayout.BELOW rule can refer to it.
     */
    private static final int SEARCH_ID = 1001;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate, so the adapter field is already set while the base
        // class's onCreate runs.
        this.adapter = new PrayersGroupAdapter(this);
        super.onCreate(savedInstanceState);

        applyStatusBarColor();
        final ViewGroup content = findViewById(android.R.id.content);
        if (content != null) {
            content.setBackgroundColor(getResources().getColor(R.color.bg_grey2));
        }

        // Taps reported by the adapter go to the same openPrayer path as onChildClick.
        adapter.setOnPrayerClickListener(this::openPrayer);
        
        // Group arrows and all dividers are removed and the list background matches the content
        // background; clipToPadding false lets rows scroll through the padding.
        if (listView != null) {
            listView.setGroupIndicator(null);
            listView.setDivider(null);
            listView.setChildDivider(null);
            listView.setDividerHeight(0);
            listView.setBackgroundColor(getResources().getColor(R.color.bg_grey2));
            listView.setClipToPadding(false);
        }

        // The header is added here, before LoadSidurTask's onPostExecute calls setAdapter.
        addTodaysHalachaHeader();
    }

    /**
     * Adds a non-selectable header with one row per line from TodaysHalacha, each a small bullet
     * view followed by white text; if there are no lines no header is added, and any exception is
     * printed so the list still shows without it.
     */
    private void addTodaysHalachaHeader() {
        final ExpandableListView lv = listView;
        try {
            if (lv != null) {
                final List<String> today = TodaysHalacha.forToday(this);
                if (!today.isEmpty()) {
                    final View header = getLayoutInflater().inflate(R.layout.view_todays_halacha, listView, false);
                    final LinearLayout linesContainer = header.findViewById(R.id.halacha_lines);
                    // Density-independent sizes turned into pixels: a 7dp square bullet, 3dp top
                    // and bottom row padding and an 8dp gap before the text.
                    final int dotPx = (int) Util.convertDpToPixel(7f, this);
                    final int padPx = (int) Util.convertDpToPixel(3f, this);
                    final int marginPx = (int) Util.convertDpToPixel(8f, this);
                    for (final String line : today) {
                        final LinearLayout row = new LinearLayout(this);
                        row.setOrientation(LinearLayout.HORIZONTAL);
                        row.setGravity(Gravity.CENTER_VERTICAL);
                        row.setPadding(0, padPx, 0, padPx);
                        final View dot = new View(this);
                        final LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(dotPx, dotPx);
                        dotParams.setMarginEnd(marginPx);
                        dot.setLayoutParams(dotParams);
                        dot.setBackgroundResource(R.drawable.bg_halacha_bullet);
                        final TextView text = new TextView(this);
                        text.setText(line);
                        text.setTextColor(0xFFFFFFFF); // white
                        text.setTextSize(14f);
                        row.addView(dot);
                        row.addView(text);
                        linesContainer.addView(row);
                    }
                    // The false argument makes the header not selectable, so taps on it do not act
                    // as list clicks.
                    listView.addHeaderView(header, null, false);
                }
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lays the window out edge-to-edge, then uses inset callbacks to give the spacer view the
     * status bar's height and pad the root's bottom by the navigation bar's height, and switches
     * status bar icons to light.
     */
    private void applyStatusBarColor() {
        // With this off the content is drawn under the system bars, which is why the insets are
        // applied by hand below.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        final android.view.View root = findViewById(R.id.expandable_root);
        final android.view.View statusBarSpacer = findViewById(R.id.status_bar_spacer);
        // Without the root view nothing below is set up, although the window is already
        // edge-to-edge.
        if (root == null) return;
        ViewCompat.setOnApplyWindowInsetsListener(root, (view, windowInsets) -> {
                                                      final androidx.core.graphics.Insets statusBarInsets = windowInsets
                                                          .getInsets(WindowInsetsCompat.Type.statusBars());
                                                      final androidx.core.graphics.Insets navBarInsets = windowInsets
                                                          .getInsets(WindowInsetsCompat.Type.navigationBars());
                                                      // Give the spacer the exact height of the status bar
                                                      if (statusBarSpacer != null) {
                                                          final android.view.ViewGroup.LayoutParams lp =
                                                              statusBarSpacer.getLayoutParams();
                                                          lp.height = statusBarInsets.top;
                                                          statusBarSpacer.setLayoutParams(lp);
                                                      }
                                                      // Keep the root content above the navigation bar
                                                      view.setPadding(view.getPaddingLeft(),
                                                                      view.getPaddingTop(),
                                                                      view.getPaddingRight(),
                                                                      navBarInsets.bottom);
                                                      // Returning CONSUMED stops the insets from reaching
                                                      // child views, so they do not add the same padding
                                                      // again.
                                                      return WindowInsetsCompat.CONSUMED;
                                                  });
        // Status bar icons: white
        WindowCompat.getInsetsController(getWindow(), root)
                    .setAppearanceLightStatusBars(false);
    }

    @Override
    protected void updateUI() {
        // Sets the header's back label and title text.
        simpleHeader.setBackButtonContent(getString(R.string.prayers));
        simpleHeader.setTitle(getString(R.string.sidur));
    }

    /**
     * Wraps the list in a new RelativeLayout with a search bar pinned to the top and swaps it into
     * listContainer; the work is posted to the view's message queue so it runs on the UI thread
     * after the current callback returns.
     */
    private void initSearchView() {
        if (searchInitialized || listView == null || listContainer == null) {
            return;
        }

        searchInitialized = true;

        listContainer.post(() -> {
            try {
                final ViewGroup.LayoutParams containerParams = listContainer.getLayoutParams();
                // The container is forced to fill its parent so the new root and the list below
                // the search bar get the full height.
                containerParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                containerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                listContainer.setLayoutParams(containerParams);

                final RelativeLayout newRoot = new RelativeLayout(this);
                newRoot.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                // Search bar container
                searchContainer = new LinearLayout(this);
                searchContainer.setId(SEARCH_ID);
                searchContainer.setOrientation(LinearLayout.HORIZONTAL);
                int searchPadding = (int) Util.convertDpToPixel(12, this);
                searchContainer.setPadding(searchPadding, searchPadding, searchPadding, searchPadding);
                searchContainer.setBackgroundColor(getResources().getColor(R.color.brand_navy));
                searchContainer.setElevation(4f);

                RelativeLayout.LayoutParams searchParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                searchParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                newRoot.addView(searchContainer, searchParams);

                // Search input box
                setupSearchEditText();

                // Move the ListView into the new relative layout
                if (listView.getParent() != null) {
                    ((ViewGroup)listView.getParent()).removeView(listView);
                }
                
                // 200 raw pixels, not dp, so the bottom gap looks smaller on denser screens;
                // setPadding also sets the other three sides to zero.
                listView.setPadding(0, 0, 0, 200); // 200px bottom padding
                listView.setClipToPadding(false);

                final RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // Anchored below the search bar and to the parent's bottom, so the list takes
                // exactly the space left under the bar.
                listParams.addRule(RelativeLayout.BELOW, SEARCH_ID);
                listParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                newRoot.addView(listView, listParams);

                // Clears everything else from the container, including any view still inside it,
                // before adding the new root.
                listContainer.removeAllViews();
                listContainer.addView(newRoot);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Builds the single-line search field and adds it to searchContainer, so it must run after
     * that container is created, as initSearchView does.
     */
    private void setupSearchEditText() {
        searchEditText = new EditText(this);
        searchEditText.setSingleLine(true);
        int pad = (int) Util.convertDpToPixel(14, this);
        int padV = (int) Util.convertDpToPixel(11, this);
        searchEditText.setPadding(pad, padV, pad, padV);
        searchEditText.setTextSize(15);
        searchEditText.setGravity(Gravity.START|Gravity.CENTER_VERTICAL);
        // Resource lookups are guarded; on any failure the field gets a plain hint and the
        // platform's default edit text background instead.
        try {
            searchEditText.setHint(getString(R.string.search_prayer));
            searchEditText.setBackgroundResource(R.drawable.bg_agenda_search);
            searchEditText.setHintTextColor(getResources().getColor(R.color.grey_dark));
            searchEditText.setTextColor(getResources().getColor(R.color.brand_navy));
        } catch (Exception e) { 
            searchEditText.setHint("...");
            searchEditText.setBackgroundResource(android.R.drawable.edit_text);
        }

        // Tapping the right-hand delete icon clears the search
        searchEditText.setOnTouchListener((v, event) -> {
            // Only the finger-up event is checked, so a press that starts elsewhere and ends on
            // the icon still clears.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Index 2 of getCompoundDrawables is the right-hand drawable, which onTextChanged
                // sets only while the field holds text.
                if (searchEditText.getCompoundDrawables()[2] != null) {
                    // A tap whose x lies within the icon's width of the field's right edge clears
                    // the text, which in turn runs afterTextChanged and restores the full list;
                    // returning true consumes that tap.
                    if (event.getRawX() >= (searchEditText.getRight() - searchEditText.getCompoundDrawables()[2].getBounds().width())) {
                        searchEditText.setText("");
                        return true;
                    }
                }
            }
            return false;
        });

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the platform delete icon at the right end only while the text is non-empty
                // and removes it when the field is emptied.
                searchEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, s.length() > 0 ? android.R.drawable.ic_delete : 0, 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit refilters from originalList.
                filterPrayers(s.toString());
            }
        });

        searchContainer.addView(searchEditText, new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * A blank query restores a copy of originalList and collapses every group; otherwise each
     * group is passed through createFilteredGroup, the surviving groups are shown and expanded,
     * and if none survive a single empty placeholder group is shown instead. Any error falls back
     * to the full list.
     */
    private void filterPrayers(final String query) {
        // Before any groups are parsed, typing has no effect.
        if (originalList == null || originalList.isEmpty()) {
            return;
        }

        // Ensure we're on UI thread
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Re-posts itself to the main thread, since the adapter and list view may only be
            // changed there.
            runOnUiThread(() -> filterPrayers(query));
            return;
        }

        try {
            if (query == null || query.trim().isEmpty()) {
                // Show all prayers
                final LinkedList<PrayersGroup> copy = new LinkedList<>(originalList);
                adapter.setList(copy);
                adapter.notifyDataSetChanged();
                // Collapse all when clearing search
                int count = adapter.getGroupCount();
                for (int i = 0; i < count; i++) {
                    try {
                        listView.collapseGroup(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return;
            }

            // Lowercased and trimmed once: " Kiddush " becomes "kiddush", which then matches a
            // title "Kiddush" or "Friday Kiddush".
            final String lowerQuery = query.toLowerCase().trim();
            final LinkedList<PrayersGroup> filteredList = new LinkedList<>();
            final LinkedList<Integer> groupsToExpand = new LinkedList<>();

            // Filter prayers within each group
            for (final PrayersGroup group : originalList) {
                final PrayersGroup filteredGroup = createFilteredGroup(group, lowerQuery);
                if (filteredGroup != null) {
                    // Recorded index is the group's position in filteredList, which is its group
                    // index in the adapter after setList.
                    filteredList.add(filteredGroup);
                    // Track which groups to expand
                    groupsToExpand.add(filteredList.size() - 1);
                }
            }

            // If no results found, show a "no results" message
            if (filteredList.isEmpty()) {
                // Placeholder with a localized name, an English name and no prayers; it is not
                // added to groupsToExpand, so it stays collapsed.
                final PrayersGroup noResultsGroup = new PrayersGroup(
                    getString(R.string.no_results_found),
                    "No Results Found",
                    new LinkedList<>()
                );
                noResultsGroup.isBanner = false;
                filteredList.add(noResultsGroup);
            }

            // Update adapter
            adapter.setList(filteredList);
            adapter.notifyDataSetChanged();

            // Expand groups after data is set
            for (final Integer groupIndex : groupsToExpand) {
                try {
                    // Bounds check against the adapter's own group count before expanding.
                    if (groupIndex >= 0 && groupIndex < adapter.getGroupCount()) {
                        listView.expandGroup(groupIndex);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Fallback: show original list
            try {
                // Fallback also uses a copy of originalList.
                adapter.setList(new LinkedList<>(originalList));
                adapter.notifyDataSetChanged();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Returns a new group holding the prayers that match lowerQuery, or null when nothing matches,
     * when the group is a banner or when an exception occurs; banners therefore never appear in
     * search results. If the Hebrew or English group name contains the query, every prayer is
     * kept; otherwise only prayers whose title contains it. Example: a group "Shabbat" with
     * "Kiddush" and "Havdalah" gives only "Kiddush" for "kid" and both prayers for "shab".
     */
    private PrayersGroup createFilteredGroup(final PrayersGroup original, final String lowerQuery) {
        if (original.isBanner) {
            return null;
        }

        try {
            // Check if group name matches (support both Hebrew and English names)
            boolean groupMatches = (original.groupName != null && original.groupName.toLowerCase().contains(lowerQuery)) ||
                                   (original.groupNameEn != null && original.groupNameEn.toLowerCase().contains(lowerQuery));

            // Filter prayers that match the query
            final LinkedList<Prayer> filteredPrayers = new LinkedList<>();
            // A group with no prayer list can still match by name, giving an empty group.
            if (original.prayerList != null) {
                for (final Prayer prayer : original.prayerList) {
                    if (prayer.getTitle() != null && 
                        (prayer.getTitle().toLowerCase().contains(lowerQuery) || groupMatches)) {
                        filteredPrayers.add(prayer);
                    }
                }
            }

            // A matching group name keeps all its prayers; otherwise only matching prayers are kept
            if (groupMatches || !filteredPrayers.isEmpty()) {
                LinkedList<Prayer> prayersToInclude;
                if (groupMatches && (original.prayerList != null)) {
                    // Group name matched, include all prayers
                    prayersToInclude = new LinkedList<>(original.prayerList);
                } else {
                    // Show only matching prayers
                    prayersToInclude = filteredPrayers;
                }
                
                final PrayersGroup filteredGroup = new PrayersGroup(
                    original.groupName,
                    original.groupNameEn,
                    prayersToInclude
                );
                // Banners have already returned null above, so this copies false.
                filteredGroup.isBanner = original.isBanner;
                return filteredGroup;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Runs on the AsyncTask's background thread: reads the cached response first, then the bundled
     * raw file, and parses whichever is found; every failure is swallowed, leaving list null,
     * which onPostExecute then passes to the adapter.
     */
    private void buildList() {

        // appCache is a static field on AppUtil, so it is created here only if nothing else
        // created it earlier.
        if (AppUtil.appCache == null)
            AppUtil.appCache = new Preference(getBaseContext(), "appCache", 4);

        String s = null;
        try {
            s = AppUtil.appCache.getShared().getString(CACHE_KEY, null);
        } catch (final Exception e) {
        }

        if (s == null) {
            try {
                s = Raw.read(getResources(), R.raw.siduurs);
            } catch (final Exception e) {
            }
        }
        if (s == null) {
            return;
        }
        try {
            list = new SidurParser(getBaseContext()).parse(s);
            // Copied so filtering never walks the same list object the adapter was given.
            originalList = new LinkedList<>(list); // Keep original for filtering
        } catch (final Exception e) {
        }
    }

    /**
     * Row height is 6.5% of the container's height: a 1000 px container gives 65 px rows.
     */
    @Override
    protected void loadData() {
        // Row height 6.5% of the container height
        rowHeight = (int) (containerHeight * 0.065);
        adapter.setRowHeight(rowHeight);

        // Parsing happens off the main thread; results come back through onPostExecute.
        final AsyncTask<Void, Void, LinkedList<PrayersGroup>> task = new LoadSidurTask();
        task.execute();
    }

    /**
     * Fetches the prayer book from the API at most once per process once it succeeds; a response
     * that fails to parse or parses to an empty list is discarded, network errors are ignored, and
     * a valid one is written to the cache with a synchronous commit and becomes the new list and
     * originalList.
     */
    private void startNetworkUpdate() {

        if (alreadyUpdated) {
            return;
        }

        if (AppUtil.appApi == null)
            AppUtil.appApi = new API(getBaseContext());
        AppUtil.getApi().sidur(response -> {
            if (response != null) {
                try {
                    final LinkedList<PrayersGroup> list = new SidurParser(getBaseContext()).parse(response);
                    if (list == null || list.isEmpty()) {
                        return;
                    }
                    // Cache the valid response
                    AppUtil.appCache.getEditor().putString(CACHE_KEY, response).commit();

                    // Assigns the static field, not the local variable of the same name declared
                    // above.
                    SidurActivity.list = list;
                    // Update originalList so filtering works on new data
                    originalList = new LinkedList<>(list);

                    // The response callback's thread is not assumed, so all view and adapter work
                    // is posted to the UI thread.
                    runOnUiThread(() -> {
                        try {
                            // With no search text the new groups are shown directly; otherwise the
                            // current query is reapplied to the new originalList so the visible
                            // results stay filtered. searchEditText can still be null because
                            // initSearchView builds it in a posted runnable.
                            if (searchEditText == null || searchEditText.getText().length() == 0) {
                                adapter.setList(SidurActivity.list);
                                adapter.notifyDataSetChanged();
                            } else {
                                // If searching, refresh the current filter with new background data
                                filterPrayers(searchEditText.getText().toString());
                            }
                            alreadyUpdated = true;
                        } catch (final Exception e) {
                            e.printStackTrace();
                        }
                    });

                } catch (final Exception e) {
                    e.printStackTrace();
                }
            }
        }, error -> { });
    }

    /**
     * Returning true marks the child click as handled.
     */
    @Override
    public boolean onChildClick(final ExpandableListView parent, final View v, final int groupPosition, final int childPosition, final long id) {
        final Prayer prayer = adapter.getChild(groupPosition, childPosition);
        openPrayer(prayer);
        return true;
    }

    /**
     * Ignores a null prayer, opens its URL in the web screen, then logs an analytics event with
     * the prayer title and the first-run funnel step; any exception is swallowed, so if starting
     * the screen fails neither event is logged.
     */
    private void openPrayer(final Prayer prayer) {
        if (prayer == null)
            return;
        try {
            startActivity(WebKtActivity.Companion.createIntent(getBaseContext(), getString(R.string.sidur), getString(R.string.sidur), prayer.url, null, null, true, false, true, true));

            final Bundle bundle = new Bundle();
            bundle.putString("Draft", prayer.getTitle());
            AppUtil.logEventBundle(this, "Siddur", bundle);
            FirstRunFunnel.firstValue(this, "siddur_open");
        } catch (final Exception e) {
        }
    }

    /**
     * Returning false leaves expanding and collapsing to the list's default handling.
     */
    @Override
    public boolean onGroupClick(final ExpandableListView parent, final View v, final int groupPosition, final long id) {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resumes ads when this screen is destroyed.
        AppUtil.setAdsPaused(false);
    }

    /**
     * Inner, non-static task, so it can reach this activity's adapter and views.
     */
    private class LoadSidurTask extends AsyncTask<Void, Void, LinkedList<PrayersGroup>> {
        @Override
        protected LinkedList<PrayersGroup> doInBackground(final Void... params) {
            // Reuses the static list when a previous opening already parsed it.
            if (list == null) {
                buildList();
            }
            return list;
        }

        @Override
        protected void onPostExecute(final LinkedList<PrayersGroup> result) {
            adapter.setList(result);
            // Set here after the header from onCreate was already added.
            listView.setAdapter(adapter);

            if (listContainer != null) {
                if (loadingIndicator != null) {
                    listContainer.removeView(loadingIndicator);
                }
            }
            // Search is set up after data is bound, and the network refresh starts last so its
            // result can respect any search text.
            initSearchView();
            startNetworkUpdate();
        }
    }
}
