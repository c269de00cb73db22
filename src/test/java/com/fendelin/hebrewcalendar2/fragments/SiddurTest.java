/*
 * Drives the app's siddur tab under Robolectric and checks the screens its tiles open. Each setup
 * starts to the main screen, pages the ViewPager to page 3 and takes that page's fragment from the
 * static AppUtil.fragmentMap. A test taps a tile through tapTile, builds the target activity from
 * the Intent the tap started, and then polls with waitFor until network answers posted to the main
 * looper have filled its lists. Shared helpers lay views out at a fixed size, walk view trees, cut
 * connectivity and read private fields by reflection, and the static AppUtil state is shared by
 * every test in the run.
 */
package com.fendelin.hebrewcalendar2.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.StartExample;
import com.fendelin.hebrewcalendar2.activities.ChokReaderActivity;
import com.fendelin.hebrewcalendar2.activities.FeaturedLecturesActivity;
import com.fendelin.hebrewcalendar2.activities.IsraelLawActivity;
import com.fendelin.hebrewcalendar2.activities.KingsWordsActivity;
import com.fendelin.hebrewcalendar2.activities.MainActivity;
import com.fendelin.hebrewcalendar2.activities.ParashaActivity;
import com.fendelin.hebrewcalendar2.activities.PdfActivity;
import com.fendelin.hebrewcalendar2.activities.PrayersActivity;
import com.fendelin.hebrewcalendar2.activities.SidurActivity;
import com.fendelin.hebrewcalendar2.activities.dailytorah.DailyTorahStudyActivity;
import com.fendelin.hebrewcalendar2.activities.hamotzi.HamotziActivity;
import com.fendelin.hebrewcalendar2.activities.web.TodayWebActivity;
import com.fendelin.hebrewcalendar2.activities.web.WebKtActivity;
import com.fendelin.hebrewcalendar2.activities.web.ZoharWebActivity;
import com.fendelin.hebrewcalendar2.dvarmalchus.DvarMalchusReaderActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import com.fendelin.hebrewcalendar2.activities.MainActivityTest;
import com.fendelin.hebrewcalendar2.tehillim.TehillimWallActivity;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The siddur tab and the screens its tiles open, against the local stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SiddurTest {

    /**
     * Activity reached by StartExample; tile taps and started-intent lookups for the siddur tab go
     * through it.
     */
    private MainActivity main;
    /**
     * Fragment on pager page 3, cast to PrayersFragment; its view holds the tile list, the chip
     * container and the support strip.
     */
    private PrayersFragment siddur;

    @Before
    public void openTheSiddurTab() throws Exception {
        // Clearing the static map before starting means the lookup below only sees fragments
        // registered by this run's activity, not ones left by an earlier test.
        AppUtil.fragmentMap = null;
        main = StartExample.startToMainScreen().get();
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(3);
        // The pager may only create page 3's fragment once the looper runs, so idling must come
        // before the map lookup or get(3) could return nothing.
        idle();
        siddur = (PrayersFragment) AppUtil.fragmentMap.get(3);
    }

    /**
     * Advances the paused main looper by 100 ms of virtual time, running posted tasks and any
     * delayed ones that fall due in that span.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Lets network answers arrive (they are posted to the main looper) until the condition holds. */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // Each pass sleeps 50 ms of real time so background threads can progress, then idles the
        // looper. At most 200 passes give about 10 s of real sleep (200 × 50 ms) and 20 s of
        // looper time (200 × 100 ms).
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        // Checks once more after the loop, so a condition that turned true on the last pass still
        // passes, and a failure reports the given description.
        assertTrue(what, condition.getAsBoolean());
    }

    /**
     * RecyclerView does not bind or place rows without a measure and layout pass; this forces an
     * exact 1080×1920 pass so findViewHolderForAdapterPosition can return holders for the laid-out
     * rows.
     */
    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    /** Finds the tile showing the title of the given original index, taps it, returns what it started. */
    private Intent tapTile(int index, Class<?> expected) {
        // Resolves the title from prayers_array so the match does not depend on adapter positions,
        // which also count section headers; index 0, for example, is the array's first title.
        return tapTile(main.getResources().getStringArray(R.array.prayers_array)[index], expected);
    }

    private Intent tapTile(String title, Class<?> expected) {
        RecyclerView list = siddur.getView().findViewById(R.id.listPrayers);
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            // Scrolling to each position and then laying out binds rows that were off screen; a
            // position that still was not laid out yields a null holder and is skipped.
            list.scrollToPosition(p);
            layout(list);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(p);
            // Rows without an R.id.title view, such as headers, give null text and never match.
            TextView text = holder == null ? null : holder.itemView.findViewById(R.id.title);
            // contentEquals compares with the CharSequence as shown, so styled text still matches
            // the plain resource string.
            if (text != null && title.contentEquals(text.getText())) {
                holder.itemView.performClick();
                // Passes the expected class to MainActivityTest.started and returns the Intent it
                // gives back.
                return MainActivityTest.started(main, expected);
            }
        }
        // Reached when no bound row shows the title, including when the adapter is empty.
        throw new AssertionError("no tile " + title);
    }

    /**
     * Clears the shadow ConnectivityManager's active network info and its network list, so code
     * that checks connectivity sees none for the rest of the test; package-visible and static for
     * use by other tests.
     */
    static void offline() {
        ConnectivityManager cm = (ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        shadowOf(cm).clearAllNetworks();
    }

    /**
     * Depth-first count of views whose id equals id, the root included; a row holding two name
     * views adds 2, a row with none adds 0.
     */
    private static int count(View root, int id) {
        int n = root.getId() == id ? 1 : 0;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) n += count(((ViewGroup) root).getChildAt(i), id);
        }
        return n;
    }

    /**
     * Pre-order depth-first search: returns the root itself when it matches, otherwise the first
     * match in child order, or null when the subtree has none.
     */
    private static <T extends View> T first(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = first(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void siddurTabShowsItsSectionsChipsStripAndRabbiButtonAndCachesTheServersPrayers() throws Exception {
        View root = siddur.getView();
        // 3 section headers + 20 tiles (no Now card without a location permission)
        assertEquals(23, ((RecyclerView) root.findViewById(R.id.listPrayers)).getAdapter().getItemCount());
        // Ten chips are expected; the third (child 2) is tapped next.
        assertEquals(10, ((ViewGroup) root.findViewById(R.id.quickAccessContainer)).getChildCount());
        assertEquals(View.VISIBLE, root.findViewById(R.id.prayersSupportStrip).getVisibility());
        ((ViewGroup) root.findViewById(R.id.quickAccessContainer)).getChildAt(2).performClick();
        // The third chip opens the web viewer on a page whose URL ends with the kaddish path.
        assertTrue(MainActivityTest.started(main, WebKtActivity.class).getStringExtra(WebKtActivity.URL_EXTRA).endsWith("/tfila/kaddish.htm"));
        // The assistant button opens the web viewer on the widget's https address.
        root.findViewById(R.id.rabbiAriFabContainer).performClick();
        assertTrue(MainActivityTest.started(main, WebKtActivity.class).getStringExtra(WebKtActivity.URL_EXTRA)
                .startsWith("https://widget.rabbiai.app/"));
        // String.valueOf turns a missing entry into "null" so contains never throws while the
        // cache is still empty; the poll ends once the cached text holds the traveler's prayer
        // title.
        waitFor("the prayers list was cached", () -> String.valueOf(AppUtil.appCache.getShared()
                .getString(PrayersFragment.PRAYERS_CACHE_KEY, null)).contains("Traveler's Prayer"));
    }

    @Test
    public void siddurHeaderKeepsItsBackButtonWhenItsElementsAreRefreshedAgain() {
        // Cast to DynamicMenu to reach setBackButton and refreshElements.
        com.fendelin.hebrewcalendar2.ui.views.DynamicMenu menu = (com.fendelin.hebrewcalendar2.ui.views.DynamicMenu) siddur.getHeaderMenu();
        menu.setBackButton(main.getString(R.string.back));
        // Two refreshes check that the back button survives repeated rebuilding, not only the
        // first.
        menu.refreshElements();
        menu.refreshElements();
        com.fendelin.hebrewcalendar2.ui.element.BackButton back = first(menu, com.fendelin.hebrewcalendar2.ui.element.BackButton.class);
        assertNotNull(back);
        // Parent equality proves the button found is a direct child of the menu rather than nested
        // somewhere below it.
        assertEquals(menu, back.getParent());
    }

    @Test
    public void prayerBookTileShowsTheServersGroupsAndSearchFiltersThem() throws Exception {
        // Building the activity from the tapped Intent keeps whatever extras the tile put on it.
        SidurActivity sidur = Robolectric.buildActivity(SidurActivity.class, tapTile(0, SidurActivity.class)).setup().get();
        ExpandableListView list = sidur.findViewById(R.id.list);
        // Waits for an adapter with 3 groups whose second group (index 1) has the English name
        // Bedtime.
        waitFor("the server's groups are shown", () -> list.getExpandableListAdapter() != null
                && list.getExpandableListAdapter().getGroupCount() == 3
                && "Bedtime".equals(((com.fendelin.hebrewcalendar2.object.PrayersGroup) list.getExpandableListAdapter().getGroup(1)).groupNameEn));
        // The first EditText in the decor view is taken as the search field.
        EditText search = first(sidur.getWindow().getDecorView(), EditText.class);
        search.setText("תיקון");
        // Asserted right after setText with no idling, so filtering must apply at once; one group
        // with one child remains.
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        assertEquals(1, list.getExpandableListAdapter().getChildrenCount(0));
    }

    @Test
    public void parashaTileListsTheParshiotAndOpensTheBundledPageOffline() throws Exception {
        ParashaActivity parasha = Robolectric.buildActivity(ParashaActivity.class, tapTile(4, ParashaActivity.class)).setup().get();
        ListView list = parasha.findViewById(R.id.list);
        int rows = 0;
        // Starts at 1 because position 0 is the hero card. Rows can hold more than one name view,
        // so the 54 counts names across all rows rather than rows.
        for (int p = 1; p < list.getAdapter().getCount(); p++) rows += count(list.getAdapter().getView(p, null, list), R.id.parasha_row_name);
        assertEquals(54, rows);
        // Going offline before the hero tap is what leads to the bundled page being chosen.
        offline();
        // The hero card opens this week's parsha.
        list.getAdapter().getView(0, null, list).findViewById(R.id.parasha_hero).performClick();
        Intent web = MainActivityTest.started(parasha, WebKtActivity.class);
        // The pattern demands a numbered html file inside the bundled parsha asset folder.
        assertTrue(web.getStringExtra(WebKtActivity.URL_EXTRA).matches("file:///android_asset/parsha/[0-9]+\\.html"));
        WebKtActivity page = Robolectric.buildActivity(WebKtActivity.class, web).setup().get();
        // A web activity that is not finishing after setup has accepted the asset URL.
        assertTrue(!page.isFinishing());
    }

    @Test
    public void readingTogetherTileOpensTheTehillimWallWithItsBooks() throws Exception {
        // AtomicBoolean lets the callback, which may run on another thread, signal the polling
        // loop.
        java.util.concurrent.atomic.AtomicBoolean created = new java.util.concurrent.atomic.AtomicBoolean();
        // Creates a book through the API singleton before the wall opens; the lambda returns Unit
        // because the callback is a Kotlin function type.
        com.fendelin.hebrewcalendar2.tehillim.TehillimApi.INSTANCE.createBook(main, "refuah", "Tile book", "en", true, 1,
                null, null, r -> { created.set(true); return kotlin.Unit.INSTANCE; });
        waitFor("the book is created", created::get);
        // Tile 1 shows the live "reading together" title.
        Intent intent = tapTile(main.getString(R.string.reading_tehillim_together), TehillimWallActivity.class);
        TehillimWallActivity wall = Robolectric.buildActivity(TehillimWallActivity.class, intent).setup().get();
        RecyclerView books = first(wall.getWindow().getDecorView(), RecyclerView.class);
        // Passes once the wall's first RecyclerView has more than one item.
        waitFor("the wall lists the server's books", () -> books.getAdapter() != null && books.getAdapter().getItemCount() > 1);
    }

    @Test
    public void dailyTorahTileShowsTheSefariaCalendar() throws Exception {
        // Tile 3 opens the daily study screen, built from the tapped Intent.
        DailyTorahStudyActivity study = Robolectric.buildActivity(DailyTorahStudyActivity.class,
                tapTile(3, DailyTorahStudyActivity.class)).setup().get();
        RecyclerView list = study.findViewById(R.id.list);
        // Parashat Hashavua and Daf Yomi from the stand-in
        waitFor("the calendar rows are shown", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void blessingsTileListsTheGuideFiltersItAndLeavesTheSefariaCacheAlone() throws Exception {
        // Seeds the "Daily Calendar" cache entry with an empty calendar; the last assert checks
        // that using the blessings guide left this value unchanged.
        AppUtil.appCache.getEditor().putString("Daily Calendar", "{\"calendar_items\":[]}").commit();
        HamotziActivity guide = Robolectric.buildActivity(HamotziActivity.class, tapTile(6, HamotziActivity.class)).setup().get();
        RecyclerView list = guide.findViewById(R.id.list);
        // Eight entries unfiltered; typing "wine" below narrows them to one.
        waitFor("the blessings are listed", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 8);
        ((EditText) guide.findViewById(R.id.search)).setText("wine");
        assertEquals(1, list.getAdapter().getItemCount());
        // Laying out again after filtering is needed so the holder at position 0 exists.
        layout(list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping the row opens a dialog; its first_bracha button starts the web viewer.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.first_bracha).performClick();
        // The pattern accepts the file name with or without the ENG suffix.
        assertTrue(MainActivityTest.started(guide, WebKtActivity.class).getStringExtra(WebKtActivity.URL_EXTRA).matches(".*/tfila/hagefen(ENG)?\\.htm"));
        assertEquals("{\"calendar_items\":[]}", AppUtil.appCache.getShared().getString("Daily Calendar", null));
    }

    @Test
    public void prayersTileListsTheCachedServerPrayers() throws Exception {
        // Waits until the fragment has cached its prayers before tile 17 is opened.
        waitFor("the prayers list was cached", () -> AppUtil.appCache.getShared()
                .getString(PrayersFragment.PRAYERS_CACHE_KEY, null) != null);
        PrayersActivity prayers = Robolectric.buildActivity(PrayersActivity.class, tapTile(17, PrayersActivity.class)).setup().get();
        ListView list = prayers.findViewById(R.id.list);
        waitFor("the prayers are listed", () -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
    }

    @Test
    public void lecturesTileShowsTheServersLectures() throws Exception {
        FeaturedLecturesActivity lectures = Robolectric.buildActivity(FeaturedLecturesActivity.class,
                tapTile(13, FeaturedLecturesActivity.class)).setup().get();
        ListView list = lectures.findViewById(R.id.list);
        waitFor("the server's lectures are listed", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Clicks position 0 with a null view and id 0; the lecture's address must be the data of
        // the next started activity.
        list.performItemClick(null, 0, 0);
        assertEquals("https://lectures.example/parasha", shadowOf(lectures).getNextStartedActivity().getDataString());
    }

    @Test
    public void todayAndZoharTilesOpenTheirPages() throws Exception {
        // Tiles 18 and 19 must show their titles and load each activity's DEFAULT_URL in the
        // WebView.
        TodayWebActivity today = Robolectric.buildActivity(TodayWebActivity.class, tapTile(18, TodayWebActivity.class)).setup().get();
        assertEquals(main.getString(R.string.today_in_judaism), ((TextView) today.findViewById(R.id.hebcal_title)).getText().toString());
        assertEquals(TodayWebActivity.DEFAULT_URL, shadowOf((android.webkit.WebView) today.findViewById(R.id.hebcal_webview)).getLastLoadedUrl());
        ZoharWebActivity zohar = Robolectric.buildActivity(ZoharWebActivity.class, tapTile(19, ZoharWebActivity.class)).setup().get();
        assertEquals(ZoharWebActivity.DEFAULT_URL, shadowOf((android.webkit.WebView) zohar.findViewById(R.id.hebcal_webview)).getLastLoadedUrl());
    }

    @Test
    public void chokTileListsTheFeedAndTheReaderDownloadsTheDaysPdf() throws Exception {
        // Tile 8 opens the feed list; the reader is then built from the Intent the first row
        // started.
        IsraelLawActivity law = Robolectric.buildActivity(IsraelLawActivity.class, tapTile(8, IsraelLawActivity.class)).setup().get();
        RecyclerView list = law.findViewById(R.id.chok_list);
        waitFor("the feed is listed", () -> list.getAdapter().getItemCount() > 0);
        layout(list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ChokReaderActivity reader = Robolectric.buildActivity(ChokReaderActivity.class,
                MainActivityTest.started(law, ChokReaderActivity.class)).setup().get();
        // The PDF renderer has no native library here: the download ends on the reader's error view.
        waitFor("the reader finished loading", () -> reader.findViewById(R.id.chok_reader_loading).getVisibility() != View.VISIBLE);
        // The error view must be visible with the chok_download_failed text once loading has
        // ended.
        assertEquals(View.VISIBLE, reader.findViewById(R.id.chok_reader_error).getVisibility());
        assertEquals(reader.getString(R.string.chok_download_failed),
                ((TextView) reader.findViewById(R.id.chok_reader_error_text)).getText().toString());
        // the file came down and went to the renderer
        assertNotNull(field(reader, "currentFile"));
    }

    @Test
    public void dvarMalchusTileShowsTheIssuesSearchFindsOneAndTheReaderDownloadsIt() throws Exception {
        // Tile 16 opens the issue shelf, searched below.
        KingsWordsActivity shelf = Robolectric.buildActivity(KingsWordsActivity.class, tapTile(16, KingsWordsActivity.class)).setup().get();
        RecyclerView list = shelf.findViewById(R.id.dm_list);
        waitFor("the issues are listed", () -> list.getAdapter().getItemCount() > 0);
        ((EditText) shelf.findViewById(R.id.dm_search)).setText("לך לך");
        // Idling lets the search results posted to the looper land before the list is laid out.
        idle();
        layout(list);
        View card = null;
        // Scans bound holders for the first issue card; the loop stops as soon as one is found.
        for (int p = 0; p < list.getAdapter().getItemCount() && card == null; p++) {
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(p);
            if (h != null) card = h.itemView.findViewById(R.id.dm_issue_card);
        }
        assertNotNull(card);
        card.performClick();
        Intent open = MainActivityTest.started(shelf, DvarMalchusReaderActivity.class);
        DvarMalchusReaderActivity reader = Robolectric.buildActivity(DvarMalchusReaderActivity.class, open).setup().get();
        waitFor("the reader finished loading", () -> reader.findViewById(R.id.dm_reader_loading).getVisibility() != View.VISIBLE);
        // As with the chok reader, loading ends on the error view.
        assertEquals(View.VISIBLE, reader.findViewById(R.id.dm_reader_error).getVisibility());
        // set only for a downloaded file that starts with %PDF and holds at least 1 KB
        assertNotNull(field(reader, "file"));
    }

    @Test
    public void textPageTilesOpenTheirPagesAndOfflinePagesMapToTheBundledCopy() throws Exception {
        // Tile 2's URL must equal the current ads policy's tehilim URL, so the test follows
        // whichever policy is active.
        Intent psalm = tapTile(2, WebKtActivity.class);
        assertEquals(AppUtil.adsPolicyManager.getCurrentPolicy().getTehilimUrl(), psalm.getStringExtra(WebKtActivity.URL_EXTRA));
        // Tile 11 opens the bundled index page directly.
        assertEquals("file:///android_asset/tariagMizvot/index.html", tapTile(11, WebKtActivity.class).getStringExtra(WebKtActivity.URL_EXTRA));
        // Going offline before tile 14 means the web viewer should load the bundled copy of its
        // page.
        offline();
        Intent tikun = tapTile(14, WebKtActivity.class);
        WebKtActivity page = Robolectric.buildActivity(WebKtActivity.class, tikun).setup().get();
        android.webkit.WebView web = page.findViewById(R.id.webview);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals("file:///android_asset/sidur_web/Atikon/atikon.htm", url);
        // Strips the asset prefix and opens the rest through AssetManager, which throws if the
        // bundled file is absent.
        assertNotNull(page.getAssets().open(url.substring("file:///android_asset/".length())));
    }

    @Test
    public void webViewerSharesItsPageAndHandsAPdfToThePdfScreenWhichDownloadsIt() throws Exception {
        // Builds a web viewer Intent for an https page; the flags are passed as the viewer
        // expects.
        Intent web = WebKtActivity.Companion.createIntent(main, "t", "b", "https://texts.example/page.html", true, false);
        WebKtActivity page = Robolectric.buildActivity(WebKtActivity.class, web).setup().get();
        android.webkit.WebView view = page.findViewById(R.id.webview);
        String pdfUrl = "https://admin.appbackend.example/files/chok/bereshit/1.pdf";
        // Calls the client's onLoadResource directly with a .pdf URL, as if the page had loaded
        // it; the viewer must start PdfActivity with that URL in the "url" extra.
        shadowOf(view).getWebViewClient().onLoadResource(view, pdfUrl);
        Intent pdf = MainActivityTest.started(page, PdfActivity.class);
        assertEquals(pdfUrl, pdf.getStringExtra("url"));
        // The open-in-browser button starts a chooser whose wrapped Intent carries the page URL as
        // EXTRA_TEXT.
        page.findViewById(R.id.imgv_button_open_browser).performClick();
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals("https://texts.example/page.html",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        // Keeping the controller allows the screen to be reached again after the download
        // finishes.
        ActivityController<PdfActivity> screen = Robolectric.buildActivity(PdfActivity.class, pdf).setup();
        ViewGroup progress = screen.get().findViewById(R.id.progress);
        // The progress container being emptied marks the end of the download.
        waitFor("the download ended", () -> progress.getChildCount() == 0);
        java.io.File file = (java.io.File) field(screen.get(), "file");
        byte[] head = new byte[5];
        try (java.io.FileInputStream in = new java.io.FileInputStream(file)) {
            // read must return 5, so the file holds at least five bytes, and they must spell the
            // PDF header.
            assertEquals(5, in.read(head));
        }
        assertEquals("%PDF-", new String(head, java.nio.charset.StandardCharsets.US_ASCII));
    }

    /**
     * getDeclaredField searches only the runtime class, so a field declared in a superclass throws
     * NoSuchFieldException; setAccessible allows reading private fields.
     */
    private static Object field(Object o, String name) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
