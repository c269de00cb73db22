package com.fendelin.hebrewcalendar2.backup

import android.content.Context
import com.fendelin.hebrewcalendar2.AppUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Owns the auto-backup feature toggle and “last synced”.
 * Automatic sync after a data change = debounce + coroutine upload of the latest state.
 */
object BackupSync {
    private const val PREFS = "events_backup"
    private const val KEY_ENABLED = "backup_enabled"
    private const val KEY_LAST_SYNC = "last_sync_at"
    /**
     * With changes at 0 s, 1 s and 2 s, one upload starts near 4.5 s, 2.5 s after the last change.
     */
    private const val DEBOUNCE_MS = 2_500L

    /**
     * SupervisorJob keeps one failed upload from cancelling the scope and with it every later
     * upload. IO suits the blocking token, network and prefs work.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @Volatile private var pending: Job? = null

    private fun prefs(ctx: Context) =
        ctx.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    @JvmStatic
    fun isEnabled(ctx: Context): Boolean =
        prefs(ctx).getBoolean(KEY_ENABLED, false)

    @JvmStatic
    fun setEnabled(ctx: Context, enabled: Boolean) {
        prefs(ctx).edit().putBoolean(KEY_ENABLED, enabled).apply()
    }

    /**
     * 0L means no successful sync has been recorded.
     */
    @JvmStatic
    fun lastSyncAt(ctx: Context): Long =
        prefs(ctx).getLong(KEY_LAST_SYNC, 0L)

    private fun markSynced(ctx: Context) {
        prefs(ctx).edit().putLong(KEY_LAST_SYNC, System.currentTimeMillis()).apply()
    }

    /**
     * Schedules an automatic backup upload when:
     *  - the local remote-backup feature is enabled
     *  - the auto-backup toggle is on
     *  - ad-free entitlement is active
     *  - an account is connected with Drive appData scope
     * Debounced so that a burst of changes only uploads once.
     */
    @JvmStatic
    fun onDataChanged(context: Context) {
        try {
            // The coroutine outlives this call by at least DEBOUNCE_MS, so it must hold the
            // application context, not an Activity.
            val ctx = context.applicationContext
            if (!AppUtil.isBackupEnabled(ctx)) return
            if (!isEnabled(ctx)) return
            if (!AppUtil.isAdFree(ctx)) return
            val account = DriveAuth.connectedAccount(ctx) ?: return

            // Cancelling the previous job while it is still in delay drops that upload, so only
            // the newest change in a burst uploads.
            pending?.cancel()
            pending = scope.launch {
                try {
                    delay(DEBOUNCE_MS)
                    val envelope = EventsBackupManager.buildLocalBackup(ctx)
                    DriveBackupService.upload(ctx, account, envelope)
                    // Runs only if the upload returned normally, so a failed upload leaves the
                    // last sync time unchanged.
                    markSynced(ctx)
                } catch (_: Throwable) {
                    // Auto-backup is best-effort; never crash the app.
                }
            }
        } catch (_: Throwable) {
            // Never let scheduling errors reach the caller.
        }
    }
}
