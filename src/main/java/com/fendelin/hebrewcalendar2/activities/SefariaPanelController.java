/*
 * Drives the slide-up panel of daily study readings: open() slides the panel into view and fills
 * each row with a placeholder, then loads the daily calendar, and close() slides it away. Loading
 * goes through buildList, which replays a cached calendar for the same date and also asks the
 * network. parser stores each result under the shared "Daily Calendar" cache key before calling
 * the callback, and the callback reads that key back to fill the rows. The panel layout, the
 * shared API and the cache object in AppUtil are shared state that these methods rely on.
 */
package com.fendelin.hebrewcalendar2.activities;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.HebrewCalendarApp;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.activities.web.WebKtActivity;
import com.fendelin.hebrewcalendar2.api.API;
import com.fendelin.hebrewcalendar2.fragments.CalendarFragment;
import com.fendelin.hebrewcalendar2.interfaces.IMission;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import maof.programming.service.Util;
import maof.programming.service.cache.Preference;

import org.json.JSONArray;
import org.json.JSONObject;

public class SefariaPanelController {
    private final MainActivity activity;

    public SefariaPanelController(MainActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Needs the calendar fragment to be present, since the header date comes from it; without it
     * only an error toast is shown.
     */
    public void open(Calendar date)
    {
        CalendarFragment calendarFragment = activity.getCalendarFragment();

        if (calendarFragment != null) {
            TextView textDate = activity.findViewById(R.id.sefaria_date);
            textDate.setText(calendarFragment.getDateStr());
            final View view = activity.findViewById(R.id.layout_sefaria);

            // The panel's current bottom margin is the starting point, so the slide runs from
            // wherever close() left it back to zero.
            int px = ((RelativeLayout.LayoutParams) view.getLayoutParams()).bottomMargin;
            final int endMargin = px;
            Animation a = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) view.getLayoutParams();
                    // Margin shrinks linearly to zero, e.g. with a start of -1000px it is -500px
                    // halfway and 0 at the end.
                    p.bottomMargin = (int) (endMargin * (1 - interpolatedTime));
                    view.setLayoutParams(p);
                }
            };

            a.setDuration(300); // in ms
            view.startAnimation(a);

