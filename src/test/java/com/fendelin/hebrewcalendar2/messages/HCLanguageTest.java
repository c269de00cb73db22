/*
 * Checks that HCLanguage follows the app-language preference: writing he or en under the key from
 * R.string.pref_app_language through the Preference editor changes what current() and isHebrew()
 * return on the next call.
 */
package com.fendelin.hebrewcalendar2.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.fendelin.hebrewcalendar2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import maof.programming.service.cache.Preference;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HCLanguageTest {

    @Test
    public void serversGetTheAppLanguageWithHebrewAsHe() {
        Context context = RuntimeEnvironment.getApplication();
        Preference pref = new Preference(context);
        String key = context.getString(R.string.pref_app_language);

        // The value is committed rather than applied, so it is stored before HCLanguage reads it.
        pref.getEditor().putString(key, "he").commit();
        assertEquals("he", HCLanguage.current(context));
        assertTrue(HCLanguage.isHebrew(context));

        // Switching to en must turn isHebrew off, so the result is read fresh on each call.
        pref.getEditor().putString(key, "en").commit();
        assertEquals("en", HCLanguage.current(context));
        assertFalse(HCLanguage.isHebrew(context));
    }
}
