package com.fendelin.hebrewcalendar2.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.StartExample;
import com.fendelin.hebrewcalendar2.appintro.introscreen.IntroActivity;
import com.fendelin.hebrewcalendar2.calendarv2.CalendarFragmentV2;

import java.util.Calendar;

import maof.programming.service.cache.Preference;
import maof.programming.service.jewish.Shabbat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import android.preference.PreferenceManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void coldProcess() {
        AppUtil.fragmentMap = null;
    }

    /** The next activity the given one started of the given class (earlier ones are skipped). */
    private static Intent started(Activity from, Class<?> cls) {
        Intent i;
        while ((i = shadowOf(from).getNextStartedActivity()) != null) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) return i;
        }
        throw new AssertionError(cls.getSimpleName() + " was not started");
    }

    @Test
    public void extraIndexOfAnotherLaunchSelectsThatTab() throws Exception {
        ActivityController<MainActivity> main = StartExample.startToMainScreen();
        // A second launch reaches the running screen only as a new intent (launchMode singleTask).
        ActivityInfo info = main.get().getPackageManager().getActivityInfo(new ComponentName(main.get(), MainActivity.class), 0);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
        main.newIntent(new Intent(main.get(), MainActivity.class).putExtra(MainActivity.EXTRA_INDEX, 2));
        assertEquals(2, ((ViewPager) main.get().findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void shabbatButtonShowsTheComputedCandleLightingTimes() throws Exception {
        MainActivity main = StartExample.startToMainScreen().get();
        main.findViewById(R.id.saturday).performClick();
        Intent popup = started(main, DialogBoxActivity.class);
        ActivityController<DialogBoxActivity> dialog = Robolectric.buildActivity(DialogBoxActivity.class, popup).setup();
        dialog.get().onWindowFocusChanged(true);

        Calendar[] jerusalem = Shabbat.candleLighting(Calendar.getInstance(), Shabbat.JERUSALEM);
        String line = main.getString(R.string.jerusalem) + String.format(" %02d:%02d - %02d:%02d",
                jerusalem[1].get(Calendar.HOUR_OF_DAY), jerusalem[1].get(Calendar.MINUTE),
                jerusalem[0].get(Calendar.HOUR_OF_DAY), jerusalem[0].get(Calendar.MINUTE));
        assertEquals(main.getString(R.string.shabbat_dialog), ((TextView) dialog.get().findViewById(R.id.title)).getText().toString());
        String shown = ((TextView) dialog.get().findViewById(R.id.content)).getText().toString();
        assertTrue(shown, shown.startsWith(line + "\n"));
        assertTrue(shown, shown.contains(Shabbat.parshasHashavua(Calendar.getInstance())));
    }

    @Test
    public void turningOnCalendarV2ReloadsTheScreenWithTheV2CalendarAsTab0() throws Exception {
        ActivityController<MainActivity> main = StartExample.startToMainScreen();
        new Preference(main.get()).getEditor().putBoolean(main.get().getString(R.string.pref_calendar_v2_key), true).commit();
        main.pause().resume();
        assertTrue(AppUtil.fragmentMap.get(0) instanceof CalendarFragmentV2);
        assertTrue(main.get().isFinishing());
        Intent again = started(main.get(), MainActivity.class);
        MainActivity reloaded = Robolectric.buildActivity(MainActivity.class, again).create().get();
        assertTrue(reloaded.getCalendarFragment() instanceof CalendarFragmentV2);
    }

    @Test
    public void firstStartRunsTheOnboardingWhichMarksItPassed() throws Exception {
        MainActivity main = StartExample.startToMainScreen().get();
        Intent intro = started(main, IntroActivity.class);
        IntroActivity onboarding = Robolectric.buildActivity(IntroActivity.class, intro).setup().get();
        // welcome -> permissions -> done -> open the calendar
        for (int i = 0; i < 3; i++) onboarding.findViewById(R.id.btn_text).performClick();
        assertTrue(onboarding.isFinishing());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("intro_passed", false));
    }
}
