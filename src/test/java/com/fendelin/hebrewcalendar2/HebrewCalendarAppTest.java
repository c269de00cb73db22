/*
 * Checks how the app picks Israel or diaspora when nothing is stored yet. Each case clears the
 * stored choice, sets the mobile network country, the default time zone and the default locale,
 * then calls the private autoDetectLocationIfNeeded by reflection and reads back the stored
 * boolean. A non-empty network country wins; without one, a Jerusalem time zone or a he-IL locale
 * gives Israel, and a value already stored is left alone. Time zone and locale defaults are
 * process-wide, so they are captured when the test object is built and put back after every test.
 */
package com.fendelin.hebrewcalendar2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Locale;
import java.util.TimeZone;

import maof.programming.service.cache.Preference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Israel or diaspora, detected once at process start (HebrewCalendarApp.autoDetectLocationIfNeeded). */
@RunWith(RobolectricTestRunner.class)
public class HebrewCalendarAppTest {

    private final HebrewCalendarApp app = (HebrewCalendarApp) RuntimeEnvironment.getApplication();
    private final Preference prefs = new Preference(app);
    private final TimeZone zone = TimeZone.getDefault();
    private final Locale locale = Locale.getDefault();

    @After
    public void restore() {
        TimeZone.setDefault(zone);
        Locale.setDefault(locale);
    }

    private Boolean detect(String networkCountry, String timeZone, Locale deviceLocale) {
        // Removing the key is what lets detection run; with a value present the method keeps it,
        // as aChoiceAlreadyStoredIsKept shows.
        prefs.getEditor().remove(app.getString(R.string.pref_in_israel_key)).commit();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso(networkCountry);
        TimeZone.setDefault(TimeZone.getTimeZone(timeZone));
        Locale.setDefault(deviceLocale);
        ReflectionHelpers.callInstanceMethod(app, "autoDetectLocationIfNeeded", ClassParameter.from(Preference.class, prefs));
        // Reads with default false, so a run that writes nothing counts as diaspora.
        return prefs.getShared().getBoolean(app.getString(R.string.pref_in_israel_key), false);
    }

    @Test
    public void theMobileNetworkCountryDecidesWhenThereIsOne() {
        assertEquals(true, detect("il", "America/New_York", Locale.US));
        // "us" overrides both the Jerusalem zone and the Hebrew locale, giving false.
        assertEquals(false, detect("us", "Asia/Jerusalem", new Locale("he", "IL")));
    }

    @Test
    public void withoutANetworkTheTimeZoneThenTheLocaleDecide() {
        assertEquals(true, detect("", "Asia/Jerusalem", Locale.US));
        assertEquals(true, detect("", "Europe/London", new Locale("he", "IL")));
        assertEquals(false, detect("", "Europe/London", Locale.UK));
    }

    @Test
    public void aChoiceAlreadyStoredIsKept() {
        // Stores false while the network says "il"; the read uses default true, so a cleared key
        // would fail the check.
        prefs.getEditor().putBoolean(app.getString(R.string.pref_in_israel_key), false).commit();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso("il");
        ReflectionHelpers.callInstanceMethod(app, "autoDetectLocationIfNeeded", ClassParameter.from(Preference.class, prefs));
        assertEquals(false, prefs.getShared().getBoolean(app.getString(R.string.pref_in_israel_key), true));
    }
}
