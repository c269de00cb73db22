/*
 * Opens SettingsActivity under Robolectric with a plain Application and takes its SettingsFragment
 * from the settings container. Each test then checks that a preference row shows, or writes, the
 * value that AppUtil, Preference or LocationStore reads back. Every test calls open, so each works
 * on a fresh activity.
 */
package com.fendelin.hebrewcalendar2.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.preference.TwoStatePreference;

import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.location.LocationStore;
import com.adevinta.leku.LocationPickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import maof.programming.service.cache.Preference;

/** Settings rows write what the rest of the app reads back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SettingsActivityTest {

    /**
     * The application context, used both to look up keys and to read the stored values back.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    private SettingsFragment open() {
        // setup runs the full lifecycle, so the fragment is attached and its preference rows are
        // inflated before findPreference is called.
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        return (SettingsFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.settings_container);
    }

    @Test
    public void calendarV2SwitchIsReadByAppUtil() {
        TwoStatePreference v2 = open().findPreference(ctx.getString(R.string.pref_calendar_v2_key));
        // With nothing stored, V2 reads as off. A single click on the switch must turn it on.
        assertFalse(AppUtil.isCalendarV2Enabled(ctx));
        v2.performClick();
        assertTrue(AppUtil.isCalendarV2Enabled(ctx));
    }

    @Test
    public void alertHourRowShowsTheDefaultHourWhenNoneIsStored() {
        // With no stored hour, the summary shows midnight as "00:00".
        assertEquals("00:00", open().findPreference(ctx.getString(R.string.pref_hour_reminder)).getSummary().toString());
    }

    @Test
    public void inIsraelRowShowsAndWritesTheValueTheAppKeeps() {
        String key = ctx.getString(R.string.pref_in_israel_key);
        // As HebrewCalendarApp's auto-detection stores it for a diaspora device.
        new Preference(ctx).getEditor().putBoolean(key, false).commit();
        TwoStatePreference row = open().findPreference(key);
        assertFalse(row.isChecked());
        row.performClick();
        // The default passed to getBoolean is false, so the check passes only if the click
        // actually wrote true.
        assertTrue(new Preference(ctx).getShared().getBoolean(key, false));
    }

    @Test
    public void homeLocationPickedOnTheMapIsStoredWithItsZoneAndCandleOffset() throws Exception {
        // The user's own candle-lighting offset wins over the city's.
        androidx.preference.PreferenceManager.getDefaultSharedPreferences(ctx).edit()
                .putString("candle_offset_override", "30").commit();
        SettingsFragment settings = open();
        // Clicking this row starts the map picker. Its result is handed back by hand below.
        settings.findPreference("pref_home_location").performClick();

        ShadowActivity screen = shadowOf(settings.requireActivity());
        Intent picker = screen.getNextStartedActivity();
        assertEquals(LocationPickerActivity.class.getName(), picker.getComponent().getClassName());
        // The result carries only latitude and longitude. The time zone and candle offset are
        // derived from these coordinates.
        screen.receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("latitude", 31.778).putExtra("longitude", 35.235));
        // The place's name is looked up off the main thread; the save follows on the main thread.
        for (int i = 0; i < 100 && !LocationStore.timeZoneId(ctx).equals("Asia/Jerusalem"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("Asia/Jerusalem", LocationStore.timeZoneId(ctx));
        // The override string "30" wins over the city's own value, so the stored offset must be
        // 30.
        assertEquals(30, LocationStore.candleOffset(ctx));
    }
}
