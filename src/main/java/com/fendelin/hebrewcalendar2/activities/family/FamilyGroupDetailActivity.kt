/*
 * Shows one shared family calendar and its event list, read from FamilyService with the intent's
 * token and reloaded on every resume so changes made on other screens appear when the user comes
 * back. The intent's role decides the whole UI. Only the "owner" role sees the manage row, members
 * row and add button, and gets edit on tap, delete on long press and a rename/delete menu. Every
 * role can share the link and export an event to the device calendar after a confirmation dialog.
 * Owner requests all send groupId with memberSecret, and each success reloads, retitles or closes
 * the screen.
 */
package com.fendelin.hebrewcalendar2.activities.family

import android.content.Intent
import android.os.Bundle
import android.provider.CalendarContract
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fendelin.hebrewcalendar2.AppUtil
import com.fendelin.hebrewcalendar2.R
import com.fendelin.hebrewcalendar2.interfaces.ISimpleHeader
import com.fendelin.hebrewcalendar2.ui.views.SimpleHeader
import java.text.DateFormat
import java.util.Calendar
import kotlinx.coroutines.launch

/**
 * Family calendar detail. Header with title + right-hand action; the group's
 * event list ("Add to Calendar" to export, share button). Owner-only: tap a row
 * to edit, long-press to delete, an "Add event" button, a Members row (count)
 * and a "Manage this calendar" menu (re-share · rename · delete).
 */
class FamilyGroupDetailActivity : FragmentActivity(), FamilyEventsAdapter.Listener {

    /**
     * Used to read the group through FamilyService.getGroup and also forms the last path segment
     * of the shared link.
     */
    private lateinit var token: String
    /**
     * Stays -1 when the launching intent gave no group id; sent with memberSecret on every owner
     * request and to the members and add/edit screens.
     */
    internal var groupId: Long = -1
    internal lateinit var groupName: String
    /**
     * Only the exact value "owner" unlocks owner features; a missing extra becomes "member".
     */
    private lateinit var role: String
    /**
     * Paired with groupId on each owner-side request and forwarded to both child screens.
     */
    internal lateinit var memberSecret: String

    internal lateinit var header: SimpleHeader
    private lateinit var membersRow: View
    private lateinit var membersRowLabel: TextView
    private lateinit var adapter: FamilyEventsAdapter

