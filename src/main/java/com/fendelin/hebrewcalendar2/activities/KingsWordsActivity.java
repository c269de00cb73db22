/*
 * Shows weekly Dvar Malchus issues in sections by Hebrew year, with a hero card, markers for the
 * current parsha week, and a text filter. loadFeed fetches the list from DvarMalchusFeed. On
 * success, resolveHighlights derives hero, heroIsCurrentWeek and currentWeekIds from issues, then
 * rebuildSections filters by query, groups by year and submits everything to the adapter. The
 * issues list, the query and the loading flag are shared between these steps. Whenever issues or
 * the week changes, resolveHighlights has to run before rebuildSections. Each rebuild ends by
 * choosing between the content, no-results, loading and unavailable views.
 */
package com.fendelin.hebrewcalendar2.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.HebrewCalendarApp;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.dvarmalchus.DvarMalchusFeed;
import com.fendelin.hebrewcalendar2.dvarmalchus.DvarMalchusIssue;
import com.fendelin.hebrewcalendar2.dvarmalchus.DvarMalchusReaderActivity;
import com.fendelin.hebrewcalendar2.dvarmalchus.DvarMalchusSection;
import com.fendelin.hebrewcalendar2.dvarmalchus.DvarMalchusShelfAdapter;
import com.fendelin.hebrewcalendar2.dvarmalchus.DvarMalchusWeek;
import com.fendelin.hebrewcalendar2.interfaces.ISimpleHeader;
import com.fendelin.hebrewcalendar2.ui.views.SimpleHeader;
import com.fendelin.hebrewcalendar2.util.HcSystemBars;
import com.fendelin.hebrewcalendar2.util.LocaleAppCompatActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import maof.programming.service.Util;

/**
 * Weekly Dvar Malchus issues, grouped by Hebrew year.
 */
public class KingsWordsActivity extends LocaleAppCompatActivity implements DvarMalchusShelfAdapter.Listener {

    private static final String EVENT_NAME = "Dvar_Malchus";

    public static final String CACHE_KEY = "king_words";
    private static final String SCREEN_NAME = "Dvar Malchus";

    private RecyclerView list;
    private EditText search;
    private ImageView searchClear;
    private TextView offlineNotice;
    private LinearLayout stateBox;
    private ProgressBar stateSpinner;
    private ImageView stateIcon;
    private TextView stateTitle;
    private TextView stateBody;
    private TextView stateRetry;

    private DvarMalchusShelfAdapter adapter;

