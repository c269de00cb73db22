/*
 * Collects a reminder's title, date, yearly repeat, notification time and eve flag, stores it
 * through RemindersV2, then offers to put it in the device calendar. Screen state lives in private
 * fields: each picker or switch changes them and calls render, which rebuilds every view from
 * those fields. The Hebrew and Gregorian anchors are converted through the same port on every date
 * change, so switching calendar keeps the same day. Saving validates the input, builds a Reminder
 * (based on the stored one when editing) and saves it. It then either writes an all-day event,
 * possibly after a permission round trip through onRequestPermissionsResult, or finishes directly.
 */
package com.fendelin.hebrewcalendar2.reminders.ui

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.text.format.DateFormat
import android.view.View
import android.widget.DatePicker
import android.widget.EditText
import android.widget.TextView
import android.widget.TimePicker
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import com.google.android.material.switchmaterial.SwitchMaterial
import com.fendelin.hebrewcalendar2.R
import com.fendelin.hebrewcalendar2.reminders.api.RemindersV2
import com.fendelin.hebrewcalendar2.reminders.calendar.CalendarPermission
import com.fendelin.hebrewcalendar2.reminders.calendar.DeviceCalendarWriter
import com.fendelin.hebrewcalendar2.reminders.engine.KosherJavaHebrewPort
import com.fendelin.hebrewcalendar2.reminders.engine.OccurrenceResolver
import com.fendelin.hebrewcalendar2.reminders.format.HebrewMonths
import com.fendelin.hebrewcalendar2.reminders.model.AnchorDate
import com.fendelin.hebrewcalendar2.reminders.model.CalendarType
import com.fendelin.hebrewcalendar2.reminders.model.GregDate
import com.fendelin.hebrewcalendar2.reminders.model.HebDate
import com.fendelin.hebrewcalendar2.reminders.model.Reminder
import com.fendelin.hebrewcalendar2.reminders.model.RepeatPolicy
import com.fendelin.hebrewcalendar2.util.LocaleAppCompatActivity
import java.util.Calendar

class AddReminderV2Activity : LocaleAppCompatActivity() {
    /**
     * The resolver is built on this same port, so occurrence dates and anchor conversions use one
     * converter.
     */
    private val port = KosherJavaHebrewPort()
    private val resolver = OccurrenceResolver(port)
    /**
     * These views are bound in onCreate before render runs; touching them earlier throws, as they
     * are lateinit.
     */
    private lateinit var headerTitle: TextView
    private lateinit var etTitle: EditText
    private lateinit var tvCalendarValue: TextView
    private lateinit var tvDateValue: TextView
    private lateinit var switchRepeat: SwitchMaterial
    private lateinit var tvRepeatState: TextView
    private lateinit var tvTimeValue: TextView
    private lateinit var switchEve: SwitchMaterial
    private lateinit var tvEveState: TextView
    private lateinit var tvFooter: TextView

