/*
 * Feeds a RecyclerView with holiday rows: setList swaps in a list and refreshes everything, and
 * getItemViewType splits items by whether they carry school-vacation text. onCreateViewHolder uses
 * that type to show or hide the vacation field once for each created row. Binding goes through
 * HolidayViewHolder.populate, which fills the date, a name pair chosen by locale and the vacation
 * text. It also routes the calendar and link buttons to the OnButtonsClickListener set on the
 * adapter.
 */
package com.fendelin.hebrewcalendar2.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.abstracts.adapter.BaseNewAdapter;
import com.fendelin.hebrewcalendar2.abstracts.viewholders.AbsViewHolder;
import com.fendelin.hebrewcalendar2.api.objects.JsonHoliday;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class JsonHolidaysAdapter extends BaseNewAdapter<JsonHoliday, JsonHolidaysAdapter.HolidayViewHolder> {
    private static HashMap<Integer, View> viewsCache;
    private List<JsonHoliday> holidaysList;
    private LayoutInflater inflater;
    private Context context;

    /**
     * Callback for the two row buttons; each call receives the holiday whose row was tapped.
     */
    public interface OnButtonsClickListener {
        public void onCalendarClick(JsonHoliday instance);

        public void onLinkClick(JsonHoliday instance);
    }

    private OnButtonsClickListener onButtonsClickListener;

    public void setOnButtonsClickListener(OnButtonsClickListener onButtonsClickListener) {
        this.onButtonsClickListener = onButtonsClickListener;
    }

    public JsonHolidaysAdapter(Context context) {
        this.context = context;
        holidaysList = new LinkedList<>();
    }

    @NonNull
    @Override
    public HolidayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.holyday_list_row, null);
        // Visibility is fixed here rather than in populate because RecyclerView reuses a holder
        // only for items of the same view type, so a type-1 row never needs the vacation field.
        if (viewType == 1) {
            view.findViewById(R.id.school_vacation).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.school_vacation).setVisibility(View.VISIBLE);

        }
        return new HolidayViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HolidayViewHolder holder, int position) {
        holder.populate(holidaysList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list passed to setList gives zero rows instead of a crash.
        return holidaysList != null ? holidaysList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        JsonHoliday holiday = holidaysList.get(position);
        // Type 1 means no vacation text: an empty or null field, or the literal string "null".
        // Anything else is type 2 and keeps the vacation view visible.
        return (TextUtils.isEmpty(holiday.school_vacation) || holiday.school_vacation.equals("null")) ? 1 : 2;
    }

    @Override
    public void setList(List<JsonHoliday> list) {
        // Keeps the caller's list reference, so later changes to that list show only after another
        // notify call.
        this.holidaysList = list;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class HolidayViewHolder extends AbsViewHolder<JsonHoliday> {
        public TextView name;
        public TextView hebrewDate;
        public TextView date;
        public View wikipedia;
        public View calendar;
        public TextView schoolVacation;

        public HolidayViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.holy_day_name);
            hebrewDate = itemView.findViewById(R.id.hebrew_date);
            date = itemView.findViewById(R.id.date);
            wikipedia = itemView.findViewById(R.id.wikipedia);
            calendar = itemView.findViewById(R.id.calendar);
            schoolVacation = itemView.findViewById(R.id.school_vacation);
        }

        @Override
        public void populate(JsonHoliday item) {
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            date.setText(sdf.format(item.getCalendarDate().getTime()));
            // Only the language code is checked, so any English locale shows english_name with
            // hebrish_name, and every other language shows name with hebrew_date.
            boolean isEn = Locale.getDefault().getLanguage().equals("en");
            if (isEn) {
                name.setText(item.english_name);
                hebrewDate.setText(item.hebrish_name);
            } else {
                name.setText(item.name);
                hebrewDate.setText(item.hebrew_date);
            }
            schoolVacation.setText(item.school_vacation);
            // Listeners are replaced on every bind so a recycled row forwards its current item;
            // onButtonsClickListener must be set before any tap because it is called without a
            // null check.
            wikipedia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onButtonsClickListener.onLinkClick(item);
                }
            });
            calendar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onButtonsClickListener.onCalendarClick(item);
                }
            });
        }
    }
}