            a = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    view.setAlpha(interpolatedTime - .5f);
                    Log.d("Interpolated", "Interpolated " + interpolatedTime);
                }
            };
            a.setDuration(300); // in ms

            // The blank2 view acts as a backdrop; it is made visible here and made invisible again
            // in close().
            activity.findViewById(R.id.blank2).setVisibility(View.VISIBLE);

            // Every row first gets its title, icon and a loading text, so rows with no matching
            // calendar entry keep showing the loading text.
            initSefariaItem(R.id.tanakh, R.string.tanakh_929, R.drawable.ic_dt_book);
            initSefariaItem(R.id.haftara, R.string.haftara, R.drawable.ic_dt_scroll);
            initSefariaItem(R.id.parasha, R.string.parasha, R.drawable.ic_dt_book);
            initSefariaItem(R.id.harambam, R.string.harabam_hayomi, R.drawable.ic_dt_star);
            initSefariaItem(R.id.mishna, R.string.mishna_yomit, R.drawable.ic_dt_book);
            initSefariaItem(R.id.daf_yomi, R.string.daf_yomi, R.drawable.ic_dt_article);
            initSefariaItem(R.id.halacha_yomit, R.string.daily_halacha, R.drawable.ic_dt_article);
            initSefariaItem(R.id.daf_shvoui, R.string.daf_shvoui, R.drawable.ic_dt_article);
            initSefariaItem(R.id.rambam_yomi_3, R.string.harabam_hayomi_3, R.drawable.ic_dt_star);

            // The callback may run twice, once for a cached calendar of the same date and once for
            // the network reply; each run refills the rows from the cache.
            buildList(date, new IMission() {
                @Override
                public void onComplete() {
                    try {
                        String items = AppUtil.appCache.getShared().getString("Daily Calendar", null);

                        if (items != null) {
                            JSONObject json = new JSONObject(items);
                            JSONArray array = json.getJSONArray("calendar_items");
                            Map<String, JSONObject> calendar_items = new HashMap<>();

                            for (int i = 0; i < array.length(); i++) {
                                // Entries are keyed by their English title; if two entries share a
                                // title, the later one wins.
                                calendar_items.put(array.getJSONObject(i).getJSONObject("title").getString("en"), array.getJSONObject(i));
                            }

                            fillSefariaItem(R.id.parasha, calendar_items.get("Parashat Hashavua"));
                            fillSefariaItem(R.id.haftara, calendar_items.get("Haftarah"));
                            fillSefariaItem(R.id.tanakh, calendar_items.get("929"));
                            fillSefariaItem(R.id.daf_yomi, calendar_items.get("Daf Yomi"));
                            fillSefariaItem(R.id.mishna, calendar_items.get("Daily Mishnah"));
                            fillSefariaItem(R.id.harambam, calendar_items.get("Daily Rambam"));
                            fillSefariaItem(R.id.rambam_yomi_3, calendar_items.get("Daily Rambam (3 Chapters)"));
                            fillSefariaItem(R.id.daf_shvoui, calendar_items.get("Daf a Week"));
                            fillSefariaItem(R.id.halacha_yomit, calendar_items.get("Halakhah Yomit"));
                        }
                    } catch(Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed() {

                }
            });

            activity.findViewById(R.id.blank2).setOnClickListener((v)-> close());
            activity.findViewById(R.id.sefaria_close).setOnClickListener((v)-> close());

        } else {
            Toast.makeText(activity.getBaseContext(), activity.getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A null item or one without "displayValue" throws, which is caught here, so that row keeps
     * its loading text and gets no click listener.
     */
    private void fillSefariaItem(int id, JSONObject item)
    {
       try {

           View parasha = activity.findViewById(id);

           // Text is taken from the Hebrew or English display value, depending on the app
           // language.
           String locale = AppUtil.isHebrew ? "he" : "en";

           JSONObject jsonObject = item.getJSONObject("displayValue");

           ((TextView) parasha.findViewById(R.id.content)).setText(jsonObject.getString(locale));

           parasha.setOnClickListener((v)->{
               try {
                   // The item's "url" is inserted into the Sefaria page address, using "he" in
                   // Hebrew and "bi" otherwise as the page language.
                   String url = String.format("https://www.sefaria.org/%s?lang=%s&aliyot=0", item.getString("url"), AppUtil.isHebrew ? "he" : "bi");

                   Intent intent = WebKtActivity.Companion.createIntent(activity, jsonObject.getString(locale), activity.getResources().getString(R.string.daily_calendar), url, true, false);

                   // The panel is closed before the web page opens, so it is out of view on
                   // return.
                   close();

                   activity.startActivity(intent);

               } catch (Exception e) {
                   e.printStackTrace();
               }
            });

       } catch (Exception e) {
            e.printStackTrace();
       }

    }

    /**
     * Creates the shared API and cache on first use. A cached calendar for the same date is
     * replayed before the network is asked.
     */
    private void buildList(Calendar date, IMission callback) {
        AppUtil.logEvent(activity, "Daily_Calendar");
        HebrewCalendarApp.sendScreen("Daily_Calendar");
        if (AppUtil.appApi == null) {
            AppUtil.appApi = new API(activity.getApplicationContext());
        }

        if (AppUtil.appCache == null) {
            AppUtil.appCache = new Preference(activity.getBaseContext(), "appCache", 4);
        }

        try {
            String items = AppUtil.appCache.getShared().getString("Daily Calendar", null);
            // The cache is used only when its "date" field equals the requested date written as
            // yyyy-MM-dd, e.g. "2024-03-05"; a cache for any other day is ignored.
            if (items != null && new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date.getTime()).equals(new JSONObject(items).optString("date"))) {
                parser(items, callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The network is always asked, even after a cache hit; the second argument is true outside
        // Israel.
        AppUtil.getApi().sefaria(date, HebrewCalendarApp.isInIsrael() == false, (response) -> {
            parser(response, callback);
        }, (error) -> {
            Toast.makeText(activity.getBaseContext(), activity.getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
            // A network error shows a toast and finishes the whole activity, not just the panel.
            activity.finish();
        });
    }

    private void parser(String result,  IMission callback) {
        try {
            // The cache is written before the callback runs, because onComplete reads the calendar
            // back from this key, not from the result passed in.
            AppUtil.appCache.getEditor().putString("Daily Calendar", result);
            AppUtil.appCache.getEditor().commit();

            if (callback != null) {
                callback.onComplete();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFailed();
            }
        }
    }

    /**
     * Each row view holds child views with ids icon, title and content; the icon is optional, but
     * title and content must exist.
     */
    private void initSefariaItem(int item, int title, int icon)
    {
        ImageView img = activity.findViewById(item).findViewById(R.id.icon);
        if (img != null) {
            img.setImageResource(icon);
        }

        ((TextView) activity.findViewById(item).findViewById(R.id.title)).setText(title);
        ((TextView) activity.findViewById(item).findViewById(R.id.content)).setText(R.string.loading);
    }

    public void close() {
        final View view = activity.findViewById(R.id.layout_sefaria);

        // The panel is moved down by 560dp converted to pixels; this value is where open() later
        // starts from.
        final int endMargin = (int) Util.convertDpToPixel(560, activity);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) view.getLayoutParams();
                // Margin goes from 0 to minus endMargin, e.g. with 1000px it is -250px a quarter
                // of the way through.
                p.bottomMargin = -(int) (endMargin * (interpolatedTime));
                view.setLayoutParams(p);
            }
        };

        a.setDuration(300); // in ms
        view.startAnimation(a);

        a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                view.setAlpha(.5f - interpolatedTime);
                Log.d("Interpolated", "Interpolated " + interpolatedTime);
            }
        };
        a.setDuration(300); // in ms

        activity.findViewById(R.id.blank2).setVisibility(View.INVISIBLE);

    }
}
