/*
 * Shows the reminders screen: personal reminders from RemindersV2, sorted by next occurrence,
 * followed by legacy system alerts, all merged into one list by CenterListBuilder. Every change to
 * what is shown goes through load(), which rebuilds the whole list. That covers resume, group
 * toggles, deletes, undo and calendar writes. Adapter callbacks route back here to edit, delete
 * with undo, confirm alert deletion or add an all-day device calendar event. When calendar
 * permission is missing, the reminder id waits in pendingCalendarId until the permission result
 * arrives.
 */
package com.fendelin.hebrewcalendar2.reminders.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.fendelin.hebrewcalendar2.AppUtil
import com.fendelin.hebrewcalendar2.R
import com.fendelin.hebrewcalendar2.reminders.api.RemindersV2
import com.fendelin.hebrewcalendar2.reminders.bridge.LegacySystemAlerts
import com.fendelin.hebrewcalendar2.reminders.calendar.CalendarPermission
import com.fendelin.hebrewcalendar2.reminders.calendar.DeviceCalendarWriter
import com.fendelin.hebrewcalendar2.reminders.engine.KosherJavaHebrewPort
import com.fendelin.hebrewcalendar2.reminders.engine.OccurrenceResolver
import com.fendelin.hebrewcalendar2.reminders.format.ReminderFormatter
import com.fendelin.hebrewcalendar2.reminders.model.AnchorDate
import com.fendelin.hebrewcalendar2.reminders.model.CalendarType
import com.fendelin.hebrewcalendar2.reminders.model.GregDate
import com.fendelin.hebrewcalendar2.reminders.model.Reminder
import com.fendelin.hebrewcalendar2.reminders.model.RepeatPolicy
import com.fendelin.hebrewcalendar2.util.LocaleAppCompatActivity
import com.fendelin.hebrewcalendar2.util.PurchaseManager

class RemindersListV2Activity : LocaleAppCompatActivity() {

  /**
   * The resolver and the formatter share one port instance, so occurrence dates and their labels
   * come from the same conversion engine.
   */
  private val port = KosherJavaHebrewPort()
  private val resolver = OccurrenceResolver(port)
  private val formatter = ReminderFormatter(port)
  private lateinit var adapter: ReminderListAdapter
  private lateinit var rootView: View
  /**
   * Holds the id of the reminder waiting for calendar permission. It is read and cleared when a
   * result for request code 7321 arrives.
   */
  private var pendingCalendarId: String? = null
  private val expandedGroups = linkedSetOf<String>() // keys of groups the user has toggled open

