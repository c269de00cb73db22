package com.fendelin.hebrewcalendar2.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.preference.TwoStatePreference;

import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import maof.programming.service.cache.Preference;

/** Settings rows write what the rest of the app reads back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SettingsActivityTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    private SettingsFragment open() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        return (SettingsFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.settings_container);
    }

    @Test
    public void calendarV2SwitchIsReadByAppUtil() {
        TwoStatePreference v2 = open().findPreference(ctx.getString(R.string.pref_calendar_v2_key));
        assertFalse(AppUtil.isCalendarV2Enabled(ctx));
        v2.performClick();
        assertTrue(AppUtil.isCalendarV2Enabled(ctx));
    }

    @Test
    public void inIsraelRowShowsAndWritesTheValueTheAppKeeps() {
        String key = ctx.getString(R.string.pref_in_israel_key);
        // As HebrewCalendarApp's auto-detection stores it for a diaspora device.
        new Preference(ctx).getEditor().putBoolean(key, false).commit();
        TwoStatePreference row = open().findPreference(key);
        assertFalse(row.isChecked());
        row.performClick();
        assertTrue(new Preference(ctx).getShared().getBoolean(key, false));
    }
}
