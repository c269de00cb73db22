package com.fendelin.hebrewcalendar2.reminders.api

import android.content.Context
import com.fendelin.hebrewcalendar2.config.FeatureFlags

/**
 * Chooses the reminders system: v2 (this package) when on, the legacy RemindersManager screens when
 * off. On unless a per-install override in [FeatureFlags] turns it off.
 */
object RemindersV2Flag {
    fun isEnabled(ctx: Context): Boolean = FeatureFlags.isEnabled(ctx, FeatureFlags.Flag.REMINDERS_V2)
}
