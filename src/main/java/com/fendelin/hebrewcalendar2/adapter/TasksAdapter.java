/*
 * Builds one list row per calendar event and styles it by the event's type: a colour strip, an
 * optional icon with tinted background, an optional arrow, and the title text. getView inflates a
 * new row on every call and hides all optional widgets first. A type-specific branch then turns
 * back on only what that type needs. Events with no matching type show either an all-day label or
 * their start and end times. Holiday events are retitled by formatHanukkahName, which uses a night
 * number read from the title when the event has no dates, and otherwise the day that
 * JewishCalendar computes from the event's date.
 */
package com.fendelin.hebrewcalendar2.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import maof.programming.service.calendar.zmanim.hebrewcalendar.JewishCalendar;
import maof.programming.service.tasks.object.Event;

public class TasksAdapter extends BaseAdapter {
    
    /**
     * Used to look up the inflater, read string resources and build the time format in getView.
     */
    private Context context;
    /**
     * Created on the first getView call and reused afterwards.
     */
    private LayoutInflater inflater;
    /**
     * Stays null until setTasks is called, and getCount reports 0 until then.
     */
    private List<Event> tasks;
    /**
     * A value of 0 or less leaves the title at the layout's own size; molad rows override it with
     * 12 in any case.
     */
    private int textSize; 
    private int textGravity; 
    
    private List<View> viewsCache = new ArrayList<View>();
    
    /**
     * Index n holds n candle symbols, so the title-number path can index it directly with night
     * numbers 1 to 7; night 8 returns before the lookup.
     */
    private static final String[] CANDLE_EMOJIS = { 
        "", 
        "🕯️", 
        "🕯️🕯️", 
        "🕯️🕯️🕯️",   
        "🕯️🕯️🕯️🕯️", 
        "🕯️🕯️🕯️🕯️🕯️",   
        "🕯️🕯️🕯️🕯️🕯️🕯️",   
        "🕯️🕯️🕯️🕯️🕯️🕯️🕯️",   
        "🕯️🕯️🕯️🕯️🕯️🕯️🕯️🕯️"   
    };
    
    /**
     * Only the context and the gravity from AppUtil are captured here; the list and text size come
     * later through the setters.
     */
    public TasksAdapter(Context context) {
        super();
        this.context = context;
        this.textGravity = AppUtil.applicationGravity;
    }

    /**
     * Stores the given list as it is and does not notify observers, so the caller must trigger the
     * list refresh itself.
     */
    public void setTasks(List<Event> tasks) {
        this.tasks = tasks;
    }