    /**
     * Read from role on each call, but role is set only once in onCreate, so the answer is fixed
     * for this activity's life.
     */
    private fun isOwner() = role == "owner"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_family_group_detail)

        // All extras are read before any view is wired, because the visibility choices below
        // depend on role.
        token = intent.getStringExtra(EXTRA_TOKEN) ?: ""
        groupId = intent.getLongExtra(EXTRA_GROUP_ID, -1L)
        groupName = intent.getStringExtra(EXTRA_NAME) ?: ""
        role = intent.getStringExtra(EXTRA_ROLE) ?: "member"
        memberSecret = intent.getStringExtra(EXTRA_SECRET) ?: ""
        // Mirrors the whole window for Hebrew so the header and rows read right to left.
        window.decorView.layoutDirection = if (AppUtil.isHebrew) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR

        header = findViewById(R.id.header)
        header.setTitle(groupName)
        // Back label closes the screen; the right button opens the manage menu.
        header.setBackButtonContent(getString(R.string.family_my_calendars))
        header.setBackButtonListener(object : ISimpleHeader {
            override fun onBackButtonClicked() {
                finish()
            }

            override fun onRightButtonClicked() {
                onHeaderRightClicked()
            }
        })

        // Owner: a "Manage this calendar" row (re-share · rename · delete).
        val manageRow = findViewById<View>(R.id.manage_row)
        manageRow.visibility = if (isOwner()) View.VISIBLE else View.GONE
        // Runs the same handler as the header's right button, so owners reach the one menu from
        // two places.
        manageRow.setOnClickListener { onHeaderRightClicked() }

        // Members row — owner-only navigation to the members screen.
        membersRow = findViewById(R.id.members_row)
        membersRowLabel = findViewById(R.id.members_row_label)
        membersRow.visibility = if (isOwner()) View.VISIBLE else View.GONE
        membersRow.setOnClickListener {
            // The literal keys here have the same values as EXTRA_GROUP_ID and EXTRA_SECRET.
            startActivity(Intent(this, FamilyMembersActivity::class.java)
                .putExtra("group_id", groupId)
                .putExtra("secret", memberSecret))
        }

        val list = findViewById<RecyclerView>(R.id.listEvents)
        list.layoutDirection = if (AppUtil.isHebrew) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
        list.layoutManager = LinearLayoutManager(this)
        // The owner flag is given once at construction; that is enough because role never changes
        // after onCreate.
        adapter = FamilyEventsAdapter(this, isOwner())
        list.adapter = adapter

        findViewById<View>(R.id.add_event_btn).apply {
            visibility = if (isOwner()) View.VISIBLE else View.GONE
            setOnClickListener { openAddEdit(null) }
        }
        // Visible for every role, so non-owners have a share control besides the header button.
        findViewById<View>(R.id.share_btn).setOnClickListener { reshare() }
    }

    override fun onResume() {
        super.onResume()
        // Loading here rather than only in onCreate picks up events added, edited or deleted on
        // AddFamilyEventActivity once the user returns.
        loadGroup()
    }

    /**
     * Starts separate coroutines for the group and for the member count; a failed result leaves
     * the current title, list or label unchanged.
     */
    internal fun loadGroup() {
        lifecycleScope.launch {
            val result = FamilyService.getGroup(this@FamilyGroupDetailActivity, token)
            if (result is FamilyService.Result.Success) {
                val detail = result.data
                // A blank name from the server keeps the title already shown.
                groupName = detail.name.ifBlank { groupName }
                header.setTitle(groupName)
                adapter.setEvents(detail.events)
            }
        }
        // The count is fetched only for owners, since the members row is hidden for everyone else.
        if (isOwner()) {
            lifecycleScope.launch {
                val members = FamilyService.getMembers(this@FamilyGroupDetailActivity, groupId, memberSecret)
                if (members is FamilyService.Result.Success) {
                    // For example, three members give the members label followed by " (3)".
                    membersRowLabel.text = getString(R.string.family_section_members) + " (" + members.data.size + ")"
                }
            }
        }
    }

    override fun onAddToCalendar(event: FamilyEvent) {
        val nextGregorian = event.nextGregorian
        // With no next Gregorian date there is nothing to export, so an error toast is shown and
        // no dialog opens.
        if (nextGregorian.isNullOrBlank()) {
            Toast.makeText(this, R.string.something_wrong, Toast.LENGTH_SHORT).show()
            return
        }
        // Type 1 is a birthday and 2 an anniversary; any other value, unknown ones included, is
        // shown as a yahrzeit.
        val typeName = when (event.type) {
            1 -> getString(R.string.family_type_birthday)
            2 -> getString(R.string.family_type_anniversary)
            else -> getString(R.string.family_type_yahrzeit)
        }
        var datePretty = nextGregorian
        try {
            // Expects hyphen-separated year, month and day. Too few parts or non-numeric parts
            // throw, and the empty catch keeps the raw string for display. Calendar months are
            // zero-based, so a month part of 3 is set as 2 (March).
            val (y, m, d) = nextGregorian.split("-")
            val cal = Calendar.getInstance()
            cal.set(y.toInt(), m.toInt() - 1, d.toInt(), 9, 0, 0)
            datePretty = DateFormat.getDateInstance(DateFormat.MEDIUM).format(cal.time)
        } catch (_: Exception) {
        }

        // The message is the confirm text, type and name, the Hebrew date line only when present,
        // the formatted date, then the reminder note.
        val msg = StringBuilder().apply {
            append(getString(R.string.family_add_to_calendar_confirm))
            append("\n\n")
            append(typeName).append(" \u00b7 ").append(event.name).append("\n")
            if (event.hebrewDate.isNotBlank()) {
                append("\uD83D\uDCC5 ").append(event.hebrewDate).append("\n")
            }
            append(datePretty).append("\n\n")
            append("\uD83D\uDD14 ").append(getString(R.string.family_add_to_calendar_reminder_note))
        }.toString()

        // The positive button passes typeName on, so the exported title uses the same label the
        // dialog showed.
        AlertDialog.Builder(this)
            .setTitle(R.string.family_add_to_calendar)
            .setMessage(msg)
            .setPositiveButton(R.string.family_add_action) { _, _ ->
                performCalendarAdd(event, typeName)
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    private fun performCalendarAdd(event: FamilyEvent, typeName: String) {
        // The null check repeats because this runs later from the dialog; a blank value fails the
        // split below and lands in the catch.
        val nextGregorian = event.nextGregorian ?: return
        try {
            val (y, m, d) = nextGregorian.split("-")
            val cal = Calendar.getInstance()
            // Same parsing as onAddToCalendar: the event is placed at 9:00 local time on that day.
            cal.set(y.toInt(), m.toInt() - 1, d.toInt(), 9, 0, 0)
            // Builds "type — name", adding the Hebrew date in parentheses when there is one.
            val title = StringBuilder()
                .append(typeName).append(" \u2014 ").append(event.name)
                .apply { if (event.hebrewDate.isNotBlank()) append(" (").append(event.hebrewDate).append(")") }
                .toString()
            val description = StringBuilder().apply {
                // Description surfaces the Hebrew date when present.
                if (event.hebrewDate.isNotBlank()) {
                    append(getString(R.string.family_add_to_calendar_hint))
                        .append(" ").append(event.hebrewDate)
                }
            }.toString()
            // Hands an insert request to the device calendar app, where the user saves it; it is
            // flagged all-day with equal begin and end times.
            val intent = Intent(Intent.ACTION_INSERT).apply {
                data = CalendarContract.Events.CONTENT_URI
                putExtra(CalendarContract.Events.TITLE, title)
                putExtra(CalendarContract.Events.DESCRIPTION, description)
                putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, true)
                putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, cal.timeInMillis)
                putExtra(CalendarContract.EXTRA_EVENT_END_TIME, cal.timeInMillis)
                // Requests an alert-style reminder with a 900-minute offset.
                putExtra(CalendarContract.Reminders.MINUTES, 900)
                putExtra(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
            }
            startActivity(intent)
        } catch (_: Exception) {
            // Covers parse errors and startActivity failing when no app can handle the insert.
            Toast.makeText(this, R.string.something_wrong, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onEventClicked(event: FamilyEvent) {
        // Taps from non-owners are ignored.
        if (isOwner()) openAddEdit(event)
    }

    override fun onEventLongClicked(event: FamilyEvent) {
        if (!isOwner()) return
        AlertDialog.Builder(this)
            .setTitle(R.string.delete_event)
            .setMessage(R.string.delete_event_are_you_sure)
            .setPositiveButton(R.string.yes) { _, _ ->
                lifecycleScope.launch {
                    // On success the whole group is reloaded, not just the row dropped, so the
                    // list matches the server.
                    when (FamilyService.deleteEvent(this@FamilyGroupDetailActivity, groupId, event.id, memberSecret)) {
                        is FamilyService.Result.Success -> loadGroup()
                        else -> Toast.makeText(this@FamilyGroupDetailActivity, R.string.failed_delete, Toast.LENGTH_SHORT).show()
                    }
                }
            }
            .setNegativeButton(R.string.no, null)
            .show()
    }

    /**
     * A null argument opens an empty add form; an event prefills its id, type, name, key date and
     * after-sunset flag.
     */
    private fun openAddEdit(editing: FamilyEvent?) {
        val i = Intent(this, AddFamilyEventActivity::class.java)
            .putExtra("group_id", groupId)
            .putExtra("secret", memberSecret)
        if (editing != null) {
            i.putExtra("event_id", editing.id)
                .putExtra("event_type", editing.type)
                .putExtra("event_name", editing.name)
                .putExtra("event_keydate", editing.keyDate)
                .putExtra("event_after_sunset", editing.afterSunset)
        }
        startActivity(i)
    }

    private fun onHeaderRightClicked() {
        // Non-owners: the only action on the right is "share".
        // Owners get a small menu.
        if (!isOwner()) {
            // Non-owners go straight to sharing without a menu.
            reshare()
            return
        }
        // The item order must match the indexes in the when below.
        val items = arrayOf<CharSequence>(
            getString(R.string.family_reshare),
            getString(R.string.family_rename),
            getString(R.string.family_delete_calendar)
        )
        AlertDialog.Builder(this)
            .setItems(items) { _, which ->
                when (which) {
                    0 -> reshare()
                    1 -> promptRename()
                    2 -> confirmDeleteCalendar()
                }
            }
            .show()
    }

    private fun promptRename() {
        // Prefilled with the current name so a small edit is easy.
        val field = EditText(this).apply { setText(groupName) }
        AlertDialog.Builder(this)
            .setTitle(R.string.family_rename_title)
            .setView(field)
            .setPositiveButton(R.string.yes) { _, _ ->
                val newName = field.text.toString().trim()
                // Input that is blank after trimming is dropped silently; the dialog still closes.
                if (newName.isBlank()) return@setPositiveButton
                lifecycleScope.launch {
                    val result = FamilyService.renameGroup(this@FamilyGroupDetailActivity, groupId, memberSecret, newName)
                    if (result is FamilyService.Result.Success) {
                        // The local name and title change only after the server accepts, and that
                        // name is the fallback when a later reload returns a blank name.
                        groupName = newName
                        header.setTitle(newName)
                    } else {
                        Toast.makeText(this@FamilyGroupDetailActivity, R.string.something_wrong, Toast.LENGTH_SHORT).show()
                    }
                }
            }
            .setNegativeButton(R.string.no, null)
            .show()
    }

    private fun confirmDeleteCalendar() {
        AlertDialog.Builder(this)
            .setTitle(R.string.family_delete_confirm_title)
            .setMessage(R.string.family_delete_confirm_message)
            .setPositiveButton(R.string.yes) { _, _ ->
                lifecycleScope.launch {
                    val result = FamilyService.deleteGroup(this@FamilyGroupDetailActivity, groupId, memberSecret)
                    // On success the screen closes, since the group it shows no longer exists.
                    if (result is FamilyService.Result.Success) finish()
                    else Toast.makeText(this@FamilyGroupDetailActivity, R.string.something_wrong, Toast.LENGTH_SHORT).show()
                }
            }
            .setNegativeButton(R.string.no, null)
            .show()
    }

    private fun reshare() {
        // The link carries the token in its path.
        val url = "https://admin.family-calendar.example/f/$token"
        val share = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, getString(R.string.family_share_subject))
            putExtra(Intent.EXTRA_TEXT, getString(R.string.family_share_text, url))
        }
        // A chooser lets the user pick which app sends the text.
        startActivity(Intent.createChooser(share, getString(R.string.family_reshare)))
    }

    /**
     * Keys the launching screen must use; the members and add/edit screens receive the matching
     * literals "group_id" and "secret".
     */
    companion object {
        const val EXTRA_TOKEN = "token"
        const val EXTRA_GROUP_ID = "group_id"
        const val EXTRA_NAME = "name"
        const val EXTRA_ROLE = "role"
        const val EXTRA_SECRET = "secret"
    }
}
