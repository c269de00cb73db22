/*
 * Shows the user's recurring reminders in a list grouped by an integer type, and sends list
 * actions on to other screens: adding, opening details, deleting on long press, lighting a candle
 * and building a family calendar. onResume reloads the grouped map from RemindersManager into
 * listMap and the adapter. Export and family-calendar creation both work from the snapshot taken
 * at the last resume, restore or delete. The restore button passes an ad-free check and a Drive
 * sign-in, then offers backup, restore or disconnect; the upload or download runs on the IO
 * dispatcher inside lifecycleScope. Two progress-dialog fields let onPause and onDestroy dismiss
 * whatever dialog the candle or backup work left showing.
 */
package com.fendelin.hebrewcalendar2.activities.eventanniverseries

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.PopupMenu
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.fendelin.hebrewcalendar2.AppUtil
import com.fendelin.hebrewcalendar2.R
import com.fendelin.hebrewcalendar2.activities.candle.CandleService
import com.fendelin.hebrewcalendar2.activities.candle.CandleWebViewActivity
import com.fendelin.hebrewcalendar2.activities.eventanniverseries.adapter.EventsAdapter
import com.fendelin.hebrewcalendar2.activities.eventanniverseries.detail.EventAnniversariesDetailActivity
import com.fendelin.hebrewcalendar2.activities.family.FamilyCalendarsActivity
import com.fendelin.hebrewcalendar2.activities.family.FamilyCreateHelper
import com.fendelin.hebrewcalendar2.activities.reminderRecurring.AddRecurringReminderActivity
import com.fendelin.hebrewcalendar2.backup.BackupSync
import com.fendelin.hebrewcalendar2.backup.DriveAuth
import com.fendelin.hebrewcalendar2.backup.DriveBackupService
import com.fendelin.hebrewcalendar2.backup.EventsBackupManager
import com.fendelin.hebrewcalendar2.util.PurchaseManager
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import maof.programming.service.Util
import maof.programming.service.calendar.zmanim.hebrewcalendar.HebrewDateFormatter
import maof.programming.service.calendar.zmanim.hebrewcalendar.JewishDate
import maof.programming.service.tasks.RemindersManager
import maof.programming.service.tasks.`object`.Reminder

/**
 * Unified screen for every recurring Hebrew-calendar event (yahrzeits, birthdays, anniversaries,
 * and anything else reminder-based).
 */
class EventAnniversariesActivity : FragmentActivity(), EventsAdapter.OnItemClicksListener {

    /**
     * Created in onCreate; initList reads the grouped reminders from it and onLongClickListener
     * deletes through it.
     */
    private lateinit var remindersManager: RemindersManager
    private var eventsAdapter: EventsAdapter? = null
    /**
     * Snapshot of reminders keyed by type. It is null until the first initList in onResume, which
     * is why export and createFamilyCalendar check for null.
     */
    private var listMap: Map<Int, List<Reminder>>? = null
    /**
     * The same JewishDate is handed to EventsAdapter and reused by exportEventsCsv, which calls
     * setDate on it for each row. After an export, it holds the last exported date.
     */
    private lateinit var jd: JewishDate
    private lateinit var hdf: HebrewDateFormatter

    /**
     * The two menu ids only need to be unique within the export popup. The two public strings are
     * the keys used when putting extras into the intents this screen starts.
     */
    companion object {
        private const val MENU_MY_CALENDARS = 1
        private const val MENU_EXPORT = 2
        const val REMINDER_OBJECT_PASS = "reminder"
        const val EXTRA_PRESELECTED_TYPE = "preselected_type"
    }

    /**
     * onPause and the candle coroutine both clear lightingProgress. backupProgress is cleared only
     * in onDestroy, so a backup dialog stays up across a pause.
     */
    private var lightingProgress: android.app.ProgressDialog? = null
    private var backupProgress: android.app.ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Util.setHebrewLocale(baseContext)
        setContentView(R.layout.activity_yahrzeits)

        val isHebrew = AppUtil.isHebrew
        window.decorView.layoutDirection = if (isHebrew) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR

        val backButton = findViewById<View>(R.id.ev_back_button)
        backButton.setOnClickListener { finish() }

