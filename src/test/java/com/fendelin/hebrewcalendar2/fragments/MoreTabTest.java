/*
 * Starts the whole app to its main screen, moves the pager to page 4 (the more tab) and taps rows
 * of its list. Each screen a row starts is then built from the captured intent, and the test
 * checks what it shows or what it starts in turn. One MainActivity is kept in a field and reused
 * by every tap in a test. Static state that outlives a test is reset here: AppUtil.fragmentMap
 * before each test, the PurchaseManager singleton and the main activity when a member is needed,
 * and the global location after the synagogue test. Screens that load remote data are polled with
 * waitFor until their lists fill. A few checks call a parser or calculator directly, or build
 * PlaceDetailsActivity from an intent made by hand.
 */
package com.fendelin.hebrewcalendar2.fragments;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.StartExample;
import com.fendelin.hebrewcalendar2.activities.*;
import com.fendelin.hebrewcalendar2.activities.more.CommunityWebActivity;
import com.fendelin.hebrewcalendar2.adapter.PlacesAdapter;
import com.fendelin.hebrewcalendar2.api.objects.Place;
import com.fendelin.hebrewcalendar2.api.parser.HiloulotParser;
import com.fendelin.hebrewcalendar2.api.objects.HiloulaMonth;
import com.fendelin.hebrewcalendar2.object.DetailsRow;
import com.fendelin.hebrewcalendar2.util.ChabadHouses;
import com.fendelin.hebrewcalendar2.util.GematriaCalc;
import com.fendelin.hebrewcalendar2.util.GlobalLocationManager;
import com.fendelin.hebrewcalendar2.util.HcCustomTabs;
import com.fendelin.hebrewcalendar2.util.PurchaseManager;
import com.revenuecat.purchases.Purchases;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.function.BooleanSupplier;

import maof.programming.service.calendar.zmanim.hebrewcalendar.HebrewDateFormatter;
import maof.programming.service.calendar.zmanim.hebrewcalendar.JewishCalendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The more tab and the screens its rows open, each started by its row. */
@RunWith(RobolectricTestRunner.class)
public class MoreTabTest {

    /**
     * Null until the first tapRow of a test; member() sets it back to null so the next tap starts
     * the app again.
     */
    private MainActivity main;

    @Before
    public void coldProcess() {
        // The map is static and survives from one test to the next in the same JVM. Clearing it
        // makes tapRow read the fragments of the activity started in this test.
        AppUtil.fragmentMap = null;
    }

