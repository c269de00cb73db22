/*
 * Checks LocationChooser.offsetFor, which takes the candle offset from the string preference
 * candle_offset_override when it holds a usable value and otherwise from a per-city value looked
 * up by name.
 */
package com.fendelin.hebrewcalendar2.location;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The candle-lighting offset a home location is saved with. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationChooserTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * The value is stored as a string and committed synchronously, so the next offsetFor call sees
     * it.
     */
    private void override(String minutes) {
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString("candle_offset_override", minutes).commit();
    }

    @Test
    public void candleOffsetIsTheUsersOverrideElseTheCitysCustom() {
        // The padded name must still match Jerusalem, so the name has to be trimmed before lookup.
        assertEquals(40, LocationChooser.offsetFor(ctx, " Jerusalem "));
        assertEquals(21, LocationChooser.offsetFor(ctx, "Tel Aviv-Yafo"));
        assertEquals(18, LocationChooser.offsetFor(ctx, "London"));
        override("0");
        // Zero is a valid override, not treated as missing.
        assertEquals(0, LocationChooser.offsetFor(ctx, "Jerusalem"));
        // A negative or unreadable override counts as none.
        override("-5");
        // After the ignored negative value, Haifa falls back to its city value.
        assertEquals(30, LocationChooser.offsetFor(ctx, "Haifa"));
    }
}
