/*
 * Runs a three-page first-run onboarding in a view flipper: a welcome page with today's Hebrew and
 * Gregorian date and the coming Shabbat's parasha, a page of permission rows, and a closing page.
 * The flipper's displayed child index is the only record of the current step, so the primary
 * button, skip button and back press all read it, and showStep writes it and repaints the progress
 * bars. Each permission row pairs its permissions with a button that requests them;
 * onRequestPermissionsResult refreshes every row from system state, logs funnel events and may
 * pick a default calendar account. Finishing stores the intro_passed flag and closes the activity.
 */
package com.fendelin.hebrewcalendar2.appintro.introscreen

import android.Manifest
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.fendelin.hebrewcalendar2.AppUtil
import com.fendelin.hebrewcalendar2.R
import com.fendelin.hebrewcalendar2.analytics.FirstRunFunnel
import com.fendelin.hebrewcalendar2.databinding.IntroLayoutBinding
import com.fendelin.hebrewcalendar2.ui.views.CustomFontTextView
import com.fendelin.hebrewcalendar2.util.FontManager
import com.fendelin.hebrewcalendar2.util.LocaleAppCompatActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import maof.programming.service.Util
import maof.programming.service.cache.Preference
import maof.programming.service.calendar.zmanim.hebrewcalendar.HebrewDateFormatter
import maof.programming.service.calendar.zmanim.hebrewcalendar.JewishCalendar
import maof.programming.service.calendar.zmanim.hebrewcalendar.JewishDate
import maof.programming.service.tasks.CalendarManager
import maof.programming.service.tasks.`object`.CalendarAccount

/**
 * 3-step onboarding: welcome -> grant permissions (location / calendar
 * / notifications) -> done.
 *
 * Permissions are requested explicitly here, on demand, one row at a time.
 */
class IntroActivity : LocaleAppCompatActivity() {

    /**
     * Step values double as flipper child indices, because showStep assigns them straight to
     * displayedChild, so the layout's page order must match them; STEP_COUNT sets how many
     * progress bars are built.
     */
    private companion object {
        private const val REQUEST_PERMISSIONS = 1
        private const val STEP_WELCOME = 0
        private const val STEP_PERMISSIONS = 1
        private const val STEP_DONE = 2
        private const val STEP_COUNT = 3
    }

    /**
     * Assigned in onCreate before any helper that touches views runs.
     */
    private lateinit var binding: IntroLayoutBinding
    /**
     * Filled by buildProgress and indexed by updateProgress, so bar index i corresponds to step i.
     */
    private val progressBars = arrayListOf<View>()
    /**
     * Set only by the skip button and never cleared, so finishIntro reports "skipped" even if the
     * user later moves back and finishes normally.
     */
    private var skipped = false

    /** One permission row: the permissions its button requests together,
     *  and that button. */
    private class PermissionRow(
        val permissions: Array<String>,
        val action: CustomFontTextView,
    )

    /**
     * Null until buildPermissionRows runs; the notifications row stays null below API 33, which
     * listOfNotNull relies on when refreshing.
     */
    private var rowLocation: PermissionRow? = null
    private var rowCalendar: PermissionRow? = null
    private var rowNotifications: PermissionRow? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        binding = IntroLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.statusBarColor = ContextCompat.getColor(this, R.color.brand_navy_dark)

        // These setup calls must precede showStep, since updateProgress paints whatever is in
        // progressBars and would paint nothing if buildProgress had not run yet.
        applyFonts()
        bindToday()
        buildPermissionRows()
        buildProgress()

        binding.btnText.setOnClickListener { onPrimaryClicked() }
        // Skip jumps straight to the closing page and logs the page it was pressed on; showStep
        // shows it only on the permissions page.
        binding.btnSkip.setOnClickListener {
            skipped = true
            FirstRunFunnel.onboardingSkipped(this, stepName(binding.introFlipper.displayedChild))
            showStep(STEP_DONE)
        }

