/*
 * Shows the molad and the Kiddush Levana times for one Hebrew month, along with two prayer cards
 * that open and close when tapped. onCreate picks the reference day from the intent extra or from
 * the current time. bind then moves that day into the next Jewish month when the 15-day Kiddush
 * Levana window has already closed. It fills the title and the molad values, and builds the times
 * card row by row through addTimeRow and formatFull. buildPrayerCard builds each prayer card, and
 * its click listener toggles the body and the hint. All pixel sizes pass through dp.
 */
package com.fendelin.hebrewcalendar2.calendarv2;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.activities.web.WebKtActivity;
import com.fendelin.hebrewcalendar2.util.FontManager;
import com.fendelin.hebrewcalendar2.util.HcSystemBars;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import maof.programming.service.calendar.zmanim.hebrewcalendar.HebrewDateFormatter;
import maof.programming.service.calendar.zmanim.hebrewcalendar.JewishCalendar;
import maof.programming.service.calendar.zmanim.hebrewcalendar.JewishDate;

/**
 * Molad of the Month screen.
 *
 * Layout is {@code R.layout.activity_molad_v2}. Shows the Molad and the
 * Kiddush-Levana times of the relevant Hebrew month. The two prayers are included
 * but are <em>collapsed by default</em> — tap the card to reveal the prayer;
 * tap again to collapse.
 *
 * The optional {@link #EXTRA_DAY_MILLIS} extra selects the day from which the
 * Hebrew month is derived; without it the current day is used.
 */
public class MoladActivity extends AppCompatActivity {