  private lateinit var recycler: RecyclerView
  private lateinit var emptyView: TextView

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_reminders_list_v2)
    rootView = findViewById(R.id.root)
    recycler = findViewById(R.id.recycler)
    emptyView = findViewById(R.id.empty_view)
    applyHeaderInsets()

    findViewById<TextView>(R.id.header_back).setOnClickListener { finish() }
    findViewById<FloatingActionButton>(R.id.fab_add).setOnClickListener {
      // Users who are not ad-free see the purchase alert, which is given the launch of the add
      // screen as its callback.
      if (!AppUtil.isAdFree(this)) {
        PurchaseManager.getInstance(this).makePurchaseAlert(this, rootView, "reminders") {
          startActivity(Intent(this, AddReminderV2Activity::class.java))
        }
      } else {
        startActivity(Intent(this, AddReminderV2Activity::class.java))
      }
    }

    // For a group toggle, remove returns false when the key is absent, so a second tap adds it
    // back. load() then rebuilds the list, because expansion is applied by CenterListBuilder
    // rather than by the adapter.
    adapter = ReminderListAdapter(
        onPersonalClick = { openEdit(it) },
        onPersonalDelete = { deletePersonalWithUndo(it) },
        onPersonalAddToCalendar = { addToCalendar(it) },
        onAlertDelete = { lid, type -> deleteAlert(lid, type) },
        onGroupToggle = { key ->
          if (!expandedGroups.remove(key)) expandedGroups.add(key)
          load()
        })
    recycler.layoutManager = LinearLayoutManager(this)
    recycler.adapter = adapter
  }

  /**
   * Reloading on every resume lets changes saved in AddReminderV2Activity show up on return.
   */
  override fun onResume() { super.onResume(); load() }

  private fun load() {
    val today = todayGreg()
    val personal = RemindersV2.list(this)
        .map { r ->
          val next = resolver.nextOccurrenceDate(r, today)
          // The sort key packs the date as yyyymmdd, so 2025-03-07 becomes 20250307. Reminders
          // with no next occurrence get Int.MAX_VALUE and sink to the end. sortedBy is stable, so
          // ties keep the order from RemindersV2.list.
          val order = if (next != null) next.year * 10000 + next.month * 100 + next.day else Int.MAX_VALUE
          order to toRow(r, next)
        }
        .sortedBy { it.first }
        .map { it.second }

    // Any failure while reading legacy alerts leaves their section empty instead of crashing the
    // screen.
    val legacy = try { LegacySystemAlerts.read(this) } catch (t: Throwable) { emptyList() }
    // Sorting by type first keeps alerts of the same type together; within a type they are
    // chronological down to the minute.
    val legacyRows = legacy.sortedWith(compareBy({ it.type }, { it.year }, { it.month }, { it.day }, { it.hour }, { it.minute }))
        .map { la ->
          CenterItem.Alert(
              id = la.legacyId, type = la.type, title = la.title,
              dateLabel = formatter.occurrenceLabel(GregDate(la.year, la.month, la.day)),
              sub = String.format("%02d:%02d", la.hour, la.minute))
        }

    // Passing expandedGroups lets the builder decide which alert groups show their children.
    val items = CenterListBuilder.build(
        personalHeader = getString(R.string.reminder_section_my),
        personal = personal,
        alertsHeader = getString(R.string.reminder_section_alerts),
        shabbatLabel = getString(R.string.shabat_reminders),
        roshHodeshLabel = getString(R.string.rosh_hodesh_reminders),
        alerts = legacyRows,
        expanded = expandedGroups)
    adapter.submit(items)

    // The empty view appears only when the builder returns no items at all, headers included.
    val empty = items.isEmpty()
    emptyView.visibility = if (empty) View.VISIBLE else View.GONE
    recycler.visibility = if (empty) View.GONE else View.VISIBLE
  }

  private fun toRow(r: Reminder, occ: GregDate?): ReminderRow {
    val repeat = getString(if (r.repeat == RepeatPolicy.YEARLY) R.string.reminder_every_year else R.string.reminder_one_time)
    // notifyMinutes is split into hours and minutes, so 545 gives 09:05.
    val time = String.format("%02d:%02d", r.notifyMinutes / 60, r.notifyMinutes % 60)
    // A null occurrence means nothing is upcoming. The row then shows the passed text, and the sub
    // line drops the time.
    val main = if (occ != null) "${getString(R.string.reminder_next)}: ${formatter.occurrenceLabel(occ)}" else getString(R.string.reminder_passed)
    val sub = if (occ != null) "$repeat · $time" else repeat
    return ReminderRow(r.id, r.title, r.calendarType == CalendarType.HEBREW, main, sub, r.addedToDeviceCalendar)
  }

  private fun openEdit(id: String) {
    startActivity(Intent(this, AddReminderV2Activity::class.java).putExtra("reminder_id", id))
  }

  private fun deletePersonalWithUndo(id: String) {
    // The reminder is kept before deletion so the Snackbar undo can save it back. An unknown id
    // returns without doing anything.
    val removed = RemindersV2.get(this, id) ?: return
    RemindersV2.delete(this, id)
    load()
    Snackbar.make(rootView, R.string.reminder_deleted, Snackbar.LENGTH_LONG)
        .setAction(R.string.reminder_undo) { RemindersV2.save(this, removed); load() }
        .show()
  }

  private fun deleteAlert(legacyId: Int, type: Int) {
    AlertDialog.Builder(this)
        .setMessage(R.string.reminder_delete_confirm)
        .setPositiveButton(R.string.reminder_yes) { d, _ ->
          try { LegacySystemAlerts.delete(this, legacyId, type) } catch (_: Throwable) {}
          load(); d.dismiss()
        }
        .setNegativeButton(R.string.reminder_no) { d, _ -> d.dismiss() }
        .show()
  }

  private fun addToCalendar(id: String) {
    if (CalendarPermission.has(this)) writeToCalendar(id)
    else {
      pendingCalendarId = id
      CalendarPermission.request(this)
    }
  }

  override fun onRequestPermissionsResult(
      requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    // The id is taken and cleared before checking the grant, so a later result cannot reuse a
    // stale id.
    if (requestCode == 7321) {
      val id = pendingCalendarId
      pendingCalendarId = null
      // A toast appears only when a reminder was actually pending; a grant with no pending id does
      // nothing.
      if (CalendarPermission.granted(requestCode, grantResults) && id != null) writeToCalendar(id)
      else if (id != null) Toast.makeText(this, R.string.reminder_calendar_permission_needed, Toast.LENGTH_SHORT).show()
    }
  }

  private fun writeToCalendar(id: String) {
    val r = RemindersV2.get(this, id) ?: return
    // The event goes on the next occurrence as of today, not on the stored anchor date.
    val occ = resolver.nextOccurrenceDate(r, todayGreg())
    if (occ == null) {
      Toast.makeText(this, R.string.reminder_passed, Toast.LENGTH_SHORT).show()
      return
    }
    // A null event id means no event was written. On success, the id is stored as a string on a
    // copy of the reminder, and the list reloads to show the calendar state.
    val eventId = DeviceCalendarWriter.addAllDay(this, r.title, occ)
    if (eventId != null) {
      RemindersV2.save(this, r.copy(deviceEventId = eventId.toString()))
      Toast.makeText(this, R.string.reminder_added_to_calendar, Toast.LENGTH_SHORT).show()
      load()
    } else {
      Toast.makeText(this, R.string.reminder_no_calendar, Toast.LENGTH_SHORT).show()
    }
  }

  /**
   * Hebrew anchors are converted through the port, while Gregorian anchors are returned unchanged.
   */
  private fun anchorGreg(r: Reminder): GregDate = when (val a = r.anchor) {
    is AnchorDate.Hebrew -> port.hebrewToGregorian(a.date)
    is AnchorDate.Gregorian -> a.date
  }

  private fun todayGreg(): GregDate {
    val c = java.util.Calendar.getInstance()
    // java.util.Calendar months are zero-based, so adding 1 gives 1 to 12 to match GregDate.
    return GregDate(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1, c.get(java.util.Calendar.DAY_OF_MONTH))
  }

  private fun applyHeaderInsets() {
    // Drawing edge to edge means system bar space must be added by hand in the insets listener
    // below.
    WindowCompat.setDecorFitsSystemWindows(window, false)
    val header = findViewById<android.view.View>(R.id.header_bar)
    // The header bar's parent gets the bottom system-bar padding.
    val content = header.parent as? android.view.View
    // The base paddings are captured once, so repeated inset passes add b.top and b.bottom to the
    // original values instead of stacking on earlier results.
    val headerTop = header.paddingTop
    val contentBottom = content?.paddingBottom ?: 0
    ViewCompat.setOnApplyWindowInsetsListener(header) { v, insets ->
      val b = insets.getInsets(WindowInsetsCompat.Type.systemBars())
      v.setPadding(v.paddingLeft, headerTop + b.top, v.paddingRight, v.paddingBottom)
      // Reserve space for the bottom system bar.
      content?.let { it.setPadding(it.paddingLeft, it.paddingTop, it.paddingRight, contentBottom + b.bottom) }
      insets
    }
    val ctrl = WindowCompat.getInsetsController(window, window.decorView)!!
    // Setting false selects light status bar icons suited to the dark header.
    ctrl.isAppearanceLightStatusBars = false
    // Navy backdrop behind the gesture/button nav area.
    window.navigationBarColor = ContextCompat.getColor(this, R.color.reminder_navy)
    ctrl.isAppearanceLightNavigationBars = false
  }
}
