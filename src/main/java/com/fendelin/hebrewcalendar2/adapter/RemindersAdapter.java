/*
 * Feeds a ListView of reminders grouped under section headers, plus a hint row. setList appends
 * those marker rows to the given list, sorts everything by type, zman name and date, and clears
 * the view cache. setRowHeight must run before rows are drawn, because every row height and text
 * size is derived from it. getView builds a header or hint TextView for the marker ids -2 and -1.
 * For real reminders it inflates and caches a row per position, formatting dates through one
 * shared JewishCalendar and HebrewDateFormatter. Personal reminders get a button that, after a
 * confirmation dialog, writes each Hebrew-date occurrence into the device calendar as an all-day
 * event.
 */
package com.fendelin.hebrewcalendar2.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.R;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import maof.programming.service.Util;
import maof.programming.service.calendar.zmanim.hebrewcalendar.HebrewDateFormatter;
import maof.programming.service.calendar.zmanim.hebrewcalendar.JewishCalendar;
import maof.programming.service.tasks.RemindersManager;
import maof.programming.service.tasks.object.Reminder;

/**
 * Each instance owns its list, its cached rows and one JewishCalendar/HebrewDateFormatter pair
 * that getView reuses for every row, so rows have to be bound one at a time.
 */
public class RemindersAdapter extends BaseAdapter {

    private static final float ARROW_HEIGHT = 0.4f;
    /**
     * Fractions of rowHeight: HOLY_DAY_NAME_HEIGHT scales the title text of reminder rows, and
     * DATES_HEIGHT scales both the description text and the section header text.
     */
    private static final float HOLY_DAY_NAME_HEIGHT = 0.6f;
    private static final float DATES_HEIGHT = 0.38f;
    /**
     * After setList this holds the marker rows and the reminders together, and it is the caller's
     * own list object, not a copy.
     */
    private LinkedList<Reminder> list;
    /**
     * Snapshot taken at the end of setList; getCount returns it, so items added to the list later
     * are not counted until setList runs again.
     */
    private int listSize = 0;
    private Context context;
    private int rowHeight, titleHeight, sectionHeight;
    /**
     * Held per instance, so cached rows do not outlive this adapter. setList sets it to null so
     * that rows are rebuilt for the new list.
     */
    private HashMap<Integer, View> viewsCache;
    private LayoutInflater inflater;
    private int titleRowText = 0, titleRowBackground;
    /**
     * Indexed by Repeat ordinal in getView, so the array order must match the enum order.
     */
    private String[] repeatOptions;
    private JewishCalendar jc;
    private HebrewDateFormatter hdf;

    public RemindersAdapter(Context context) {
        this.context = context;
        repeatOptions = context.getResources().getStringArray(R.array.repeat_options);

        titleRowText = ContextCompat.getColor(context, R.color.reminder_block_text);
        titleRowBackground = ContextCompat.getColor(context, R.color.reminder_block);
        jc = new JewishCalendar();
        hdf = new HebrewDateFormatter();
        // The language flag is read once here, so a later change to AppUtil.isHebrew does not
        // affect dates in this adapter.
        hdf.setHebrewFormat(AppUtil.isHebrew);

    }

    /**
     * Dropping viewsCache forces every position to be rebuilt, since cached rows belong to the old
     * positions. A null list becomes an empty one, so the marker rows still appear.
     */
    public void setList(LinkedList<Reminder> list) {
        viewsCache = null;
        if (list == null) {
            this.list = new LinkedList<>();
        } else {
            this.list = list;
        }

        // Id -2 makes getView draw a section header and id -1 the hint row; the values passed with
        // each decide where the sort below places it among the reminders.
        this.list.add(new Reminder(-2, context.getString(R.string.local_reminders), null, 1, RemindersManager.Repeat.NONE));
        this.list.add(new Reminder(-2, context.getString(R.string.shabat_reminders), null, 3, RemindersManager.Repeat.NONE));
        this.list.add(new Reminder(-2, context.getString(R.string.rosh_hodesh_reminders), null, 5, RemindersManager.Repeat.NONE));
        this.list.add(new Reminder(-2, context.getString(R.string.alerts_reminders), null, 13, RemindersManager.Repeat.NONE));
        this.list.add(new Reminder(-1, context.getString(R.string.long_click_to_delete), null, 30, RemindersManager.Repeat.NONE));
        // Ascending by type, then zmanName, and only when both tie by date, so equal type and zman
        // name fall back to chronological order.
        Collections.sort(this.list, (aOp, bOp) -> {
            if (aOp.type < bOp.type) {
                return -1;
            } else if (aOp.type > bOp.type) {
                return 1;
            } else if (aOp.zmanName < bOp.zmanName) return -1;
            else if (aOp.zmanName > bOp.zmanName) return 1;
            else
                return aOp.date.compareTo(bOp.date);

        });
        listSize = this.list.size();
    }

