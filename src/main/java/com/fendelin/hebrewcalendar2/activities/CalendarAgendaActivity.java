/*
 * Shows the next thirty days as a searchable list. load checks the calendar permission, then on a
 * background thread refreshes the shared EventsManager and reads the days through readDays; the
 * result is swapped into days on the UI thread, and show turns days plus the search text into
 * adapter rows. Rows are either a week-range string header or a {day, event} pair, and the adapter
 * picks its layout by that. Every edit of the search field, including the clear button, reruns
 * show without reading again.
 */
package com.fendelin.hebrewcalendar2.activities;

import android.Manifest;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.databinding.ActivityCalendarAgendaBinding;
import com.fendelin.hebrewcalendar2.databinding.ItemAgendaEventBinding;
import com.fendelin.hebrewcalendar2.databinding.ItemAgendaWeekHeaderBinding;
import com.fendelin.hebrewcalendar2.interfaces.ISimpleHeader;
import com.fendelin.hebrewcalendar2.util.LocaleAppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import maof.programming.service.tasks.EventsManager;
import maof.programming.service.tasks.object.Event;

/**
 * Agenda of the coming month: the device calendar's events and the Jewish entries of each day
 * (EventsManager.getEventsListByDate, as the calendar tab reads them), grouped by week, with a
 * search over the titles. Without calendar access it asks for it first.
 */
public class CalendarAgendaActivity extends LocaleAppCompatActivity {

    /**
     * Number of consecutive days readDays returns, the starting day counting as the first.
     */
    static final int DAYS = 30;
    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_CALENDAR = 7;