    /**
     * Starts empty rather than null so every check can use isEmpty. A non-empty fetch replaces it
     * whole.
     */
    private List<DvarMalchusIssue> issues = new ArrayList<>();
    private DvarMalchusIssue hero;
    private boolean heroIsCurrentWeek;
    /** Ids of the newest year's issues that belong to the current parsha week. */
    private final Set<Integer> currentWeekIds = new HashSet<>();
    private String query = "";
    /**
     * True while a fetch is in flight. It lets rebuildSections show the spinner instead of the
     * unavailable view while the shelf is still empty.
     */
    private boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dvar_malchus);
        HcSystemBars.applyNavyStatusBar(this, findViewById(R.id.dm_root), findViewById(R.id.hc_status_scrim));

        AppUtil.logEvent(this, EVENT_NAME);
        HebrewCalendarApp.sendScreen(SCREEN_NAME);

        bindViews();
        updateUI();

        adapter = new DvarMalchusShelfAdapter(this, this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);

        loadFeed();
    }

    private void bindViews() {
        list = (RecyclerView) findViewById(R.id.dm_list);
        search = (EditText) findViewById(R.id.dm_search);
        searchClear = (ImageView) findViewById(R.id.dm_search_clear);
        offlineNotice = (TextView) findViewById(R.id.dm_offline_notice);
        stateBox = (LinearLayout) findViewById(R.id.dm_state);
        stateSpinner = (ProgressBar) findViewById(R.id.dm_state_spinner);
        stateIcon = (ImageView) findViewById(R.id.dm_state_icon);
        stateTitle = (TextView) findViewById(R.id.dm_state_title);
        stateBody = (TextView) findViewById(R.id.dm_state_body);
        stateRetry = (TextView) findViewById(R.id.dm_state_retry);

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The query is trimmed, but the clear icon follows the raw length. A
                // whitespace-only entry therefore shows the icon while filtering as if there were
                // no search.
                query = s.toString().trim();
                searchClear.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
                rebuildSections();
            }
        });
        searchClear.setOnClickListener(v -> {
            // setText fires afterTextChanged, which resets the query and rebuilds the sections.
            search.setText("");
            hideKeyboard();
        });
        stateRetry.setOnClickListener(v -> {
            // Reached from the unavailable view. loadFeed then shows the spinner only if no issues
            // are held.
            DvarMalchusFeed.invalidateMemory();
            loadFeed();
        });
    }

    private void updateUI() {
        SimpleHeader simpleHeader = (SimpleHeader) findViewById(R.id.dm_header);
        simpleHeader.setBackButtonContent(getString(R.string.prayers));
        simpleHeader.setTitle(getString(R.string.kings_words));
        simpleHeader.setBackButtonListener(new ISimpleHeader() {
            @Override
            public void onBackButtonClicked() {
                finish();
            }

            @Override
            public void onRightButtonClicked() {
            }
        });
    }

    private void loadFeed() {
        loading = true;
        // A refresh over an existing shelf keeps the shelf visible instead of switching to the
        // spinner.
        if (issues.isEmpty()) {
            showLoading();
        }
        DvarMalchusFeed.load(this, fetched -> {
            if (isFinishing() || isDestroyed()) {
                return;
            }
            // Cleared before the empty check, so a later rebuildSections with no issues reports
            // unavailable rather than loading.
            loading = false;
            if (fetched == null || fetched.isEmpty()) {
                // Never wipe a shelf that is already on screen.
                if (issues.isEmpty()) {
                    showUnavailable();
                }
                return;
            }
            issues = fetched;
            // hero and currentWeekIds still refer to the previous list, so they must be recomputed
            // before the rebuild.
            resolveHighlights();
            rebuildSections();
        });
    }

    /**
     * Decides the current-week highlight. Every issue of the newest year that
     * matches the current parsha week is marked; the hero is the first of them,
     * or the newest issue when none matches.
     */
    private void resolveHighlights() {
        currentWeekIds.clear();
        hero = null;
        heroIsCurrentWeek = false;
        if (issues.isEmpty()) {
            return;
        }
        // The first issue is taken as the newest one.
        DvarMalchusIssue latest = issues.get(0);
        String currentParsha = DvarMalchusWeek.currentParsha();
        for (DvarMalchusIssue issue : issues) {
            // TextUtils.equals treats two null years as equal, so an undated newest issue matches
            // other undated issues.
            if (!TextUtils.equals(issue.year, latest.year)) {
                continue;
            }
            // Example: issues [A 5785 Noach, B 5785 Lech, C 5784 Noach], where matchesWeek pairs
            // only Noach with the current parsha Noach. This gives ids {A}, hero A and
            // heroIsCurrentWeek true. C is skipped because its year is older.
            if (DvarMalchusWeek.matchesWeek(issue.parsha, currentParsha)) {
                currentWeekIds.add(issue.id);
                if (hero == null) {
                    hero = issue;
                }
            }
        }
        heroIsCurrentWeek = hero != null;
        if (hero == null) {
            // With no match, the newest issue still fills the hero slot but is flagged as not
            // current.
            hero = latest;
        }
    }

    private void rebuildSections() {
        List<DvarMalchusIssue> visible = new ArrayList<>();
        for (DvarMalchusIssue issue : issues) {
            if (issue.matches(query)) {
                visible.add(issue);
            }
        }
        // LinkedHashMap keeps first-seen order, so sections follow the feed. For example, years
        // [5785, 5785, none, 5784] give 5785 (2), undated (1), 5784 (1).
        Map<String, List<DvarMalchusIssue>> byYear = new LinkedHashMap<>();
        String unknown = getString(R.string.dm_undated_section);
        for (DvarMalchusIssue issue : visible) {
            // Null or empty years are collected under the localized undated label.
            String key = TextUtils.isEmpty(issue.year) ? unknown : issue.year;
            List<DvarMalchusIssue> group = byYear.get(key);
            if (group == null) {
                group = new ArrayList<>();
                byYear.put(key, group);
            }
            group.add(issue);
        }
        List<DvarMalchusSection> sections = new ArrayList<>(byYear.size());
        for (Map.Entry<String, List<DvarMalchusIssue>> entry : byYear.entrySet()) {
            sections.add(new DvarMalchusSection(entry.getKey(), entry.getValue()));
        }

        boolean searching = !TextUtils.isEmpty(query);
        // During a search no hero is passed, so the adapter receives only the matching sections.
        // heroIsCurrentWeek and the highlight ids are still passed.
        adapter.submit(sections, searching ? null : hero, heroIsCurrentWeek, currentWeekIds);

        // The order of checks matters. Any section means content. Otherwise an empty result is put
        // down to the query first, then to a fetch still running, and only then to the feed.
        if (!sections.isEmpty()) {
            showContent();
        } else if (searching) {
            showNoResults();
        } else if (loading) {
            showLoading();
        } else {
            showUnavailable();
        }
    }

    private void showContent() {
        stateBox.setVisibility(View.GONE);
        list.setVisibility(View.VISIBLE);
        // The list stays visible offline when issues were loaded earlier, with the notice shown
        // above it.
        offlineNotice.setVisibility(isOffline() ? View.VISIBLE : View.GONE);
    }

    private void showLoading() {
        hideList();
        showState(true, 0, getString(R.string.dm_loading), null, false);
    }

    private void showUnavailable() {
        hideList();
        boolean offline = isOffline();
        showState(false, R.drawable.ic_dt_book,
                getString(offline ? R.string.dm_offline_title : R.string.dm_failed_title),
                getString(R.string.dm_offline_body), true);
    }

    private void showNoResults() {
        hideList();
        showState(false, R.drawable.ic_search,
                getString(R.string.dm_no_results_title, query),
                getString(R.string.dm_no_results_body), false);
    }

    private void hideList() {
        list.setVisibility(View.GONE);
        offlineNotice.setVisibility(View.GONE);
    }

    private void showState(boolean spinner, int iconRes, String title, String body, boolean retry) {
        stateBox.setVisibility(View.VISIBLE);
        stateSpinner.setVisibility(spinner ? View.VISIBLE : View.GONE);
        // The icon is hidden whenever the spinner shows or no drawable is given, as with the 0
        // from showLoading.
        boolean hasIcon = !spinner && iconRes != 0;
        stateIcon.setVisibility(hasIcon ? View.VISIBLE : View.GONE);
        if (hasIcon) {
            stateIcon.setImageResource(iconRes);
        }
        stateTitle.setText(title);
        // A null or empty body hides the line entirely.
        stateBody.setVisibility(TextUtils.isEmpty(body) ? View.GONE : View.VISIBLE);
        stateBody.setText(body);
        stateRetry.setVisibility(retry ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onIssueClicked(DvarMalchusIssue issue) {
        hideKeyboard();
        startActivity(DvarMalchusReaderActivity.createIntent(this, issue));
    }

    private boolean isOffline() {
        try {
            // A failing connectivity check counts as online. isOffline then returns false, so the
            // offline notice stays hidden and the failure title is used.
            return !Util.isOnline(getBaseContext());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The current week may have changed while the screen was in the background.
        if (!issues.isEmpty()) {
            resolveHighlights();
            rebuildSections();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppUtil.setAdsPaused(false);
    }
    private void hideKeyboard() {
        try {
            InputMethodManager imm =
                    (InputMethodManager) getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
            // search is null only before bindViews. Both calls are guarded, and any exception is
            // caught and printed, so the caller always goes on.
            if (imm != null && search != null) {
                imm.hideSoftInputFromWindow(search.getWindowToken(), 0);
            }
            if (search != null) {
                search.clearFocus();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
