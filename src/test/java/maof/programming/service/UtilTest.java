/*
 * Tests of Util's language handling and event insertion under Robolectric. The app language is
 * stored with Preference under pref_app_language, and it drives the default Locale, the resources'
 * configuration, the RTL flag and the language of holiday names. setHebrewLocale changes the
 * JVM-wide default Locale, so @After restores the one captured when the test instance was built.
 */
package maof.programming.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.fendelin.hebrewcalendar2.R;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import maof.programming.service.cache.Preference;
import maof.programming.service.calendar.zmanim.hebrewcalendar.JewishCalendar;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtilTest {

    /**
     * Captured when the test instance is created, before the test body can change the default.
     */
    private final Locale savedLocale = Locale.getDefault();
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void restoreLocale() {
        Locale.setDefault(savedLocale);
    }

    private void chooseLanguage(String code) {
        // commit writes synchronously, so the choice is stored before Util reads it.
        new Preference(context).getEditor().putString(context.getString(R.string.pref_app_language), code).commit();
    }

    @Test
    public void chosenAppLanguageSetsLocaleDirectionAndHolidayNames() {
        chooseLanguage("he");
        Util.setHebrewLocale(context);
        assertEquals("heb", Locale.getDefault().getISO3Language());
        // Comparing ISO3 codes gives "heb" whether Java reports Hebrew as "he" or as "iw".
        assertEquals("heb", context.getResources().getConfiguration().getLocales().get(0).getISO3Language());
        assertTrue(Util.isRTL());
        assertEquals("ערב חנוכה", Util.translateHolidayIndex(JewishCalendar.EREV_CHANUKAH));

        chooseLanguage("en");
        Configuration changed = new Configuration(context.getResources().getConfiguration());
        // The two-argument form writes the locale into the given Configuration rather than into
        // the context's resources.
        Util.setHebrewLocale(changed, context);
        assertEquals("en", changed.getLocales().get(0).getLanguage());
        assertFalse(Util.isRTL());
        assertEquals("Yom Kippur", Util.translateHolidayIndex(JewishCalendar.YOM_KIPPUR));
    }

    @Test
    public void olderHebrewFlagHoldsUntilALanguageIsChosen() {
        // Only the older boolean is set and no language is stored, yet Hebrew still applies.
        new Preference(context).getEditor().putBoolean(context.getString(R.string.pref_default_hebrew), true).commit();
        Util.setHebrewLocale(context);
        assertTrue(Util.isRTL());
    }

    @Test
    public void holidayIndexWithoutANameGivesNull() {
        // A holiday index with no translated name, and the out-of-range -1, both give null rather
        // than an exception.
        assertNull(Util.translateHolidayIndex(JewishCalendar.BEHAB));
        assertNull(Util.translateHolidayIndex(-1));
    }

    @Test
    public void eventWithoutACalendarAccountIsNotInsertedAndTheUserIsTold() {
        // The Robolectric device has no calendar account, so no event is written and a toast
        // explains why.
        Util.insertEvent(context, R.string.Ona_Benonit, 0L);
        assertEquals(context.getString(R.string.no_sync_account), ShadowToast.getTextOfLatestToast());
    }
}