        FirstRunFunnel.onboardingShown(this)
        showStep(STEP_WELCOME)
        animateWelcome()
    }

    /**
     * Any failure while building the dates hides both date lines and the divider together, so no
     * partial header is shown.
     */
    private fun bindToday() {
        try {
            val today = Calendar.getInstance()
            val jDate = JewishCalendar(today)
            jDate.setUseModernHolidays(true)

            val hebFormatter = HebrewDateFormatter()
            hebFormatter.setHebrewFormat(AppUtil.isHebrew)
            // The cast picks the formatter's format overload for JewishDate.
            binding.introHebDate.text = hebFormatter.format(jDate as JewishDate)

            val parts = arrayListOf<String>()
            // A blank day-of-week is dropped; the remaining parts are joined, so three parts A, B,
            // C show as "A  ·  B  ·  C".
            hebFormatter.formatDayOfWeek(jDate)?.takeIf { it.isNotBlank() }?.let { parts += it }
            parts += SimpleDateFormat("d MMMM yyyy", Locale.getDefault()).format(today.time)

            val parasha = upcomingParasha(hebFormatter)
            if (parasha != null) {
                parts += "${getString(R.string.intro_parasha_label)} $parasha"
            }
            binding.introGregDate.text = parts.joinToString("  ·  ")
        } catch (e: Exception) {
            e.printStackTrace()
            binding.introHebDate.visibility = View.GONE
            binding.introGregDate.visibility = View.GONE
            binding.introRule.visibility = View.GONE
        }
    }

    /**
     * Advances a day at a time until Saturday, so on a Wednesday it adds three days, while on a
     * Saturday the loop does not run and today is used. A blank result or an exception gives null,
     * and bindToday then leaves out the parasha label.
     */
    private fun upcomingParasha(formatter: HebrewDateFormatter): String? {
        val c = Calendar.getInstance()
        while (c.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY) {
            c.add(Calendar.DAY_OF_MONTH, 1)
        }
        return try {
            val jSat = JewishCalendar(c).apply { setUseModernHolidays(true) }
            formatter.formatParsha(jSat)?.takeIf { it.isNotBlank() }
        } catch (e: Exception) {
            null
        }
    }

    private fun buildPermissionRows() {
        rowLocation = bindRow(
            binding.rowLocation.root,
            R.drawable.ic_intro_location,
            R.string.intro_perm_location,
            R.string.intro_perm_location_body,
            arrayOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        )
        rowCalendar = bindRow(
            binding.rowCalendar.root,
            R.drawable.ic_intro_calendar,
            R.string.intro_perm_calendar,
            R.string.intro_perm_calendar_body,
            arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        )
        // The notifications row is bound only on API 33 and later; on older versions its view is
        // hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13+ runtime notification permission.
            // Pre-API-33 notification permission is install-time, not asked.
            rowNotifications = bindRow(
                binding.rowNotifications.root,
                R.drawable.ic_intro_bell,
                R.string.intro_perm_notifications,
                R.string.intro_perm_notifications_body,
                arrayOf(Manifest.permission.POST_NOTIFICATIONS)
            )
        } else {
            binding.rowNotifications.root.visibility = View.GONE
        }
    }

    /**
     * Fills one row's icon, texts and fonts, then calls refreshRow immediately, so a permission
     * granted before the intro already shows as granted on first display.
     */
    private fun bindRow(
        root: View,
        iconRes: Int,
        titleRes: Int,
        bodyRes: Int,
        permissions: Array<String>,
    ): PermissionRow {
        root.findViewById<ImageView>(R.id.perm_icon).setImageResource(iconRes)
        val title = root.findViewById<CustomFontTextView>(R.id.perm_title)
        val body = root.findViewById<CustomFontTextView>(R.id.perm_body)
        val action = root.findViewById<CustomFontTextView>(R.id.perm_action)
        title.typeface = FontManager.get(this, R.string.Assistant_Bold)
        body.typeface = FontManager.get(this, R.string.Assistant_Regular)
        action.typeface = FontManager.get(this, R.string.Assistant_Bold)
        title.setText(titleRes)
        body.setText(bodyRes)
        val row = PermissionRow(permissions, action)
        refreshRow(row)
        action.setOnClickListener {
            // Requests only while none of the row's permissions is granted, so a tap on a granted
            // row does nothing.
            if (!isGranted(row.permissions)) {
                FirstRunFunnel.permissionPrompt(this, funnelType(row.permissions))
                // Mark each permission as asked before requesting it.
                row.permissions.forEach { Util.markAsked(this, it) }
                ActivityCompat.requestPermissions(this, row.permissions, REQUEST_PERMISSIONS)
            }
        }
        return row
    }

    /** A row is granted once ANY of its platform permissions is granted --
     *  location is coarse+fine. */
    private fun isGranted(permissions: Array<String>): Boolean =
        permissions.any {
            ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED
        }

    /**
     * Switches the button between its granted style and its allow style, using the same
     * any-granted rule as isGranted.
     */
    private fun refreshRow(row: PermissionRow) {
        if (isGranted(row.permissions)) {
            row.action.setText(R.string.intro_granted)
            row.action.setBackgroundResource(R.drawable.intro_pill_done)
            row.action.setTextColor(ContextCompat.getColor(this, R.color.brand_gold_light))
            row.action.isClickable = false
        } else {
            row.action.setText(R.string.intro_allow)
            row.action.setBackgroundResource(R.drawable.intro_pill)
            row.action.setTextColor(ContextCompat.getColor(this, R.color.brand_navy_dark))
            row.action.isClickable = true
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Every row shares one request code, so a result refreshes all rows rather than only the
        // one tapped.
        if (requestCode != REQUEST_PERMISSIONS) return
        listOfNotNull(rowLocation, rowCalendar, rowNotifications).forEach(::refreshRow)
        // An empty result means the request was interrupted; the rows
        // above were already refreshed from the system state.
        if (permissions.isEmpty()) return
        // The flag is set whenever notifications were part of the request, whatever the user
        // answered.
        if (Manifest.permission.POST_NOTIFICATIONS in permissions) {
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putBoolean("show_permission_notification", true).apply()
        }
        // One grant is enough, matching isGranted: coarse granted with fine denied logs true for
        // location.
        val granted = grantResults.any { it == PackageManager.PERMISSION_GRANTED }
        FirstRunFunnel.permissionResult(this, funnelType(permissions), granted)
        // With calendar access granted, pick a default calendar account.
        if (Manifest.permission.READ_CALENDAR in permissions &&
            grantResults.isNotEmpty() &&
            grantResults[0] == PackageManager.PERMISSION_GRANTED
        ) {
            selectDefaultCalendarAccount()
        }
    }

    /**
     * Acts only while the stored account is "0", which is also the default when nothing is stored,
     * so an account the user already chose is kept. The first listed account is saved by id with a
     * synchronous commit and set on AppUtil. A stored value that is not a number throws inside
     * toInt and is caught, leaving everything unchanged.
     */
    private fun selectDefaultCalendarAccount() {
        try {
            val pref = Preference(baseContext)
            val selected = pref.getShared().getString("selected_calendar_account", "0")!!
            if (selected.toInt() == 0) {
                val accountManager = CalendarManager(this)
                if (accountManager.getAccounts().size != 0) {
                    val calendarAccount: CalendarAccount =
                        accountManager.getAccounts().get(0)
                    pref.getEditor().putString("selected_calendar_account", calendarAccount.getId().toString()).commit()
                    AppUtil.calendarAccount = calendarAccount
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Checks run in this order, so any array without notifications or READ_CALENDAR, such as the
     * coarse and fine location pair, maps to "location".
     */
    private fun funnelType(permissions: Array<String>): String = when {
        Manifest.permission.POST_NOTIFICATIONS in permissions -> "notifications"
        Manifest.permission.READ_CALENDAR in permissions -> "calendar"
        else -> "location"
    }

    /**
     * Any step other than welcome or permissions maps to "done".
     */
    private fun stepName(step: Int): String = when (step) {
        STEP_WELCOME -> "welcome"
        STEP_PERMISSIONS -> "permissions"
        else -> "done"
    }

    /**
     * Moves forward one page and logs the transition; on the closing page it finishes the intro
     * instead.
     */
    private fun onPrimaryClicked() {
        when (binding.introFlipper.displayedChild) {
            STEP_WELCOME -> {
                FirstRunFunnel.onboardingStep(this, stepName(STEP_WELCOME), stepName(STEP_PERMISSIONS))
                showStep(STEP_PERMISSIONS)
            }
            STEP_PERMISSIONS -> {
                FirstRunFunnel.onboardingStep(this, stepName(STEP_PERMISSIONS), stepName(STEP_DONE))
                showStep(STEP_DONE)
            }
            else -> finishIntro()
        }
    }

    /**
     * Sets the page, the primary button's label and the skip button's visibility, then repaints
     * progress, so every page change should go through here to keep them in sync.
     */
    private fun showStep(step: Int) {
        binding.introFlipper.displayedChild = step
        when (step) {
            STEP_WELCOME -> {
                binding.btnText.setText(R.string.intro_start)
                binding.btnSkip.visibility = View.GONE
            }
            STEP_PERMISSIONS -> {
                binding.btnText.setText(R.string.intro_continue)
                binding.btnSkip.visibility = View.VISIBLE
            }
            else -> {
                binding.btnText.setText(R.string.intro_open_calendar)
                binding.btnSkip.visibility = View.GONE
            }
        }
        updateProgress(step)
    }

    /**
     * The intro_passed flag is written with apply, which saves asynchronously, just before the
     * activity finishes.
     */
    private fun finishIntro() {
        FirstRunFunnel.onboardingDone(
            this,
            if (skipped) "skipped" else "completed"
        )
        PreferenceManager.getDefaultSharedPreferences(this).edit()
            .putBoolean("intro_passed", true).apply()
        finish()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back steps one page at a time; only on the welcome page does it fall through to the
        // default behaviour. After a skip, back from the closing page returns to the permissions
        // page.
        val current = binding.introFlipper.displayedChild
        if (current > 0) showStep(current - 1) else super.onBackPressed()
    }

    /**
     * Clears old bars first so a repeated call does not add duplicates; it builds STEP_COUNT bars
     * of 26 by 3 dp, with a 6 dp gap before every bar but the first.
     */
    private fun buildProgress() {
        binding.introProgress.removeAllViews()
        progressBars.clear()
        for (i in 0 until STEP_COUNT) {
            val bar = View(this)
            val lp = LinearLayout.LayoutParams(dp(26), dp(3))
            if (i > 0) lp.marginStart = dp(6)
            bar.layoutParams = lp
            binding.introProgress.addView(bar)
            progressBars.add(bar)
        }
    }

    /**
     * Bars up to and including the current step are lit, so step 1 lights bars 0 and 1 and leaves
     * bar 2 dim.
     */
    private fun updateProgress(step: Int) {
        progressBars.forEachIndexed { i, bar ->
            bar.setBackgroundResource(
                if (i <= step) R.drawable.intro_progress_dot_on else R.drawable.intro_progress_dot
            )
        }
    }

    private fun applyFonts() {
        val bold = FontManager.get(this, R.string.Assistant_Bold)
        val regular = FontManager.get(this, R.string.Assistant_Regular)
        binding.introHebDate.typeface = bold
        binding.introGregDate.typeface = regular
        binding.introPoint1.typeface = regular
        binding.introPoint2.typeface = regular
        binding.introPoint3.typeface = regular
        binding.introPermTitle.typeface = bold
        binding.introDoneTitle.typeface = bold
        binding.btnText.typeface = bold
        binding.btnSkip.typeface = regular
    }

    private fun animateWelcome() {
        // "Remove animations" accessibility setting (animator duration
        // scale 0) should mean no motion at all, not just quicker.
        if (Settings.Global.getFloat(
                contentResolver,
                Settings.Global.ANIMATOR_DURATION_SCALE,
                1f
            ) == 0f
        ) return
        // Each view fades in and rises from 14 dp below over 420 ms, with starts staggered at 0,
        // 90, 150 and 220 ms.
        val items = arrayOf(
            binding.introLogo to 0L,
            binding.introHebDate to 90L,
            binding.introGregDate to 150L,
            binding.introPoints to 220L
        )
        for ((view, delay) in items) {
            view.alpha = 0f
            view.translationY = dp(14).toFloat()
            view.animate()
                .alpha(1f)
                .translationY(0f)
                .setStartDelay(delay)
                .setDuration(420)
                .start()
        }
    }

    /**
     * Rounds to the nearest pixel: at density 2.75, dp(26) is 71.5 and becomes 72.
     */
    private fun dp(value: Int): Int =
        Math.round(value * resources.displayMetrics.density)
}
