/*
 * Shows a dialog with three NumberPicker wheels for a Hebrew day, month and year, then passes the
 * chosen HebDate to onPicked. The listeners share the local year, months, monthIndex and day
 * variables; months maps each month-wheel index to a month number for the current year. Changing
 * the year rebuilds the month list and then the day range; changing the month rebuilds only the
 * day range. applyMonths must run before applyDays, because applyDays reads the month wheel's
 * current value.
 */
package com.fendelin.hebrewcalendar2.reminders.ui

import android.app.Activity
import android.widget.NumberPicker
import androidx.appcompat.app.AlertDialog
import com.fendelin.hebrewcalendar2.R
import com.fendelin.hebrewcalendar2.reminders.engine.HebrewDatePort
import com.fendelin.hebrewcalendar2.reminders.format.HebrewMonths
import com.fendelin.hebrewcalendar2.reminders.model.HebDate

/**
 * ONE date picker: each scroll-wheel column is an [android.widget.NumberPicker]
 * with month labels generated from the picked year (civil month order). Day labels
 * are generated per month at open AND on every month/year change, so the day count
 * always matches the picked month.
 */
object HebrewDatePickerDialog {
    /**
     * Bounds of the year wheel; the initial year is clamped into this range.
     */
    private const val MIN_YEAR = 5700
    private const val MAX_YEAR = 5850

    @Suppress("LongMethod")
    fun show(activity: Activity, port: HebrewDatePort, initial: HebDate, onPicked: (HebDate) -> Unit) {
        val view = activity.layoutInflater.inflate(R.layout.dialog_hebrew_date_picker, null)
        val dayPicker: NumberPicker = view.findViewById(R.id.np_day)
        val monthPicker: NumberPicker = view.findViewById(R.id.np_month)
        val yearPicker: NumberPicker = view.findViewById(R.id.np_year)
        dayPicker.wrapSelectorWheel = false
        monthPicker.wrapSelectorWheel = false
        yearPicker.wrapSelectorWheel = false

        // For example, an initial year of 5900 opens at 5850.
        var year = initial.year.coerceIn(MIN_YEAR, MAX_YEAR)
        var months = HebrewMonths.civilOrder(year, port)
        // If the initial month is not in this year's list, indexOf gives -1 and the wheel starts
        // on the first month.
        var monthIndex = months.indexOf(initial.month).coerceAtLeast(0)
        var day = initial.day

        yearPicker.minValue = MIN_YEAR
        yearPicker.maxValue = MAX_YEAR
        yearPicker.value = year
        applyMonths(months, monthPicker, monthIndex, year, port)
        applyDays(months, monthPicker, port, year, day, dayPicker)

        yearPicker.setOnValueChangedListener { _, _, newYear ->
            year = newYear
            val oldMonthValue = monthPicker.value
            // Read the old month from the old list before months is replaced below.
            val oldMonth = months[oldMonthValue]
            months = HebrewMonths.civilOrder(year, port)
            // keep the same month; Adar II (13), missing in a common year, becomes Adar (12)
            monthIndex = months.indexOf(oldMonth).takeIf { it >= 0 } ?: months.indexOf(12)
            applyMonths(months, monthPicker, monthIndex, year, port)
            // Keep the current day so applyDays can clamp it, e.g. day 30 becomes 29 in a 29-day
            // month.
            day = dayPicker.value
            applyDays(months, monthPicker, port, year, day, dayPicker)
        }
        monthPicker.setOnValueChangedListener { _, _, _ ->
            day = dayPicker.value
            applyDays(months, monthPicker, port, year, day, dayPicker)
        }

        AlertDialog.Builder(activity)
            .setTitle(R.string.reminder_set_date)
            .setView(view)
            .setPositiveButton(R.string.reminder_done) { d, _ ->
                onPicked(HebDate(year, months[monthPicker.value], dayPicker.value))
                d.dismiss()
            }
            .setNegativeButton(R.string.reminder_cancel) { d, _ -> d.dismiss() }
            .show()
    }

    private fun applyMonths(
        months: List<Int>,
        picker: NumberPicker,
        monthIndex: Int,
        year: Int,
        port: HebrewDatePort,
    ) {
        val labels = months.map { HebrewMonths.label(it, year, port) }.toTypedArray()
        // Clear the labels first, so the old label array never has to fit the new min and max
        // while they change.
        picker.displayedValues = null
        picker.minValue = 0
        picker.maxValue = labels.size - 1
        picker.displayedValues = labels
        // Clamped so a -1 index from a missing month still lands on a valid row.
        picker.value = monthIndex.coerceIn(0, labels.size - 1)
    }

    private fun applyDays(
        months: List<Int>,
        picker: NumberPicker,
        port: HebrewDatePort,
        year: Int,
        day: Int,
        dayPicker: NumberPicker,
    ) {
        val month = months[picker.value]
        val maxDay = port.lastDayOfHebrewMonth(year, month)
        // For example, a day of 30 in a month whose last day is 29 becomes 29.
        val clampedDay = day.coerceIn(1, maxDay)
        dayPicker.displayedValues = null
        dayPicker.minValue = 1
        dayPicker.maxValue = maxDay
        dayPicker.value = clampedDay
        // Labels are set only after the range is final, so their count matches maxDay.
        dayPicker.displayedValues = HebrewMonths.dayLabels(maxDay)
    }
}
