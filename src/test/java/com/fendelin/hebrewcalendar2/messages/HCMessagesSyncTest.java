/*
 * Runs real syncs against the local messages backend and checks the HCMessageStore afterwards.
 * sync() starts HCMessagesAPI's sync and pumps the main looper until the callback records a count,
 * and ids() lists stored messages in the store's order. The tests check first-sync counts,
 * sticky-first order and bilingual titles, and that a soft delete survives later syncs until
 * clearAll.
 */
package com.fendelin.hebrewcalendar2.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The inbox's sync with the messages backend and its store's soft delete. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HCMessagesSyncTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Syncs and waits for the callback, which comes on the main thread; returns the new count. */
    private int sync() throws InterruptedException {
        // A value of -1 means no callback yet, and the loop below waits for any count of zero or
        // more.
        AtomicInteger added = new AtomicInteger(-1);
        HCMessagesAPI.get().sync(context, new HCMessagesAPI.SyncCallback() {
            @Override public void onComplete(int newCount) { added.set(newCount); }
            @Override public void onError(Exception e) { fail(e.toString()); }
        });
        // The ten-second deadline makes a callback that never comes fail the test instead of
        // hanging it.
        long end = System.currentTimeMillis() + 10_000;
        while (added.get() < 0) {
            if (System.currentTimeMillis() > end) fail("sync timed out");
            // The callback is delivered through the main looper, which Robolectric runs only when
            // idled, so the wait must pump it while the sleep leaves the background work time.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return added.get();
    }

    private List<String> ids() {
        List<String> ids = new ArrayList<>();
        // A new store instance reads the persisted state, so it reflects what the sync wrote.
        for (HCMessage m : new HCMessageStore(context).all()) ids.add(m.id);
        return ids;
    }

    @Test
    public void syncBringsTheServersMessagesStickyFirstAndUnread() throws Exception {
        // With an empty store, both backend messages count as new.
        assertEquals(2, sync());
        assertEquals(List.of("msg-welcome", "msg-shabbat"), ids());
        HCMessage shabbat = new HCMessageStore(context).get("msg-shabbat");
        assertEquals("Shabbat Shalom", shabbat.localizedTitle(false));
        assertEquals("שבת שלום", shabbat.localizedTitle(true));
        assertEquals(2, new HCMessageStore(context).unreadCount());
        // Known messages are not counted again.
        assertEquals(0, sync());
    }

    @Test
    public void softDeletedMessageStaysHiddenAfterSyncUntilTheStoreIsCleared() throws Exception {
        sync();
        new HCMessageStore(context).softDelete("msg-shabbat");
        // The soft-deleted id is still known to the store, so it is neither counted nor shown
        // again.
        assertEquals(0, sync());
        assertEquals(List.of("msg-welcome"), ids());
        assertNull(new HCMessageStore(context).get("msg-shabbat"));

        // "Restore from server": clear, then sync.
        new HCMessageStore(context).clearAll();
        // After clearAll nothing is known, so both messages count as new again.
        assertEquals(2, sync());
        assertEquals(List.of("msg-welcome", "msg-shabbat"), ids());
    }
}
