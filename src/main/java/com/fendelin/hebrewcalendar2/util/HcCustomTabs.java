package com.fendelin.hebrewcalendar2.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;

/** Opens web pages in a Custom Tab of the user's browser. */
public class HcCustomTabs {

    public static final String EXTRA_URL = "com.fendelin.hebrewcalendar2.extra.URL";

    /** Opens {@code url}; when no browser handles it, opens {@code fallbackActivity} with {@link #EXTRA_URL}. */
    public static void open(Context context, String url, Class<?> fallbackActivity) {
        boolean newTask = !(context instanceof Activity);
        try {
            CustomTabsIntent tabs = new CustomTabsIntent.Builder().build();
            if (newTask) {
                tabs.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            tabs.launchUrl(context, Uri.parse(url));
        } catch (ActivityNotFoundException e) {
            Intent intent = new Intent(context, fallbackActivity).putExtra(EXTRA_URL, url);
            if (newTask) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
