/*
 * Robolectric tests drive the Ask the Rabbi screens end to end against the question server. A test
 * opens the screen from a row of the main screen's More page, asks through the terms dialog and
 * the question form, and then checks both the screen's lists and what the server returns. Polling
 * goes through waitFor, which drains the main looper between checks so background results reach
 * the views. The static AppUtil.fragmentMap is shared across tests and is cleared before each one.
 * The lists are read only after their adapters are set, and the pending list only after a pause
 * and resume.
 */
package com.fendelin.hebrewcalendar2.activities.askrabbi;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.StartExample;
import com.fendelin.hebrewcalendar2.activities.MainActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Ask the Rabbi against the stand-in the server's ads policy names (askrabbi.example). */
@RunWith(RobolectricTestRunner.class)
public class AskTheRabbiTest {

    @Before
    public void coldProcess() {
        // Clears the static map so moreRow, which reads the fragment stored under key 4, cannot
        // pick up an entry left by an earlier test's main screen.
        AppUtil.fragmentMap = null;
    }

    /**
     * Polls up to 400 times with 25 ms sleeps, about 10 s in all, idling the main looper each
     * round so posted callbacks run; the final assert fails with "timed out" if the condition
     * never held.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each sleep, so one that is already true costs no
        // waiting.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Starts the program to its main screen and taps a row of the More tab; returns what it opened. */
    public static Intent moreRow(int row) throws Exception {
        // Builds a fresh main screen, then moves its pager straight to page 4 without animation.
        MainActivity main = StartExample.startToMainScreen().get();
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(4, false);
        // Half a second of looper time lets the page switch finish before its fragment's list is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Reads the fragment stored under key 4, the same index the pager was moved to.
        ListView rows = AppUtil.fragmentMap.get(4).getView().findViewById(R.id.list);
        // The click passes no view and uses the row index as the item id.
        rows.performItemClick(null, row, row);
        Intent opened = null;
        // Drains every intent the main screen started and keeps the last one; returns null if the
        // click started nothing.
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) opened = i;
        return opened;
    }

    private static void tapAsk(Activity screen) {
        // Relies on the header's layout, where the ask control is the last child of the header's
        // first child; reordering that bar breaks every test that taps it.
        ViewGroup bar = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.header)).getChildAt(0);
        bar.getChildAt(bar.getChildCount() - 1).performClick();
    }

    /**
     * Reads the whole response body as UTF-8 and parses it as one JSON object.
     */
    private static JSONObject askRabbiServer(String action, JSONObject body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("https://askrabbi.example/api/" + action).openConnection();
        // Setting doOutput makes HttpURLConnection send a POST with the JSON body; with a null
        // body the request is a plain GET.
        if (body != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(body.toString().getBytes(UTF_8));
        }
        return new JSONObject(new String(c.getInputStream().readAllBytes(), UTF_8));
    }

    /** The row the list's adapter makes for a position. */
    private static View row(RecyclerView list, int position) {
        // Creates and binds a holder without attaching it to the list, so a row can be read even
        // when the list has not been laid out; each call builds a fresh view.
        RecyclerView.Adapter adapter = list.getAdapter();
        // The view type is taken from the position, so lists that mix row types get the matching
        // holder.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A gold member (the billing stand-in answers unpaid, so the test sets it) accepts the terms and asks. */
    private static String ask(AskTheRabbiActivity rabbi) throws Exception {
        // With the ad-free flag set, the gate shows the terms dialog rather than the paywall, as
        // the gate test checks.
        AppUtil.setAdFree(rabbi, true);
        tapAsk(rabbi);
        // Approving the terms starts the question form, whose intent is taken next and used to
        // build that activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_approve).performClick();
        Intent form = shadowOf(rabbi).getNextStartedActivity();
        RabiAskQuestionActivity ask = Robolectric.buildActivity(RabiAskQuestionActivity.class, form).setup().get();
        // The nanoTime suffix makes the subject unique, so server lookups match only this run's
        // question.
        String subject = "Havdalah " + System.nanoTime();
        ((EditText) ask.findViewById(R.id.edt_subject)).setText(subject);
        ((EditText) ask.findViewById(R.id.edt_author)).setText("Moshe");
        ((EditText) ask.findViewById(R.id.edt_question)).setText("Which blessing over the candle?");
        ask.findViewById(R.id.btn_send_question).performClick();
        // The form finishing is the sign that sending completed.
        waitFor(ask::isFinishing);
        return subject;
    }

    /** The questions the stand-in holds with this subject. */
    private static int copiesOnTheServer(String subject) throws Exception {
        // A body-less call sends a GET, and every question is returned under "body"; the result is
        // 0 when none has this exact subject.
        JSONArray all = askRabbiServer("read.php", null).getJSONArray("body");
        int copies = 0;
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("subject").equals(subject)) copies++;
        }
        return copies;
    }

    @Test
    public void myPendingQuestionSwipedAwayIsDeletedOnceTheUndoHasPassed() throws Exception {
        // Row 20 of the More list opens this screen; its intent is passed on unchanged.
        ActivityController<AskTheRabbiActivity> screen =
                Robolectric.buildActivity(AskTheRabbiActivity.class, moreRow(20)).setup();
        AskTheRabbiActivity rabbi = screen.get();
        // Waits for the answered list's first load before asking, so that load cannot race the new
        // question.
        waitFor(() -> ((RecyclerView) rabbi.findViewById(R.id.rv_rabi_questions)).getAdapter() != null);
        String subject = ask(rabbi);
        // Pausing and resuming makes the screen reload, which is when the new question appears as
        // pending.
        screen.pause().resume();
        RecyclerView pending = rabbi.findViewById(R.id.rv_rabi_questions_pending);
        waitFor(() -> pending.getAdapter() != null && pending.getAdapter().getItemCount() == 1);

        // The swipe, as the list's touch helper reports it.
        ItemTouchHelper helper = null;
        // ItemTouchHelper attaches itself as an item decoration, so scanning the decorations finds
        // it; the last match is kept.
        for (int i = 0; i < pending.getItemDecorationCount(); i++) {
            if (pending.getItemDecorationAt(i) instanceof ItemTouchHelper) helper = (ItemTouchHelper) pending.getItemDecorationAt(i);
        }
        // Reads the helper's private callback field so the test can call onSwiped directly; this
        // depends on the library's internal field name.
        java.lang.reflect.Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        // Without a measure and layout, findViewHolderForAdapterPosition returns null; a width of
        // 1080 and a height of at most 1920 give row 0 a holder.
        pending.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        pending.layout(0, 0, 1080, pending.getMeasuredHeight());
        ((ItemTouchHelper.Callback) callback.get(helper)).onSwiped(pending.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT);
        // The section hides at once, yet the server still holds the question, so the delete is
        // deferred.
        assertEquals(View.GONE, rabbi.findViewById(R.id.askrabbi_pending_section).getVisibility());
        assertEquals(1, copiesOnTheServer(subject));

        // The undo window (a long snackbar) closes; then the delete is sent.
        for (int i = 0; i < 40 && copiesOnTheServer(subject) > 0; i++) {
            // Each round advances the looper by 250 ms, about 10 s over 40 rounds, which outlasts
            // the undo window; the loop stops once the server count reaches 0.
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        assertEquals(0, copiesOnTheServer(subject));
    }

    @Test
    public void aQuestionAskedWaitsAsMineAndOnceAnsweredShowsWithItsAnswer() throws Exception {
        ActivityController<AskTheRabbiActivity> screen =
                Robolectric.buildActivity(AskTheRabbiActivity.class, moreRow(20)).setup();
        AskTheRabbiActivity rabbi = screen.get();
        RecyclerView answered = rabbi.findViewById(R.id.rv_rabi_questions);
        waitFor(() -> answered.getAdapter() != null);

        // Asking requires the adapter to be loaded first, which the wait above guarantees.
        String subject = ask(rabbi);

        // The server holds it once (the failed push tokens do not send it twice) and it shows as mine.
        JSONArray all = askRabbiServer("read.php", null).getJSONArray("body");
        JSONObject mine = null;
        // Keeps the matching object so its id can be sent with the answer.
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("subject").equals(subject)) mine = all.getJSONObject(i);
        }
        assertEquals(1, copiesOnTheServer(subject));
        screen.pause().resume();
        RecyclerView pending = rabbi.findViewById(R.id.rv_rabi_questions_pending);
        waitFor(() -> pending.getAdapter() != null);
        // The pending list's first bound row shows the asked subject.
        assertEquals(subject, text(row(pending, 0), R.id.askrabbi_pending_subject));

        // The rabbi answers; back on the screen it leaves "mine" for the answered list, newest first.
        askRabbiServer("answer.php", new JSONObject().put("id", mine.getString("id"))
                .put("answer", "<p>Borei meorei ha-esh.</p>").put("author", "Rabbi Levi").put("author_id", "3"));
        // The resume reloads the lists, so the answered question leaves the pending section, which
        // is hidden once it empties.
        screen.pause().resume();
        waitFor(() -> rabbi.findViewById(R.id.askrabbi_pending_section).getVisibility() == View.GONE);
        // Row 0 of the answered list must be this question, because the list shows the newest
        // first.
        View first = row(answered, 0);
        assertEquals(subject, text(first, R.id.askrabbi_row_subject));

        // Its answer page.
        first.performClick();
        // Builds the answer page from the intent started by clicking the row.
        RabiQuestionAnswerActivity page = Robolectric.buildActivity(RabiQuestionAnswerActivity.class,
                shadowOf(rabbi).getNextStartedActivity()).setup().get();
        // The answer is sent as HTML, and the rendered text is trimmed so whitespace around the
        // paragraph does not matter.
        assertEquals("Borei meorei ha-esh.", text(page.getWindow().getDecorView(), R.id.tv_answer).trim());
        assertEquals("Rabbi Levi", text(page.getWindow().getDecorView(), R.id.tv_rabi_name));
    }

    @Test
    public void theGateShowsThePaywallToTheUnpaidAndTheTermsToMembers() throws Exception {
        // Built without an intent and before any ad-free flag is set in this test, so the user
        // counts as unpaid.
        AskTheRabbiActivity rabbi = Robolectric.buildActivity(AskTheRabbiActivity.class).setup().get();
        tapAsk(rabbi);
        // The paywall is a bottom sheet, and tapping starts no activity.
        assertTrue(ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
        assertNull(shadowOf(rabbi).getNextStartedActivity());

        // A member sees the terms; declining them opens nothing.
        AppUtil.setAdFree(rabbi, true);
        tapAsk(rabbi);
        Dialog terms = ShadowDialog.getLatestDialog();
        terms.findViewById(R.id.btn_cancel).performClick();
        // Cancelling closes the terms dialog and starts nothing.
        assertTrue(!terms.isShowing());
        assertNull(shadowOf(rabbi).getNextStartedActivity());
    }
}