    private var editingId: String? = null
    private var calendarType = CalendarType.HEBREW
    /**
     * Both anchor defaults are replaced in onCreate with today's date before anything reads them.
     */
    private var hebAnchor = HebDate(5786, 7, 1)
    private var gregAnchor = GregDate(2026, 1, 1)
    private var repeatYearly = false
    /**
     * Minutes after midnight: 9 * 60 = 540 renders as "09:00" and opens the time picker at 9:00.
     */
    private var notifyMinutes = 9 * 60
    private var eveBefore = false
    /**
     * While false, the date row shows the select prompt and Save opens the date picker instead of
     * saving.
     */
    private var dateSet = false
    /**
     * Holds only the id across the permission dialog; the reminder is re-read from storage when
     * the result arrives.
     */
    private var pendingCalReminderId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_reminder_v2)
        applyHeaderInsets()

        etTitle = findViewById(R.id.et_title)
        tvCalendarValue = findViewById(R.id.tv_calendar_value)
        tvDateValue = findViewById(R.id.tv_date_value)
        switchRepeat = findViewById(R.id.switch_repeat)
        tvRepeatState = findViewById(R.id.tv_repeat_state)
        tvTimeValue = findViewById(R.id.tv_time_value)
        switchEve = findViewById(R.id.switch_eve)
        tvEveState = findViewById(R.id.tv_eve_state)
        tvFooter = findViewById(R.id.tv_footer)
        headerTitle = findViewById(R.id.header_title)

        // Defaults
        val now = java.util.Calendar.getInstance()
        // Calendar.MONTH is zero-based, so January (0) becomes month 1.
        gregAnchor = GregDate(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1, now.get(java.util.Calendar.DAY_OF_MONTH))
        hebAnchor = port.gregorianToHebrew(gregAnchor)

        editingId = intent.getStringExtra(EXTRA_REMINDER_ID)
        if (editingId != null) {
            // Runs before the switch listeners are attached and before render, so the loaded
            // values reach the views only through render.
            loadForEdit(editingId!!)
        }

        findViewById<TextView>(R.id.header_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.header_save).setOnClickListener { onSave() }

        findViewById<View>(R.id.row_calendar)?.setOnClickListener { chooseCalendar() }
        findViewById<View>(R.id.row_date)?.setOnClickListener { chooseDate() }
        findViewById<View>(R.id.row_notification)?.setOnClickListener {
            startActivity(Intent(this, RemindersListV2Activity::class.java))
        }

        // render later sets isChecked, which fires these listeners, but they only write back the
        // value render just used.
        switchRepeat.setOnCheckedChangeListener { _, on ->
            repeatYearly = on
            tvRepeatState.setText(if (on) R.string.reminder_switch_on else R.string.reminder_switch_off)
        }
        findViewById<View>(R.id.row_time)?.setOnClickListener { chooseTime() }
        switchEve.setOnCheckedChangeListener { _, on ->
            eveBefore = on
            tvEveState.setText(if (on) R.string.reminder_switch_on else R.string.reminder_switch_off)
        }

        render()
    }

    private fun loadForEdit(id: String) {
        // If nothing is stored under this id, every field keeps its default and dateSet stays
        // false.
        val r = RemindersV2.get(this, id) ?: return
        etTitle.setText(r.title)
        repeatYearly = r.repeat == RepeatPolicy.YEARLY
        notifyMinutes = r.notifyMinutes
        eveBefore = r.notifyEveOf
        // A stored reminder always has an anchor, so the date counts as chosen.
        dateSet = true
        when (val a = r.anchor) {
            is AnchorDate.Hebrew -> {
                calendarType = CalendarType.HEBREW
                hebAnchor = a.date
                // The other calendar's anchor is derived, so either view of the date is ready if
                // the user switches calendar.
                gregAnchor = port.hebrewToGregorian(a.date)
            }
            is AnchorDate.Gregorian -> {
                calendarType = CalendarType.GREGORIAN
                gregAnchor = a.date
                hebAnchor = port.gregorianToHebrew(a.date)
            }
        }
    }

    private fun render() {
        headerTitle.setText(if (editingId == null) R.string.reminder_add_title else R.string.reminder_edit_title)
        tvCalendarValue.setText(if (calendarType == CalendarType.HEBREW) R.string.reminder_hebrew else R.string.reminder_gregorian)
        switchRepeat.isChecked = repeatYearly
        tvRepeatState.setText(if (repeatYearly) R.string.reminder_switch_on else R.string.reminder_switch_off)
        // Example: 545 minutes gives 545 / 60 = 9 and 545 % 60 = 5, shown as "09:05".
        tvTimeValue.text = String.format("%02d:%02d", notifyMinutes / 60, notifyMinutes % 60)
        switchEve.isChecked = eveBefore
        tvEveState.setText(if (eveBefore) R.string.reminder_switch_on else R.string.reminder_switch_off)
        tvFooter.setText(if (calendarType == CalendarType.HEBREW) R.string.reminder_footer_hebrew else R.string.reminder_footer_greg)
        if (!dateSet) {
            tvDateValue.setText(R.string.reminder_select)
        } else {
            tvDateValue.text = dateLabel()
        }
    }

    private fun dateLabel(): String {
        // Always formatted from the Gregorian anchor as day/month/year, then joined with the
        // Hebrew day and month name, e.g. "05/01/2026 | " followed by the Hebrew part.
        val g = "%02d/%02d/%04d".format(gregAnchor.day, gregAnchor.month, gregAnchor.year)
        val h = port.gregorianToHebrew(gregAnchor)
        val hs = "${h.day} ${HebrewMonths.label(h.month, h.year, port)}"
        return "$g | $hs"
    }

    private fun chooseCalendar() {
        val items = arrayOf<CharSequence>(getString(R.string.reminder_hebrew), getString(R.string.reminder_gregorian))
        AlertDialog.Builder(this)
            .setTitle(R.string.reminder_choose_calendar)
            .setItems(items) { d, which ->
                val newType = if (which == 0) CalendarType.HEBREW else CalendarType.GREGORIAN
                // Choosing the current type again changes nothing. Otherwise the anchor for the
                // new type is recomputed from the old one, so the same day is kept.
                if (newType != calendarType) {
                    if (newType == CalendarType.GREGORIAN) {
                        gregAnchor = port.hebrewToGregorian(hebAnchor)
                    } else {
                        hebAnchor = port.gregorianToHebrew(gregAnchor)
                    }
                    calendarType = newType
                }
                d.dismiss(); render()
            }.show()
    }

    private fun chooseTime() {
        val c = notifyMinutes
        // The dialog opens at the stored time and returns hour and minute, which are folded back
        // into minutes after midnight.
        TimePickerDialog(this,
            { _: TimePicker, h: Int, m: Int -> notifyMinutes = h * 60 + m; render() },
            c / 60, c % 60, android.text.format.DateFormat.is24HourFormat(this)
        ).show()
    }

    private fun chooseDate() {
        if (calendarType == CalendarType.HEBREW) {
            // Hebrew mode uses the custom Hebrew picker seeded with hebAnchor; the Gregorian
            // anchor is then recomputed from the pick.
            HebrewDatePickerDialog.show(this, port, hebAnchor) { picked ->
                hebAnchor = picked
                gregAnchor = port.hebrewToGregorian(picked)
                dateSet = true
                render()
            }
        } else {
            val dlg = DatePickerDialog(this,
                { _: DatePicker, y: Int, mo: Int, d: Int ->
                    gregAnchor = GregDate(y, mo + 1, d)
                    hebAnchor = port.gregorianToHebrew(gregAnchor)
                    dateSet = true
                    render()
                },
                gregAnchor.year, gregAnchor.month - 1, gregAnchor.day
            )
            dlg.show()
        }
    }

    private fun onSave() {
        // A title made only of spaces counts as empty and blocks the save.
        if (TextUtils.isEmpty(etTitle.text.toString().trim())) {
            Toast.makeText(this, R.string.reminder_title_required, Toast.LENGTH_SHORT).show()
            return
        }
        if (!dateSet) { chooseDate(); return }

        val r = buildReminder()
        // The reminder is stored before the calendar prompt, so it is kept whichever button is
        // chosen.
        RemindersV2.save(this, r)

        // Offer to add to device calendar, option not forced.
        AlertDialog.Builder(this)
            .setTitle(r.title)
            .setMessage(R.string.reminder_add_to_cal_prompt)
            .setCancelable(false)
            .setPositiveButton(R.string.reminder_add_to_calendar) { d, _ -> d.dismiss(); addToCalendarThenFinish(r) }
            .setNegativeButton(R.string.reminder_not_now) { d, _ -> d.dismiss(); finishSaved() }
            .show()
    }

    private fun buildReminder(): Reminder {
        val anchor: AnchorDate = if (calendarType == CalendarType.HEBREW) AnchorDate.Hebrew(hebAnchor) else AnchorDate.Gregorian(gregAnchor)
        // When editing, the stored reminder is the base, so fields this screen does not set, such
        // as deviceEventId, are kept. The empty title is always replaced by the copy below.
        val base = editingId?.let { RemindersV2.get(this, it) }
            ?: Reminder(title = "", anchor = anchor)
        return base.copy(
            title = etTitle.text.toString().trim(),
            anchor = anchor,
            repeat = if (repeatYearly) RepeatPolicy.YEARLY else RepeatPolicy.NONE,
            notifyMinutes = notifyMinutes,
            notifyEveOf = eveBefore
        )
    }

    /**
     * Without permission the screen stays open; finishing then happens in
     * onRequestPermissionsResult instead of here.
     */
    private fun addToCalendarThenFinish(r: Reminder) {
        if (!CalendarPermission.has(this)) {
            pendingCalReminderId = r.id
            CalendarPermission.request(this)
            return
        }
        writeToCalendar(r)
        finishSaved()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results with any other request code are left to the superclass.
        if (requestCode == 7321) {
            val id = pendingCalReminderId
            // Cleared before use, so a second result for the same request cannot write a second
            // event.
            pendingCalReminderId = null
            if (id != null) {
                val r = RemindersV2.get(this, id)
                // Fetched again from storage, which the earlier save in onSave filled; a denial or
                // a missing record only shows a toast.
                if (CalendarPermission.granted(requestCode, grantResults) && r != null) {
                    writeToCalendar(r)
                } else {
                    Toast.makeText(this, R.string.reminder_calendar_permission_needed, Toast.LENGTH_SHORT).show()
                }
            }
            // The screen finishes whether or not the event was written.
            finishSaved()
        }
    }

    private fun writeToCalendar(r: Reminder) {
        // The event date is the reminder's next occurrence counted from today. When there is none,
        // a toast explains and nothing is written, but the caller still finishes the screen.
        val greg = resolver.nextOccurrenceDate(r, todayGreg()) ?: run {
            Toast.makeText(this, R.string.reminder_passed, Toast.LENGTH_SHORT).show(); return
        }
        val eventId = DeviceCalendarWriter.addAllDay(this, r.title, greg)
        if (eventId != null) {
            // The reminder is saved again with the new event id, so later edits, which start from
            // the stored record in buildReminder, keep it.
            RemindersV2.save(this, r.copy(deviceEventId = eventId.toString()))
            Toast.makeText(this, R.string.reminder_added_to_calendar, Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(this, R.string.reminder_no_calendar, Toast.LENGTH_SHORT).show()
        }
    }

    private fun finishSaved() {
        Toast.makeText(this, R.string.reminder_saved, Toast.LENGTH_SHORT).show()
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun todayGreg(): GregDate {
        val now = Calendar.getInstance()
        // Same conversion as in onCreate: the zero-based month is shifted up by one.
        return GregDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH))
    }

    private fun applyHeaderInsets() {
        // Content is drawn behind the system bars, so the header and its parent are padded by the
        // bar sizes instead.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val header = findViewById<View>(R.id.header_bar) ?: return
        val card = header.parent as? View?
        val headerPadTop = header.paddingTop
        val cardPadBottom = card?.paddingBottom ?: 0
        ViewCompat.setOnApplyWindowInsetsListener(header) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updatePadding(top = headerPadTop + bars.top)
            card?.updatePadding(bottom = cardPadBottom + bars.bottom)
            insets
        }
        val controller = WindowCompat.getInsetsController(window, window.decorView)!!
        // False selects light icons on the status and navigation bars, to suit the dark navy bar
        // color set below.
        controller.isAppearanceLightStatusBars = false
        window.navigationBarColor = ContextCompat.getColor(this, R.color.reminder_navy)
        controller.isAppearanceLightNavigationBars = false
    }

    companion object {
        /**
         * onCreate reads this extra, and its presence switches the screen into edit mode for that
         * stored reminder.
         */
        const val EXTRA_REMINDER_ID = "reminder_id"
    }
}