    /** Optional day (millis) from which the relevant hebrew month is derived. */
    public static final String EXTRA_DAY_MILLIS = "molad_day_millis";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_molad_v2);
        HcSystemBars.applyNavyStatusBar(this,
                findViewById(R.id.molad_root), findViewById(R.id.hc_status_scrim));
        AppUtil.logEvent(this, "Molad_Screen_Open");

        ImageView back = findViewById(R.id.molad_back);
        // The arrow is directional: flip it according to AppUtil.isRTL.
        back.setRotation(AppUtil.isRTL ? 0 : 180);
        back.setOnClickListener(v -> finish());

        // Only a positive extra replaces the current time; the default -1L, zero or any negative
        // value leaves the Calendar at now.
        Calendar relevantDay = Calendar.getInstance();
        long ms = getIntent().getLongExtra(EXTRA_DAY_MILLIS, -1L);
        if (ms > 0) relevantDay.setTimeInMillis(ms);

        // bind runs inside a try, so an exception from the calendar library or a view lookup is
        // only logged. The back button is already wired and the about link below is still
        // attached, leaving a partly filled screen.
        try {
            bind(relevantDay);
        } catch (Exception e) {
            e.printStackTrace();
        }

        findViewById(R.id.molad_about).setOnClickListener(v -> {
            try {
                // The info page language follows AppUtil.isHebrew alone: Hebrew gets the he path
                // and every other setting gets en.
                String language = AppUtil.isHebrew ? "he" : "en";
                String url = "https://docs.app-host.example/molad_files/" + language + "/molad.html";
                startActivity(WebKtActivity.Companion.createIntent(this, url, true));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * The check below compares the actual instant of c with the window end. When it shifts, c is
     * replaced by a clone, so the Calendar passed from onCreate is not advanced.
     */
    private void bind(Calendar c) {
        // Advance to the next month once past the Kiddush-Levana 15-day window.
        JewishCalendar jc = new JewishCalendar();
        jc.setDate((Calendar) c.clone());
        Date sof15 = jc.getSofZmanKidushLevana15Days();
        if (sof15 != null && c.getTime().after(sof15)) {
            // Days left until the first day of the next Jewish month: in a 30-day month on day 20,
            // shift is 30 - 20 + 1 = 11, which lands on day 1 of the following month.
            int shift = jc.getDaysInJewishMonth() - jc.getJewishDayOfMonth() + 1;
            c = (Calendar) c.clone();
            c.add(Calendar.DATE, shift);
            jc.setDate(c);
        }

        // Month names come out in Hebrew or in transliteration according to AppUtil.isHebrew.
        HebrewDateFormatter fmt = new HebrewDateFormatter();
        fmt.setHebrewFormat(AppUtil.isHebrew);

        TextView title = findViewById(R.id.molad_month_title);
        title.setText(getString(R.string.molad_of_month, fmt.formatMonth(jc)));
        title.setTypeface(FontManager.get(this, R.string.Assistant_Bold));

        // This single molad Date feeds the common value, the weekday of the traditional value and
        // the first times row, so all three describe the same moment.
        Date molad = jc.getMoladAsDate();

        TextView common = findViewById(R.id.molad_common_value);
        common.setText(formatFull(molad));

        TextView old = findViewById(R.id.molad_old_value);
        try {
            JewishDate jd = jc.getMolad();
            Calendar j = Calendar.getInstance();
            j.setTime(molad);
            // getWeekdays is indexed by Calendar.DAY_OF_WEEK values 1 to 7, so the weekday comes
            // from the molad Date in the device time zone, while hours, minutes and chalakim come
            // from the JewishDate.
            String dayOfWeek = new DateFormatSymbols(Locale.getDefault())
                    .getWeekdays()[j.get(Calendar.DAY_OF_WEEK)];
            old.setText(getString(R.string.molad_chalakim_fmt, dayOfWeek,
                    jd.getMoladHours(), jd.getMoladMinutes(), jd.getMoladChalakim()));
        } catch (Exception e) {
            // A failure here hides only the traditional value; the times card and the prayer cards
            // are still built.
            old.setVisibility(View.GONE);
        }

        // Rows appear in a fixed order. Only the 15-day row is passed last=true, so it alone is
        // drawn without a divider.
        LinearLayout times = findViewById(R.id.molad_times_card);
        addTimeRow(times, R.string.molad_time_israel, molad, false);
        addTimeRow(times, R.string.molad_kl_3days, jc.getTchilasZmanKidushLevana3Days(), false);
        addTimeRow(times, R.string.molad_kl_7days, jc.getTchilasZmanKidushLevana7Days(), false);
        addTimeRow(times, R.string.molad_kl_sof_between, jc.getSofZmanKidushLevanaBetweenMoldos(), false);
        addTimeRow(times, R.string.molad_kl_sof_15, jc.getSofZmanKidushLevana15Days(), true);

        buildPrayerCard(findViewById(R.id.molad_prayer_hachodesh),
                getString(R.string.rosh_chodesh), getString(R.string.rosh_chodesh_prayer));
        buildPrayerCard(findViewById(R.id.molad_prayer_levana),
                getString(R.string.kidosh_lavana_title), getString(R.string.kidosh_alvana));
    }

    /**
     * Returns an empty string for null; otherwise returns the localized full date and the app's
     * time format joined by a middle dot.
     */
    private String formatFull(Date d) {
        if (d == null) return "";
        String day = new SimpleDateFormat("EEEE, d MMMM yyyy", Locale.getDefault()).format(d);
        String time = AppUtil.timeFormat(this).format(d);
        return day + " · " + time;
    }

    /** Add one card row (title / value) to the times card, with a divider when not last. */
    private void addTimeRow(LinearLayout card, int titleRes, Date d, boolean last) {
        // A missing time produces no row and no divider at all.
        if (d == null) return;

        LinearLayout row = new LinearLayout(this);
        row.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(16);
        row.setPadding(pad, dp(11), pad, dp(11));

        TextView t = new TextView(this);
        t.setText(titleRes);
        t.setTextSize(12f);
        t.setTextColor(ContextCompat.getColor(this, R.color.cal2_slate));
        row.addView(t);

        TextView v = new TextView(this);
        v.setText(formatFull(d));
        v.setTextSize(15.5f);
        v.setTypeface(FontManager.get(this, R.string.Assistant_SemiBold));
        v.setTextColor(ContextCompat.getColor(this, R.color.cal2_ink));
        row.addView(v);

        card.addView(row);

        if (!last) {
            View divider = new View(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, dp(1)));
            lp.setMarginStart(pad);
            lp.setMarginEnd(pad);
            divider.setLayoutParams(lp);
            divider.setBackgroundColor(ContextCompat.getColor(this, R.color.cal2_line));
            card.addView(divider);
        }
    }

    /** Populate a prayer section. The prayer body starts HIDDEN — tap toggles it. */
    private void buildPrayerCard(LinearLayout card, String title, String body) {
        LinearLayout header = new LinearLayout(this);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);

        TextView t = new TextView(this);
        t.setText(title);
        t.setTextSize(16f);
        t.setTypeface(FontManager.get(this, R.string.Assistant_Bold));
        t.setTextColor(ContextCompat.getColor(this, R.color.cal2_gold_on_soft));
        // Zero width with weight 1 lets the title take all the space the hint leaves, which pushes
        // the hint to the end of the header.
        t.setLayoutParams(new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        header.addView(t);

        TextView hint = new TextView(this);
        hint.setText(R.string.molad_tap_to_read);
        hint.setTextSize(11.5f);
        hint.setTextColor(ContextCompat.getColor(this, R.color.cal2_slate));
        header.addView(hint);

        TextView b = new TextView(this);
        b.setText(body);
        b.setTextSize(17f);
        b.setTypeface(FontManager.get(this, R.string.Assistant_Regular));
        b.setTextColor(ContextCompat.getColor(this, R.color.cal2_ink));
        b.setLineSpacing(0, 1.35f);
        b.setPadding(0, dp(12), 0, dp(2));
        b.setVisibility(View.GONE); // collapsed by default — tap to reveal

        card.addView(header);
        card.addView(b);
        // The listener sits on the whole card, so a tap on the header or on the open body toggles
        // it. The hint is emptied while the body shows and restored when it hides again.
        card.setOnClickListener(v -> {
            boolean show = b.getVisibility() != View.VISIBLE;
            b.setVisibility(show ? View.VISIBLE : View.GONE);
            hint.setText(show ? "" : getString(R.string.molad_tap_to_read));
        });
    }

    /**
     * Converts dp to pixels with rounding: at density 2.75, dp(16) gives 44 and dp(11) gives
     * 30.25, rounded to 30.
     */
    private int dp(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }
}
