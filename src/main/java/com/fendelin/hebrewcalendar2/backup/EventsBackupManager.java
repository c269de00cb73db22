/*
 * Connects the app's reminder storage to the EventsBackup codec. buildLocalBackup wraps the raw
 * stored reminders with the app version, the current time and the device name. applyRestore
 * snapshots the current storage to a file and extracts the backup reminders. It keeps those whose
 * id is missing locally, parses them into Reminder objects and adds them one by one. Each public
 * method creates its own RemindersManager from the given context.
 */
package com.fendelin.hebrewcalendar2.backup;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedList;

import maof.programming.service.tasks.RemindersManager;
import maof.programming.service.tasks.object.Reminder;

/**
 * Bridges the RemindersManager with the EventsBackup JSON codec.
 *
 *  - restore adds ONLY reminders whose id is absent locally, via
 *    RemindersManager.addReminder, so existing events are never overwritten;
 *  - the local reminders storage is snapshotted to a private file before
 *    anything is added.
 */
public final class EventsBackupManager {
    private static final String TAG = "EventsBackup";
    private static final String SNAPSHOT_DIR = "backup_snapshots";

    private EventsBackupManager() {
    }

    /** Builds the envelope JSON for this device's current reminders. */
    public static String buildLocalBackup(Context context) {
        RemindersManager remindersManager = new RemindersManager(context);
        return EventsBackup.buildEnvelope(
            remindersManager.getRawStorageJson(),
            appVersion(context),
            System.currentTimeMillis(),
            Build.MANUFACTURER + " " + Build.MODEL);
    }

    public static int localEventCount(Context context) {
        return EventsBackup.count(new RemindersManager(context).getRawStorageJson());
    }

    /**
     * Holds the counts reported after a restore; both fields are fixed at construction.
     */
    public static final class RestoreResult {
        public final int added;
        public final int alreadyHad;

        public RestoreResult(int added, int alreadyHad) {
            this.added = added;
            this.alreadyHad = alreadyHad;
        }
    }

    /** Adds backup events missing locally (by id); never touches existing ones. */
    public static RestoreResult applyRestore(Context context, String backupJson) {
        RemindersManager remindersManager = new RemindersManager(context);
        String local = remindersManager.getRawStorageJson();

        // Recovery snapshot of exactly this storage before the first write.
        writeSnapshot(context, local);

        String backupReminders = EventsBackup.extractRemindersJson(backupJson);
        String additionsJson = EventsBackup.selectAdditionsRawJson(local, backupReminders);
        LinkedList<Reminder> additions = RemindersManager.parseRemindersJson(additionsJson);

        int backupCount = EventsBackup.count(backupReminders);
        int added = 0;
        for (Reminder reminder : additions) {
            try {
                remindersManager.addReminder(reminder);
                // A reminder that throws is logged and skipped; reminders already added stay, with
                // no rollback.
                added++;
            } catch (Throwable ex) {
                Log.w(TAG, "skip restoring one reminder", ex);
            }
        }
        // alreadyHad counts every backup entry that was not added, not just those already present
        // locally. For example, 10 entries with 4 missing locally and 1 failed add give added 3
        // and alreadyHad 7.
        int alreadyHad = Math.max(0, backupCount - added);
        return new RestoreResult(added, alreadyHad);
    }

    /**
     * Writes the raw storage to files/backup_snapshots/pre_restore_<millis>.json. Null input, a
     * directory that cannot be created or any write error skips the snapshot without stopping the
     * restore.
     */
    private static void writeSnapshot(Context context, String raw) {
        try {
            if (raw == null) {
                return;
            }
            File dir = new File(context.getFilesDir(), SNAPSHOT_DIR);
            if (!dir.exists() && !dir.mkdirs()) {
                return;
            }
            File file = new File(dir, "pre_restore_" + System.currentTimeMillis() + ".json");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(raw.getBytes(StandardCharsets.UTF_8));
            }
        } catch (Throwable ex) {
            Log.w(TAG, "pre-restore snapshot failed", ex);
        }
    }

    /**
     * Returns the package version name, or an empty string when it is null or the lookup fails.
     */
    private static String appVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), 0);
            return info.versionName != null ? info.versionName : "";
        } catch (Throwable t) {
            return "";
        }
    }
}
