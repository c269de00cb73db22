/*
 * Turns a positive integer into Hebrew letters: a hundreds letter, then tens and ones letters,
 * with 15 and 16 written as "טו" and "טז". The result then gets a geresh after a single letter, or
 * gershayim before the last letter.
 */
package com.fendelin.hebrewcalendar2.tehillim

/**
 * Hebrew numeral (gematria) formatter for UI display.
 */
object TehillimGematria {

    private val ONES = arrayOf("", "א", "ב", "ג", "ד", "ה", "ו", "ז", "ח", "ט")
    private val TENS = arrayOf("", "י", "כ", "ל", "מ", "נ", "ס", "ע", "פ", "צ")
    private val HUNDREDS = arrayOf("", "ק", "ר", "ש", "ת")

    /** Returns the gematria form with geresh/gershayim; non-positive values are returned as digits. */
    fun toGematria(value: Int): String {
        if (value <= 0) return value.toString()
        var n = value
        val sb = StringBuilder()
        val h = n / 100
        // A hundreds letter is used only for one to four hundreds. After that, n keeps just the
        // remainder below 100.
        if (h in 1..HUNDREDS.size - 1) sb.append(HUNDREDS[h]).also { n %= 100 }
        val tenOnes = n
        when (tenOnes) {
            // For example, 115 gives "ק" and then "טו".
            15 -> sb.append("טו")
            16 -> sb.append("טז")
            else -> {
                val t = n / 10
                val o = n % 10
                if (t > 0) sb.append(TENS[t])
                if (o > 0) sb.append(ONES[o])
            }
        }
        var out = sb.toString()
        // For example, "א" becomes "א׳" and "קטו" becomes "קט״ו".
        if (out.length == 1) out += "׳"
        else if (out.length >= 2) out = out.substring(0, out.length - 1) + "״" + out.last()
        return out
    }
}
