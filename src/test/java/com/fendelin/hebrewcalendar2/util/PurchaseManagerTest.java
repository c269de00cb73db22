/*
 * Tests the premium flow. An unpaid user who taps a premium More row gets a paywall sheet with
 * plan prices and a trial button, and buying there ends in a failure toast. A test entitlement set
 * before start makes the user ad-free and opens the row's screen. In the settings, restore fails
 * when there is no entitlement, and manage opens the store's subscription page. PurchaseManager's
 * static instance is cleared before each test, and the main looper is idled after each step so
 * that posted clicks and billing answers run.
 */
package com.fendelin.hebrewcalendar2.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.viewpager.widget.ViewPager;

import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.StartExample;
import com.fendelin.hebrewcalendar2.activities.BarMitzvahActivity;
import com.fendelin.hebrewcalendar2.activities.MainActivity;
import com.fendelin.hebrewcalendar2.activities.SettingsActivity;
import com.fendelin.hebrewcalendar2.activities.SettingsFragment;
import com.revenuecat.purchases.Purchases;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The paywall, restore and the premium gate over the billing stand-in, which answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseManagerTest {

    @Before
    public void coldProcess() {
        // The fragment map is static too and would otherwise point at an earlier MainActivity's
        // fragments.
        AppUtil.fragmentMap = null;
        // A new process holds no PurchaseManager yet (Robolectric keeps statics between tests).
        ReflectionHelpers.setStaticField(PurchaseManager.class, "theInstance", null);
    }

    private static void idle() {
        // 500 ms of looper time lets posted work and short delays run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Taps the More tab's Bar Mitzvah row, a premium row. */
    private static void tapBarMitzvahRow(MainActivity main) {
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(4);
        idle();
        // The More tab's list is reached through the fragment map, which is filled once the pager
        // has built that fragment.
        ListView rows = AppUtil.fragmentMap.get(AppUtil.MORE_OPTIONS_FRAGMENT).getView().findViewById(R.id.list);
        // Position 3, with id 3, picks the Bar Mitzvah row.
        rows.performItemClick(null, 3, 3);
        idle();
    }

    /**
     * Drains the started-activity queue until it finds BarMitzvahActivity, or returns null if that
     * screen never started. Any other Intents taken from the queue along the way are discarded.
     */
    private static Intent startedBarMitzvah(MainActivity main) {
        Intent i;
        while ((i = shadowOf(main).getNextStartedActivity()) != null) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(BarMitzvahActivity.class.getName())) return i;
        }
        return null;
    }

    @Test
    public void aNonMemberGetsThePaywallWithThePlansAndABuyThatEndsUnpaid() throws Exception {
        MainActivity main = StartExample.startToMainScreen().get();
        tapBarMitzvahRow(main);
        Dialog sheet = ShadowDialog.getLatestDialog();
        String yearly = ((TextView) sheet.findViewById(R.id.tv_yearly_price)).getText().toString();
        // The price text is passed as the failure message, so a mismatch shows what was displayed.
        assertTrue(yearly, yearly.contains("59.99"));
        // The badge and the buy label are checked against their format strings filled with 50 and
        // 7.
        assertEquals(main.getString(R.string.plan_save_fmt, 50), ((TextView) sheet.findViewById(R.id.badge_yearly)).getText().toString());
        assertEquals(main.getString(R.string.cta_start_trial_days_fmt, 7), ((TextView) sheet.findViewById(R.id.btn_buy_now)).getText().toString());

        sheet.findViewById(R.id.btn_buy_now).performClick();
        idle();
        // The unpaid buy ends in the purchase-failed toast and leaves ad-free off.
        assertEquals(main.getString(R.string.error_purchase_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(AppUtil.isAdFree(main));
        assertNull(startedBarMitzvah(main));
    }

    @Test
    public void theGateOpensOnlyForAMemberTheTestEntitled() throws Exception {
        Purchases.setEntitlementActiveForTesting("Gold Membership", true);
        MainActivity main = StartExample.startToMainScreen().get();
        // The idle lets the start's status check answer before isAdFree is read.
        idle();
        // The start's status check finds the entitlement.
        assertTrue(AppUtil.isAdFree(main));
        tapBarMitzvahRow(main);
        assertTrue(startedBarMitzvah(main) != null);
    }

    @Test
    public void restoreFindsNoEntitlementAndManageOpensTheStoreSubscriptions() {
        // Starts unpaid, so restore has nothing to find.
        AppUtil.setAdFree(org.robolectric.RuntimeEnvironment.getApplication(), false);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SettingsFragment settings = (SettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.settings_container);

        Preference restore = settings.findPreference(activity.getString(R.string.pref_restore_purchases));
        restore.performClick();
        idle();
        assertEquals(activity.getString(R.string.error_purchase_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(AppUtil.isAdFree(activity));

        settings.<Preference>findPreference(activity.getString(R.string.pref_subscription_restoration)).performClick();
        // Manage sends a view Intent to the store's account subscriptions page rather than opening
        // an in-app screen.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString(), store.getDataString().startsWith("https://play.google.com/store/account/subscriptions"));
    }
}
