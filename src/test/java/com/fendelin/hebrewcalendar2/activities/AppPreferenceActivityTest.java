/*
 * Runs the older preference screen on a plain Application against the same Preference store
 * AppUtil reads. Clicking the in-Israel checkbox row must flip the stored boolean, and an ad-free
 * user must get a screen without its ads category while the other rows stay. Each test writes the
 * stored state before building the activity, so the screen shows that state once set up.
 */
package com.fendelin.hebrewcalendar2.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.preference.CheckBoxPreference;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import maof.programming.service.cache.Preference;

/** The older settings screen writes the keys the app reads. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppPreferenceActivityTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    @SuppressWarnings("deprecation")
    public void inIsraelRowShowsAndWritesTheValueTheAppKeeps() {
        String key = ctx.getString(R.string.pref_in_israel_key);
        // False is stored first so the row starts unchecked and the click has to turn the value to
        // true.
        new Preference(ctx).getEditor().putBoolean(key, false).commit();
        AppPreferenceActivity screen = Robolectric.buildActivity(AppPreferenceActivity.class).setup().get();
        CheckBoxPreference row = (CheckBoxPreference) screen.findPreference(key);
        assertFalse(row.isChecked());

        ListView list = screen.getListView();
        ListAdapter rows = list.getAdapter();
        // The click goes through the ListView at the row's adapter position, as a tap would; the
        // row is found by identity, and a null view is passed since no item view is needed.
        for (int i = 0; i < rows.getCount(); i++) {
            if (rows.getItem(i) == row) list.performItemClick(null, i, 0);
        }
        // A fresh Preference reads the value that was committed.
        assertTrue(new Preference(ctx).getShared().getBoolean(key, false));
    }

    @Test
    @SuppressWarnings("deprecation")
    public void anAdFreeUserSeesTheScreenWithoutItsAdsCategory() {
        // Sets the flag directly, with no purchase involved.
        AppUtil.setAdFree(ctx, true);
        AppPreferenceActivity screen = Robolectric.buildActivity(AppPreferenceActivity.class).setup().get();
        assertNull(screen.findPreference(ctx.getString(R.string.pref_ads_category)));
        assertNotNull(screen.findPreference(ctx.getString(R.string.pref_in_israel_key)));
    }
}
