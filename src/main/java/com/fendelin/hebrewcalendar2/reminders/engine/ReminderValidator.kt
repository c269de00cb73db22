/*
 * Checks a reminder in a fixed order: the trimmed title must be non-blank, then at most 120
 * characters, then the anchor fields must fall within coarse ranges. It returns Invalid with the
 * first failing Reason, or Valid.
 */
package com.fendelin.hebrewcalendar2.reminders.engine

import com.fendelin.hebrewcalendar2.reminders.model.AnchorDate
import com.fendelin.hebrewcalendar2.reminders.model.Reminder

/** Pure checks on a reminder's title and anchor date. */
object ReminderValidator {
    sealed class Result {
        object Valid : Result()
        data class Invalid(val reason: Reason) : Result()
    }

    enum class Reason { EMPTY_TITLE, TITLE_TOO_LONG, BAD_DATE }

    fun validate(reminder: Reminder): Result {
        val title = reminder.title.trim()
        if (title.isEmpty()) return Result.Invalid(Reason.EMPTY_TITLE)
        if (title.length > 120) return Result.Invalid(Reason.TITLE_TOO_LONG)
        if (!isAnchorSane(reminder.anchor)) return Result.Invalid(Reason.BAD_DATE)
        return Result.Valid
    }

    /**
     * Each field is checked on its own, so Feb 31, or Hebrew day 30 of month 13 in a plain year,
     * still passes.
     */
    private fun isAnchorSane(anchor: AnchorDate): Boolean = when (anchor) {
        is AnchorDate.Hebrew -> anchor.date.month in 1..13 &&
            anchor.date.day in 1..30 && anchor.date.year in 5000..6000
        is AnchorDate.Gregorian -> anchor.date.month in 1..12 &&
            anchor.date.day in 1..31 && anchor.date.year in 1900..2200
    }
}
