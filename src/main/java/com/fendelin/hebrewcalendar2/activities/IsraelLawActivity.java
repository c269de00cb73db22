/*
 * Shows the Hok Le'Israel parshiot of one book at a time, or every parsha whose title matches the
 * search text, with this week's parsha marked. onCreate sets up the header, search box, book pills
 * and list, then asks ChokFeed for the data. Until a feed arrives, books stays null and render
 * does nothing, so the screen stays on the loading state. The feed callback picks a default book,
 * renders, and scrolls the pill strip once. Every later change (typing, a pill tap, resume) goes
 * through render, which repaints the pills, builds the adapter rows and chooses whether the list
 * or the state panel is visible.
 */
package com.fendelin.hebrewcalendar2.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.HebrewCalendarApp;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.chok.ChokBook;
import com.fendelin.hebrewcalendar2.chok.ChokFeed;
import com.fendelin.hebrewcalendar2.chok.ChokListAdapter;
import com.fendelin.hebrewcalendar2.chok.ChokParsha;
import com.fendelin.hebrewcalendar2.chok.ChokWeek;
import com.fendelin.hebrewcalendar2.interfaces.ISimpleHeader;
import com.fendelin.hebrewcalendar2.ui.views.SimpleHeader;
import com.fendelin.hebrewcalendar2.util.FontManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import maof.programming.service.Util;

/**
 * Lists Hok Le'Israel parshiot by book, with a search across all books.
 */
public class IsraelLawActivity extends FragmentActivity implements ChokListAdapter.Listener {

    private static final String SCREEN_NAME = "Hok Le Israel";

    private SimpleHeader simpleHeader;
    private RecyclerView listView;
    private EditText searchField;
    private ImageView searchClear;
    private LinearLayout pillsContainer;
    private HorizontalScrollView pillsScroll;
    private View stateView;
    private ProgressBar stateProgress;
    private TextView stateTitle;
    private TextView stateMessage;
    private TextView stateAction;

    private final List<View> pills = new ArrayList<>();
    private ChokListAdapter adapter;

    /**
     * Parshiot per book, in the feed's order. It stays null until the first successful delivery,
     * which is how render and onResume tell whether anything has loaded.
     */
    private LinkedHashMap<ChokBook, List<ChokParsha>> books;
    /** Book currently shown in the browse list. */
    private ChokBook selectedBook = ChokBook.BERESHIT;
    /** Index of the live week's parsha, refreshed on open and resume. */
    private int currentParshaIndex = -1;
    /**
     * Trimmed search text, where empty means browse mode. It is never null, because
     * afterTextChanged maps a null Editable to the empty string.
     */
    private String query = "";
    /** Whether the user picked a book; a manual choice survives feed reloads. */
    private boolean userChoseBook = false;
    /** Pills are revealed once per screen, on the first feed pass only. */
    private boolean didRevealSelectedPill = false;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.setHebrewLocale(getBaseContext());
        setContentView(R.layout.activity_chok_list);

        simpleHeader = (SimpleHeader) findViewById(R.id.header);
        listView = (RecyclerView) findViewById(R.id.chok_list);
        searchField = (EditText) findViewById(R.id.chok_search);
        searchClear = (ImageView) findViewById(R.id.chok_search_clear);
        pillsContainer = (LinearLayout) findViewById(R.id.chok_pills);
        pillsScroll = (HorizontalScrollView) findViewById(R.id.chok_pills_scroll);
        stateView = findViewById(R.id.chok_state);
        stateProgress = (ProgressBar) findViewById(R.id.chok_state_progress);
        stateTitle = (TextView) findViewById(R.id.chok_state_title);
        stateMessage = (TextView) findViewById(R.id.chok_state_message);
        stateAction = (TextView) findViewById(R.id.chok_state_action);

