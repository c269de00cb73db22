/*
 * Parses a timestamp string laid out as weekday, month, day, time, zone and year into a Date, or
 * returns null on mismatch.
 */
package com.fendelin.hebrewcalendar2.extensions

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

fun String.getDateWithServerTimeStamp(): Date? {
    val format = SimpleDateFormat(
        "EEE MMM d HH:mm:ss z yyyy", Locale.getDefault()
    )
    // A zone name in the text overrides this default.
    format.timeZone = TimeZone.getDefault()
    try {
        return format.parse(this)
    } catch (ignored: ParseException) {
    }
    return null
}
