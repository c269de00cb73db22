package com.fendelin.hebrewcalendar2.reminders.format

import com.fendelin.hebrewcalendar2.AppUtil
import com.fendelin.hebrewcalendar2.reminders.engine.HebrewDatePort
import java.util.Locale

/**
 * Pure Hebrew-month helpers. Month numbers follow [HebrewDatePort]: 1=Nisan …
 * 7=Tishrei … 12=Adar (Adar I in leap years), 13=Adar II only in leap years.
 * English labels mirror the ones embedded in `ReminderFormatter`; day numbers
 * under a Hebrew locale use gematria with the 15/16 → ט״ו/ט״ז substitution.
 */
object HebrewMonths {

    /** Civil (Tishrei-first) month order for a Hebrew year — only existing months. */
    fun civilOrder(year: Int, port: HebrewDatePort): List<Int> = buildList {
        addAll(listOf(7, 8, 9, 10, 11, 12))
        // Adar II (13) follows month 12 only in leap years, so a common year lists 12 months and a
        // leap year 13.
        if (port.isLeapYear(year)) add(13)
        addAll(listOf(1, 2, 3, 4, 5, 6))
    }

    /** Hebrew UI check: the app's Hebrew flag, or a "he"/"iw" default locale. */
    fun isHebrewLocale(): Boolean =
        AppUtil.isHebrew || Locale.getDefault().language.let { it == "he" || it == "iw" }

    /** Hebrew or English label for [month] in [year], per the current app locale. */
    fun label(month: Int, year: Int, port: HebrewDatePort): String =
        if (isHebrewLocale()) hebrew(month, year, port) else english(month, year, port)

    /** Plain-English transliteration of the month name. */
    fun english(month: Int, year: Int, port: HebrewDatePort): String = when (month) {
        1 -> "Nisan"; 2 -> "Iyar"; 3 -> "Sivan"
        4 -> "Tammuz"; 5 -> "Av"; 6 -> "Elul"
        7 -> "Tishrei"; 8 -> "Cheshvan"; 9 -> "Kislev"
        10 -> "Tevet"; 11 -> "Shevat"
        12 -> if (port.isLeapYear(year)) "Adar I" else "Adar"
        13 -> "Adar II"
        else -> "?"
    }

    fun hebrew(month: Int, year: Int, port: HebrewDatePort): String = when (month) {
        1 -> "ניסן"; 2 -> "אייר"; 3 -> "סיון"
        4 -> "תמוז"; 5 -> "אב"; 6 -> "אלול"
        7 -> "תשרי"; 8 -> "חשון"; 9 -> "כסלו"
        10 -> "טבת"; 11 -> "שבט"
        12 -> if (port.isLeapYear(year)) "אדר א׳" else "אדר"
        13 -> "אדר ב׳"
        else -> "?"
    }

    /** 1..30 → Hebrew gematria (with geresh/gershayim marks); else plain digits. */
    fun gematriaDay(n: Int): String {
        // Zero, negatives and 31 or more fall back to plain digits.
        if (n !in 1..30) return n.toString()
        val ones = arrayOf("", "א", "ב", "ג", "ד", "ה", "ו", "ז", "ח", "ט")
        val tens = arrayOf("", "י", "כ", "ל")
        // 15 and 16 skip the tens-plus-ones composition and use fixed letter pairs.
        val core = when (n) {
            15 -> "טו"
            16 -> "טז"
            else -> tens[n / 10] + ones[n % 10]
        }
        // One letter gets a trailing geresh (1 → א׳); two letters get gershayim before the last
        // one (21 → כ״א).
        return if (core.length == 1) "$core׳" else core.dropLast(1) + "״" + core.last()
    }

    /**
     * Display labels for days 1..[last]: gematria under a Hebrew locale,
     * plain decimal otherwise.
     */
    fun dayLabels(last: Int): Array<String> = if (isHebrewLocale()) {
        // Index 0 is day 1, so last = 30 yields days 1..30 and last = 0 an empty array.
        Array(last) { gematriaDay(it + 1) }
    } else {
        Array(last) { (it + 1).toString() }
    }
}