        simpleHeader.setTitle(getString(R.string.law_israel));
        simpleHeader.setBackButtonContent(getString(R.string.back));
        simpleHeader.setBackgroundColor(ContextCompat.getColor(this, R.color.brand_navy));
        simpleHeader.setBackButtonListener(new ISimpleHeader() {

            @Override
            public void onBackButtonClicked() {
                finish();
            }

            @Override
            public void onRightButtonClicked() {
                // Unused on this screen.
            }
        });

        setupSearch();

        adapter = new ChokListAdapter(this, this);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(adapter);

        stateAction.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                showState(State.LOADING);
                loadFeed();
            }
        });

        // Read before buildPills and the first feed so that the default book and the isCurrent
        // flags use the live week. -1 is treated as unresolved throughout this class.
        currentParshaIndex = ChokWeek.currentParshaIndex();
        buildPills();
        // The state panel covers the list until onFeed renders or onUnavailable swaps in the retry
        // view.
        showState(State.LOADING);

        HebrewCalendarApp.sendScreen(SCREEN_NAME);
        AppUtil.logEvent(this, "Hok_Le_Israel");

        loadFeed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read the live week in case it rolled over while the screen was open.
        int newIndex = ChokWeek.currentParshaIndex();
        // Only a changed week resets the manual choice. The reset takes effect at the next onFeed,
        // because render itself never reselects the book.
        if (newIndex != currentParshaIndex) {
            currentParshaIndex = newIndex;
            // A new week drops the manual book choice.
            userChoseBook = false;
        }
        if (books != null) {
            // Re-rendering refreshes the hero card and the current-parsha markers against the new
            // index.
            render();
        }
    }

    private void setupSearch() {
        searchField.setHint(getString(R.string.chok_search_hint));
        searchField.setTypeface(FontManager.get(this, R.string.Assistant_Regular));
        searchField.setGravity(AppUtil.applicationGravity);

        searchField.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(final Editable s) {
                // Every edit lands here, including the clears made in code by the clear icon and
                // by pill taps. This is therefore the single path that enters or leaves search
                // mode.
                query = s == null ? "" : s.toString().trim();
                searchClear.setVisibility(query.isEmpty() ? View.GONE : View.VISIBLE);
                render();
            }

            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count,
                    final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before,
                    final int count) {
            }
        });

        searchClear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                // Clearing through setText fires afterTextChanged, which resets query, hides this
                // icon and renders.
                searchField.setText("");
            }
        });
    }

    /**
     * Builds the book pills. Called from onCreate only; data changes repaint
     * the existing pills through paintPills.
     */
    private void buildPills() {
        pillsContainer.removeAllViews();
        pills.clear();
        // Pills are added in ChokBook.values() order, so pill i stands for values()[i]. paintPills
        // relies on that pairing directly, and revealSelectedPill relies on it through ordinal.
        for (final ChokBook book : ChokBook.values()) {
            final TextView pill = new TextView(this);
            pill.setText(getString(book.getTitleRes()));
            pill.setTypeface(FontManager.get(this, R.string.Assistant_Bold));
            pill.setTextSize(13f);
            pill.setPadding(dp(16), dp(7), dp(16), dp(7));
            pill.setSingleLine(true);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMarginEnd(dp(8));
            pill.setLayoutParams(params);
            pill.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View v) {
                    // Tapping the book that is already selected, in browse mode, changes nothing,
                    // so the repaint and the scroll are skipped.
                    if (selectedBook == book && query.isEmpty()) {
                        return;
                    }
                    userChoseBook = true;
                    selectedBook = book;
                    // With a search active, clearing the field is enough. The TextWatcher then
                    // renders in browse mode with the new book, so render is not called twice.
                    if (!query.isEmpty()) {
                        searchField.setText("");
                    } else {
                        render();
                    }
                    revealSelectedPill();
                }
            });
            pillsContainer.addView(pill);
            pills.add(pill);
        }
        paintPills();
    }

    /** Paints the selected state of the cached pills; never rebuilds the views. */
    private void paintPills() {
        ChokBook[] all = ChokBook.values();
        // Bounded by both lengths so that a pill list shorter than the enum can't be indexed past
        // its end.
        for (int i = 0; i < pills.size() && i < all.length; i++) {
            boolean selected = all[i] == selectedBook;
            TextView pill = (TextView) pills.get(i);
            pill.setBackgroundResource(selected
                    ? R.drawable.chok_pill_selected_bg : R.drawable.chok_pill_bg);
            pill.setTextColor(ContextCompat.getColor(this,
                    selected ? R.color.brand_navy_dark : R.color.brand_cream));
            // Padding is set again after the background, because setBackgroundResource can replace
            // it with the drawable's own padding.
            pill.setPadding(dp(16), dp(7), dp(16), dp(7));
        }
    }

    /** Scrolls the selected pill into the horizontal strip's visible area. */
    private void revealSelectedPill() {
        final int index = selectedBook.ordinal();
        if (index < 0 || index >= pills.size()) {
            return;
        }
        final View pill = pills.get(index);
        // Posted so that the measurement runs after layout. Before the strip is laid out, as on
        // the first feed pass, getLeft and getWidth can still read 0.
        pillsScroll.post(new Runnable() {

            @Override
            public void run() {
                // Centre the pill within the strip.
                int target = pill.getLeft() - (pillsScroll.getWidth() - pill.getWidth()) / 2;
                pillsScroll.smoothScrollTo(target, 0);
            }
        });
    }

    private void loadFeed() {
        ChokFeed.get().load(this, new ChokFeed.Callback() {

            @Override
            public void onFeed(final LinkedHashMap<ChokBook, List<ChokParsha>> feed) {
                // The feed can answer after the screen is closing, and views are not touched then.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                books = feed;
                // Default the browse list to the book owning the live parsha,
                // unless the user already picked one.
                if (!userChoseBook) {
                    // Keeps the current selection (BERESHIT at first) when the live parsha is not
                    // in the feed or the week is unresolved.
                    ChokBook current = bookOfCurrentParsha();
                    if (current != null) {
                        selectedBook = current;
                    }
                }
                render();
                // Reveal the pre-selected pill once the strip has rendered.
                if (!didRevealSelectedPill) {
                    didRevealSelectedPill = true;
                    revealSelectedPill();
                }
            }

            @Override
            public void onUnavailable() {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                // Never blank loaded content.
                if (books == null) {
                    // A failed load after a success keeps the old books and rows. The retry panel
                    // appears only when nothing has loaded yet.
                    showState(State.UNAVAILABLE);
                }
            }
        });
    }

    /** The book containing this week's parsha, or null when unresolved. */
    private ChokBook bookOfCurrentParsha() {
        ChokParsha current = currentParsha();
        return current == null ? null : current.getBook();
    }

    /** This week's parsha from the loaded feed, or null when unresolved. */
    private ChokParsha currentParsha() {
        // Searches every book, matching on each parsha's getIndex rather than its list position.
        // The first match wins.
        if (books == null || currentParshaIndex == -1) {
            return null;
        }
        for (List<ChokParsha> list : books.values()) {
            if (list == null) {
                continue;
            }
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getIndex() == currentParshaIndex) {
                    return list.get(i);
                }
            }
        }
        return null;
    }

    /**
     * Re-renders the list for the active mode: a single-book browse list
     * (hero card + that book's parshiot) or a search across all books.
     */
    private void render() {
        if (books == null) {
            return;
        }
        paintPills();

        boolean searching = !query.isEmpty();
        List<ChokListAdapter.Row> rows = new ArrayList<>();

        if (searching) {
            // Case-insensitive substring match, with both sides lowercased in the device locale.
            // For example, the needle "ab" matches the title "xAbc".
            String needle = query.toLowerCase(Locale.getDefault());
            for (List<ChokParsha> list : books.values()) {
                if (list == null) {
                    continue;
                }
                for (int i = 0; i < list.size(); i++) {
                    ChokParsha parsha = list.get(i);
                    if (parsha.getTitle() == null) {
                        continue;
                    }
                    if (parsha.getTitle().toLowerCase(Locale.getDefault()).contains(needle)) {
                        // Results keep the feed order: books in map order, and parshiot in list
                        // order within each book. The second argument is true only for search
                        // rows.
                        rows.add(ChokListAdapter.Row.parsha(parsha, true, isCurrent(parsha)));
                    }
                }
            }
            if (rows.isEmpty()) {
                showState(State.EMPTY_SEARCH);
                // The empty list is still pushed so that stale rows are not left in the adapter
                // behind the state panel.
                adapter.setRows(rows);
                return;
            }
        } else {
            // Hero card: always this week's parsha, regardless of book scope.
            ChokParsha hero = currentParsha();
            if (hero != null) {
                rows.add(ChokListAdapter.Row.hero(hero));
            }
            // A book absent from the feed gives null here and is handled like an empty book.
            List<ChokParsha> list = books.get(selectedBook);
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    ChokParsha parsha = list.get(i);
                    rows.add(ChokListAdapter.Row.parsha(parsha, false, isCurrent(parsha)));
                }
            }
            // An empty book hands the adapter an empty list, which drops the hero row too. CONTENT
            // in browse mode therefore always has at least one parsha row.
            if (list == null || list.isEmpty()) {
                showState(State.EMPTY_BOOK);
                adapter.setRows(new ArrayList<ChokListAdapter.Row>());
                return;
            }
        }

        showState(State.CONTENT);
        adapter.setRows(rows);
        // Each render jumps back to the top, including on every keystroke, so results start from
        // the first match.
        listView.scrollToPosition(0);
    }

    private boolean isCurrent(final ChokParsha parsha) {
        // An unresolved week (-1) marks nothing, even if some parsha reports index -1.
        return currentParshaIndex != -1 && parsha.getIndex() == currentParshaIndex;
    }

    private void showState(final State state) {
        // The list and the state panel are never both visible. For CONTENT, the panel's texts are
        // left as they were.
        boolean content = state == State.CONTENT;
        listView.setVisibility(content ? View.VISIBLE : View.GONE);
        stateView.setVisibility(content ? View.GONE : View.VISIBLE);
        if (content) {
            return;
        }
        stateProgress.setVisibility(state == State.LOADING ? View.VISIBLE : View.GONE);
        // The retry action is visible only in UNAVAILABLE. Its click handler switches to LOADING
        // and fetches again.
        stateAction.setVisibility(state == State.UNAVAILABLE ? View.VISIBLE : View.GONE);
        switch (state) {
            case LOADING:
                stateTitle.setText(getString(R.string.chok_loading));
                stateMessage.setText("");
                break;
            case UNAVAILABLE:
                stateTitle.setText(getString(R.string.chok_unavailable));
                stateMessage.setText(getString(R.string.chok_unavailable_hint));
                break;
            case EMPTY_SEARCH:
                // The title embeds the trimmed query as a format argument.
                stateTitle.setText(getString(R.string.chok_empty_search, query));
                stateMessage.setText("");
                break;
            case EMPTY_BOOK:
                stateTitle.setText(getString(R.string.chok_empty_book));
                stateMessage.setText("");
                break;
            default:
                break;
        }
    }

    @Override
    public void onParshaClicked(final ChokParsha parsha) {
        open(parsha);
    }

    @Override
    public void onHeroClicked(final ChokParsha parsha) {
        open(parsha);
    }

    /** Opens the parsha reader (handles null parsha). */
    private void open(final ChokParsha parsha) {
        if (parsha == null) {
            return;
        }
        // The reader also receives today's index from ChokWeek, read at tap time rather than taken
        // from the index cached in this activity.
        startActivity(ChokReaderActivity.createIntent(this, parsha, ChokWeek.todayIndex()));
    }

    private int dp(final int dp) {
        // Rounds to the nearest pixel. For example, 7 dp at density 1.5 gives 10.5 + 0.5 = 11.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Selects what showState displays. Only CONTENT reveals the list.
     */
    private enum State {
        LOADING, CONTENT, UNAVAILABLE, EMPTY_BOOK, EMPTY_SEARCH
    }
}
