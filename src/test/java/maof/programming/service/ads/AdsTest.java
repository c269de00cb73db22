/*
 * Tests of the ads policy, interstitial routing and the self-served ad, each starting from the
 * app's start screen. @Before clears AppUtil's static fragment map and ads manager and zeroes the
 * impression tracker's timestamps, so no test inherits another's state. Dispatches are observed by
 * counting "AdThrottle" log lines with logged(). Impressions are observed through the JSON array
 * the impression endpoint returns, compared by length before and after. A policy is a JSON string
 * stored with storeLocalPolicy and made current with setCurrentPolicy.
 */
package maof.programming.service.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.StartExample;
import com.fendelin.hebrewcalendar2.activities.MainActivity;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Calendar;

import maof.programming.service.jewish.Shabbat;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/** The ads policy, the interstitial routing and the self-served ad, from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Before
    public void coldProcess() {
        // Nulling these static fields makes the app's start build them again.
        AppUtil.fragmentMap = null;
        AppUtil.adsManager = null;
        // Zeroing both timestamps means no earlier impression or dispatch carries over from
        // another test.
        ReflectionHelpers.setStaticField(AdImpressionTracker.class, "lastImpressionAt", 0L);
        ReflectionHelpers.setStaticField(AdImpressionTracker.class, "dispatchedAt", 0L);
    }

    /** Stores a policy as the splash stores the server's answer. */
    private static void policy(String provider) {
        // The provider name is spliced into the JSON as is. For example, policy("self_served")
        // stores {"interstitial_provider":"self_served","Android_enable":true}.
        AppUtil.adsPolicyManager.storeLocalPolicy("{\"interstitial_provider\":\"" + provider + "\",\"Android_enable\":true}");
        // Storing alone does not change routing; the policy just stored must also be made current.
        AppUtil.adsPolicyManager.setCurrentPolicy(AppUtil.adsPolicyManager.getLocalPolicy());
    }

    /** Turns to a tab, which asks for an inner interstitial. */
    private static void tab(MainActivity main, int index) {
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(index);
    }

    /**
     * Advances the main looper by 500 ms, so posted and delayed routing work runs before the log
     * lines are counted.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The impressions the ad server has been told of. */
    private static JSONArray impressions() throws Exception {
        // Each read returns every impression kept so far, so a new one appears at the index of the
        // earlier length.
        try (InputStream in = new URL("https://promo-feed.example/v1/event/impression").openStream()) {
            return new JSONArray(new String(in.readAllBytes()));
        }
    }

    private static long logged(String text) {
        // Counts log lines that contain the text anywhere, not exact matches.
        return ShadowLog.getLogsForTag("AdThrottle").stream().filter(l -> l.msg.contains(text)).count();
    }

    @Test
    public void thePolicyComesFromTheServerAndFallsBackToTheBundledOne() throws Exception {
        StartExample.startToMainScreen();
        // After start, the stored policy's interval is 90, while the bundled policy's is 60.
        assertEquals(90, AppUtil.adsPolicyManager.getLocalPolicy().interstitialInterval);
        // With an empty stored policy, getLocalPolicy falls back to the bundled one.
        AppUtil.adsPolicyManager.storeLocalPolicy("");
        AdsPolicy bundled = AppUtil.adsPolicyManager.getLocalPolicy();
        assertEquals(60, bundled.interstitialInterval);
        assertEquals("https://tehilim.co/", bundled.getTehilimUrl());
    }

    @Test
    public void aPausedOrAdFreeAppShowsNothingElseTheRequestReachesThePolicyProvider() throws Exception {
        MainActivity main = StartExample.startToMainScreen().get();
        policy("next_millennium");
        // Tab 1 is requested while ads are paused, and tab 2 while the app is ad-free. Neither
        // request may dispatch.
        AppUtil.setAdsPaused(true);
        tab(main, 1);
        AppUtil.setAdsPaused(false);
        AppUtil.setAdFree(main, true);
        tab(main, 2);
        idle();
        assertEquals(0, logged("dispatch at"));

        AppUtil.setAdFree(main, false);
        // A stored policy that no longer parses leaves the routing to the policy in force.
        AppUtil.adsPolicyManager.storeLocalPolicy("{");
        // "{" stays stored but does not parse, so this request follows the policy still in force.
        tab(main, 1);
        idle();
        // MainActivity's Ad Manager interstitial was asked; the Mobile Ads stand-in has no fill.
        assertEquals(1, logged("dispatch at"));
        // Error code 3 is the no-fill answer.
        assertEquals(1, logged("failed to load: 3"));
    }

    @Test
    public void theSelfServedAdShowsOneAtATimeAndReportsItsImpressionAndClick() throws Exception {
        MainActivity main = StartExample.startToMainScreen().get();
        policy("self_served");
        // This baseline length lets the new impression be read at index reported.
        int reported = impressions().length();
        ViewGroup content = main.findViewById(android.R.id.content);
        int before = content.getChildCount();
        tab(main, 1);
        // A second request while the first is out dispatches nothing.
        tab(main, 2);
        // Bounded at 100 rounds of 50 ms, waiting for the impression to reach the server.
        for (int i = 0; i < 100 && impressions().length() == reported; i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals(1, logged("dispatch at"));
        // Exactly one overlay is added to the content view, even though two tabs asked.
        assertEquals(before + 1, content.getChildCount());
        assertEquals(1, impressions().getJSONObject(reported).getInt("campaign_id"));
        assertTrue(AdImpressionTracker.getLastImpressionAt() > 0);

        // The overlay is the child added at index before, and its first child is the clickable ad.
        FrameLayout overlay = (FrameLayout) content.getChildAt(before);
        overlay.getChildAt(0).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        while (open != null && !Intent.ACTION_VIEW.equals(open.getAction())) open = shadowOf(main).getNextStartedActivity();
        assertEquals("https://promo-feed.example/landing/1", open.getDataString());
    }

    @Test
    public void mixPicksTheNetworkInsideTheShabbatWindowOnly() {
        Calendar friday = Calendar.getInstance(Shabbat.JERUSALEM_TIMEZONE);
        friday.set(2025, Calendar.JUNE, 13, 12, 0, 0);
        // The first candle-lighting time for the Friday gives the reference instant, start.
        long start = Shabbat.candleLighting(friday, Shabbat.JERUSALEM)[0].getTimeInMillis();
        long hour = 3_600_000L;
        // By the checked points, the window opens after start plus 30 min and by start plus 2 h,
        // and it has closed by start plus 48 h.
        assertFalse(MixAdScheduler.isInShabbatWindow(Shabbat.JERUSALEM, start + hour / 2));
        assertTrue(MixAdScheduler.isInShabbatWindow(Shabbat.JERUSALEM, start + 2 * hour));
        assertTrue(MixAdScheduler.isInShabbatWindow(Shabbat.JERUSALEM, start + 20 * hour));
        assertFalse(MixAdScheduler.isInShabbatWindow(Shabbat.JERUSALEM, start + 48 * hour));
    }
}
