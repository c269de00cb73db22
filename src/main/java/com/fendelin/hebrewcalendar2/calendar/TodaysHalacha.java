/*
 * Builds a list of display strings for the prayer changes that apply on a given civil date.
 * forDate converts the Calendar to a JewishCalendar set for Israel or the diaspora per the app
 * setting, with modern holidays enabled. It then asks TefilaRules each question and appends a
 * localized string for each positive answer. The order is fixed: tachanun, mashiv haruach, morid
 * hatal, hallel, al hanissim, yaaleh veyavo.
 */
package com.fendelin.hebrewcalendar2.calendar;

import android.content.Context;

import com.fendelin.hebrewcalendar2.HebrewCalendarApp;
import com.fendelin.hebrewcalendar2.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import maof.programming.service.calendar.zmanim.hebrewcalendar.JewishCalendar;
import maof.programming.service.calendar.zmanim.hebrewcalendar.TefilaRules;

/**
 * Today's practical halacha items: tachanun, mashiv-haruach / morid-hatal,
 * hallel, al-hanissim, yaaleh-veyavo.
 *
 * Uses {@link TefilaRules}. Returns a display-ready list for today (or any
 * date); empty when nothing notable applies.
 */
public final class TodaysHalacha {

    private TodaysHalacha() {
    }

    public static List<String> forToday(Context context) {
        return forDate(context, Calendar.getInstance());
    }

    public static List<String> forDate(Context context, Calendar calendar) {
        JewishCalendar jewishCalendar = new JewishCalendar();
        jewishCalendar.setDate(calendar);
        // Location changes the answers below, so it must be set before any rule is queried.
        jewishCalendar.setInIsrael(HebrewCalendarApp.isInIsrael());
        jewishCalendar.setUseModernHolidays(true);

        TefilaRules rules = new TefilaRules();
        List<String> items = new ArrayList<>();

        // Shacharit is checked first, so a result that names both Shacharit and Mincha maps to the
        // combined string. Any other non-empty text gives the generic omission string.
        String tachanun = rules.daysOnWhichTachanunIsOmitted(jewishCalendar);
        if (tachanun != null && !tachanun.isEmpty()) {
            if (tachanun.contains("Shacharit")) {
                items.add(context.getString(R.string.halacha_tachanun_omitted_shacharit_mincha));
            } else if (tachanun.contains("Mincha")) {
                items.add(context.getString(R.string.halacha_tachanun_omitted_mincha));
            } else {
                items.add(context.getString(R.string.halacha_tachanun_omitted));
            }
        }
        // These two rules return text, not booleans; any non-empty result counts as recited.
        if (!rules.getIsMashivHaruachRecited(jewishCalendar).isEmpty()) {
            items.add(context.getString(R.string.halacha_mashiv_haruach));
        }
        if (!rules.getIsMoridHatalRecited(jewishCalendar).isEmpty()) {
            items.add(context.getString(R.string.halacha_morid_hatal));
        }
        if (rules.isHallelRecited(jewishCalendar)) {
            items.add(context.getString(R.string.halacha_hallel));
        }
        if (rules.isAlHanissimRecited(jewishCalendar)) {
            items.add(context.getString(R.string.halacha_al_hanissim));
        }
        if (rules.isYaalehVeyavoRecited(jewishCalendar)) {
            items.add(context.getString(R.string.halacha_yaaleh_veyavo));
        }
        return items;
    }
}
