/*
 * Converts dp and sp values using the system-wide display metrics rather than any view's
 * resources.
 */
@file:JvmName("TehillimConfigKt")

package com.fendelin.hebrewcalendar2.tehillim

/**
 * Truncates, so 3.dp at density 1.5 is 4.
 */
internal val Int.dp: Int
    get() = (this * android.content.res.Resources.getSystem().displayMetrics.density).toInt()

internal val Float.dp: Float
    get() = this * android.content.res.Resources.getSystem().displayMetrics.density

internal val Int.spF: Float
    get() = this * android.content.res.Resources.getSystem().displayMetrics.scaledDensity
