package com.fendelin.hebrewcalendar2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendelin.hebrewcalendar2.activities.MainActivity;
import com.fendelin.hebrewcalendar2.activities.splash.SplashScreenActivity;
import com.fendelin.hebrewcalendar2.ui.views.HeaderMenu;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import maof.programming.service.calendar.zmanim.hebrewcalendar.HebrewDateFormatter;
import maof.programming.service.calendar.zmanim.hebrewcalendar.JewishCalendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowView;

/**
 * Starts the program the way its users do, with Robolectric as the host: the application comes from
 * the manifest, the launcher activity starts, the splash hands over (its ads policy comes from the
 * local stand-in server) and the main screen is printed and, with Robolectric's native graphics, saved to
 * target/start-screen.png. Run: mvn -B -q test -Dtest=StartExample -Dstart.example=true
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Before
    public void coldProcess() {
        // The host's process starts with no loaded screens (Robolectric keeps statics between tests).
        AppUtil.fragmentMap = null;
    }

    /** Launches the launcher activity and follows what it starts until MainActivity is up. */
    public static ActivityController<MainActivity> startToMainScreen() throws Exception {
        // A new process holds no tabs, no AppRate and no PurchaseManager yet (Robolectric keeps statics between tests).
        AppUtil.fragmentMap = null;
        ReflectionHelpers.setStaticField(hotchemi.android.rate.AppRate.class, "singleton", null);
        ReflectionHelpers.setStaticField(com.fendelin.hebrewcalendar2.util.PurchaseManager.class, "theInstance", null);
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
        Intent next = null;
        for (int i = 0; i < 300 && next == null; i++) {
            // The policy answer arrives on a network thread and is posted to the main looper.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull("the splash opened nothing", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        return Robolectric.buildActivity(MainActivity.class, next).setup();
    }

    @Test
    public void startsToTheMainScreenWithFiveTabsAndTodaysDate() throws Exception {
        MainActivity main = startToMainScreen().get();
        shadowOf(Looper.getMainLooper()).idle();

        List<String> tabs = new ArrayList<>();
        collectTexts(main.findViewById(R.id.header_menu), tabs);
        // The calendar tab's date line, under the header, shows the selected day: today.
        String date = ((TextView) main.findViewById(R.id.current_date)).getText().toString();
        System.out.println("Main screen tabs: " + tabs);
        System.out.println("Date: " + date);

        assertEquals(5, ((HeaderMenu) main.findViewById(R.id.header_menu)).getChildCount());
        assertEquals(5, AppUtil.fragmentMap.size());
        // The policy in force is the server's (90 s between interstitials; the bundled one says 60).
        assertEquals(90, AppUtil.adsPolicyManager.getCurrentPolicy().interstitialInterval);
        assertEquals(main.getString(R.string.tab_bar_calendar), tabs.get(0));
        assertEquals(main.getString(R.string.tab_bar_more), tabs.get(4));
        Calendar today = Calendar.getInstance();
        String gregorian = today.get(Calendar.DAY_OF_MONTH) + " " + new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(today.getTime());
        assertTrue(date, date.startsWith(gregorian + " / "));
        assertTrue(date, date.contains(new HebrewDateFormatter().formatMonth(new JewishCalendar(today))));

        if (!ShadowView.useRealGraphics()) return; // screenshots need the native graphics (-Dstart.example=true)
        View decor = main.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screen));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
