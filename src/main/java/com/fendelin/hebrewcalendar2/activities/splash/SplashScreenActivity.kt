/*
 * Runs the app's launch screen: it either forwards straight to MainActivity when the shared
 * fragment state already exists, or shows a Lottie animation while setting up the shared AppUtil
 * services and reading events. Completion passes through the IMission callbacks in a fixed chain:
 * events read, then loadFragments, then loadAdsPolicy, then onComplete, then openMainActivity once
 * the splash has been up for at least 1400 ms. Failures call onFailed, which enters the same
 * chain, so startup still reaches MainActivity. Push flags read in onCreate decide which extras
 * the MainActivity intent carries. About five seconds after launch, a background coroutine
 * schedules Shabbat and Rosh Chodesh reminders for the next 180 days.
 */
package com.fendelin.hebrewcalendar2.activities.splash

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen

import com.airbnb.lottie.LottieAnimationView
import com.fendelin.hebrewcalendar2.AppUtil
import com.fendelin.hebrewcalendar2.HebrewCalendarApp
import com.fendelin.hebrewcalendar2.R
import com.fendelin.hebrewcalendar2.activities.MainActivity
import com.fendelin.hebrewcalendar2.analytics.FirstRunFunnel
import com.fendelin.hebrewcalendar2.api.API
import com.fendelin.hebrewcalendar2.interfaces.IMission
import com.fendelin.hebrewcalendar2.util.ChabadHouses

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import maof.programming.service.Util
import maof.programming.service.ads.AdsManager
import maof.programming.service.ads.AdsPolicyManager
import maof.programming.service.cache.Preference
import maof.programming.service.calendar.zmanim.hebrewcalendar.HebrewDateFormatter
import maof.programming.service.calendar.zmanim.hebrewcalendar.JewishCalendar
import maof.programming.service.jewish.Shabbat
import maof.programming.service.jewish.`object`.ShabbatDetails
import maof.programming.service.tasks.CalendarManager
import maof.programming.service.tasks.EventsManager
import maof.programming.service.tasks.RemindersManager
import maof.programming.service.tasks.`object`.Reminder

class SplashScreenActivity : AppCompatActivity(), IMission {

    /**
     * Set when the instance is constructed, so every duration below also counts the time spent in
     * installSplashScreen and super.onCreate.
     */
    private var startTime: Long = System.currentTimeMillis()
    private lateinit var appPreference: Preference
    /**
     * The -1 start value is always overwritten by initEngines before it is read; 0 then means no
     * account was chosen yet.
     */
    private var selectedAccount = -1
    /**
     * Both push flags are set in onCreate and read later by openMainActivityDeepLink to choose the
     * intent extra.
     */
    private var hasPushDeeplink = false
    private var isFirebaseDeeplink = false

