/*
 * Holds the shared palette as packed ARGB ints, parsed once from hex strings, plus helpers that
 * return a palette color at a new opacity; withAlpha keeps the RGB channels and replaces only
 * alpha.
 */
package com.fendelin.hebrewcalendar2.tehillim

import android.graphics.Color

/** Brand palette. */
object TehillimBrand {
    val navyDeep = Color.parseColor("#1A2744")
    val navyDark = Color.parseColor("#141D33")
    val navyCard = Color.parseColor("#1E2C4D")
    val hairline = Color.parseColor("#33C9A84C") // gold @ 20%
    val gold = Color.parseColor("#C9A84C")
    val goldSoft = Color.parseColor("#E3C97A")
    val cream = Color.parseColor("#F7F6F0")
    val parchment = Color.parseColor("#F7F2E8")
    val textFaint = Color.parseColor("#8A93A8")
    val textSoft = Color.parseColor("#B4BCCC")

    fun gold(alpha: Double): Int = withAlpha(gold, alpha)
    fun goldSoft(alpha: Double): Int = withAlpha(goldSoft, alpha)
    fun navyDeep(alpha: Double): Int = withAlpha(navyDeep, alpha)
    fun navyDark(alpha: Double): Int = withAlpha(navyDark, alpha)

    fun withAlpha(color: Int, alpha: Double): Int {
        // Alpha is clamped to 0–1 and then truncated, so 0.78 gives 198 and 1.5 gives 255.
        val a = (alpha.coerceIn(0.0, 1.0) * 255).toInt()
        return Color.argb(a, Color.red(color), Color.green(color), Color.blue(color))
    }
}
