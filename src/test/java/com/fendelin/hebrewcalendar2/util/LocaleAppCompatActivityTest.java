/*
 * Checks that LocaleAppCompatActivity applies the language saved in the app's preference store,
 * and that LocaleHelper maps the stored values to locales. The app's Application is replaced by
 * the plain platform one. Screen is an empty subclass, so the base class can be started on its
 * own.
 */
package com.fendelin.hebrewcalendar2.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import com.fendelin.hebrewcalendar2.R;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import maof.programming.service.cache.Preference;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocaleAppCompatActivityTest {

    public static class Screen extends LocaleAppCompatActivity {
    }

    private final Context context = RuntimeEnvironment.getApplication();

    private void chooseLanguage(String code) {
        // commit writes at once, so the activity created next reads the new value.
        new Preference(context).getEditor().putString(context.getString(R.string.pref_app_language), code).commit();
    }

    @Test
    public void screenShowsTheLanguageChosenInTheSettings() {
        chooseLanguage("he");
        Screen screen = Robolectric.buildActivity(Screen.class).create().get();
        // The three-letter code is compared because it is heb for both he and iw, the two codes
        // Java uses for Hebrew.
        assertEquals("heb", screen.getResources().getConfiguration().getLocales().get(0).getISO3Language());
    }

    @Test
    public void languageValuesOfTheSettingsMapToLocales() {
        // Stored values use the resource-qualifier form pt-rBR, which must map to language pt and
        // region BR.
        chooseLanguage("pt-rBR");
        assertEquals(new Locale("pt", "BR"), LocaleHelper.appLocale(context));
        // The value system follows the device's first locale.
        chooseLanguage("system");
        assertEquals(Resources.getSystem().getConfiguration().getLocales().get(0), LocaleHelper.appLocale(context));
    }
}
