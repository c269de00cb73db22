/*
 * Checks the splash screen's warm start. When the screen map is already loaded, the splash starts
 * the main screen at once and finishes, passing at most one push flag derived from the stored push
 * preferences. Each case writes those preferences, builds a splash and reads the intent it
 * started.
 */
package com.fendelin.hebrewcalendar2.activities.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.HebrewCalendarApp;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.activities.MainActivity;

import java.util.LinkedHashMap;

import maof.programming.service.cache.Preference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    private final Preference prefs = new Preference(RuntimeEnvironment.getApplication());

    private SplashScreenActivity warmStart() {
        // A process that already loaded its screens.
        AppUtil.fragmentMap = new LinkedHashMap<>();
        return Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
    }

    @Test
    public void warmStartGoesStraightToTheMainScreenAndConsumesAPush() {
        // With is_push set and is_push_firebase false, the main intent must carry the
        // NOTIFICATION_ONE_SIGNAL extra.
        prefs.getEditor().putBoolean("is_push", true).putBoolean("is_push_firebase", false).commit();
        SplashScreenActivity splash = warmStart();
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra(HebrewCalendarApp.NOTIFICATION_ONE_SIGNAL, false));
        assertTrue(splash.isFinishing());
        // The splash layout is never shown, and the push opens only once.
        assertNull(splash.findViewById(R.id.lottie_animation));
        // The default of true means this passes only when the splash wrote false, not when the key
        // is simply missing.
        assertFalse(prefs.getShared().getBoolean("is_push", true));
    }

    @Test
    public void aRabbiAnswerPushOpensAskTheRabbiAndAPendingFamilyPushOpensNeither() {
        // With is_push_firebase true, the main intent carries ASK_RABBI instead.
        prefs.getEditor().putBoolean("is_push", true).putBoolean("is_push_firebase", true).commit();
        assertTrue(shadowOf(warmStart()).getNextStartedActivity().getBooleanExtra(HebrewCalendarApp.ASK_RABBI, false));

        // is_push_firebase is still true from the earlier commit, yet a pending family push leaves
        // the main intent with neither extra, so the family flag outranks both.
        prefs.getEditor().putBoolean("is_push", true).putBoolean("family_pending_push", true).commit();
        Intent main = shadowOf(warmStart()).getNextStartedActivity();
        assertFalse(main.hasExtra(HebrewCalendarApp.ASK_RABBI) || main.hasExtra(HebrewCalendarApp.NOTIFICATION_ONE_SIGNAL));
    }
}
