package com.fendelin.hebrewcalendar2.analytics

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageInfo
import android.os.Bundle
import android.util.Log

import com.google.firebase.analytics.FirebaseAnalytics

/**
 * First-Run (Activation) Funnel каждого install.
 *
 * "Куда теряются новые пользователи сразу после установки?" — воронка
 * по новичкам:
 *
 *   fr_launch → fr_onboarding_* → fr_permission_* →
 *   fr_main_shown → fr_first_value → fr_first_ad
 *
 * Видно, на каком шаге и какой permission отваливается и как долго до
 * первого "ценного" действия.
 *
 * Все события шлются ТОЛЬКО пока открыто "окно first-run" ([KEY_OPEN]),
 * которое открывается при свежей установке. После закрытия окна хелперы — no-op.
 */
object FirstRunFunnel {

    private const val TAG = "FirstRunFunnel"
    private const val PREFS = "hc_first_run_funnel"

    private const val KEY_OPEN = "fr_window_open"   // true = окно first-run открыто, события шлём
    private const val KEY_STARTED = "fr_started"    // launch уже залогирован
    private const val KEY_VALUE_SENT = "fr_value_sent"
    private const val KEY_AD_SENT = "fr_ad_sent"

    // События воронки (Firebase).
    private const val E_LAUNCH = "fr_launch"
    private const val E_ONB_SHOWN = "fr_onboarding_shown"
    private const val E_ONB_STEP = "fr_onboarding_step"
    private const val E_ONB_SKIPPED = "fr_onboarding_skipped"
    private const val E_ONB_DONE = "fr_onboarding_done"
    private const val E_PERM_PROMPT = "fr_permission_prompt"
    private const val E_PERM_RESULT = "fr_permission_result"
    private const val E_MAIN_SHOWN = "fr_main_shown"
    private const val E_FIRST_VALUE = "fr_first_value"
    private const val E_FIRST_AD = "fr_first_ad"

    // Время (wall clock) события launch в этом процессе; 0 = ещё не было.
    private var launchElapsedStart: Long = 0L

    /** Коды типов разрешений для permissionPrompt / permissionResult. */
    const val PERM_NOTIFICATIONS = "notifications"
    const val PERM_LOCATION = "location"
    const val PERM_CALENDAR = "calendar"

    /** true = окно first-run открыто (при первом вызове — свежая установка без обновлений). */
    private fun isFirstRun(ctx: Context): Boolean = try {
        // Any failure here, including the package lookup, counts as a closed window and is not
        // stored, so the next call tries again.
        val p = prefs(ctx)
        // The open flag is decided once per install. The first call derives it from package times
        // and stores it, and later calls only read the stored value, so a later app update never
        // changes it.
        if (p.contains(KEY_OPEN)) {
            p.getBoolean(KEY_OPEN, false)
        } else {
            val pi = ctx.applicationContext.packageManager
                .getPackageInfo(ctx.applicationContext.packageName, 0)
            // Equal install and update times mean no update has been applied since installation.
            // An install that was already updated gets a closed window for good.
            val first = pi.firstInstallTime == pi.lastUpdateTime
            p.edit().putBoolean(KEY_OPEN, first).apply()
            first
        }
    } catch (e: Throwable) { false }

    private fun prefs(ctx: Context) =
        ctx.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    private fun log(ctx: Context, name: String, bundle: Bundle? = null) {
        // Every event passes this gate, so after closeFirstRun, or on an updated install, nothing
        // is sent.
        if (!isFirstRun(ctx)) return
        try {
            FirebaseAnalytics.getInstance(ctx.applicationContext).logEvent(name, bundle)
            if (BuildConfigDebug) Log.d(TAG, "$name ${bundle ?: ""}")
        } catch (e: Throwable) {
            Log.w(TAG, "logEvent $name failed: ${e.message}")
        }
    }

    // Флаг DEBUG из BuildConfig приложения, читается рефлексией; false при ошибке.
    private val BuildConfigDebug: Boolean by lazy {
        try {
            // A missing class or field yields false, which only turns off the logcat line in log.
            Class.forName("com.fendelin.hebrewcalendar2.BuildConfig").getField("DEBUG").getBoolean(null)
        } catch (e: Throwable) {
            false
        }
    }

    // ── Точка входа ──────────────────────────────────────────────────────────

    /**
     * Самое первое событие воронки. [coldStartMs] — время холодного старта в мс.
     */
    @JvmStatic
    fun launch(ctx: Context, coldStartMs: Long) {
        if (!isFirstRun(ctx)) return
        val p = prefs(ctx)
        // launch логируется только один раз; повторный вызов закрывает окно first-run.
        if (p.getBoolean(KEY_STARTED, false)) {
            closeFirstRun(ctx)
            return
        }
        // This is held in memory only. In a new process it is 0, and firstValue and firstAd report
        // -1. It is wall-clock time, so a clock change in between can skew the interval or make it
        // negative.
        launchElapsedStart = System.currentTimeMillis()
        // The flag is stored before logging, so a failed log is not retried.
        p.edit().putBoolean(KEY_STARTED, true).apply()
        log(ctx, E_LAUNCH, Bundle().apply { putLong("cold_ms", coldStartMs) })
    }