    private ActivityCalendarAgendaBinding binding;
    /**
     * Created once; show replaces its rows and notifies it.
     */
    private final AgendaAdapter adapter = new AgendaAdapter();
    /** One entry per day: the day, then its events. */
    private final List<Object[]> days = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCalendarAgendaBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.agendaHeader.setTitle(getString(R.string.agenda_title));
        binding.agendaHeader.setBackButtonListener(new ISimpleHeader() {
            @Override
            public void onBackButtonClicked() {
                finish();
            }

            @Override
            public void onRightButtonClicked() {
            }
        });
        binding.agendaRecycler.setAdapter(adapter);
        binding.searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                show();
            }
        });
        // Clearing the text fires afterTextChanged, which reruns show with an empty query.
        binding.searchClear.setOnClickListener(v -> binding.searchField.setText(""));
        // Position 0 is the first row: today's week header, or with a search active the header of
        // the earliest matching day.
        binding.todayButton.setOnClickListener(v -> binding.agendaRecycler.scrollToPosition(0));
        binding.permissionButton.setOnClickListener(v ->
                requestPermissions(new String[]{Manifest.permission.READ_CALENDAR}, REQUEST_CALENDAR));
        load();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs load whatever the answer; load checks the permission again and keeps the prompt
        // visible if it is still missing.
        if (requestCode == REQUEST_CALENDAR) load();
    }

    private void load() {
        boolean granted = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED;
        // Without permission only the prompt with its button is shown and no events are read.
        binding.permissionState.setVisibility(granted ? View.GONE : View.VISIBLE);
        binding.agendaRecycler.setVisibility(granted ? View.VISIBLE : View.GONE);
        if (!granted) return;
        new Thread(() -> {
            // The manager is shared through AppUtil; it is created and initialized here only if it
            // does not exist yet.
            if (AppUtil.eventsManager == null) {
                AppUtil.eventsManager = new EventsManager(getApplicationContext(), AppUtil.calendarAccount);
                AppUtil.eventsManager.initialization();
            }
            // Reads the device events again, so the agenda shows what the calendar holds now.
            AppUtil.eventsManager.readEvents(null);
            // Read off the UI thread; days is only changed inside runOnUiThread, so show never
            // sees a half-filled list.
            List<Object[]> read = readDays(AppUtil.eventsManager, Calendar.getInstance());
            runOnUiThread(() -> {
                days.clear();
                days.addAll(read);
                show();
            });
        }).start();
    }

    /**
     * DAYS days from the given one; zmanim and tachanun rows, which every day has, are left out.
     */
    static List<Object[]> readDays(EventsManager events, Calendar from) {
        List<Object[]> result = new ArrayList<>();
        // Cloned so the caller's calendar is not moved forward by the loop.
        Calendar day = (Calendar) from.clone();
        for (int i = 0; i < DAYS; i++) {
            List<Event> list = new ArrayList<>();
            // Calendar months are 0-based, hence the +1: March is MONTH 2 and is passed as 3.
            for (Event e : events.getEventsListByDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1,
                    day.get(Calendar.DAY_OF_WEEK), day.get(Calendar.DAY_OF_MONTH),
                    day.get(Calendar.DAY_OF_YEAR), day.get(Calendar.WEEK_OF_YEAR))) {
                if (e != null && e.type != Event.EVENT_TYPE_ZMANIM && e.type != Event.EVENT_TYPE_TAHANUM) list.add(e);
            }
            // The day is cloned because the same Calendar is advanced right after; without the
            // clone every entry would hold the date after the last day.
            result.add(new Object[]{day.clone(), list});
            // Adding to DAY_OF_YEAR rolls over month and year ends, e.g. 31 December plus one
            // gives 1 January.
            day.add(Calendar.DAY_OF_YEAR, 1);
        }
        return result;
    }

    /**
     * Rebuilds the rows from the days read, keeping the events whose title holds the search text;
     * each week that has rows opens with its range.
     */
    @SuppressWarnings("unchecked")
    private void show() {
        // Lowercased with the default locale on both sides, so matching ignores case; blank text
        // keeps every event.
        String query = binding.searchField.getText().toString().trim().toLowerCase(Locale.getDefault());
        SimpleDateFormat range = new SimpleDateFormat("d MMM", Locale.getDefault());
        List<Object> rows = new ArrayList<>();
        // -1 matches no real week number, so the first kept event always opens a header.
        int week = -1;
        for (Object[] d : days) {
            Calendar day = (Calendar) d[0];
            for (Event e : (List<Event>) d[1]) {
                // With a query, events without a title are skipped.
                if (!query.isEmpty() && (e.title == null || !e.title.toLowerCase(Locale.getDefault()).contains(query))) continue;
                // A header is added only when a kept event falls in a different week number from
                // the last header, so weeks with no kept events get none.
                if (day.get(Calendar.WEEK_OF_YEAR) != week) {
                    week = day.get(Calendar.WEEK_OF_YEAR);
                    Calendar first = (Calendar) day.clone();
                    // Steps back to the week's first day for the locale: with Sunday first (1) a
                    // Wednesday (4) goes back (4-1+7)%7 = 3 days; with Monday first (2) a Sunday
                    // (1) goes back (1-2+7)%7 = 6 days.
                    first.add(Calendar.DAY_OF_YEAR, -((first.get(Calendar.DAY_OF_WEEK) - first.getFirstDayOfWeek() + 7) % 7));
                    Calendar last = (Calendar) first.clone();
                    last.add(Calendar.DAY_OF_YEAR, 6);
                    // The header spans the whole week, e.g. "3 Mar – 9 Mar", even when the thirty
                    // days start or end inside it.
                    rows.add(range.format(first.getTime()) + " – " + range.format(last.getTime()));
                }
                rows.add(new Object[]{day, e});
            }
        }
        adapter.rows = rows;
        adapter.notifyDataSetChanged();
        // The empty message covers both a span with no events and a search with no match.
        binding.emptyState.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private class AgendaAdapter extends RecyclerView.Adapter<AgendaAdapter.Holder> {
        List<Object> rows = new ArrayList<>();

        class Holder extends RecyclerView.ViewHolder {
            final ViewBinding binding;

            Holder(ViewBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Type 0 is a week header, 1 an event; onCreateViewHolder inflates by this value and
            // onBindViewHolder casts the binding to match.
            return rows.get(position) instanceof String ? 0 : 1;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            return new Holder(viewType == 0 ? ItemAgendaWeekHeaderBinding.inflate(inflater, parent, false)
                    : ItemAgendaEventBinding.inflate(inflater, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            Object row = rows.get(position);
            if (row instanceof String) {
                ((ItemAgendaWeekHeaderBinding) holder.binding).weekRange.setText((String) row);
                return;
            }
            Calendar day = (Calendar) ((Object[]) row)[0];
            Event e = (Event) ((Object[]) row)[1];
            ItemAgendaEventBinding b = (ItemAgendaEventBinding) holder.binding;
            b.dayNumber.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
            b.dayOfWeek.setText(new SimpleDateFormat("EEE", Locale.getDefault()).format(day.getTime()));
            b.eventTitle.setText(e.title);
            // Only device events that are not all-day and have a start show a time; other device
            // events read as all day, and other kinds get no subtitle.
            boolean timed = e.type == Event.EVENT_TYPE_NORMAL && e.allDay == 0 && e.start != null;
            b.eventSubtitle.setText(timed ? AppUtil.timeFormat(CalendarAgendaActivity.this).format(e.start.getTime())
                    : e.type == Event.EVENT_TYPE_NORMAL ? getString(R.string.agenda_all_day) : "");
            // A device event opens in the calendar app, as on the calendar tab.
            b.eventCard.setOnClickListener(v -> {
                // Only device events have a calendar row to open; taps on other kinds do nothing.
                if (e.type != Event.EVENT_TYPE_NORMAL) return;
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW)
                            .setData(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, e.id)));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            });
        }
    }
}
