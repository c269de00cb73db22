package com.fendelin.hebrewcalendar2.config

import android.content.Context

/**
 * Runtime boolean feature flags backed by plain SharedPreferences.
 *
 * Fallback chain: per-install override (set via [setOverride]) → [Flag.default].
 *
 * Adding a new flag: add an enum entry here, then call
 * `FeatureFlags.isEnabled(ctx, FeatureFlags.Flag.MY_FLAG)` at the place of use.
 */
object FeatureFlags {

    private const val PREFS = "hc_feature_flags"

    /**
     * Returns whether [flag] is enabled: stored per-install override if present, otherwise
     * [Flag.default].
     */
    @JvmStatic
    fun isEnabled(ctx: Context, flag: Flag): Boolean {
        // Reading through applicationContext keeps every caller on one private prefs file; a key
        // never written yields the enum default.
        val prefs = ctx.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        return prefs.getBoolean(flag.key, flag.default)
    }

    /**
     * Stores [value] as an explicit override for [flag], or clears it back to the code default
     * (`null`).
     */
    @JvmStatic
    fun setOverride(ctx: Context, flag: Flag, value: Boolean?) {
        ctx.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().apply {
            // Null removes the key so isEnabled falls back to Flag.default; writing false would
            // pin the flag off.
            if (value == null) remove(flag.key) else putBoolean(flag.key, value)
        }.apply()
    }

    /**
     * key is the stored preference name, so renaming it orphans existing overrides.
     */
    enum class Flag(val key: String, val default: Boolean) {
        /** Switch for the app-owned push handling. */
        INHOUSE_PUSH("ff_inhouse_push", default = true),

        /** Reminders v2 in place of the legacy personal reminders (see RemindersV2Flag). */
        REMINDERS_V2("ff_reminders_v2", default = true),
    }
}