    // ── Онбординг ────────────────────────────────────────────────────────────

    @JvmStatic
    fun onboardingShown(ctx: Context) {
        log(ctx, E_ONB_SHOWN, Bundle().apply { putString("step", "welcome") })
    }

    @JvmStatic
    fun onboardingStep(ctx: Context, from: String, to: String) {
        log(ctx, E_ONB_STEP, Bundle().apply {
            putString("from", from); putString("to", to)
        })
    }

    /** Skip вместо Next — ключевая метрика: на каком шаге новичок Skip жмёт. */
    @JvmStatic
    fun onboardingSkipped(ctx: Context, atStep: String) {
        log(ctx, E_ONB_SKIPPED, Bundle().apply { putString("at_step", atStep) })
    }

    @JvmStatic
    fun onboardingDone(ctx: Context, via: String) {
        log(ctx, E_ONB_DONE, Bundle().apply { putString("via", via) })
    }

    // ── Разрешения (дедуп по type в пределах окна) ───────────────────────────

    private fun claimOnce(ctx: Context, key: String): Boolean {
        val p = prefs(ctx)
        // Claimed keys are never cleared, so each key fires at most once per install. The read and
        // the write are separate steps, not one atomic operation.
        if (p.getBoolean(key, false)) return false
        p.edit().putBoolean(key, true).apply()
        return true
    }

    @JvmStatic
    fun permissionPrompt(ctx: Context, type: String) {
        // Prompt and result use separate keys per type, so each permission type gets at most one
        // prompt event and one result event, whatever later requests return.
        if (!isFirstRun(ctx) || !claimOnce(ctx, "fr_prompted_$type")) return
        log(ctx, E_PERM_PROMPT, Bundle().apply { putString("type", type) })
    }

    @JvmStatic
    fun permissionResult(ctx: Context, type: String, granted: Boolean) {
        if (!isFirstRun(ctx) || !claimOnce(ctx, "fr_resulted_$type")) return
        log(ctx, E_PERM_RESULT, Bundle().apply {
            putString("type", type); putString("granted", if (granted) "true" else "false")
        })
    }

    // ── Главный UI и первая ценность ─────────────────────────────────────────

    /** Главный экран показан впервые. one-shot. */
    @JvmStatic
    fun mainShown(ctx: Context, hadOnboarding: Boolean) {
        // The event name doubles as its preferences key.
        if (!isFirstRun(ctx) || !claimOnce(ctx, E_MAIN_SHOWN)) return
        log(ctx, E_MAIN_SHOWN, Bundle().apply {
            putString("had_onboarding", if (hadOnboarding) "true" else "false")
        })
    }

    /**
     * Первое значимое действие нового юзера. one-shot.
     * Тайминг: секунды с launch (или -1, если launch в этом процессе не было).
     */
    @JvmStatic
    fun firstValue(ctx: Context, action: String) {
        if (!isFirstRun(ctx)) return
        val p = prefs(ctx)
        if (p.getBoolean(KEY_VALUE_SENT, false)) return
        // The flag is set before the interval is computed and logged, so this stays one-shot even
        // if logging fails.
        p.edit().putBoolean(KEY_VALUE_SENT, true).apply()
        // Seconds are truncated: launch at 10000 ms and a call at 73500 ms gives 63.
        val secs = if (launchElapsedStart > 0L)
            (System.currentTimeMillis() - launchElapsedStart) / 1000L else -1L
        log(ctx, E_FIRST_VALUE, Bundle().apply {
            putString("action", action)
            putLong("seconds_since_launch", secs)
        })
    }

    /** Первый показ рекламы. one-shot. */
    @JvmStatic
    fun firstAd(ctx: Context) {
        if (!isFirstRun(ctx)) return
        val p = prefs(ctx)
        if (p.getBoolean(KEY_AD_SENT, false)) return
        p.edit().putBoolean(KEY_AD_SENT, true).apply()
        // Same timing rule as firstValue. The ad flag is independent of the value flag.
        val secs = if (launchElapsedStart > 0L)
            (System.currentTimeMillis() - launchElapsedStart) / 1000L else -1L
        log(ctx, E_FIRST_AD, Bundle().apply {
            putLong("seconds_since_launch", secs)
        })
    }

    /**
     * Закрыть окно first-run: после этого все хелперы — no-op.
     */
    @JvmStatic
    fun closeFirstRun(ctx: Context) {
        try {
            // Failures are swallowed. Once false is written, KEY_OPEN stays false, because
            // isFirstRun only recomputes it when the key is absent.
            prefs(ctx).edit().putBoolean(KEY_OPEN, false).apply()
        } catch (_: Throwable) {}
    }
}
