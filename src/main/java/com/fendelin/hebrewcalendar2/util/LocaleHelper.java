package com.fendelin.hebrewcalendar2.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.fendelin.hebrewcalendar2.R;

import java.util.Locale;

import maof.programming.service.cache.Preference;

/** The language the user chose for the app in the settings. */
public class LocaleHelper {

    /**
     * The locale of {@code pref_app_language} ("system", "he", "en", "pt-rBR"); before the settings
     * screen has stored it, the older {@code pref_default_hebrew} flag picks Hebrew. "system" is
     * the device's locale.
     */
    public static Locale appLocale(Context context) {
        SharedPreferences prefs = new Preference(context).getShared();
        String key = context.getString(R.string.pref_app_language);
        String language = prefs.contains(key) ? prefs.getString(key, "system")
                : prefs.getBoolean(context.getString(R.string.pref_default_hebrew), false) ? "he" : "system";
        if (language == null || language.isEmpty() || language.equals("system")) {
            return Resources.getSystem().getConfiguration().getLocales().get(0);
        } else if (language.equals("pt-rBR")) {
            return new Locale("pt", "BR");
        }
        return new Locale(language);
    }
}
