package com.fendelin.hebrewcalendar2.push

import android.content.Context
import android.content.SharedPreferences
import java.util.UUID

/**
 * Stable in-house push identity plus the stored legacy OneSignal id used by the
 * OneSignal -> in-house migration. Pure storage; the call sites do the I/O.
 */
object HEIdentity {
    private const val PREFS = "hc_identity"
    private const val KEY_ID = "hc_device_id"
    private const val KEY_LEGACY_ID = "hc_legacy_os_id"
    private const val KEY_LEGACY_DONE = "hc_legacy_remapped"

    private val lock = Any()
    private fun prefs(ctx: Context): SharedPreferences =
        ctx.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /** Stable opaque id, minted once and persisted. */
    fun deviceId(ctx: Context): String {
        val p = prefs(ctx)
        // Fast path without the lock; once an id is stored, every call returns it.
        p.getString(KEY_ID, null)?.let { return it }
        // Rechecked under the lock so concurrent first calls mint a single id. commit() writes
        // synchronously before the lock is released.
        synchronized(lock) {
            p.getString(KEY_ID, null)?.let { return it }
            val id = "hc_" + UUID.randomUUID().toString()
            p.edit().putString(KEY_ID, id).commit()
            return id
        }
    }

    /** The pending legacy id, or null once the remap has been marked done. */
    fun pendingLegacyId(ctx: Context): String? {
        val p = prefs(ctx)
        // Once marked done, the legacy id is hidden here but still readable through
        // legacyOneSignalId.
        if (p.getBoolean(KEY_LEGACY_DONE, false)) return null
        return p.getString(KEY_LEGACY_ID, null)
    }

    /** The stored legacy id, or null once the remap has been marked done. */
    fun captureLegacyOneSignalIdOnce(ctx: Context): String? {
        val p = prefs(ctx)
        if (p.getBoolean(KEY_LEGACY_DONE, false)) return null
        return p.getString(KEY_LEGACY_ID, null)
    }

    fun legacyOneSignalId(ctx: Context): String? = prefs(ctx).getString(KEY_LEGACY_ID, null)

    fun isLegacyRemapDone(ctx: Context): Boolean = prefs(ctx).getBoolean(KEY_LEGACY_DONE, false)

    /** Latches the remap as done. Terminal. */
    fun markLegacyRemapDone(ctx: Context) {
        // apply() writes to disk asynchronously, but readers in this process see the flag at once.
        prefs(ctx).edit().putBoolean(KEY_LEGACY_DONE, true).apply()
    }
}