    override fun onCreate(savedInstanceState: Bundle?) {
        installSplashScreen()
        super.onCreate(savedInstanceState)
        Util.setHebrewLocale(baseContext)
        // Portrait is forced on every API level except exactly 26 (O).
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        appPreference = Preference(baseContext)

        val duration = System.currentTimeMillis() - startTime
        FirstRunFunnel.launch(baseContext, duration)

        hasPushDeeplink = appPreference.shared.getBoolean("is_push", false)
        isFirebaseDeeplink = appPreference.shared.getBoolean("is_push_firebase", false)

        // A pending family push clears only the in-memory flags; the stored "is_push" is then left
        // alone, because the reset below runs only while hasPushDeeplink is still true.
        if (appPreference.shared.getBoolean("family_pending_push", false)) {
            hasPushDeeplink = false
            isFirebaseDeeplink = false
        }

        if (hasPushDeeplink)
            // commit() writes synchronously, so the push flag is used up before navigation and the
            // next cold start opens without push extras.
            appPreference.editor.putBoolean("is_push", false).commit()

        // When this returns true, the activity has already finished, so layout, animation and
        // initialization are all skipped.
        if (openDeeplinkFromNotification())
            return

        setContentView(R.layout.activity_splash)

        // Animation failure detection
        val animationLoaded = AtomicBoolean(false)
        // The timeout only logs a warning; navigation never waits for the animation.
        val animationHandler = Handler(Looper.getMainLooper())

        animationHandler.postDelayed({
            if (!animationLoaded.get()) {
                Log.w(TAG, "Animation failed to load - continuing anyway")
            }
        }, 1000) // 1 second timeout

        try {
            val lottieAnimationView = findViewById<LottieAnimationView>(R.id.lottie_animation)

            // Set failure listener
            lottieAnimationView.setFailureListener { throwable: Throwable? ->
                Log.e(TAG, "Lottie animation failed to load", throwable)
                animationLoaded.set(true) // Suppresses the timeout warning
            }

            lottieAnimationView.addLottieOnCompositionLoadedListener {
                try {
                    animationLoaded.set(true)
                    // Playback starts 200 ms after the composition loads rather than at once.
                    Handler(Looper.getMainLooper()).postDelayed({
                        lottieAnimationView.playAnimation()
                    }, 200)
                } catch (e: Exception) {
                    Log.e(TAG, "Error starting animation", e)
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error initializing Lottie animation", e)
        }

        // Must run before account selection, because it creates AppUtil.calendarManager and loads
        // selectedAccount from preferences.
        initEngines()

        try {
            val calendarList = AppUtil.calendarManager.accounts
            if (calendarList.size > 0) {
                // With a stored id such as "7", that account is looked up directly. With the
                // default "0", the first account is taken and its id is saved; for example, a
                // first account with id 12 leads to "12" being stored.
                if (selectedAccount != 0) {
                    AppUtil.calendarAccount = AppUtil.calendarManager.getAccountById(selectedAccount.toLong())
                } else {
                    AppUtil.calendarAccount = calendarList[0]
                    selectedAccount = AppUtil.calendarAccount.id.toInt()
                    appPreference.editor.putString("selected_calendar_account", selectedAccount.toString()).commit()
                }

                val fetchedCalendars = AppUtil.calendarManager.calendars

                // Resolve which calendars are displayed from the stored set.
                val storedSet = appPreference.shared.getStringSet("displayed_calendar_accounts", null)
                AppUtil.resolveDisplayedCalendars(fetchedCalendars, storedSet)

                AppUtil.eventsManager = EventsManager(baseContext, AppUtil.calendarAccount)
                // The callback continues the startup chain; a failed read goes to this activity's
                // onFailed, which also loads fragments, so both outcomes lead to MainActivity.
                AppUtil.eventsManager.readEvents(object : IMission {
                    override fun onComplete() {
                        loadFragments()
                    }

                    override fun onFailed() {
                        this@SplashScreenActivity.onFailed()
                    }
                })
            } else {
                // With no synced account there are no events to read, so the chain continues at
                // once after the toast.
                Toast.makeText(baseContext, getString(R.string.no_sync_account), Toast.LENGTH_SHORT).show()
                loadFragments()
            }

            try {
                AppUtil.appCache.clear()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Notification channels exist only from API 26, so the reminders channel is created
            // only there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val name: CharSequence = getString(R.string.notification_channel_reminders_name)
                val description = getString(R.string.notification_channel_reminders_desc)
                val importance = NotificationManager.IMPORTANCE_DEFAULT
                val channel = NotificationChannel(getString(R.string.reminders_notification_channel_id), name, importance)
                channel.description = description
                val notificationManager = getSystemService(NotificationManager::class.java)
                notificationManager.createNotificationChannel(channel)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception in account, calendar or channel setup is sent to the failure path,
            // which still loads fragments and continues startup.
            onFailed()
        } finally {
            // Runs on every path, including no accounts or an exception, so AppUtil.eventsManager
            // is never left null; the fallback has no account.
            if (AppUtil.eventsManager == null) {
                AppUtil.eventsManager = EventsManager(baseContext, null)
                AppUtil.eventsManager.initialization()
            }
        }

        // Defer reminder scheduling to a background job off the splash critical path.
        GlobalScope.launch(Dispatchers.IO) {
            // The five-second delay keeps reminder work out of startup. GlobalScope is not tied to
            // this activity, so the job can outlive it.
            delay(5000)
            initReminderManager()
        }
    }

    private fun initEngines() {
        AppUtil.appApi = API(baseContext)
        AppUtil.appCache = Preference(baseContext, "appCache", 4)
        AppUtil.calendarManager = CalendarManager(baseContext)
        AppUtil.adsPolicyManager = AdsPolicyManager(applicationContext)
        appPreference = Preference(baseContext)
        // The stored value must parse as an integer; a non-numeric string makes toInt throw here,
        // outside any try block in onCreate.
        selectedAccount = appPreference.shared.getString("selected_calendar_account", "0")!!.toInt()
    }

    /**
     * Opens deeplink from notification.
     */
    private fun openDeeplinkFromNotification(): Boolean {
        // A non-null fragmentMap means shared state from an earlier launch in this process is
        // still present, so initialization is not repeated.
        if (AppUtil.fragmentMap != null) {
            try {
                openMainActivityDeepLink()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The splash finishes even when starting MainActivity throws.
            finish()
            return true
        }

        return false
    }

    /**
     * Schedules the Shabbat and Rosh Chodesh system reminders.
     */
    private fun initReminderManager() {
        val reminderManager = RemindersManager(this)
        val formatter = HebrewDateFormatter()
        val jewishCalendar = JewishCalendar()

        val appPreference = Preference(baseContext)
        // Both reminder kinds default to on.
        val isNotifyShabbatEnabled = appPreference.shared.getBoolean(getString(R.string.pref_shabbat_reminders_key), true)
        val isNotifyRoshChodeshEnabled = appPreference.shared.getBoolean(getString(R.string.pref_rosh_hodesh_reminders_key), true)
        if (isNotifyShabbatEnabled || isNotifyRoshChodeshEnabled) {
            // The preferred time is an "HH:mm" string. For example, "08:30" gives hour 8 and
            // minute 30. If the string is null, the current time of day is used; if parsing
            // throws, hour and minute stay 0, meaning midnight.
            val hourStr = appPreference.shared.getString(getString(R.string.pref_hour_reminder), getString(R.string.hourDefaultValue))
            val dateFormat = SimpleDateFormat("HH:mm")
            val currentCalendar = Calendar.getInstance()
            currentCalendar.time = Date()

            var hour = 0
            var minute = 0
            try {
                val selectedCalendar = Calendar.getInstance()
                val date = if (hourStr != null) dateFormat.parse(hourStr) else null
                if (date != null) {
                    selectedCalendar.time = date
                }
                hour = selectedCalendar.get(Calendar.HOUR_OF_DAY)
                minute = selectedCalendar.get(Calendar.MINUTE)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Anchors the schedule to today at the chosen time. Seconds and milliseconds are
            // zeroed so reminder times match exactly on hour and minute.
            currentCalendar.set(Calendar.HOUR_OF_DAY, hour)
            currentCalendar.set(Calendar.MINUTE, minute)
            currentCalendar.set(Calendar.SECOND, 0)
            currentCalendar.set(Calendar.MILLISECOND, 0)

            formatter.setHebrewFormat(AppUtil.isHebrew)

            // Drop any auto alert that carries the wrong hour before the reconcile pass below.
            removeDriftedSystemAlerts(reminderManager, hour, minute)
            reminderManager.reconcileSystemAlarms()

            val calendar = Calendar.getInstance()
            calendar.time = currentCalendar.time
            // Index 0 is today, and each later index moves one day ahead. A slot already past is
            // skipped, so at 10:00 with an 08:30 preference, tomorrow at 08:30 is the first
            // candidate.
            val calculationRange = 180
            for (i in 0..<calculationRange) {
                if (i != 0) {
                    calendar.add(Calendar.DAY_OF_YEAR, 1)
                }

                val futureDateTime = calendar.timeInMillis
                if (futureDateTime > System.currentTimeMillis()) {
                    val nextDate = Date(futureDateTime)
                    jewishCalendar.setDate(nextDate)
                    // The type code 4 is passed both to the suppression check and to the Reminder
                    // below, so the two must be changed together.
                    if (isNotifyShabbatEnabled && jewishCalendar.getDayOfWeek() == 6 && !reminderManager.isSystemAlertSuppressed(4, 0, nextDate)) {
                        val lastJewishCalendar = JewishCalendar()
                        val oldDateTime = nextDate.time
                        // The next day is reached by adding 24 hours in milliseconds, and the
                        // parsha shown is that day's. The first formatParsha result is discarded.
                        lastJewishCalendar.setDate(Date(oldDateTime + 24 * 60 * 60 * 1000))
                        formatter.formatParsha(lastJewishCalendar)
                        val parasha = formatter.formatParsha(lastJewishCalendar)
                        var text = resources.getString(R.string.zmanei_shabbat) + " " + parasha

                        val cal = Calendar.getInstance()
                        cal.time = nextDate
                        // Id 0 with Repeat.NONE makes each reminder a one-time alert on its own
                        // date.
                        val reminder = Reminder(0, text, cal, 4, RemindersManager.Repeat.NONE)
                        reminderManager.addReminder(reminder)
                    }

                    // The type code 6 must stay in step with the Reminder created below, just as 4
                    // does for Shabbat.
                    if (isNotifyRoshChodeshEnabled && jewishCalendar.isRoshChodesh() && !reminderManager.isSystemAlertSuppressed(6, 0, nextDate)) {
                        val lastJewishCalendar = JewishCalendar()
                        val oldDateTime = nextDate.time
                        lastJewishCalendar.setDate(Date(oldDateTime + 24 * 60 * 60 * 1000))
                        formatter.formatParsha(lastJewishCalendar)
                        // The month name is taken from the day after the Rosh Chodesh date, not
                        // from the date itself.
                        val monthName = formatter.formatMonth(lastJewishCalendar)
                        val text = resources.getString(R.string.rosh_chodesh) + " " + monthName

                        val cal = Calendar.getInstance()
                        cal.time = nextDate
                        val reminder = Reminder(0, text, cal, 6, RemindersManager.Repeat.NONE)
                        reminderManager.addReminder(reminder)
                    }
                }
            }
        }
    }

    /** Removes auto shabbat/rosh-chodesh alerts whose time differs from the given hour and
     * minute. Best-effort; never throws. */
    private fun removeDriftedSystemAlerts(rm: RemindersManager, hour: Int, minute: Int) {
        try {
            val it = rm.getAllReminders().iterator()
            while (it.hasNext()) {
                val reminder = it.next()
                // Only the two automatic types are examined, so user-created reminders are never
                // removed here; reminders without a date are skipped.
                if (reminder.type != Reminder.REMINDER_TYPE_SHABAT && reminder.type != Reminder.REMINDER_TYPE_ROSH_HODESH) continue
                val date: Calendar? = reminder.date
                if (date == null) continue
                if (date.get(Calendar.HOUR_OF_DAY) != hour || date.get(Calendar.MINUTE) != minute) {
                    // An exception partway through is swallowed, so removal can stop after
                    // deleting only some stale reminders.
                    rm.deleteReminder(reminder)
                }
            }
        } catch (ignored: Throwable) {
        }
    }

    /**
     * Opens deep link to main activity.
     */
    private fun openMainActivityDeepLink() {
        val mainActivity = Intent(baseContext, MainActivity::class.java)
        // A Firebase push adds the ASK_RABBI extra, any other push adds NOTIFICATION_ONE_SIGNAL,
        // and a normal launch adds no extra.
        if (hasPushDeeplink) {
            if (isFirebaseDeeplink) {
                mainActivity.putExtra(HebrewCalendarApp.ASK_RABBI, true)
            } else {
                mainActivity.putExtra(HebrewCalendarApp.NOTIFICATION_ONE_SIGNAL, true)
            }
        }
        startActivity(mainActivity)
    }

    private fun initShabatDetails() {
        val today = Calendar.getInstance()
        AppUtil.shabbatDetails = ShabbatDetails()
        // Candle-lighting times for today in four cities are stored in the shared
        // AppUtil.shabbatDetails, along with the weekly parsha, for MainActivity to read.
        AppUtil.shabbatDetails.jerusalem = Shabbat.candleLighting(today, Shabbat.JERUSALEM)
        AppUtil.shabbatDetails.telAviv = Shabbat.candleLighting(today, Shabbat.TEL_AVIV)
        AppUtil.shabbatDetails.beerSheva = Shabbat.candleLighting(today, Shabbat.BEER_SHEVA)
        AppUtil.shabbatDetails.haifa = Shabbat.candleLighting(today, Shabbat.HAIFA)
        AppUtil.shabbatDetails.parshasHashavua = Shabbat.parshasHashavua(today)
        AppUtil.shabbatDetails.buildDialogContent(baseContext)
    }

    private fun loadFragments() {
        // Reached from both the success and the failure paths, so the ads policy step and
        // onComplete follow either way.
        AppUtil.loadFragments()
        loadAdsPolicy()
    }

    /** Applies the cached ads policy if there is one, then refreshes it from the API.
     * {onComplete} runs after the refresh, whether it succeeds or fails. */
    private fun loadAdsPolicy() {
        // A cached policy is applied before the network call, so ads settings exist even when the
        // refresh fails. A fetched policy is stored and then re-read from localPolicy, so
        // currentPolicy always comes from local storage.
        val cachedAdsPolicy = AppUtil.adsPolicyManager.localPolicy
        if (cachedAdsPolicy != null) {
            AppUtil.adsPolicyManager.currentPolicy = cachedAdsPolicy

            AppUtil.appApi.adsPolicy( { adsPolicy ->
                AppUtil.adsPolicyManager.storeLocalPolicy(adsPolicy)
                AppUtil.adsPolicyManager.currentPolicy = AppUtil.adsPolicyManager.localPolicy
                onComplete()
            }, { error ->
                onComplete()
            })
        } else {
            AppUtil.appApi.adsPolicy( { adsPolicy ->
                AppUtil.adsPolicyManager.storeLocalPolicy(adsPolicy)
                AppUtil.adsPolicyManager.currentPolicy = AppUtil.adsPolicyManager.localPolicy
                onComplete()
            }, { error ->
                onComplete()
            })
        }
    }

    private fun openMainActivity() {
        // MIN_TIME appears only in this log line; the real minimum wait is set in onComplete.
        Log.d("SPLASH_PERF", "starting Main t=" + (System.currentTimeMillis() - startTime) + " (gate ends t=" + MIN_TIME + ")")
        try {
            initShabatDetails()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Each setup step has its own try block, so one failure does not stop the step after it or
        // the navigation.
        try { ChabadHouses.getInstance().initialize() } catch (e: Exception) { e.printStackTrace() }

        try {
            openMainActivityDeepLink()
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            // Finishing removes the splash from the back stack, so Back does not return to it.
            finish()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onComplete() {
        // The ads manager is created before navigation so MainActivity finds it in AppUtil.
        AppUtil.adsManager = AdsManager(applicationContext)
        val endTime = System.currentTimeMillis()
        val duration = endTime - startTime
        Log.d("SPLASH_PERF", "init complete t=$duration")

        // Keeps the splash up for at least 1400 ms after startTime. For example, a duration of 600
        // waits another 800 ms, while 1500 opens MainActivity at once on the calling thread.
        if (duration > 1400) {
            openMainActivity()
        } else {
            runOnUiThread {
                val hideSplashScreenHandler = Handler(Looper.getMainLooper())
                hideSplashScreenHandler.postDelayed({ openMainActivity() }, 1400 - duration)
            }
        }
    }

    /**
     * A failure carries on exactly like a success from the fragment-loading step onward.
     */
    override fun onFailed() {
        loadFragments()
    }

    companion object {
        const val TAG = "HebrewCalendar_Splash"
        private const val MIN_TIME = 2200
        private const val MAIN_INFLATE_HEADROOM = 800
    }
}
