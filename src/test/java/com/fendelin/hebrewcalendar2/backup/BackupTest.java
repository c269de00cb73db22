/*
 * Tests backing up the anniversary reminders to Drive. Connecting through the sign-in screen
 * uploads them, restore brings back a deleted reminder and disconnecting signs out. Automatic
 * upload on change happens only for an entitled user, and a restore adds only ids that are not
 * held locally. The restore button hides when the remote policy lacks the backup switch. Before
 * each test a policy turns backup on, and tests open the premium gate by marking the app ad-free;
 * background work is awaited by polling while the main looper is idled.
 */
package com.fendelin.hebrewcalendar2.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.activities.eventanniverseries.EventAnniversariesActivity;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInActivity;
import com.google.android.gms.common.api.Scope;

import java.util.Calendar;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import maof.programming.service.ads.AdsPolicyManager;
import maof.programming.service.tasks.RemindersManager;
import maof.programming.service.tasks.object.Reminder;

/** Drive backup of the anniversaries behind the backup switch and the premium gate. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BackupTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void backupSwitchOn() throws Exception {
        // The remote config turns the feature on, as the splash screen stores it.
        AdsPolicyManager policies = new AdsPolicyManager(ctx);
        // Installing the parsed policy in AppUtil is what makes the screens see backup as enabled.
        policies.setCurrentPolicy(policies.parsePolicy(new JSONObject().put("Android_enable", false).put("backup_enable", true)));
        AppUtil.adsPolicyManager = policies;
    }

    /** The premium gate opens as the purchase and restore paths open it on an active entitlement. */
    private void entitled() {
        // Marking the app ad-free is how the premium gate sees an active entitlement here.
        AppUtil.setAdFree(ctx, true);
    }

    private static Reminder anniversary(int id, String title) {
        // Dated today with type 8 and a yearly repeat, like the anniversaries the list shows.
        return new Reminder(id, title, Calendar.getInstance(), 8, RemindersManager.Repeat.EVERY_YEAR);
    }

    /**
     * Polls for up to 15 seconds and runs the main looper's pending tasks between checks, so
     * results posted from background work are delivered; a timeout fails the test.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Opens the restore button's backup menu and picks item {@code which}. */
    private void backupMenu(EventAnniversariesActivity screen, int which) {
        // The menu is the latest alert dialog; item 1 restores and item 2 disconnects in the tests
        // below.
        screen.findViewById(R.id.ev_btn_restore).performClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(menu).clickOnItem(which);
    }

    /** Signed out, the restore button offers Connect; the user taps it and the sign-in screen answers. */
    private void connect(EventAnniversariesActivity screen) {
        screen.findViewById(R.id.ev_btn_restore).performClick();
        // The positive button is Connect, after which the screen starts sign-in for a result.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent signIn = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The sign-in activity is only created, which is enough to produce its result, and that
        // result is handed back to the screen as if sign-in had returned.
        Activity signInScreen = Robolectric.buildActivity(GoogleSignInActivity.class, signIn).create().get();
        shadowOf(screen).receiveResult(signIn, shadowOf(signInScreen).getResultCode(), shadowOf(signInScreen).getResultIntent());
    }

    @Test
    public void connectBacksUpThenRestoreBringsBackADeletedAnniversary() throws Exception {
        entitled();
        RemindersManager reminders = new RemindersManager(ctx);
        Reminder yahrzeit = anniversary(4242, "Grandfather");
        reminders.addReminder(yahrzeit);
        EventAnniversariesActivity screen = Robolectric.buildActivity(EventAnniversariesActivity.class).setup().get();

        connect(screen);
        // The toast must report one reminder backed up.
        String enabled = ctx.getString(R.string.ev_backup_enabled, 1);
        waitFor(() -> enabled.equals(ShadowToast.getTextOfLatestToast()));

        // Auto-backup off, so the deletion is not uploaded over the backup first.
        BackupSync.setEnabled(ctx, false);
        // Deleted locally while the backup still holds it.
        reminders.deleteReminder(yahrzeit);
        backupMenu(screen, 1);
        // Confirms the restore, and the toast must then report one reminder restored.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String restored = ctx.getString(R.string.ev_restore_done, 1);
        waitFor(() -> restored.equals(ShadowToast.getTextOfLatestToast()));
        // A fresh manager reads from storage, so the title proves that the reminder was written
        // back under its id.
        assertEquals("Grandfather", new RemindersManager(ctx).getReminderById(4242).title);

        backupMenu(screen, 2);
        // Item 2 disconnects the account.
        assertFalse(DriveAuth.INSTANCE.isConnected(ctx));
    }

    @Test
    public void changeAutoBacksUpOnlyForPremium() throws Exception {
        // A new account name on every run, so it holds no backup from an earlier run.
        GoogleSignIn.signInForTesting(ctx, "backup-" + System.nanoTime() + "@example.com",
                new Scope(DriveAuth.DRIVE_APPDATA_SCOPE));
        BackupSync.setEnabled(ctx, true);
        new RemindersManager(ctx).addReminder(anniversary(7, "Free user"));
        // Gives any upload time to finish; without the entitlement, no backup may exist
        // afterwards.
        Thread.sleep(3_000);
        assertTrue(!DriveBackupService.INSTANCE.hasBackup(ctx, DriveAuth.INSTANCE.connectedAccount(ctx)));

        // Once entitled, adding another reminder must upload, and the wait ends when the
        // downloaded backup contains it.
        entitled();
        new RemindersManager(ctx).addReminder(anniversary(8, "Gold member"));
        waitFor(() -> {
            try {
                String json = DriveBackupService.INSTANCE.download(ctx, DriveAuth.INSTANCE.connectedAccount(ctx));
                return json != null && json.contains("Gold member");
            } catch (Exception e) {
                // Checked exceptions can't leave a BooleanSupplier, so a failed download is
                // rethrown as an AssertionError that fails the test.
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void restoreAddsOnlyIdsNotHeldLocally() {
        RemindersManager reminders = new RemindersManager(ctx);
        reminders.addReminder(anniversary(1, "Kept"));
        reminders.addReminder(anniversary(2, "Only in backup"));
        // The envelope is built while storage holds both ids.
        String envelope = EventsBackup.buildEnvelope(reminders.getRawStorageJson(), "1", 0, "device");
        // The local copy of id 1 is renamed after the backup; restoring leaves it as it is.
        reminders.deleteReminder(reminders.getReminderById(2));
        reminders.deleteReminder(reminders.getReminderById(1));
        // Id 1 now exists locally under a new title, and id 2 not at all.
        reminders.addReminder(anniversary(1, "Renamed"));

        EventsBackupManager.RestoreResult result = EventsBackupManager.applyRestore(ctx, envelope);
        // Id 2 is added, while id 1 counts as already held and keeps its local title.
        assertEquals(1, result.added);
        assertEquals(1, result.alreadyHad);
        assertEquals("Renamed", new RemindersManager(ctx).getReminderById(1).title);
        assertEquals("Only in backup", new RemindersManager(ctx).getReminderById(2).title);
    }

    @Test
    public void restoreButtonFollowsTheBackupSwitch() throws Exception {
        // A policy without backup_enable replaces the one set before the test, so the restore
        // button is gone.
        AppUtil.adsPolicyManager.setCurrentPolicy(AppUtil.adsPolicyManager.parsePolicy(new JSONObject().put("Android_enable", false)));
        EventAnniversariesActivity screen = Robolectric.buildActivity(EventAnniversariesActivity.class).setup().get();
        assertEquals(View.GONE, screen.findViewById(R.id.ev_btn_restore).getVisibility());
    }
}