        findViewById<View>(R.id.ev_btn_export).setOnClickListener { showShareMenu(it) }
        val restoreBtn = findViewById<View>(R.id.ev_btn_restore)
        // Off when the backup setting is disabled.
        restoreBtn.visibility = if (AppUtil.isBackupEnabled(this)) View.VISIBLE else View.GONE
        restoreBtn.setOnClickListener { onRestoreClicked() }

        remindersManager = RemindersManager(this)
        jd = JewishDate()
        hdf = HebrewDateFormatter()
        // Set before hdf is shared with the adapter, so list rows and exported Hebrew dates use
        // the same language setting.
        hdf.isHebrewFormat = AppUtil.isHebrew

        val recyclerView = findViewById<RecyclerView>(R.id.listEvents)
        recyclerView.layoutDirection = if (isHebrew) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
        recyclerView.layoutManager = LinearLayoutManager(this)
        // The adapter receives this activity along with the shared jd and hdf. Click callbacks
        // arrive through the EventsAdapter.OnItemClicksListener methods below.
        eventsAdapter = EventsAdapter(this, jd, hdf)
        recyclerView.adapter = eventsAdapter
    }

    /**
     * Reloading on every resume picks up changes made in AddRecurringReminderActivity or the
     * detail screen after the user returns here.
     */
    override fun onResume() {
        super.onResume()
        initList()
    }

    override fun onPause() {
        super.onPause()
        lightingProgress?.dismiss()
        lightingProgress = null
    }

    override fun onDestroy() {
        // The backup and restore dialog must not outlive the activity window.
        backupProgress?.dismiss()
        backupProgress = null
        super.onDestroy()
    }

    /**
     * Must run after onCreate, since eventsAdapter is force-unwrapped. Each call replaces listMap
     * wholesale with a fresh map from RemindersManager.
     */
    fun initList() {
        listMap = remindersManager.allYahrzeitEvents
        eventsAdapter!!.setData(listMap!!)
    }

    /**
     * The type chosen in the list is passed through unchanged as EXTRA_PRESELECTED_TYPE.
     */
    override fun onAddClicked(type: Int) {
        val intent = Intent(this, AddRecurringReminderActivity::class.java)
        intent.putExtra(EXTRA_PRESELECTED_TYPE, type)
        startActivity(intent)
    }

    override fun onCreateFamilyClicked() {
        createFamilyCalendar()
    }

    private fun showShareMenu(anchor: View) {
        val popup = PopupMenu(this, anchor)
        popup.menu.add(0, MENU_MY_CALENDARS, 0, R.string.family_my_calendars)
        popup.menu.add(0, MENU_EXPORT, 1, R.string.ev_export)
        // Returning true marks the item as handled; any other id returns false.
        popup.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                MENU_MY_CALENDARS -> {
                    startActivity(Intent(this, FamilyCalendarsActivity::class.java))
                    true
                }
                MENU_EXPORT -> {
                    exportEventsCsv()
                    true
                }
                else -> false
            }
        }
        popup.show()
    }

    /** Exports every recurring event ({@code listMap}) to a CSV file and opens the share sheet. */
    private fun exportEventsCsv() {
        val map = listMap
        // Export stops if there is no snapshot yet or every group is empty.
        if (map == null || map.values.flatten().isEmpty()) {
            Toast.makeText(this, R.string.family_name_missing, Toast.LENGTH_SHORT).show()
            return
        }
        val dateFmt = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
        val sb = StringBuilder("\uFEFFName,Type,Date,HebrewDate,Age\n") // starts with a UTF-8 BOM
        for ((type, items) in map) {
            // Type 8 is labelled with the yahrzeit string and 10 with the birthday string; every
            // other key falls into the anniversaries label.
            val typeName = when (type) {
                8 -> getString(R.string.yahrtzeits)
                10 -> getString(R.string.birthdays)
                else -> getString(R.string.anniversaries)
            }
            for (r in items) {
                val name = csv(r.title ?: "")
                // A missing date leaves both date cells and the age cell empty rather than
                // skipping the row.
                val greg = r.date?.let { dateFmt.format(it.time) } ?: ""
                // Any exception while converting to the Hebrew date becomes an empty cell, so one
                // bad date doesn't abort the whole export.
                val heb = r.date?.let { try { jd.setDate(it); hdf.formatNoYear(jd) ?: "" } catch (e: Exception) { "" } } ?: ""
                // Age is only filled for type 10; birthdayAge can still return null, which gives
                // an empty cell.
                val age = if (type == 10) birthdayAge(r)?.toString() ?: "" else ""
                // Only the title, type label and Hebrew date pass through csv(). For example, a
                // title Mom, Dad is written as "Mom, Dad" in quotes.
                sb.append("$name,${csv(typeName)},$greg,${csv(heb)},$age\n")
            }
        }
        try {
            // Files go under cacheDir/exports. The name carries minute precision, so a second
            // export within the same minute overwrites the first file.
            val dir = File(cacheDir, "exports")
            dir.mkdirs()
            // Locale.US keeps the timestamp in ASCII digits whatever the device locale is.
            val ts = SimpleDateFormat("yyyy-MM-dd_HH-mm", Locale.US).format(Date())
            val file = File(dir, "EventsList_$ts.csv")
            file.writeText(sb.toString(), Charsets.UTF_8)
            // getUriForFile throws if no FileProvider with authority "$packageName.fileprovider"
            // covers this path. The catch below turns that into the something_wrong toast.
            val uri = FileProvider.getUriForFile(this, "$packageName.fileprovider", file)
            val share = Intent(Intent.ACTION_SEND).apply {
                type = "text/csv"
                putExtra(Intent.EXTRA_STREAM, uri)
                putExtra(Intent.EXTRA_SUBJECT, getString(R.string.yahrzeits_birthdays))
                // Without this flag, the app picked from the chooser could not open the content
                // URI.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            startActivity(Intent.createChooser(share, getString(R.string.ev_export)))
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(this, R.string.something_wrong, Toast.LENGTH_SHORT).show()
        }
    }

    /** CSV-escapes a cell value (quotes it if it contains a comma, quote or newline). */
    private fun csv(s: String): String =
        if (s.contains(',') || s.contains('"') || s.contains('\n')) {
            "\"" + s.replace("\"", "\"\"") + "\""
        } else s

    /** Completed age for a birthday reminder, or null if it can't be computed. */
    private fun birthdayAge(r: Reminder): Int? {
        val date = r.date ?: return null
        val today = Calendar.getInstance()
        var age = today.get(Calendar.YEAR) - date.get(Calendar.YEAR)
        // Age is the year difference, minus one if today's month and day are still before the
        // stored date's. Example: stored 1 Jun 2000, today 1 Mar 2024 gives 24 - 1 =
        // 23. Zero or negative ages, such as a date later this year or in the future, give null.
        if (today.get(Calendar.MONTH) < date.get(Calendar.MONTH) ||
            (today.get(Calendar.MONTH) == date.get(Calendar.MONTH) &&
                today.get(Calendar.DAY_OF_MONTH) < date.get(Calendar.DAY_OF_MONTH))) age--
        return if (age > 0) age else null
    }

    /**
     * Gates run in order: setting off, then not ad-free, then no connected Drive account. Only
     * when all three pass does the backup menu appear.
     */
    private fun onRestoreClicked() {
        if (!AppUtil.isBackupEnabled(this)) return // setting disabled → no-op
        if (!AppUtil.isAdFree(this)) {
            // The callback re-enters onRestoreClicked, so after a purchase the setting and account
            // checks run again.
            PurchaseManager.getInstance(this).makePurchaseAlert(this, window.decorView,
                "yahrzeits") { onRestoreClicked() }
            return
        }
        val account = DriveAuth.connectedAccount(this)
        if (account == null) {
            AlertDialog.Builder(this)
                .setTitle(R.string.ev_backup_title)
                .setMessage(R.string.ev_backup_connect_prompt)
                .setPositiveButton(R.string.ev_backup_connect) { _, _ ->
                    signInLauncher.launch(DriveAuth.signInIntent(this))
                }
                .setNegativeButton(R.string.no, null)
                .show()
        } else {
            showBackupMenu(account)
        }
    }

    /**
     * The indices 0, 1 and 2 in the when below follow the order of this array, so reordering the
     * labels means reordering the branches.
     */
    private fun showBackupMenu(account: GoogleSignInAccount) {
        val items = arrayOf<CharSequence>(
            getString(R.string.ev_backup_now),
            getString(R.string.ev_backup_restore),
            getString(R.string.ev_backup_disconnect)
        )
        AlertDialog.Builder(this)
            .setTitle(R.string.ev_backup_title)
            .setItems(items) { _, which ->
                when (which) {
                    0 -> backupNow(account, initial = false)
                    1 -> confirmRestore(account)
                    2 -> {
                        // Disconnecting signs out and turns sync off; no local reminders are
                        // touched here.
                        DriveAuth.signOut(this)
                        BackupSync.setEnabled(this, false)
                        Toast.makeText(this, R.string.ev_backup_disconnected, Toast.LENGTH_SHORT).show()
                    }
                }
            }
            .show()
    }

    /**
     * Registered as a property initializer, so it exists before the activity starts, as the
     * Activity Result API requires.
     */
    private val signInLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val account = DriveAuth.accountFromResult(result.data)
        if (account != null) {
            BackupSync.setEnabled(this, true)
            backupNow(account, initial = true)
        } else {
            Toast.makeText(this, R.string.ev_backup_signin_failed, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Shows a non-cancelable dialog, builds the local backup JSON and uploads it on the IO
     * dispatcher. Any Throwable there becomes false, and initial only picks which success message
     * is shown.
     */
    private fun backupNow(account: GoogleSignInAccount, initial: Boolean) {
        val progress = android.app.ProgressDialog(this).apply {
            setMessage(getString(R.string.ev_backup_working))
            setCancelable(false)
            show()
        }
        backupProgress = progress
        lifecycleScope.launch {
            val ok = withContext(Dispatchers.IO) {
                try {
                    val json = EventsBackupManager.buildLocalBackup(this@EventAnniversariesActivity)
                    DriveBackupService.upload(this@EventAnniversariesActivity, account, json)
                    true
                } catch (e: Throwable) {
                    false
                }
            }
            // Dismisses through the local reference; backupProgress keeps pointing at the
            // dismissed dialog until onDestroy.
            progress.dismiss()
            if (ok) {
                BackupSync.setEnabled(this@EventAnniversariesActivity, true)
                // The count in the toast is read after the upload on the main coroutine, not taken
                // from the uploaded JSON.
                val count = EventsBackupManager.localEventCount(this@EventAnniversariesActivity)
                val msg = if (initial)
                    getString(R.string.ev_backup_enabled, count)
                else
                    getString(R.string.ev_backup_done, count)
                Toast.makeText(this@EventAnniversariesActivity, msg, Toast.LENGTH_LONG).show()
            } else {
                Toast.makeText(this@EventAnniversariesActivity, R.string.ev_backup_failed, Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun confirmRestore(account: GoogleSignInAccount) {
        AlertDialog.Builder(this)
            .setTitle(R.string.ev_backup_restore)
            .setMessage(R.string.ev_backup_restore_prompt)
            .setPositiveButton(R.string.ev_backup_restore) { _, _ -> restoreNow(account) }
            .setNegativeButton(R.string.no, null)
            .show()
    }

    /**
     * The download and applyRestore run on the IO dispatcher. ok is false only when they threw; a
     * null download gives (true, null), which shows the ev_backup_none toast.
     */
    private fun restoreNow(account: GoogleSignInAccount) {
        val progress = android.app.ProgressDialog(this).apply {
            setMessage(getString(R.string.ev_backup_working))
            setCancelable(false)
            show()
        }
        backupProgress = progress
        lifecycleScope.launch {
            val (ok, result) = withContext(Dispatchers.IO) {
                try {
                    val json = DriveBackupService.download(this@EventAnniversariesActivity, account)
                    if (json == null) Pair(true, null)
                    else Pair(true, EventsBackupManager.applyRestore(this@EventAnniversariesActivity, json))
                } catch (e: Throwable) {
                    Pair(false, null)
                }
            }
            progress.dismiss()
            when {
                !ok -> Toast.makeText(this@EventAnniversariesActivity, R.string.ev_backup_failed, Toast.LENGTH_LONG).show()
                // This branch covers both a missing backup file and a null result from
                // applyRestore.
                result == null -> Toast.makeText(this@EventAnniversariesActivity, R.string.ev_backup_none, Toast.LENGTH_LONG).show()
                else -> {
                    BackupSync.setEnabled(this@EventAnniversariesActivity, true)
                    // Reloads here because the activity is already resumed, so onResume won't run
                    // again to pick up the restored reminders.
                    initList()
                    Toast.makeText(this@EventAnniversariesActivity,
                        getString(R.string.ev_restore_done, result.added), Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    /**
     * Builds a name dialog for a family calendar from every event in the snapshot. A null snapshot
     * and an empty one give different toasts.
     */
    private fun createFamilyCalendar() {
        val map = listMap
        if (map == null) {
            Toast.makeText(this, R.string.something_wrong, Toast.LENGTH_SHORT).show()
            return
        }
        val events = map.values.flatten()
        if (events.isEmpty()) {
            Toast.makeText(this, R.string.family_name_missing, Toast.LENGTH_SHORT).show()
            return
        }

        val input = EditText(this).apply {
            hint = getString(R.string.family_name_hint)
            isSingleLine = true
        }
        // Converts 16dp to pixels. At density 2.0, padPx is 32, giving 32px on the sides and 16px
        // on top.
        val padPx = (16 * resources.displayMetrics.density).toInt()
        val container = FrameLayout(this).apply {
            setPadding(padPx, padPx / 2, padPx, 0)
            addView(input)
        }

        val dialog = AlertDialog.Builder(this)
            .setTitle(R.string.family_create_title)
            .setView(container)
            .setPositiveButton(R.string.yes) { _, _ ->
                val name = input.text.toString().trim()
                // The empty-name check repeats the button gating below, so a blank name never
                // reaches FamilyCreateHelper.
                if (name.isNotEmpty()) FamilyCreateHelper.createAndShare(this, events, name)
            }
            .setNegativeButton(R.string.no, null)
            .create()
        dialog.show()
        // getButton only returns the button once the dialog has been shown, so disabling it must
        // come after show().
        val positive = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        positive.isEnabled = false
        // The button enables only when the trimmed text is non-empty; for example, input of two
        // spaces keeps it disabled.
        input.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                positive.isEnabled = s != null && s.toString().trim().isNotEmpty()
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    override fun onClickListener(reminder: Reminder) {
        val detailedAlert = Intent(this, EventAnniversariesDetailActivity::class.java)
        // The whole Reminder travels as an intent extra under REMINDER_OBJECT_PASS.
        detailedAlert.putExtra(REMINDER_OBJECT_PASS, reminder)
        startActivity(detailedAlert)
    }

    /**
     * Long press asks for confirmation. A successful delete reloads the list; a false result shows
     * failed_delete, and exceptions are only logged.
     */
    override fun onLongClickListener(reminder: Reminder) {
        try {
            AlertDialog.Builder(this)
                .setMessage(getString(R.string.delete_event_are_you_sure))
                .setTitle(getString(R.string.delete_event))
                .setPositiveButton(R.string.yes) { _, _ ->
                    try {
                        val deleteRes = remindersManager.deleteReminder(reminder)
                        if (deleteRes) {
                            Toast.makeText(this, getString(R.string.successfully_deleted_reminder), Toast.LENGTH_SHORT).show()
                            initList()
                        } else {
                            Toast.makeText(this, getString(R.string.failed_delete), Toast.LENGTH_SHORT).show()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                .setNegativeButton(R.string.no, null)
                .show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows a non-cancelable dialog, then runs CandleService.findOrCreateCandle in lifecycleScope.
     * Success opens the candle URL in CandleWebViewActivity; the network, server and parse errors
     * all show the same dialog.
     */
    override fun onLightClicked(reminder: Reminder) {
        val pd = android.app.ProgressDialog(this)
        pd.setMessage(getString(R.string.candle_lighting_progress))
        pd.setCancelable(false)
        pd.show()
        lightingProgress = pd

        lifecycleScope.launch {
            val result = CandleService.findOrCreateCandle(this@EventAnniversariesActivity, reminder)
            // Goes through the field: if onPause has already dismissed and nulled it, the safe
            // call skips the dismissal.
            lightingProgress?.dismiss()
            lightingProgress = null
            when (result) {
                is CandleService.CandleResult.Success ->
                    startActivity(CandleWebViewActivity.newIntent(this@EventAnniversariesActivity, result.candleUrl))
                is CandleService.CandleResult.NetworkError,
                is CandleService.CandleResult.ServerError,
                is CandleService.CandleResult.ParseError ->
                    showCandleError()
            }
        }
    }

    /**
     * Wrapped in try so that a failure to build or show the dialog is only logged.
     */
    private fun showCandleError() {
        try {
            AlertDialog.Builder(this)
                .setTitle(getString(R.string.candle_error_title))
                .setMessage(getString(R.string.candle_create_error_body))
                .setPositiveButton(getString(R.string.candle_error_close), null)
                .show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
