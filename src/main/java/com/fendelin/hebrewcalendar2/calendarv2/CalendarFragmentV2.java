/*
 * Builds the month tab from a month grid above an agenda list, inflating the view once and
 * returning the same tree on later onCreateView calls, and handing it to the base class through
 * reflection. A day picked in the grid goes to onDaySelected, which filters that day's events,
 * fills the adapter, refreshes the header through setDate and tells the host listener. Scrolling
 * the agenda collapses the grid and pulling it down from its top expands it. An intro card is
 * counted once per process in shared preferences and shown until it is dismissed or a fourth
 * session arrives. The overridden selection methods forward to the grid.
 */
package com.fendelin.hebrewcalendar2.calendarv2;

import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.HebrewCalendarApp;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.activities.MainActivity;
import com.fendelin.hebrewcalendar2.activities.ParashaActivity;
import com.fendelin.hebrewcalendar2.activities.SettingsActivity;
import com.fendelin.hebrewcalendar2.activities.web.WebKtActivity;
import com.fendelin.hebrewcalendar2.fragments.CalendarFragment;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import maof.programming.service.Util;
import maof.programming.service.cache.Preference;
import maof.programming.service.calendar.CalendarView;
import maof.programming.service.calendar.interfaces.CalendarListener;
import maof.programming.service.calendar.zmanim.hebrewcalendar.HebrewDateFormatter;
import maof.programming.service.calendar.zmanim.hebrewcalendar.JewishCalendar;
import maof.programming.service.jewish.Shabbat;
import maof.programming.service.tasks.object.Event;

/**
 * Month calendar tab: a month grid above a RecyclerView agenda for the selected day.
 */
public class CalendarFragmentV2 extends CalendarFragment {

    private static final String SCREEN_NAME = "Month Calendar V2";

    /**
     * Once set, it is kept for the fragment's lifetime, so each later onCreateView returns this
     * same tree with its listeners and grid state intact.
     */
    private ViewGroup v2Root;

    private MonthGridV2 v2Grid;
    private RecyclerView agendaList;
    private AgendaAdapterV2 agendaAdapter;
    private TextView noEvents;
    /**
     * Set only by setCalendarListener and called only from onDaySelected; while it is null, day
     * changes reach no host.
     */
    private CalendarListener v2Listener;

    // The intro session is counted once per process, so returning to the tab doesn't count again.
    private static boolean introSessionCounted = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Start time for the MAIN_PERF log written just before the new view is returned.
        long t0 = System.currentTimeMillis();
        HebrewCalendarApp.sendScreen(SCREEN_NAME);

        // Reuse the existing view: detach it from any previous parent first.
        if (v2Root != null) {
            // A View can have only one parent, and adding one that is still attached throws
            // IllegalStateException, so it is detached before the container re-adds it.
            try {
                ViewParent p = v2Root.getParent();
                if (p instanceof ViewGroup) {
                    ((ViewGroup) p).removeView(v2Root);
                }
            } catch (Exception ignored) {}
            // Returning here skips everything below, so the grid setup, computeUpcoming and the
            // intro run only when the view is first built.
            return v2Root;
        }

        // attachToRoot is false because the fragment's container adds the returned view itself.
        v2Root = (ViewGroup) inflater.inflate(R.layout.fragment_calendar_v2, container, false);

        // Share this view with the base class through its private rootView field.
        try {
            // Looked up by the name "rootView"; if the lookup or the set throws, the error is
            // ignored and the base class field keeps its previous value.
            Field rootViewField = CalendarFragment.class.getDeclaredField("rootView");
            rootViewField.setAccessible(true);
            rootViewField.set(this, v2Root);
        } catch (Exception ignored) {}

        // "No events" placeholder, hidden once a day is selected.
        noEvents = v2Root.findViewById(R.id.no_events);

