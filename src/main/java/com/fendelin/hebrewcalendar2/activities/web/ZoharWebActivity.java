package com.fendelin.hebrewcalendar2.activities.web;

import android.content.Context;
import android.content.Intent;

/**
 * "Weekly Zohar" page (Siddur tile 19): the same screen as {@link TodayWebActivity} with its own
 * default page.
 */
public class ZoharWebActivity extends TodayWebActivity {

    /** The app names no address for this page; a placeholder host stands in for it. */
    public static final String DEFAULT_URL = "https://weekly-zohar.example/";

    public static Intent createIntent(Context context, String url, String title) {
        return fill(new Intent(context, ZoharWebActivity.class), url, title);
    }

    @Override
    protected String defaultUrl() {
        return DEFAULT_URL;
    }
}
