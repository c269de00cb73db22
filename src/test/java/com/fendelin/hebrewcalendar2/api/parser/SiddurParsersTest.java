/*
 * Runs the siddur screens' parsers on saved JSON answers. It checks the chok feed's daily-file
 * rules and its indexing across books, and the counts and errors of the list parsers. It also
 * checks how a Dvar Malchus issue is built from one item, and that the chok reader and the PDF
 * sharing use those results. Parsers are called directly; only the chok reader test builds an
 * activity, from a parsha the parser returned.
 */
package com.fendelin.hebrewcalendar2.api.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.widget.TextView;

import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.activities.ChokReaderActivity;
import com.fendelin.hebrewcalendar2.chok.ChokBook;
import com.fendelin.hebrewcalendar2.chok.ChokParsha;
import com.fendelin.hebrewcalendar2.dvarmalchus.DvarMalchusIssue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules and error paths of the siddur screens' parsers, on the stand-in server's answers. */
@RunWith(RobolectricTestRunner.class)
public class SiddurParsersTest {

    private static String answer(String name) throws Exception {
        // The path is relative to the test's working directory, and the bytes are decoded as
        // UTF-8.
        return new String(Files.readAllBytes(Paths.get("stubs/localserver/data/siddur/" + name)), "UTF-8");
    }

    @Test
    public void chokFeedBuildsSevenDailyFilesFromABaseUrlKeepsGivenFilesAndSkipsUntitledParshot() throws Exception {
        // Each book maps to its parshot in order, and books are looked up by ChokBook's enum
        // order.
        LinkedHashMap<ChokBook, List<ChokParsha>> books = new LawToIsraelParser().parseBooks(answer("law_to_israel.json"));
        ChokParsha noach = books.get(ChokBook.values()[0]).get(1);
        // Given only a base URL, the parser builds one file per day, seven in all, with the day
        // number as the PDF's name.
        assertEquals(7, noach.getFiles().size());
        assertEquals("https://admin.appbackend.example/files/chok/noach/6.pdf", noach.fileForDay(6));
        ChokParsha shmot = books.get(ChokBook.values()[1]).get(0);
        // This parsha came with its own file list, which is kept as given and has nothing for day
        // 1.
        assertNull(shmot.fileForDay(1));
        // the untitled one in the last book is dropped; indices run across the books
        List<ChokParsha> last = books.get(ChokBook.values()[4]);
        assertEquals(1, last.size());
        // Index 5 counts the parshot of every earlier book, not only those within the last book.
        assertEquals(5, last.get(0).getIndex());
        try {
            // Text that is not JSON must throw rather than give an empty map.
            new LawToIsraelParser().parseBooks("<html>");
            fail("a malformed answer parsed");
        } catch (Exception expected) {
        }
    }

    @Test
    public void chokReaderShowsTheMissingDayInsteadOfDownloading() throws Exception {
        ChokParsha shmot = new LawToIsraelParser().parseBooks(answer("law_to_israel.json")).get(ChokBook.values()[1]).get(0);
        Context ctx = RuntimeEnvironment.getApplication();
        // Opening day 1 of that parsha, which has no file, must show the missing-day message in
        // the error view.
        ChokReaderActivity reader = Robolectric.buildActivity(ChokReaderActivity.class,
                ChokReaderActivity.createIntent(ctx, shmot, 1)).setup().get();
        assertEquals(ctx.getString(R.string.chok_day_missing),
                ((TextView) reader.findViewById(R.id.chok_reader_error_text)).getText().toString());
    }

    @Test
    public void listParsersTakeTheServersShapeGiveEmptyListsForNoDataAndRejectMalformedAnswers() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // Each count matches the items in the saved answer.
        assertEquals(4, new PrayersParser("prayers").parse(answer("prayers.json")).size());
        assertEquals(3, new SidurParser(ctx).parse(answer("siduurs.json")).size());
        // A data array with no items gives an empty list, not an error.
        assertTrue(new PrayersParser("prayers").parse("{\"prayers\":{\"data\":[]}}").isEmpty());
        // Each of these must throw: empty text, a prayers key whose value is an array instead of
        // the object holding data, and text that is not JSON.
        for (String bad : new String[]{"", "{\"prayers\":[]}", "not json"}) {
            try {
                new PrayersParser("prayers").parse(bad);
                fail("parsed " + bad);
            } catch (Exception expected) {
            }
        }
    }

    @Test
    public void dvarMalchusIssueTakesTheYearFromItsTitleAndNeedsATitleAndUrl() throws Exception {
        // Takes the third item of the king_words data array.
        JSONObject first = new JSONObject(answer("king_words.json")).getJSONObject("king_words").getJSONArray("data").getJSONObject(2);
        DvarMalchusIssue issue = DvarMalchusIssue.from(first);
        assertEquals("תשפ\"ו", issue.year);
        // An object with a title but no URL gives null.
        assertNull(DvarMalchusIssue.from(new JSONObject("{\"title\":\"x\"}")));
    }

    @Test
    public void readersShareTheirCachedPdfsThroughTheFileProvider() {
        Context ctx = RuntimeEnvironment.getApplication();
        com.fendelin.hebrewcalendar2.Screens.freshFileProvider();
        java.io.File pdf = new java.io.File(ctx.getCacheDir(), "dvar-malchus/101.pdf");
        // A cached file under dvar-malchus maps to the provider's dvar_malchus path with the same
        // file name.
        assertEquals("content://com.fendelin.hebrewcalendar2.fileprovider/dvar_malchus/101.pdf",
                androidx.core.content.FileProvider.getUriForFile(ctx, ctx.getPackageName() + ".fileprovider", pdf).toString());
    }
}
