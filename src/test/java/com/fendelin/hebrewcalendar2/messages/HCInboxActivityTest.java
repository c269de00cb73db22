/*
 * Robolectric tests of the message inbox against the local messages backend. One follows a message
 * from the list into its detail page. The other soft-deletes a message by long press and
 * confirmation, checks that a sync plus a resume keep it hidden, then restores it through the
 * header's options menu. Messages are found in the list by id through the adapter, and the waits
 * use AskTheRabbiTest.waitFor because the list fills in asynchronously.
 */
package com.fendelin.hebrewcalendar2.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.activities.askrabbi.AskTheRabbiTest;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The inbox and a message's page, with the messages of the local messages backend. */
@RunWith(RobolectricTestRunner.class)
public class HCInboxActivityTest {

    @Before
    public void coldProcess() {
        // A static field survives between tests in one JVM, so nulling it keeps an earlier test's
        // state out of this one.
        AppUtil.fragmentMap = null;
    }

    /**
     * This is a linear scan of the adapter, and -1 means the id is not listed, which the tests use
     * to check that a message is hidden.
     */
    private static int position(ListView list, String id) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((HCMessage) list.getAdapter().getItem(i)).id.equals(id)) return i;
        }
        return -1;
    }

    /**
     * This inflates a fresh row for the id's position with no recycled view, so callers must first
     * wait until the id is listed.
     */
    private static View card(ListView list, String id) {
        return list.getAdapter().getView(position(list, id), null, list).findViewById(R.id.message_card);
    }

    @Test
    public void messageFromTheServerShowsInTheInboxAndOpensItsPage() throws Exception {
        // More tab, first row.
        HCInboxActivity inbox = Robolectric.buildActivity(HCInboxActivity.class, AskTheRabbiTest.moreRow(0)).setup().get();
        ListView list = inbox.findViewById(R.id.list);
        // The list fills after the activity starts, so the test waits for the message before
        // reading positions.
        AskTheRabbiTest.waitFor(() -> position(list, "msg-shabbat") >= 0);
        // Sticky messages come first.
        assertEquals("msg-welcome", ((HCMessage) list.getAdapter().getItem(0)).id);

        card(list, "msg-shabbat").performClick();
        Intent opened = shadowOf(inbox).getNextStartedActivity();
        // The started Intent is replayed to build the page with the extras the inbox passed.
        HCMessageDetailActivity detail = Robolectric.buildActivity(HCMessageDetailActivity.class, opened).setup().get();
        // The expected title depends on the app language, so it is chosen from what the page
        // reports.
        boolean he = HCLanguage.isHebrew(detail);
        assertEquals(he ? "שבת שלום" : "Shabbat Shalom",
                ((TextView) detail.findViewById(R.id.hero_title)).getText().toString());
        // A paragraph and a quote.
        assertEquals(2, ((LinearLayout) detail.findViewById(R.id.blocks_container)).getChildCount());
        // Opening the page leaves the message marked read in the store.
        assertTrue(new HCMessageStore(detail).get("msg-shabbat").read);
    }

    @Test
    public void softDeletedMessageStaysHiddenAfterSyncUntilRestoredFromTheServer() throws Exception {
        ActivityController<HCInboxActivity> controller = Robolectric.buildActivity(HCInboxActivity.class).setup();
        HCInboxActivity inbox = controller.get();
        ListView list = inbox.findViewById(R.id.list);
        AskTheRabbiTest.waitFor(() -> position(list, "msg-shabbat") >= 0);

        // Long press, then confirm.
        card(list, "msg-shabbat").performLongClick();
        // This confirms the delete in the dialog that the long press opened.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the confirm's work before the list is checked.
        shadowOf(getMainLooper()).idle();
        assertEquals(-1, position(list, "msg-shabbat"));

        AtomicBoolean synced = new AtomicBoolean();
        // This syncs from outside the activity, and the pause and resume below then make the inbox
        // show the store's state.
        HCMessagesAPI.get().sync(inbox, new HCMessagesAPI.SyncCallback() {
            @Override public void onComplete(int newCount) { synced.set(true); }
            @Override public void onError(Exception e) { fail(e.toString()); }
        });
        AskTheRabbiTest.waitFor(synced::get);
        // After the resume, the deleted id must still be absent while the other message is listed.
        controller.pause().resume();
        assertEquals(-1, position(list, "msg-shabbat"));
        assertTrue(position(list, "msg-welcome") >= 0);

        // Header's options icon (the last view of its row) → "restore from server" → confirm.
        ViewGroup headerRow = (ViewGroup) ((ViewGroup) inbox.findViewById(R.id.header)).getChildAt(0);
        headerRow.getChildAt(headerRow.getChildCount() - 1).performClick();
        // The third item of the options list is the restore action.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        // Restoring asks for a second confirmation, which is now the latest dialog.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(confirm);
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AskTheRabbiTest.waitFor(() -> position(list, "msg-shabbat") >= 0);
        // The restored copy comes back unread, though the deleted one had been read from the
        // earlier swipe-free flow's state.
        assertFalse(new HCMessageStore(inbox).get("msg-shabbat").read);
    }
}