    /**
     * Takes effect only for rows built after the call, because each row reads the value while it
     * is being inflated.
     */
    public void setTextSize(int size) {
        this.textSize = size;
    }
    
    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of throwing.
        return (this.tasks == null) ? 0 : this.tasks.size();
    }

    @Override
    public Object getItem(int position) {
        // A null list or an out-of-range position throws inside the try; the exception is printed
        // and null is returned.
        try {
            return tasks.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id names a different event after the list is replaced or
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The service lookup is deferred to the first row so the constructor does no work beyond
        // storing fields.
        if (inflater == null) {
            inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        
        // convertView is ignored, so a fresh row is inflated on every call, including while
        // scrolling. With a null root, the row's own layout parameters from the XML are not
        // applied.
        View view=inflater.inflate(R.layout.tasks_list_row, null);
        
        TextView title;
        TextView allDay;
        TextView startText;
        TextView endText;
        
        View color;
        
        ImageView icon;
        ImageView arrow;
        
        View iconContainer;
        View iconBackground;
        
        LinearLayout layoutHours;
        
        // Any failure here, such as a missing title view or a null list, is printed, and the
        // partly styled row is still cached and returned.
        try {
            title = (TextView)view.findViewById(R.id.task_title);
            allDay = (TextView)view.findViewById(R.id.allDay);
            startText = (TextView)view.findViewById(R.id.startTime);
            endText = (TextView)view.findViewById(R.id.endTime);
            
            color = view.findViewById(R.id.color);
            
            iconContainer = view.findViewById(R.id.icon_container);
            iconBackground = view.findViewById(R.id.icon_background);
            
            icon = (ImageView)view.findViewById(R.id.task_icon);
            arrow = (ImageView)view.findViewById(R.id.task_arrow);
            
            layoutHours = (LinearLayout)view.findViewById(R.id.layoutHours);
            
            Event data = tasks.get(position);
            String event = data.title;
            
            // Every optional widget is hidden and the strip is set to grey before branching, so
            // each branch only has to turn on what its type uses.
            if (allDay != null) allDay.setVisibility(View.GONE);
            if (layoutHours != null) layoutHours.setVisibility(View.GONE);
            if (startText != null) startText.setVisibility(View.GONE);
            if (endText != null) endText.setVisibility(View.GONE);

            if (iconContainer != null) iconContainer.setVisibility(View.GONE);
            if (icon != null) icon.setVisibility(View.GONE);
            if (arrow != null) arrow.setVisibility(View.GONE);
            if (color != null) color.setBackgroundResource(R.drawable.gradient_grey);
            // Unlike the other widgets, title is not null-checked; a layout without it throws into
            // the catch below.
            if (textSize > 0) title.setTextSize(textSize);
            
            // The types are tested in order and the first match wins; any type not listed falls to
            // the final else, which shows all-day or time information.
            if (data.type == Event.EVENT_TYPE_ZMANIM) {
                if (color != null) color.setBackgroundResource(R.drawable.gradient_purple);
                if (iconContainer != null) {
                    iconContainer.setVisibility(View.VISIBLE);
                    if (iconBackground != null) iconBackground.setBackgroundResource(R.drawable.icon_background_purple);
                }
                if (icon != null) {
                    icon.setVisibility(View.VISIBLE);
                    icon.setImageResource(R.drawable.zmanim);
                }
                if (arrow != null) arrow.setVisibility(View.VISIBLE);
                title.setText(event);
            } else if (data.type == Event.EVENT_TYPE_SPECIAL_SHABBAT) {
                if (color != null) color.setBackgroundResource(R.drawable.gradient_orange);
                if (iconContainer != null) {
                    iconContainer.setVisibility(View.VISIBLE);
                    if (iconBackground != null) iconBackground.setBackgroundResource(R.drawable.icon_background_orange);
                }
                if (icon != null) {
                    icon.setVisibility(View.VISIBLE);
                    icon.setImageResource(R.drawable.sidur);
                }
                title.setText(event);
            } else if (data.type == Event.EVENT_TYPE_MOLAD) {
                if (color != null) color.setBackgroundResource(R.drawable.gradient_orange);
                if (iconContainer != null) {
                    iconContainer.setVisibility(View.VISIBLE);
                    if (iconBackground != null) iconBackground.setBackgroundResource(R.drawable.icon_background_orange);
                }
                if (icon != null) {
                    icon.setVisibility(View.VISIBLE);
                    icon.setImageResource(R.drawable.ic_moon);
                }
                if (arrow != null) arrow.setVisibility(View.VISIBLE);
                title.setText(event);
                title.setTextSize(12);
            } else if (data.type == Event.EVENT_TYPE_TAHANUM) {
                if (color != null) color.setBackgroundResource(R.drawable.gradient_purple);
                if (iconContainer != null) {
                    iconContainer.setVisibility(View.VISIBLE);
                    if (iconBackground != null) iconBackground.setBackgroundResource(R.drawable.icon_background_purple);
                }
                if (icon != null) {
                    icon.setVisibility(View.VISIBLE);
                    icon.setImageResource(R.drawable.menu_synagogues);
                }
                if (arrow != null) arrow.setVisibility(View.VISIBLE);
                title.setText(event);
            } else if (data.type == Event.EVENT_TYPE_ROSH_HODESH) {
                if (color != null) color.setBackgroundResource(R.drawable.gradient_cyan);
                if (iconContainer != null) {
                    iconContainer.setVisibility(View.VISIBLE);
                    if (iconBackground != null) iconBackground.setBackgroundResource(R.drawable.icon_background_cyan);
                }
                if (icon != null) {
                    icon.setVisibility(View.VISIBLE);
                    icon.setImageResource(R.drawable.ic_moon);
                }
                if (arrow != null) arrow.setVisibility(View.VISIBLE);
                title.setText(event);
            } else if (data.type == Event.EVENT_TYPE_HOLIDAY) {
                if (color != null) color.setBackgroundResource(R.drawable.gradient_orange);
                if (iconContainer != null) {
                    iconContainer.setVisibility(View.VISIBLE);
                    if (iconBackground != null) iconBackground.setBackgroundResource(R.drawable.icon_background_orange);
                }
                if (icon != null) {
                    icon.setVisibility(View.VISIBLE);
                    icon.setImageResource(R.drawable.ic_menora);
                }
                
                // Format Hanukkah events to include candle emojis
                String formattedTitle = formatHanukkahName(data);
                // For a holiday title that does not mention Hanukkah, formatHanukkahName returns
                // it unchanged, so other holidays show their plain title.
                title.setText(formattedTitle);
                
                // Add hint text for candle lighting if it's Hanukkah
                if ((formattedTitle.contains("חנוכה") || formattedTitle.contains("Hanukkah") || formattedTitle.contains("Chanukah"))) {
                    // The all-day label is reused here as a small hint line at size 10 instead of
                    // showing all-day status.
                    if (allDay != null) {
                        allDay.setVisibility(View.VISIBLE);
                        if (AppUtil.isHebrew) {
                            allDay.setText("הדלקת נרות בערב");
                        } else {
                            allDay.setText("Candle lighting at evening");
                        }
                        allDay.setTextSize(10);
                    }
                }
            } else if (data.type == Event.EVENT_TYPE_YOM_TOV) {
                // Yom Tov rows use the grey style like the default, adding only the star icon,
                // with no arrow.
                if (color != null) color.setBackgroundResource(R.drawable.gradient_grey);
                if (iconContainer != null) {
                    iconContainer.setVisibility(View.VISIBLE);
                    if (iconBackground != null) iconBackground.setBackgroundResource(R.drawable.icon_background_grey);
                }
                if (icon != null) {
                    icon.setVisibility(View.VISIBLE);
                    icon.setImageResource(R.drawable.ic_star);
                }
                title.setText(event);
            } else if (data.type == Event.EVENT_TYPE_OMER) {
                if (color != null) color.setBackgroundResource(R.drawable.gradient_blue);
                if (iconContainer != null) {
                    iconContainer.setVisibility(View.VISIBLE);
                    if (iconBackground != null) iconBackground.setBackgroundResource(R.drawable.icon_background_blue);
                }
                if (icon != null) {
                    icon.setVisibility(View.VISIBLE);
                    icon.setImageResource(R.drawable.ic_star);
                }
                if (arrow != null) arrow.setVisibility(View.VISIBLE);
                title.setText(event);
            } else if (data.type == Event.EVENT_TYPE_PARASHA) {
                if (color != null) color.setBackgroundResource(R.drawable.gradient_blue);
                if (iconContainer != null) {
                    iconContainer.setVisibility(View.VISIBLE);
                    if (iconBackground != null) iconBackground.setBackgroundResource(R.drawable.icon_background_blue);
                }
                if (icon != null) {
                    icon.setVisibility(View.VISIBLE);
                    icon.setImageResource(R.drawable.sidur);
                }
                if (arrow != null) arrow.setVisibility(View.VISIBLE);
                // The localized weekly-portion label is prefixed, so an event titled "Noach" shows
                // as that label, a colon and "Noach".
                title.setText(context.getResources().getString(R.string.parshas_hashavua) + ": " + event);
            } else {
                // A positive allDay value takes precedence, so an all-day event never shows its
                // start or end times.
                if (data.allDay > 0) {
                    if (allDay != null) {
                        allDay.setVisibility(View.VISIBLE);
                        allDay.setText(R.string.all_day);
                    }
                    title.setText(event);
                } else {
                    // The hours block appears only if at least one time exists, and start and end
                    // are shown independently. For example, an event with only an end time shows
                    // just the end text.
                    if (data.start != null || data.end != null) {
                        if (layoutHours != null) {
                            layoutHours.setVisibility(View.VISIBLE);
                            if (data.start != null) {
                                if (startText != null) {
                                    startText.setVisibility(View.VISIBLE);
                                    // Calendar.getTime yields a Date for the formatter that
                                    // AppUtil builds from the context.
                                    startText.setText(AppUtil.timeFormat(context).format(data.start.getTime()));
                                }
                            }
                        
                            if (data.end != null) {
                                if (endText != null) {
                                    endText.setVisibility(View.VISIBLE);
                                    endText.setText(AppUtil.timeFormat(context).format(data.end.getTime()));
                                }
                            }
                        }
                    }
                    
                    title.setText(event);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // Every row built is kept here by position, including rows whose setup threw, replacing
        // any earlier row built for the same position.
        if (position < this.viewsCache.size()) {
            this.viewsCache.set(position, view);
        } else {
            this.viewsCache.add(view);
        }
        return view;
    }
    
    /**
     * Returns the text shown for a holiday event. A null title gives an empty string, and a title
     * that does not mention Hanukkah is returned as it is. Fixed eve titles give the first-night
     * text. An event with no dates takes its night from a number in the title, and a dated event
     * takes its night from the Jewish date of its start or end.
     */
    private String formatHanukkahName(Event data) {
        String title = data.title;
        if (title == null) return "";
        
        // English spellings are matched case-insensitively through the lowercase copy, while the
        // Hebrew word is matched as an exact substring.
        String lowerTitle = title.toLowerCase();
        if (!lowerTitle.contains("hanukkah") && !lowerTitle.contains("chanukah") && !title.contains("חנוכה")) {
            return title;
        }
        
        // Recognised eve titles are handled before any date logic, so they give the first-night
        // text even when the event carries a date.
        if (title.equals("ערב חנוכה") || title.equals("Erev Chanukah") || 
            title.toLowerCase().equals("eve of hanukkah") || 
            title.toLowerCase().equals("erev chanukah")) {
            
            if (AppUtil.isHebrew) {
                return "ערב חנוכה: א׳ נר 🕯️";
            } else {
                return "Eve of Hanukkah: 1st Night 🕯️";
            }
        }
        
        // Without dates, the first run of digits in the title is read as the night. For example,
        // "Hanukkah 3" gives "Hanukkah: 3rd Night" followed by three candles, and "Hanukkah 8"
        // gives the last-day text.
        if (data.start == null && data.end == null) {
            Pattern pattern = Pattern.compile("\\d+");
            Matcher matcher = pattern.matcher(title);
            if (matcher.find()) {
                try {
                    // A digit run too long for an int, such as eleven digits, throws
                    // NumberFormatException, which is caught below and treated like a title with
                    // no number.
                    int day = Integer.parseInt(matcher.group());
                    if (day >= 1 && day <= 8) {
                        if (day == 8) {
                            if (AppUtil.isHebrew) {
                                return "חנוכה: יום אחרון";
                            } else {
                                return "Hanukkah: Last Day";
                            }
                        }
                        
                        // Safe to index here because day is between 1 and 7 at this point, and the
                        // array has entries up to 8.
                        String candles = CANDLE_EMOJIS[day];
                        
                        if (AppUtil.isHebrew) {
                            String dayName = "";
                            switch(day) {
                                case 1: dayName = "א׳"; break;
                                case 2: dayName = "ב׳"; break;
                                case 3: dayName = "ג׳"; break;
                                case 4: dayName = "ד׳"; break;
                                case 5: dayName = "ה׳"; break;
                                case 6: dayName = "ו׳"; break;
                                case 7: dayName = "ז׳"; break;
                                default: dayName = String.valueOf(day); break;
                            }
                            return "חנוכה: " + dayName + " " + (day == 1 ? "נר" : "נרות") + " " + candles;
                        } else {
                            String dayName = "";
                            switch(day) {
                                case 1: dayName = "1st"; break;
                                case 2: dayName = "2nd"; break;
                                case 3: dayName = "3rd"; break;
                                case 4: dayName = "4th"; break;
                                case 5: dayName = "5th"; break;
                                case 6: dayName = "6th"; break;
                                case 7: dayName = "7th"; break;
                                default: dayName = day + "th"; break;
                            }
                            return "Hanukkah: " + dayName + " Night " + candles;
                        }
                    }
                } catch (NumberFormatException e) {
                    // Ignore, not a day number
                }
            }
            
            // Reached when the title has no digits or a number outside 1 to 8: the title is kept
            // and a menorah symbol is appended after a line break.
            return title + " 🕎\n \ufe0f";
        }
        
        try {
            JewishCalendar jewishCal = new JewishCalendar();
            
            // The start date is preferred, and the end date is used only when there is no start.
            if (data.start != null) {
                jewishCal.setDate(data.start.getTime());
            } else if (data.end != null) {
                jewishCal.setDate(data.end.getTime());
            } else {
                Log.e("Hanukkah", "No date found for event: " + title);
                return title;
            }
            
            // Every result other than 0 to 8 falls past the checks below to the unchanged title at
            // the end.
            int dayOfChanukah = jewishCal.getDayOfChanukah();
            
            // A result of 0 is shown with the same text as a recognised eve title.
            if (dayOfChanukah == 0) {
                if (AppUtil.isHebrew) {
                    return "ערב חנוכה: א׳ נר 🕯️";
                } else {
                    return "Eve of Hanukkah: 1st Night 🕯️";
                }
            }
            
            if (dayOfChanukah == 8) {
                if (AppUtil.isHebrew) {
                    return "חנוכה: יום אחרון";
                } else {
                    return "Hanukkah: Last Day";
                }
            }
            
            if (dayOfChanukah >= 1 && dayOfChanukah <= 7) {
                // Here the displayed night is one more than the computed day. For example, day 3
                // gives candleCount 4, "4th Night" and four candles, unlike the title-number path,
                // which shows the number as it stands.
                int candleCount = dayOfChanukah + 1;
                
                StringBuilder candleEmojis = new StringBuilder();
                // The candles are built by a loop capped at 8 instead of from CANDLE_EMOJIS, so a
                // count of 8 is also covered.
                for (int i = 0; i < candleCount && i < 8; i++) {
                    candleEmojis.append("🕯️");
                }
                
                if (AppUtil.isHebrew) {
                    String dayName = "";
                    switch(candleCount) {
                        case 1: dayName = "א׳"; break;
                        case 2: dayName = "ב׳"; break;
                        case 3: dayName = "ג׳"; break;
                        case 4: dayName = "ד׳"; break;
                        case 5: dayName = "ה׳"; break;
                        case 6: dayName = "ו׳"; break;
                        case 7: dayName = "ז׳"; break;
                        case 8: dayName = "ח׳"; break;
                        default: dayName = String.valueOf(candleCount); break;
                    }
                    return "חנוכה: " + dayName + " " + (candleCount == 1 ? "נר" : "נרות") + " " + candleEmojis.toString();
                } else {
                    String dayName = "";
                    switch(candleCount) {
                        case 1: dayName = "1st"; break;
                        case 2: dayName = "2nd"; break;
                        case 3: dayName = "3rd"; break;
                        case 4: dayName = "4th"; break;
                        case 5: dayName = "5th"; break;
                        case 6: dayName = "6th"; break;
                        case 7: dayName = "7th"; break;
                        case 8: dayName = "8th"; break;
                        default: dayName = candleCount + "th"; break;
                    }
                    return "Hanukkah: " + dayName + " Night " + candleEmojis.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // Reached when the computed day is outside 0 to 8 or the calendar calls threw; in either
        // case the event's title is shown without change.
        return title;
    }
}