        agendaList = v2Root.findViewById(R.id.cal2_agenda);
        agendaList.setLayoutManager(new LinearLayoutManager(getContext()));
        agendaAdapter = new AgendaAdapterV2(inflater.getContext(), this::onAgendaClick);
        // Daily messages row opens Sefaria for the selected day through MainActivity.
        agendaAdapter.setOnDailyClick(() -> {
            FragmentActivity a = getActivity();
            if (a instanceof MainActivity) {
                ((MainActivity) a).openSefaria(getSelectedDay());
            }
        });
        // Zmanim row opens the zmanim screen for the selected day.
        agendaAdapter.setOnZmanimClick(() -> {
            FragmentActivity a = getActivity();
            if (a instanceof MainActivity) {
                ((MainActivity) a).openZmanim(getSelectedDay());
            }
        });
        // Tahanun row opens the tachanun web page.
        agendaAdapter.setOnTahanunClick(() -> {
            try {
                startActivity(WebKtActivity.Companion.createIntent(
                        requireActivity(), getString(R.string.tachanum_url), true));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        agendaList.setAdapter(agendaAdapter);
        // The upcoming-holiday footer is measured from today, not from the selected day, and is
        // computed only when the view is first built.
        computeUpcoming();

        // Scrolling the agenda down collapses the grid; pulling the agenda down from its top
        // expands it again.
        agendaList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // Here dy > 4 ignores small jitter, and the settling check avoids re-triggering
                // mid-animation. canScrollVertically(1) keeps a list that already shows its last
                // row from collapsing the grid.
                if (v2Grid != null && dy > 4
                        && !v2Grid.isCollapsed() && !v2Grid.isCollapseSettling()
                        && rv.canScrollVertically(1)) {
                    v2Grid.setCollapsed(true);
                }
            }
        });
        agendaList.setOnTouchListener(new View.OnTouchListener() {
            // -1 means no tracked press, or that this gesture has already expanded the grid.
            private float downY = -1f;

            @Override
            public boolean onTouch(View v, MotionEvent e) {
                switch (e.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        // Raw Y is in screen coordinates, so it is not shifted when the list
                        // itself moves as the grid resizes.
                        downY = e.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Pulling down while the agenda is at its top restores the grid.
                        if (downY >= 0f && v2Grid != null && v2Grid.isCollapsed()
                                && !agendaList.canScrollVertically(-1)
                                && (e.getRawY() - downY) > 60f) {
                            v2Grid.setCollapsed(false);
                            // Clearing the start point means one gesture expands the grid at most
                            // once.
                            downY = -1f;
                        }
                        break;
                }
                return false;  // observe only — the RecyclerView keeps the gesture
            }
        });

        v2Grid = v2Root.findViewById(R.id.cal2_grid);
        // Split the height between grid and agenda by the screen-width bucket's percentage.
        int pct = getResources().getInteger(
                MonthGridV2.GRID_PCT_INTEGERS[MonthGridV2.swBucketOf(getResources())]);
        LinearLayout.LayoutParams gridLp = (LinearLayout.LayoutParams) v2Grid.getLayoutParams();
        LinearLayout.LayoutParams listLp = (LinearLayout.LayoutParams) agendaList.getLayoutParams();
        gridLp.weight = pct / 100f;
        listLp.weight = 1f - gridLp.weight;
        v2Grid.setLayoutParams(gridLp);
        agendaList.setLayoutParams(listLp);
        // The listener is registered before the first setSelectedDay, so any selection the grid
        // reports from that call already reaches onDaySelected.
        v2Grid.setOnDaySelectedListener(this::onDaySelected);
        v2Grid.setCurrentDay(Calendar.getInstance());
        v2Grid.setSelectedDay(Calendar.getInstance());

        // Runs after v2Grid is assigned, because showing the card depends on the grid's row-height
        // lock.
        setupV2Intro();

