/*
 * Feeds a RecyclerView with the selected day's agenda as one flat list. Position 0 is always the
 * hero header and positions 1 to n are the events. A last upcoming-holiday footer follows only
 * when a holiday name is set. Callers push state through the setters, which store the values and
 * ask RecyclerView to rebind. onBindViewHolder then picks the binder by the holder's binding
 * class. Event taps go to the OnEventClick listener and hero link taps go to the Runnables; a
 * missing listener or Runnable makes the tap do nothing.
 */
package com.fendelin.hebrewcalendar2.calendarv2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.databinding.AgendaHeroV2Binding;
import com.fendelin.hebrewcalendar2.databinding.AgendaRowV2Binding;
import com.fendelin.hebrewcalendar2.databinding.AgendaUpcomingV2Binding;

import java.util.ArrayList;
import java.util.List;

import maof.programming.service.tasks.object.Event;

/**
 * Agenda of the selected day under the V2 month grid: a hero header (Hebrew and Gregorian date,
 * parasha, daily messages, tachanun and zmanim links), one row per event, and a footer with the
 * next holiday.
 */
public class AgendaAdapterV2 extends RecyclerView.Adapter<AgendaAdapterV2.Holder> {

    public interface OnEventClick {
        void onEventClick(Event event);
    }

    /**
     * getItemViewType returns these ids from the position, and onCreateViewHolder inflates the
     * matching layout for each.
     */
    private static final int TYPE_HERO = 0;
    private static final int TYPE_ROW = 1;
    private static final int TYPE_UPCOMING = 2;

    private final Context context;
    private final OnEventClick listener;
    /**
     * Holds no nulls, since setItems drops them, so bindRow reads event fields directly.
     */
    private final List<Event> items = new ArrayList<>();
    /**
     * Each Runnable may be null. run() skips a null one, so a tap before its setter was called
     * does nothing.
     */
    private Runnable onDailyClick, onZmanimClick, onTahanunClick;
    private String tahanun;
    private String heroHeb, heroGreg, heroParasha;
    private boolean online;
    private String upCount, upUnit, upName, upDate;

