package com.fendelin.hebrewcalendar2.messages;

import android.content.Context;

import com.fendelin.hebrewcalendar2.util.LocaleHelper;

/** The app's language as the messages and push servers name it ("he", "en", ...). */
public class HCLanguage {

    /** The language code of {@link LocaleHelper#appLocale(Context)}, Hebrew as "he". */
    public static String current(Context ctx) {
        String language = LocaleHelper.appLocale(ctx).getLanguage();
        return language.equals("iw") ? "he" : language;
    }

    public static boolean isHebrew(Context ctx) {
        return current(ctx).equals("he");
    }
}
