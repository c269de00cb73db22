/*
 * Turns API dates in year-month-day form into localized day-month text, with the year or without
 * it, and gives a fallback author label. The context helpers look up the app locale and pass the
 * work to format. format always parses with a fixed US locale, then renders with either a Hebrew
 * pattern or a plain one.
 */
package com.fendelin.hebrewcalendar2.activities.askrabbi

import android.content.Context
import com.fendelin.hebrewcalendar2.R
import com.fendelin.hebrewcalendar2.util.LocaleHelper
import java.text.SimpleDateFormat
import java.util.Locale

object AskRabbiFormat {
    private const val API_PATTERN = "yyyy-MM-dd"

    @JvmStatic
    fun format(raw: String?, withYear: Boolean, locale: Locale): String {
        val trimmed = raw?.trim().orEmpty()
        // A blank value, or one starting with "0000", gives an empty string, which callers use to
        // hide the date.
        if (trimmed.isEmpty() || trimmed.startsWith("0000")) return ""

        // Text that cannot be parsed is returned trimmed rather than blanked, so "soon" stays
        // "soon".
        val date = try {
            SimpleDateFormat(API_PATTERN, Locale.US).parse(trimmed)
        } catch (e: Exception) {
            null
        } ?: return trimmed

        // Both codes are checked because Java may report Hebrew under the legacy "iw" code.
        val hebrew = locale.language == "iw" || locale.language == "he"
        val pattern = when {
            hebrew && withYear -> "d '\u05D1'MMMM yyyy"
            hebrew -> "d '\u05D1'MMMM"
            withYear -> "d MMMM yyyy"
            else -> "d MMMM"
        }
        return try {
            SimpleDateFormat(pattern, locale).format(date)
        } catch (e: Exception) {
            trimmed
        }
    }

    fun dayMonth(context: Context, raw: String?): String =
        format(raw, false, LocaleHelper.appLocale(context))

    fun dayMonthYear(context: Context, raw: String?): String =
        format(raw, true, LocaleHelper.appLocale(context))

    /**
     * A null or blank author falls back to the localized system author string.
     */
    fun author(context: Context, author: String?): String =
        author?.trim().orEmpty().ifEmpty {
            context.getString(R.string.askrabbi_system_author)
        }
}