    public AgendaAdapterV2(Context context, OnEventClick listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setOnDailyClick(Runnable r) { onDailyClick = r; }

    public void setOnZmanimClick(Runnable r) { onZmanimClick = r; }

    public void setOnTahanunClick(Runnable r) { onTahanunClick = r; }

    /** Null hides the tachanun chip. */
    public void setTahanun(String tahanun) {
        this.tahanun = tahanun;
        // The hero is always at position 0, so rebinding that one item is enough.
        notifyItemChanged(0);
    }

    public void setItems(List<Event> events) {
        items.clear();
        // A null list empties the agenda, and null entries are skipped, e.g. [a, null, b] gives
        // two rows.
        if (events != null) {
            for (Event e : events) {
                if (e != null) items.add(e);
            }
        }
        notifyDataSetChanged();
    }

    public void setHero(String heb, String greg, String parasha, boolean online) {
        heroHeb = heb;
        heroGreg = greg;
        heroParasha = parasha;
        this.online = online;
        notifyItemChanged(0);
    }

    /** All null hides the footer. */
    public void setUpcoming(String n, String unit, String name, String date) {
        upCount = n;
        upUnit = unit;
        upName = name;
        upDate = date;
        // Refreshes the whole list because the footer may appear or vanish, which changes the item
        // count.
        notifyDataSetChanged();
    }

    private boolean hasUpcoming() {
        // Only the name decides the footer; a null count, unit or date just shows empty text.
        return upName != null;
    }

    @Override
    public int getItemCount() {
        // Hero plus events plus the optional footer: three events with a holiday set give five
        // positions.
        return 1 + items.size() + (hasUpcoming() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) return TYPE_HERO;
        // With three events, positions 1 to 3 are rows and position 4 is the footer.
        return position <= items.size() ? TYPE_ROW : TYPE_UPCOMING;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HERO) return new Holder(AgendaHeroV2Binding.inflate(inflater, parent, false));
        if (viewType == TYPE_ROW) return new Holder(AgendaRowV2Binding.inflate(inflater, parent, false));
        return new Holder(AgendaUpcomingV2Binding.inflate(inflater, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // The binding class picks the binder. The row index is the position minus one, because the
        // hero takes position 0.
        if (holder.binding instanceof AgendaHeroV2Binding) {
            bindHero((AgendaHeroV2Binding) holder.binding);
        } else if (holder.binding instanceof AgendaRowV2Binding) {
            bindRow((AgendaRowV2Binding) holder.binding, items.get(position - 1));
        } else {
            AgendaUpcomingV2Binding b = (AgendaUpcomingV2Binding) holder.binding;
            b.upCount.setText(upCount);
            b.upUnit.setText(upUnit);
            b.upTitle.setText(context.getString(R.string.cal2_next_holiday) + ": " + upName);
            b.upSub.setText(upDate);
        }
    }

    private void bindHero(AgendaHeroV2Binding b) {
        b.heroHeb.setText(heroHeb);
        b.heroGreg.setText(heroGreg);
        b.heroParsha.setText(heroParasha);
        // Only null hides the parasha line; an empty string still leaves it visible.
        b.heroParsha.setVisibility(heroParasha == null ? View.GONE : View.VISIBLE);
        // The daily messages come from the web, so the link shows only when online.
        b.heroDaily.setText(R.string.daily_messages);
        b.heroDaily.setVisibility(online ? View.VISIBLE : View.GONE);
        b.heroDaily.setOnClickListener(v -> run(onDailyClick));
        // Any non-null label shows the chip, even an empty one.
        b.heroTahanun.setVisibility(tahanun == null ? View.GONE : View.VISIBLE);
        b.heroTahanunLabel.setText(tahanun);
        b.heroTahanunIcon.setImageResource(R.drawable.menu_synagogues);
        b.heroTahanun.setOnClickListener(v -> run(onTahanunClick));
        b.heroZmanimIcon.setImageResource(R.drawable.zmanim);
        b.heroZmanim.setOnClickListener(v -> run(onZmanimClick));
    }

    private void bindRow(AgendaRowV2Binding b, Event e) {
        b.cal2Title.setText(e.title);
        // A non-empty location wins; otherwise the description is used. A null or empty result
        // hides the subtitle.
        String sub = e.location != null && !e.location.isEmpty() ? e.location : e.description;
        b.cal2Subtitle.setText(sub);
        b.cal2Subtitle.setVisibility(sub == null || sub.isEmpty() ? View.GONE : View.VISIBLE);
        // Device events show their hours; Jewish entries and all-day events are day-long.
        if (e.type == Event.EVENT_TYPE_NORMAL && e.allDay == 0 && e.start != null) {
            b.cal2Time.setText(AppUtil.timeFormat(context).format(e.start.getTime()));
        } else {
            // A normal event without a time reads as all-day; every other type leaves the time
            // text empty.
            b.cal2Time.setText(e.type == Event.EVENT_TYPE_NORMAL ? context.getString(R.string.cal2_all_day) : "");
        }
        int accent, icon;
        // Parasha and special Shabbat share one colour and icon, and molad and rosh hodesh share
        // another. Any type not named falls to the holiday pair.
        if (e.type == Event.EVENT_TYPE_NORMAL) {
            accent = R.color.cal2_c_event;
            icon = R.drawable.ic_reminder;
        } else if (e.type == Event.EVENT_TYPE_PARASHA || e.type == Event.EVENT_TYPE_SPECIAL_SHABBAT) {
            accent = R.color.cal2_label_parsha;
            icon = R.drawable.sidur;
        } else if (e.type == Event.EVENT_TYPE_MOLAD || e.type == Event.EVENT_TYPE_ROSH_HODESH) {
            accent = R.color.cal2_gold;
            icon = R.drawable.ic_moon;
        } else {
            accent = R.color.cal2_label_holiday;
            icon = R.drawable.ic_menora;
        }
        b.cal2Accent.setBackgroundColor(ContextCompat.getColor(context, accent));
        b.cal2Icon.setImageResource(icon);
        // Rows CalendarFragmentV2 opens a screen for carry the arrow.
        boolean opens = e.type == Event.EVENT_TYPE_NORMAL || e.type == Event.EVENT_TYPE_PARASHA
                || e.type == Event.EVENT_TYPE_TAHANUM || e.type == Event.EVENT_TYPE_OMER
                || e.type == Event.EVENT_TYPE_ZMANIM || e.type == Event.EVENT_TYPE_MOLAD
                || e.type == Event.EVENT_TYPE_ROSH_HODESH;
        b.cal2Arrow.setVisibility(opens ? View.VISIBLE : View.GONE);
        // Every row takes taps, arrow or not; the listener decides what a tap does.
        b.getRoot().setOnClickListener(v -> {
            if (listener != null) listener.onEventClick(e);
        });
    }

    private static void run(Runnable r) {
        if (r != null) r.run();
    }

    /**
     * The holder keeps the generic binding, so one holder class serves all three layouts.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ViewBinding binding;

        Holder(ViewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