    /** Starts the program, shows the more tab and taps row [row]; returns what the tap started (or null). */
    private Intent tapRow(int row) throws Exception {
        // Only the first tap of a test pays for the app start; later taps reuse the same main
        // screen.
        if (main == null) {
            main = StartExample.startToMainScreen().get();
            ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(4);
            // Lets the pager's page change and fragment creation finish before the list is read.
            idle();
            while (shadowOf(main).getNextStartedActivity() != null) ; // the start's own screens
        }
        // Key 4 matches the pager page selected above; the fragment must already be created by
        // that page change.
        ListView rows = AppUtil.fragmentMap.get(4).getView().findViewById(R.id.list);
        // Passes no view and uses the row index as the item id, as the list's click listener
        // receives it.
        rows.performItemClick(null, row, row);
        idle();
        // Null when the tap started no activity, as for a premium row shown to a non-member.
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Fails if the tap started a different screen and throws if it started none. The screen is
     * built from the very intent the row produced, so its extras are tested too.
     */
    private <T extends Activity> T open(int row, Class<T> screen) throws Exception {
        Intent intent = tapRow(row);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void idle() {
        // Advances the looper's clock by 100 ms, running every task due by then, including delayed
        // ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Lets network answers (local stand-in server) and delayed work reach the main thread. */
    private static void waitFor(BooleanSupplier done) throws Exception {
        // Up to 200 rounds of 50 ms real sleep plus a looper idle, about ten seconds. The sleep
        // gives background threads real time, and the idle delivers what they posted to the main
        // thread.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        // Checked once more after the loop, so running out of rounds fails with "timed out".
        assertTrue("timed out", done.getAsBoolean());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The user holds the membership; the program is started (again) and finds it. */
    private void member() throws Exception {
        // The entitlement name must match the one the app checks, or the user still counts as a
        // non-member.
        Purchases.setEntitlementActiveForTesting("Gold Membership", true);
        main = null;
        AppUtil.fragmentMap = null;
        // A new process: the purchase manager, which lives as long as its process, starts again.
        Field purchases = PurchaseManager.class.getDeclaredField("theInstance");
        purchases.setAccessible(true);
        purchases.set(null, null);
    }

    @Test
    public void eachRowOpensItsDeclaredScreen() throws Exception {
        // Indexed by row. Null marks a row whose target is not a plain screen of its own or is
        // checked by another test, such as the browser row 1 and the premium rows 3 and 16.
        Class<?>[] screens = {null, null, NewsActivity.class, null, null, null, null, HiloulotActivity.class,
                TaharaActivity.class, ChabadCountriesActivity.class, CompassActivity.class, KotelActivity.class,
                SynagoguesActivity.class, MikvahsActivity.class, GreetingsActivity.class, NumerologyActivity.class, null,
                RadioActivity.class, StickersActivity.class, null, null, null, SupportActivity.class};
        for (int row = 0; row < screens.length; row++) {
            if (screens[row] == null) continue;
            Intent started = tapRow(row);
            assertEquals(screens[row].getName(), started.getComponent().getClassName());
            // getActivityInfo throws when the component is not declared in the manifest, so every
            // row's screen is also checked for registration.
            assertNotNull(main.getPackageManager().getActivityInfo(started.getComponent(), 0));
        }
    }

    @Test
    public void communityOpensInABrowserTabElseInTheAppsOwnScreen() throws Exception {
        Intent tab = tapRow(1);
        // The first tap sends a view intent for the page to whatever can show it.
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals("https://www.community.example/", tab.getDataString());
        // With activity checking on, starting an intent that no installed activity handles fails,
        // which makes the row fall back to its own web screen.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no browser on the device
        Intent fallback = tapRow(1);
        assertEquals(CommunityWebActivity.class.getName(), fallback.getComponent().getClassName());
        // The fallback carries the same address in the custom tabs extra.
        assertEquals("https://www.community.example/", fallback.getStringExtra(HcCustomTabs.EXTRA_URL));
    }

    @Test
    public void premiumRowsShowThePaywallToANonMember() throws Exception {
        // The store's plans are loaded, as the app does where payments can be made.
        PurchaseManager.getInstance(RuntimeEnvironment.getApplication()).displayingAvailablePurchasesProducts();
        idle();
        // No screen starts for a non-member; a dialog is shown instead.
        assertNull(tapRow(3));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(tapRow(16)); // for a member both open (the bar mitzvah and gematria tests)
    }

    @Test
    public void newsListsTheFeedAndOpensAnItem() throws Exception {
        NewsActivity news = open(2, NewsActivity.class);
        ListView list = news.findViewById(R.id.list);
        // The list is ready once the adapter holds the three items of the feed.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        list.performItemClick(null, 0, 0);
        Intent web = shadowOf(news).getNextStartedActivity();
        // The opened item's link must appear somewhere in the started intent's extras.
        assertTrue(web.getExtras().toString(), web.getExtras().toString().contains("https://a.kikar.co.il/news/1001"));
    }

    @Test
    public void barMitzvahOfABirthDateWithItsParasha() throws Exception {
        BarMitzvahActivity screen = barMitzvahOfBirth(2010, Calendar.SEPTEMBER, 13); // 5 Tishrei 5771
        // 5 Tishrei 5784; the next Shabbat is Shabbat Shuva, Ha'azinu
        SimpleDateFormat format = new SimpleDateFormat("EEEE, dd MMMM y");
        // Thirteen Hebrew years after 5 Tishrei 5771 is 5 Tishrei 5784, which is 20 September
        // 2023. The expected text uses the same pattern in the default locale.
        assertEquals(format.format(new GregorianCalendar(2023, Calendar.SEPTEMBER, 20).getTime()), text(screen, R.id.bar_mitzvah_birthday_big));
        // The reading is on the next Shabbat, 23 September 2023.
        assertEquals(format.format(new GregorianCalendar(2023, Calendar.SEPTEMBER, 23).getTime()), text(screen, R.id.torah_portion_big));
        // Apostrophes are removed and the text lowercased, so both "Ha'azinu" and "Haazinu" match.
        assertTrue(text(screen, R.id.parasha_hashavua_big), text(screen, R.id.parasha_hashavua_big).replace("'", "").toLowerCase().contains("haazinu"));
    }

    @Test
    public void bornOutsideIsraelGivesTheDiasporaParashaOfTheShabbat() throws Exception {
        BarMitzvahActivity screen = barMitzvahOfBirth(2009, Calendar.MAY, 25); // 2 Sivan 5769
        // Shabbat 4 June 2022: Israel is a week ahead after the eighth day of Pesach fell on Shabbat
        assertEquals(new SimpleDateFormat("EEEE, dd MMMM y").format(new GregorianCalendar(2022, Calendar.JUNE, 4).getTime()), text(screen, R.id.torah_portion_big));
        // With the default, born-in-Israel setting, that Shabbat's reading is Nasso.
        assertTrue(text(screen, R.id.parasha_hashavua_big), text(screen, R.id.parasha_hashavua_big).toLowerCase().contains("nasso"));
        List<android.widget.CompoundButton> switches = new ArrayList<>();
        // Collects every on/off switch under the birth date area in layout order; the third one is
        // born outside Israel.
        switches(screen.findViewById(R.id.birth_date_container), switches);
        // Turning it on must switch the parasha to the diaspora reading, which that week is
        // Bamidbar.
        switches.get(2).setChecked(true); // born outside Israel
        assertTrue(text(screen, R.id.parasha_hashavua_big), text(screen, R.id.parasha_hashavua_big).toLowerCase().contains("bamidbar"));
    }

    /** The member opens the bar mitzvah screen and picks the birth date in its date dialog. */
    private BarMitzvahActivity barMitzvahOfBirth(int year, int month, int day) throws Exception {
        // Row 3 is a premium row, so membership is needed before it opens a screen.
        member();
        BarMitzvahActivity screen = open(3, BarMitzvahActivity.class);
        // 400 ms lets the screen show its date dialog at start-up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        // Pressing the positive button delivers the chosen date to the screen, as a user
        // confirming it would.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return screen;
    }

    /**
     * Walks the tree depth first and adds every view with the switch id, whatever its depth.
     */
    private static void switches(View view, List<android.widget.CompoundButton> out) {
        if (view.getId() == R.id.turn_on_off) out.add((android.widget.CompoundButton) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) switches(((ViewGroup) view).getChildAt(i), out);
        }
    }

    @Test
    public void hillulotAreGroupedByMonthAndSearched() throws Exception {
        HiloulotActivity screen = open(7, HiloulotActivity.class);
        ListView list = screen.findViewById(R.id.list);
        // Waits until the adapter holds more than 12 rows.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 12);
        // A search by that city name must return exactly one entry.
        assertEquals(1, screen.searchByCityName("ברסלב").size());
    }

    @Test
    public void hillulaDatesOfAdarIAndAdarIIAreRead() throws Exception {
        // Two entries on the 7th, one in each Adar, each with its own month field.
        String feed = "{\"events\":{\"data\":[{\"text\":\"A\",\"date\":\"ז' אדר א'\",\"month\":\"אדר א\",\"link\":\"\"},"
                + "{\"text\":\"B\",\"date\":\"ז' אדר ב'\",\"month\":\"אדר ב\",\"link\":\"\"}]}}";
        LinkedList<HiloulaMonth> months = new HiloulotParser().parse(feed);
        // Each month field becomes its own group.
        assertEquals(2, months.size());
        // The parser stores a Gregorian date, so it is converted back to check which Hebrew day it
        // names.
        JewishCalendar adar2 = new JewishCalendar(months.get(1).hiloulas.get(0).gregorianDate);
        assertEquals(7, adar2.getJewishDayOfMonth());
        // The second entry must land on the 7th of Adar II (month 13) when its year is a leap
        // year, and on Adar (12) in a common year.
        assertEquals(adar2.isJewishLeapYear() ? 13 : 12, adar2.getJewishMonth());
    }

    @Test
    public void taharaGivesTheVesetDatesOfASighting() throws Exception {
        TaharaActivity screen = open(8, TaharaActivity.class);
        JewishCalendar today = new JewishCalendar();
        int m = today.getJewishMonth(); // the month picker counts from Tishrei
        // Worked example: JewishCalendar numbers Tishrei as 7, so Tishrei gives 7 - 7 = 0. Nissan
        // (1) gives 1 + 6 = 7 in a leap year and 1 + 5 = 6 in a common one.
        assertEquals(m >= 7 ? m - 7 : m + (today.isJewishLeapYear() ? 6 : 5), ((android.widget.NumberPicker) screen.findViewById(R.id.month)).getValue());
        screen.findViewById(R.id.calculate).performClick();
        Intent result = shadowOf(screen).getNextStartedActivity();
        // The calculate button marks the day as chosen in the intent it starts.
        assertTrue(result.getBooleanExtra("isDaySelected", false));
        // The date and cycle length are replaced before the result screen is built, so the
        // expected dates do not depend on today.
        result.putExtra("date", new GregorianCalendar(2024, Calendar.OCTOBER, 7, 12, 0).getTimeInMillis()); // 5 Tishrei 5785
        result.putExtra("nbDays", 28);
        TaharaResultActivity dates = Robolectric.buildActivity(TaharaResultActivity.class, result).setup().get();
        HebrewDateFormatter hdf = new HebrewDateFormatter();
        // The expected text uses the app's own language setting so it matches the screen's format.
        hdf.setHebrewFormat(AppUtil.isHebrew);
        JewishCalendar cheshvan = new JewishCalendar();
        cheshvan.setJewishDate(5785, JewishCalendar.CHESHVAN, 5); // Tishrei has 30 days: same day next month
        assertEquals(hdf.format(cheshvan), text(dates, R.id.date_veset_hahodesh));
        cheshvan.setJewishDate(5785, JewishCalendar.CHESHVAN, 4); // 30th day
        assertEquals(hdf.format(cheshvan), text(dates, R.id.date_ona_benonit));
        cheshvan.setJewishDate(5785, JewishCalendar.CHESHVAN, 2); // 28th day
        assertEquals(hdf.format(cheshvan), text(dates, R.id.date_veset_haflaga));
    }

    @Test
    public void taharaMonthPickerFollowsTheMonthIntoALeapYear() throws Exception {
        TaharaActivity screen = open(8, TaharaActivity.class);
        android.widget.NumberPicker year = screen.findViewById(R.id.year), month = screen.findViewById(R.id.month);
        year.setValue(5785); // a common year
        // setValue does not notify the listener, so the change is sent by hand with the old and
        // new values.
        shadowOf(year).getOnValueChangeListener().onValueChange(year, 0, 5785);
        month.setValue(6); // Nissan
        shadowOf(month).getOnValueChangeListener().onValueChange(month, 0, 6);
        year.setValue(5784); // a leap year: Nissan is at 7, Adar II at 6
        shadowOf(year).getOnValueChangeListener().onValueChange(year, 5785, 5784);
        // The screen must move the month picker to keep Nissan when the year becomes a leap year,
        // not keep the raw index 6, which would now be Adar II.
        assertEquals(7, month.getValue());
    }

    @Test
    public void chabadDirectoryFromCountryToAHousesDetails() throws Exception {
        ChabadCountriesActivity countries = open(9, ChabadCountriesActivity.class);
        ListView list = countries.findViewById(R.id.list);
        // The country list is ready when it holds three countries.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        ((EditText) countries.findViewById(R.id.search_box)).setText("fra");
        // Typing in the search box filters the list down to one country.
        waitFor(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        // Each level's screen is built from the intent the previous list's click started.
        ChabadCitiesActivity cities = Robolectric.buildActivity(ChabadCitiesActivity.class, shadowOf(countries).getNextStartedActivity()).setup().get();
        ListView cityList = cities.findViewById(R.id.list);
        waitFor(() -> cityList.getAdapter() != null && cityList.getAdapter().getCount() == 2);
        cityList.performItemClick(null, 0, 0);
        ChabadHousesActivity houses = Robolectric.buildActivity(ChabadHousesActivity.class, shadowOf(cities).getNextStartedActivity()).setup().get();
        ListView houseList = houses.findViewById(R.id.list);
        waitFor(() -> houseList.getAdapter() != null && houseList.getAdapter().getCount() == 1);
        houseList.performItemClick(null, 0, 0);
        Intent details = shadowOf(houses).getNextStartedActivity();
        PlaceDetailsActivity place = Robolectric.buildActivity(PlaceDetailsActivity.class, details).setup().get();
        List<String> shown = new ArrayList<>();
        texts(place.getWindow().getDecorView(), shown);
        // The house name and the staff name must both appear among the details screen's texts.
        assertTrue(shown.toString(), shown.contains("Chabad of Paris Marais"));
        assertTrue(shown.toString(), shown.contains("Rabbi Levi")); // the Staff row
    }

    @Test
    public void chabadHouseKeepsItsDepartmentsWhenItsScreenIsRecreated() throws Exception {
        Place house = new Place("Chabad of Paris Marais", 0);
        house.departments = new ArrayList<>(List.of(new Place("Marais Youth Center", 0)));
        // The house travels through the ChabadHouses singleton and not the intent, so after
        // recreation the screen must still find its departments there.
        ChabadHouses.getInstance().setLastChabadHouse(house); // as the houses list does before opening it
        HashMap<Integer, DetailsRow> rows = new HashMap<>();
        // The row's value and type tell the details screen to list the house's departments.
        rows.put(7, new DetailsRow("Departments", "1", PlaceDetailsActivity.CHABAD_DEPARTMENTS_LIST));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaceDetailsActivity.class);
        intent.putExtra(PlaceDetailsActivity.LIST_KEY, rows);
        ActivityController<PlaceDetailsActivity> screen = Robolectric.buildActivity(PlaceDetailsActivity.class, intent).setup();
        // Recreating the activity destroys it and builds a new one with the same intent.
        screen.recreate(); // e.g. rotation
        List<String> shown = new ArrayList<>();
        texts(screen.get().getWindow().getDecorView(), shown);
        assertTrue(shown.toString(), shown.contains("Marais Youth Center"));
        // The "no data" text must not take the departments' place after recreation.
        assertFalse(shown.toString(), shown.contains(screen.get().getString(R.string.no_data)));
    }

    @Test
    public void emailRowOfPlaceDetailsOpensAMailTo() throws Exception {
        HashMap<Integer, DetailsRow> rows = new HashMap<>();
        rows.put(0, new DetailsRow("Email", "info@paris-marais.example", PlaceDetailsActivity.EMAIL_ROW));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaceDetailsActivity.class);
        intent.putExtra(PlaceDetailsActivity.LIST_KEY, rows);
        PlaceDetailsActivity screen = Robolectric.buildActivity(PlaceDetailsActivity.class, intent).setup().get();
        ((ViewGroup) screen.findViewById(R.id.details_list)).getChildAt(1).performClick(); // the row under its title
        // The row under the title handles the click by starting a mail intent.
        Intent mail = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        // The scheme-specific part of the mailto URI is the bare address.
        assertEquals("info@paris-marais.example", mail.getData().getSchemeSpecificPart());
    }

    /**
     * Walks the tree depth first and collects the text of every TextView, including subclasses
     * such as buttons.
     */
    private static void texts(View view, List<String> out) {
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    @Test
    public void kotelPlaysTheServersFirstCamera() throws Exception {
        KotelActivity screen = open(11, KotelActivity.class);
        VideoView video = screen.findViewById(R.id.video);
        // The stream address arrives from the server, so the test waits until the video view has
        // been given a URI.
        waitFor(() -> shadowOf(video).getVideoURIString() != null);
        assertEquals("https://admin.app-backend.example/live/kotel_plaza/playlist.m3u8", shadowOf(video).getVideoURIString());
    }

    @Test
    public void synagoguesAreSortedByDistanceFromTheFix() throws Exception {
        // With location permission granted and a fix set, the screen can sort by distance.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location telAviv = new Location("test");
        telAviv.setLatitude(32.08);
        telAviv.setLongitude(34.78);
        GlobalLocationManager.getInstance().setCurrentLocation(telAviv);
        SynagoguesActivity screen = open(12, SynagoguesActivity.class);
        idle();
        PlacesAdapter places = (PlacesAdapter) ((RecyclerView) screen.findViewById(R.id.places_list)).getAdapter();
        assertEquals(3, places.getItemCount());
        // The nearest place must be in the city of the fix.
        assertEquals("תל אביב-יפו", places.getItem(0).city);
        // The two rows after it are in order of increasing distance.
        assertTrue(places.getItem(1).distanceMeters <= places.getItem(2).distanceMeters);
        // The location manager is a singleton, so the fix is cleared to keep later tests from
        // seeing it.
        GlobalLocationManager.getInstance().setCurrentLocation(null);
    }

    @Test
    public void mikvahOpensItsPlaceSheet() throws Exception {
        MikvahsActivity screen = open(13, MikvahsActivity.class);
        idle();
        PlacesAdapter places = (PlacesAdapter) ((RecyclerView) screen.findViewById(R.id.places_list)).getAdapter();
        Place mikvah = places.getItem(1); // row 0 is the city header
        // The click handler is called directly instead of tapping the recycler row.
        screen.onPlaceClicked(mikvah);
        Intent sheet = shadowOf(screen).getNextStartedActivity();
        assertEquals(PlaceSheetActivity.class.getName(), sheet.getComponent().getClassName());
        assertEquals("מקווה האר\"י", mikvah.name);
        // Building the sheet from the started intent checks that it starts without throwing.
        Robolectric.buildActivity(PlaceSheetActivity.class, sheet).setup();
    }

    @Test
    public void greetingIsSentAsText() throws Exception {
        GreetingsActivity screen = open(14, GreetingsActivity.class);
        ListView list = screen.findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        list.performItemClick(null, 0, 0);
        Intent send = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Tapping a greeting shares its text as a plain send intent.
        assertEquals("שנה טובה ומתוקה!", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void numerologyReducesTheLetterTotal() throws Exception {
        NumerologyActivity screen = open(15, NumerologyActivity.class);
        EditText name = screen.findViewById(R.id.name_to_calculate);
        // Letter values 300 + 30 + 6 + 40 = 376; digits 3 + 7 + 6 = 16; then 1 + 6 = 7.
        name.setText("שלום"); // 376 -> 16 -> 7
        assertEquals("7", text(screen, R.id.numerology_number));
        assertEquals("376  \u2190  16  \u2190  7", text(screen, R.id.numerology_chain));
        name.setText("יא"); // 11 is a master number and counts as 1
        assertEquals("1", text(screen, R.id.numerology_number));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.numerology_master).getVisibility());
        // Seven 400s plus 100 + 90 + 9 give 2999; then 2 + 9 + 9 + 9 = 29, 2 + 9 = 11, and 1 + 1 =
        // 2.
        name.setText("תתתתתתתקצט"); // 2999 -> 29 -> 11 -> 2
        assertEquals("2", text(screen, R.id.numerology_number));
        name.setText("abc");
        // Latin letters are rejected with the invalid-name message, and the result panel is
        // hidden.
        assertEquals(screen.getString(R.string.invalid_numerology_name), text(screen, R.id.results));
        assertEquals(View.GONE, screen.findViewById(R.id.numerology_hero).getVisibility());
    }

    @Test
    public void gematriaOfAWordByEachMethod() throws Exception {
        // Row 16 is premium, so the user must be a member before it opens.
        member();
        GematriaActivity screen = open(16, GematriaActivity.class);
        ((EditText) screen.findViewById(R.id.name_to_calculate)).setText("שלום");
        assertEquals("376", text(screen, R.id.result));
        List<String> methods = new ArrayList<>();
        texts(screen.findViewById(R.id.gem_methods), methods);
        // ordinal 21+12+6+13, small 3+3+6+4, final mem as 600, plus one per letter
        assertTrue(methods.toString(), methods.containsAll(List.of("52", "16", "936", "380")));
        // Text with no Hebrew letters gives an empty result, and its value with one added per
        // letter is 0.
        GematriaCalc.Result none = GematriaCalc.calculate("abc 123");
        assertTrue(none.isEmpty());
        assertEquals(0, none.withKollel);
    }

    @Test
    public void radioShowsTheCurrentShowOfTheServersSchedule() throws Exception {
        // A shadow media player can prepare only sources it has media info for, so the stream is
        // registered before the radio screen plays it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://kb.cdnwz.net/kol_barama"), new ShadowMediaPlayer.MediaInfo());
        RadioActivity screen = open(17, RadioActivity.class);
        String[] shows = {"Morning Torah", "Daf Yomi hour", "Chassidic music", "Questions to the rabbi", "Parasha talk",
                "Erev Shabbat songs", "Motzaei Shabbat"};
        // DAY_OF_WEEK runs from 1 for Sunday, so index 0 is Sunday's show; the expected show
        // depends on the day the test runs.
        String today = shows[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
        waitFor(() -> today.equals(text(screen, R.id.show_name)));
        assertEquals("Kol Barama", text(screen, R.id.broadcaster));
        // The screen must keep running once playback is set up.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void stickersShowTheBundledPacksAndWhatsAppReadsTheOneItIsAskedToAdd() throws Exception {
        com.fendelin.hebrewcalendar2.activities.StickersActivity stickers =
                open(18, com.fendelin.hebrewcalendar2.activities.StickersActivity.class);
        // The expected pack is read from the app's asset file, using a path relative to the module
        // directory the tests run in.
        org.json.JSONObject pack = new org.json.JSONObject(new String(java.nio.file.Files.readAllBytes(
                java.nio.file.Paths.get("src/main/assets/stickers/contents.json")), "UTF-8"))
                .getJSONArray("sticker_packs").getJSONObject(0);
        View first = stickers.findViewById(R.id.first);
        assertEquals(pack.getString("name"), ((TextView) first.findViewById(R.id.title)).getText().toString());
        first.findViewById(R.id.add_to_whatsapp).performClick();
        Intent add = shadowOf(stickers).getNextStartedActivity();
        // The add button starts the sticker app's enable-pack action for the pack's own
        // identifier.
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", add.getAction());
        assertEquals(pack.getString("identifier"), add.getStringExtra("sticker_pack_id"));
        // WhatsApp reads the pack through the authority the intent names: its tray icon and stickers open.
        ContentResolver whatsApp = stickers.getContentResolver();
        // The content URI base is built from the authority the intent names, so the test reads
        // through the same provider the receiving app would.
        String provider = "content://" + add.getStringExtra("sticker_pack_authority") + "/";
        String id = add.getStringExtra("sticker_pack_id");
        List<String> files = new ArrayList<>();
        // The metadata row must carry the pack's name; its icon file is kept as the first entry of
        // the file list.
        try (Cursor metadata = whatsApp.query(Uri.parse(provider + "metadata/" + id), null, null, null, null)) {
            assertTrue(metadata.moveToFirst());
            assertEquals(pack.getString("name"), metadata.getString(metadata.getColumnIndexOrThrow("sticker_pack_name")));
            files.add(metadata.getString(metadata.getColumnIndexOrThrow("sticker_pack_icon")));
        }
        try (Cursor list = whatsApp.query(Uri.parse(provider + "stickers/" + id), null, null, null, null)) {
            while (list.moveToNext()) files.add(list.getString(list.getColumnIndexOrThrow("sticker_file_name")));
        }
        // subList(1, …) skips the icon, so the provider's sticker names are compared with the
        // asset file's sticker list by JSON text, order included.
        assertEquals(pack.getJSONArray("stickers").toString(), new org.json.JSONArray(files.subList(1, files.size())).toString());
        // Every file, the icon included, read through the provider must be byte for byte the same
        // as its asset file.
        for (String file : files) {
            try (java.io.InputStream in = whatsApp.openAssetFileDescriptor(
                    Uri.parse(provider + "stickers_asset/" + id + "/" + file), "r").createInputStream()) {
                assertArrayEquals(java.nio.file.Files.readAllBytes(
                        java.nio.file.Paths.get("src/main/assets/stickers/" + file)), in.readAllBytes());
            }
        }
    }

    @Test
    public void supportShowsTheVersionAndMailsItToSupport() throws Exception {
        com.fendelin.hebrewcalendar2.activities.SupportActivity support =
                open(22, com.fendelin.hebrewcalendar2.activities.SupportActivity.class);
        android.content.pm.PackageInfo info = support.getPackageManager().getPackageInfo(support.getPackageName(), 0);
        // The expected text is the version name followed by the version code in parentheses.
        String version = info.versionName + " (" + info.versionCode + ")";
        assertEquals(version, text(support, R.id.version_name));
        // The contact list's first row is the e-mail to support.
        java.util.List<ListView> lists = new java.util.ArrayList<>();
        collect(support.getWindow().getDecorView(), lists);
        Intent mail = null;
        for (ListView list : lists) {
            // Skips lists whose click listener is the activity itself, and stops once a mail
            // intent has been captured, so only the first other list's first row is tapped.
            if (list.getOnItemClickListener() == support || mail != null) continue;
            list.performItemClick(null, 0, 0);
            mail = shadowOf(support).getNextStartedActivity();
        }
        // The mail goes through a chooser that wraps the send intent.
        assertEquals(Intent.ACTION_CHOOSER, mail.getAction());
        mail = mail.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The mail body must include the same version text the screen shows.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains(version));
    }

    /**
     * Walks the tree depth first and collects every ListView, whatever its depth.
     */
    private static void collect(View view, java.util.List<ListView> lists) {
        if (view instanceof ListView) lists.add((ListView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), lists);
        }
    }
}