    /**
     * Header heights follow the row height after int truncation: rowHeight 100 gives 65 px hint
     * rows and 80 px section rows. Until this runs all heights are zero.
     */
    public void setRowHeight(int rowHeight) {
        this.rowHeight = rowHeight;
        this.titleHeight = (int) (rowHeight * 0.65f);
        this.sectionHeight = (int) (rowHeight * 0.8f);
    }

    @Override
    public int getCount() {
        return listSize;
    }

    @Override
    public Reminder getItem(int position) {
        if (list == null) {
            return null;
        }
        try {
            return list.get(position);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Zero-size placeholder, so the ListView still gets a view for the position but shows nothing.
     */
    private View emptyView() {
        View ret = new View(context);
        ret.setLayoutParams(new AbsListView.LayoutParams(0, 0));
        return ret;
    }

    /**
     * Hint row text is 35% of titleHeight, converted to sp: 65 px gives 22.75 px. It is built anew
     * on each call and never cached.
     */
    private View getTitle(String text) {
        TextView ret = new TextView(context);
        ret.setLayoutParams(new AbsListView.LayoutParams(-1, titleHeight));
        ret.setTextSize(Util.pixelsToSp(context, titleHeight * 0.35f));
        ret.setGravity(Gravity.CENTER);
        ret.setTextColor(titleRowText);
        ret.setBackgroundColor(titleRowBackground);
        ret.setText(text);
        return ret;
    }

    /**
     * Section text is DATES_HEIGHT of sectionHeight: 80 px gives 30.4 px, with a 10 dp start
     * padding.
     */
    private View getSection(String text) {
        TextView ret = new TextView(context);
        ret.setLayoutParams(new AbsListView.LayoutParams(-1, sectionHeight));
        ret.setTextSize(Util.pixelsToSp(context, sectionHeight * DATES_HEIGHT));
        int padding = (int) Util.convertDpToPixel(10, context);
        ret.setPadding(padding, 0, 0, 0);
        ret.setGravity(Gravity.CENTER_VERTICAL);
        ret.setTextColor(titleRowText);
        ret.setBackgroundColor(titleRowBackground);
        ret.setText(text);
        return ret;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Created lazily because setList sets it to null.
        if (viewsCache == null) {
            viewsCache = new HashMap<>();
        }
        View ret = null;
        try {
            ret = viewsCache.get(position);
            if (ret != null) {
                return ret;
            }
        } catch (Exception ignored) {
        }
        final Reminder item = getItem(position);
        if (item == null) {
            return emptyView();
        }
        if (item.id == -1) {
            return getTitle(item.title);
        }
        if (item.id == -2) {
            return getSection(item.title);
        }
        if (inflater == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        // Inflated without a parent, so the layout's root params are not applied; the explicit
        // params on the next line give the full width and rowHeight.
        View view = inflater.inflate(R.layout.reminder_list_row, null);
        view.setLayoutParams(new AbsListView.LayoutParams(-1, rowHeight));
        // At rowHeight 100 the description text is 24.7 px (100 × 0.38 × 0.65) and the title 33 px
        // (100 × 0.6 × 0.55).
        float datesTextSize = Util.pixelsToSp(context, rowHeight * DATES_HEIGHT * 0.65f);
        TextView title = view.findViewById(R.id.title);
        TextView description = view.findViewById(R.id.description);
        float holyNameTextSize = Util.pixelsToSp(context, rowHeight * HOLY_DAY_NAME_HEIGHT * 0.55f);
        title.setTextSize(holyNameTextSize);
        title.setGravity(Gravity.CENTER | AppUtil.applicationGravity);
        title.setSingleLine();

        String name = item.title;
        int color = ContextCompat.getColor(context, R.color.text_color);
        String emoji;
        // Each known type gets an emoji prefix and its own colour; any other type keeps the plain
        // title and the default text colour.
        switch (item.type) {
            case Reminder.REMINDER_TYPE_PERSONAL:
                emoji = "🔔 ";
                color = Color.parseColor("#388E3C");
                break;
            case Reminder.REMINDER_TYPE_SHABAT:
                emoji = "🕯️ ";
                color = Color.parseColor("#7B1FA2");
                break;
            case Reminder.REMINDER_TYPE_ROSH_HODESH:
                emoji = "🌙 ";
                color = Color.parseColor("#1976D2");
                break;
            case Reminder.REMINDER_TYPE_ZMANIM:
                emoji = "⏰ ";
                color = Color.parseColor("#F57C00");
                break;
            default:
                emoji = "";
                break;
        }
        title.setText(new StringBuilder(emoji).append(name).toString());
        title.setTextColor(color);
        description.setTextSize(datesTextSize);
        description.setGravity(Gravity.CENTER | AppUtil.applicationGravity);
        description.setSingleLine();
        description.setTextColor(Color.parseColor("#757575"));
        String dateText = "";
        try {
            // The shared calendar is reset to this reminder's date before formatting, so each
            // row's Hebrew date comes from its own reminder.
            jc.setDate(item.date);
            String hebrewFormat = hdf.format(jc);
            // Zman rows show the day and time, with no repeat label and no Hebrew date. When day
            // is missing they show the fire time and log a warning.
            if (item.type == Reminder.REMINDER_TYPE_ZMANIM) {
                Date formatDate = item.day != null ? item.day : item.date.getTime();
                if (item.day == null) {
                    Log.w("Reminders", "zman reminder " + item.id
                            + " has no day; showing the fire time instead");
                }
                description.setText(AppUtil.getDateFormat(context).format(formatDate)
                        + " " + AppUtil.timeFormat(context).format(formatDate));
            } else if (AppUtil.isRTL) {
                dateText = repeatOptions[item.repeatType.ordinal()] + " " +
                        String.format("%02d:%02d", item.date.get(Calendar.HOUR_OF_DAY), item.date.get(Calendar.MINUTE))
                        + " " + AppUtil.getDateFormat(context).format(item.date.getTime())
                        + " | " + hebrewFormat;
                description.setText(dateText);
            } else {
                dateText = repeatOptions[item.repeatType.ordinal()] + " " + hebrewFormat + " | "
                        + String.format("%02d:%02d", item.date.get(Calendar.HOUR_OF_DAY), item.date.get(Calendar.MINUTE))
                        + " " + AppUtil.getDateFormat(context).format(item.date.getTime());
                description.setText(dateText);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        viewsCache.put(position, view);
        if (item.type == Reminder.REMINDER_TYPE_PERSONAL) {
            view.findViewById(R.id.add_veset).setVisibility(View.VISIBLE);
            view.findViewById(R.id.add_veset).setOnClickListener(v -> {
                // Occurrences are computed on every click, before the account check.
                List<Calendar> hebrewDateOccurences = RemindersManager.getHebrewDateOccurences(item);
                if (AppUtil.calendarAccount == null) {
                    Toast.makeText(context, R.string.no_sync_account, Toast.LENGTH_SHORT).show();
                    return;
                }
                // One listener serves both buttons, told apart by which.
                DialogInterface.OnClickListener listener = (dialog, which) -> {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            try {
                                // Inserting stops at the first exception: events already added
                                // stay, and no success toast appears.
                                for (Calendar c : hebrewDateOccurences) {
                                    ContentValues values = new ContentValues();
                                    // The keys are Calendar provider event columns. An all-day
                                    // event needs its start at midnight and eventTimezone set to
                                    // UTC, so each occurrence's date starts at UTC midnight and
                                    // ends one day later.
                                    values.put("calendar_id", AppUtil.calendarAccount.getId());
                                    values.put("title", item.title);
                                    values.put("eventLocation", "");
                                    long start = Util.allDayStart(c);
                                    values.put("dtstart", start);
                                    values.put("dtend", start + DateUtils.DAY_IN_MILLIS);
                                    values.put("allDay", 1);
                                    values.put("description", "");
                                    values.put("hasAttendeeData", 1);
                                    values.put("hasAlarm", 0);
                                    values.put("eventTimezone", "UTC");
                                    AppUtil.calendarManager.addEvent(values);
                                }
                                Toast.makeText(context, R.string.operation_success, Toast.LENGTH_SHORT).show();
                                dialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            break;
                        case DialogInterface.BUTTON_NEGATIVE:
                            dialog.dismiss();
                            break;
                    }
                };
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(item.title).setMessage(R.string.add_to_calendar).setPositiveButton(R.string.Add, listener)
                        .setNegativeButton(android.R.string.cancel, listener).show();
            });
        } else {
            // INVISIBLE rather than GONE keeps the button's space, so text lines up with personal
            // rows.
            view.findViewById(R.id.add_veset).setVisibility(View.INVISIBLE);
        }
        return view;
    }
}
