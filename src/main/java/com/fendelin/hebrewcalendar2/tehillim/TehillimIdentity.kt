/*
 * Passes identity through to CandleIdentity: deviceId returns appUserId and ignores its context,
 * while playerId asks onesignalId with the context.
 */
package com.fendelin.hebrewcalendar2.tehillim

import android.content.Context
import com.fendelin.hebrewcalendar2.activities.candle.wall.CandleIdentity

/**
 * Identity used for Tehilim.
 *
 * Delegates to [CandleIdentity].
 */
object TehillimIdentity {

    fun deviceId(context: Context): String = CandleIdentity.appUserId

    fun playerId(context: Context): String = CandleIdentity.onesignalId(context)
}