        Log.d("MAIN_PERF",
                "V2 fragment view built in " + (System.currentTimeMillis() - t0) + "ms");
        return v2Root;
    }

    // Intro card shown for the first 3 sessions, gone once "close" or "Settings" is tapped
    // (or after the 3rd session).
    private void setupV2Intro() {
        View card = v2Root.findViewById(R.id.cal2_intro_card);
        // If the layout has no intro card, or the fragment is detached, the intro is skipped and
        // no session is counted.
        if (card == null || getContext() == null) return;
        Preference p = new Preference(requireContext());
        android.content.SharedPreferences sp = p.getShared();
        // Once this flag is true the card never appears again.
        if (sp.getBoolean("pref_v2_intro_shown", false)) {
            card.setVisibility(View.GONE);
            return;
        }
        int sessions = sp.getInt("pref_v2_intro_sessions", 0);
        // The static flag makes only the first build per process count. Example: a stored 2
        // becomes 3 and the card shows; in the next process 3 becomes 4 and the intro is retired.
        // commit() writes synchronously.
        if (!introSessionCounted) {
            introSessionCounted = true;
            sessions++;
            p.getEditor().putInt("pref_v2_intro_sessions", sessions).commit();
        }
        if (sessions > 3) {
            // 4th+ session: retire without showing.
            p.getEditor().putBoolean("pref_v2_intro_shown", true).commit();
            card.setVisibility(View.GONE);
            return;
        }
        // Show the card only once the grid's row height is locked.
        showIntroCardAfterGridLock(card);
        // The count is not raised on later builds in the same process, so this event can also log
        // again if the view is rebuilt while the count is still 1.
        if (sessions == 1) {
            AppUtil.logEvent(requireContext(), "v2_intro_shown");  // only on the first session
        }

        // Closing and opening Settings both set the permanent flag, so either retires the card.
        card.findViewById(R.id.cal2_intro_close).setOnClickListener(view -> {
            p.getEditor().putBoolean("pref_v2_intro_shown", true).commit();
            AppUtil.logEvent(requireContext(), "v2_intro_dismissed");
            card.setVisibility(View.GONE);
        });
        card.findViewById(R.id.cal2_intro_settings).setOnClickListener(view -> {
            p.getEditor().putBoolean("pref_v2_intro_shown", true).commit();
            AppUtil.logEvent(requireContext(), "v2_intro_settings");
            card.setVisibility(View.GONE);
            startActivity(new Intent(requireContext(), SettingsActivity.class));
        });
    }

    /**
     * Shows the card at once if the grid has already locked its row height. Otherwise it waits for
     * the first global layout pass after the lock, then removes its listener so it fires only
     * once.
     */
    private void showIntroCardAfterGridLock(View card) {
        if (v2Grid != null && v2Grid.isRowHeightLocked()) {
            card.setVisibility(View.VISIBLE);
            return;
        }
        v2Root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (v2Grid != null && v2Grid.isRowHeightLocked()) {
                    v2Root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    card.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void onDaySelected(Calendar day, List<Event> events) {
        try {
            // Zmanim rows are dropped from the list; the tahanun row moves into the agenda header.
            String tahanun = null;
            // Works on a copy, so removing rows never changes the list the grid passed in.
            List<Event> content = (events == null) ? null : new ArrayList<>(events);
            if (content != null) {
                // Walking backward keeps remove(i) from shifting indices not yet visited. With
                // more than one tahanun row, the one with the lowest index is assigned last and
                // wins.
                for (int i = content.size() - 1; i >= 0; i--) {
                    Event e = content.get(i);
                    // Null entries are skipped but not removed, so they stay in the list given to
                    // the adapter.
                    if (e == null) continue;
                    if (e.type == Event.EVENT_TYPE_ZMANIM) {
                        content.remove(i);
                    } else if (e.type == Event.EVENT_TYPE_TAHANUM) {
                        tahanun = shortTahanun(e.title);
                        content.remove(i);
                    }
                }
            }

            agendaAdapter.setTahanun(tahanun);
            agendaAdapter.setItems(content);
            // Any selection hides the placeholder and shows the list, even when content is null or
            // empty.
            if (noEvents != null) noEvents.setVisibility(View.GONE);
            agendaList.setVisibility(View.VISIBLE);
            agendaList.scrollToPosition(0);
            // setDate reads the selected day back from the grid, not from the day argument.
            setDate();
            // Tells the host the new day, as V1's CalendarView does; the view stands for this day.
            if (v2Listener != null) {
                // getTextualDate is overridden to format this day with the app's date format, and
                // the view is then set to the same day before being passed on.
                CalendarView dayView = new CalendarView(requireContext()) {
                    @Override
                    public String getTextualDate() {
                        return AppUtil.getDateFormat(getContext()).format(day.getTime());
                    }
                };
                dayView.setCurrentDay(day);
                v2Listener.onSelectedDayChanged(dayView, day);
            }
        } catch (Exception e) {
            // Exceptions are only printed, so an error midway can leave the agenda partly updated.
            e.printStackTrace();
        }
    }

    // Keeps the listener locally instead of handing it to the base class; onDaySelected calls it.
    @Override
    public void setCalendarListener(CalendarListener listener) {
        // The listener is not passed to the base class.
        this.v2Listener = listener;
    }

    @Override
    public Calendar getSelectedDay() {
        try {
            // Before the view is built, or if the grid throws, the current time is returned
            // instead.
            return v2Grid != null ? v2Grid.getSelectedDay() : Calendar.getInstance();
        } catch (Exception e) { return Calendar.getInstance(); }
    }

    @Override
    public void selectCurrentDay() {
        try {
            if (v2Grid != null) v2Grid.selectCurrentDay();
        } catch (Exception e) { e.printStackTrace(); }
    }

    @Override
    public void setSelectedDay(Calendar selectedDay) {
        try {
            if (selectedDay != null && v2Grid != null) v2Grid.setSelectedDay(selectedDay);
        } catch (Exception e) { e.printStackTrace(); }
    }

    @Override
    public void refreshCalendarEvents() {
        try {
            // Re-selecting the same day makes the grid load that day again.
            if (v2Grid != null) v2Grid.setSelectedDay(v2Grid.getSelectedDay());  // reload the selected day
        } catch (Exception e) { e.printStackTrace(); }
    }

    // Hero: Hebrew date, Gregorian date, parasha line and online state for the selected day.
    @Override
    public void setDate() {
        try {
            if (v2Grid == null || v2Root == null) return;
            Calendar day = v2Grid.getSelectedDay();
            if (day == null) return;

            String parashaTxt = null;
            JewishCalendar jc = new JewishCalendar();
            jc.setDate(day);
            HebrewDateFormatter hdf = new HebrewDateFormatter();
            hdf.setHebrewFormat(AppUtil.isHebrew);

            // "day monthName year", in Hebrew numerals when the app language is Hebrew.
            String heroDate = (AppUtil.isHebrew
                    ? hdf.formatHebrewNumber(jc.getJewishDayOfMonth()) : String.valueOf(jc.getJewishDayOfMonth()))
                    + " " + hdf.formatMonth(jc) + " "
                    + (AppUtil.isHebrew
                    ? hdf.formatHebrewNumber(jc.getJewishYear()) : String.valueOf(jc.getJewishYear()));
            // Full weekday and month names in the device locale, such as "Monday, 3 March"
            // followed by the year.
            String gregorianDate = new SimpleDateFormat("EEEE, d MMMM yyyy", Locale.getDefault())
                    .format(day.getTime());

            // A parasha lookup failure leaves the text null. The label is added only to a
            // non-blank result, so a null or blank value is passed to the header unchanged.
            try { parashaTxt = Shabbat.parshasHashavua(day); } catch (Exception ignored) {}
            if (parashaTxt != null && !parashaTxt.trim().isEmpty()) {
                parashaTxt = (AppUtil.isHebrew ? "פרשת " : getString(R.string.cal2_parasha_label) + " ")
                        + parashaTxt;
            }

            boolean isOnline = true;
            // Defaults to true when the check throws, for example when requireActivity fails on a
            // detached fragment.
            try { isOnline = Util.isOnline(requireActivity()); } catch (Exception ignored) {}

            if (agendaAdapter != null) agendaAdapter.setHero(heroDate, gregorianDate, parashaTxt, isOnline);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Maps the tahanun titles to their short widget strings; other titles pass through.
    private String shortTahanun(String title) {
        if (title == null) return null;
        try {
            // Titles must equal the localized resource strings exactly; any other text, including
            // these in another language, is returned unchanged.
            if (title.equals(getString(R.string.no_tahanun)))
                return getString(R.string.no_tahanun_widget);
            if (title.equals(getString(R.string.no_tahanun_in_shabat)))
                return getString(R.string.no_tahanun_in_shabat_widget);
            if (title.equals(getString(R.string.no_tahanun_from_minha)))
                return getString(R.string.no_tahanun_from_minha_widget);
        } catch (Exception ignored) {}
        return title;
    }

    // Agenda footer: the next named holiday within 400 days and how many days away it is.
    private void computeUpcoming() {
        try {
            // Starts at today, and the first add moves it to tomorrow, so i is the number of days
            // ahead: tomorrow is 1.
            Calendar d = Calendar.getInstance();
            for (int i = 1; i <= 400; i++) {
                d.add(Calendar.DATE, 1);
                // A new JewishCalendar is built for each day with the Israel setting and modern
                // holidays, so the result depends on the user's location.
                JewishCalendar jc = new JewishCalendar();
                jc.setInIsrael(HebrewCalendarApp.isInIsrael());
                jc.setUseModernHolidays(true);
                // A clone is passed so that the next add on d does not move the calendar's date.
                jc.setDate((Calendar) d.clone());
                int hi = jc.getYomTovIndex();
                // An index of -1 means no holiday that day; a holiday with a blank translated name
                // is skipped and the search goes on.
                if (hi > -1) {
                    String name = Util.translateHolidayIndex(hi);
                    if (name == null || name.trim().isEmpty()) continue;
                    String date = new SimpleDateFormat("EEE, d MMM", Locale.getDefault()).format(d.getTime());
                    // A holiday three days ahead gives ("3", "days", name, date); tomorrow gives
                    // ("1", "day", ...). The unit words are fixed English strings.
                    agendaAdapter.setUpcoming(String.valueOf(i), i == 1 ? "day" : "days", name, date);
                    return;
                }
            }
            // No named holiday within 400 days clears the footer with nulls, as the catch below
            // does.
            agendaAdapter.setUpcoming(null, null, null, null);
        } catch (Exception e) {
            try { agendaAdapter.setUpcoming(null, null, null, null); } catch (Exception ignored) {}
        }
    }

    // Opens the screen matching the tapped row's type.
    private void onAgendaClick(Event e) {
        try {
            if (e == null) return;
            if (e.type == Event.EVENT_TYPE_PARASHA) {
                Intent i = new Intent(getContext(), ParashaActivity.class);
                // The parasha title is worked out again from the selected day, not read from the
                // tapped row.
                i.putExtra("title", Shabbat.parshasHashavua(getSelectedDay()));
                startActivity(i);
            } else if (e.type == Event.EVENT_TYPE_NORMAL) {
                // The row's id is used as a calendar provider event id, and the ACTION_VIEW intent
                // opens it in whatever app handles that URI.
                Uri uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, e.id);
                startActivity(new Intent(Intent.ACTION_VIEW).setData(uri));
            } else if (e.type == Event.EVENT_TYPE_TAHANUM) {
                startActivity(WebKtActivity.Companion.createIntent(
                        requireActivity(), getString(R.string.tachanum_url), true));
            } else if (e.type == Event.EVENT_TYPE_OMER) {
                startActivity(WebKtActivity.Companion.createIntent(
                        requireActivity(), getString(R.string.omer_url), true));
            } else if (e.type == Event.EVENT_TYPE_ZMANIM) {
                FragmentActivity a = getActivity();
                if (a instanceof MainActivity) {
                    ((MainActivity) a).openZmanim(getSelectedDay());
                }
            } else if (e.type == Event.EVENT_TYPE_MOLAD
                    || e.type == Event.EVENT_TYPE_ROSH_HODESH) {
                // Molad and rosh hodesh rows both open the molad screen for the selected day.
                Intent i = new Intent(requireActivity(), MoladActivity.class);
                // The day is passed as epoch milliseconds under "molad_day_millis"; row types not
                // listed here do nothing.
                i.putExtra("molad_day_millis", getSelectedDay().getTimeInMillis());
                AppUtil.logEvent(getActivity(), "Molad_Screen");
                startActivity(i);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
}
