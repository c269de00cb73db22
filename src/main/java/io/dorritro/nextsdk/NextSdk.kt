/*
 * Process-wide SDK switches, plus entry points that pass initialization on to InitHelper. The
 * flags are volatile, so a write on one thread is visible to reads on others. Logging starts
 * disabled and is only turned on by enableLogging.
 */
package io.dorritro.nextsdk

import android.content.Context
import io.dorritro.nextsdk.utils.helpers.InitHelper
import io.dorritro.nextsdk.utils.listeners.OnSdkInitializedListener
import kotlin.jvm.JvmStatic

object NextSdk {
    @Volatile
    var isCollectingRefreshStatistics = false
    @Volatile
    var isCrashReportsDisabled = false
    @Volatile
    var isLoggingDisabled = true

    @JvmStatic
    fun enableLogging() {
        isLoggingDisabled = false
    }

    @JvmStatic
    fun disableCrashReports() {
        isCrashReportsDisabled = true
    }

    /**
     * JvmOverloads gives Java callers a one-argument form, with isTestMode defaulting to false.
     */
    @JvmStatic
    @JvmOverloads
    fun initialize(context: Context, isTestMode: Boolean = false) {
        InitHelper.initialize(context, isTestMode)
    }

    @JvmStatic
    fun initialize(context: Context, listener: OnSdkInitializedListener?) {
        // This form always uses non-test mode and passes the nullable listener through.
        initialize(context, false, listener)
    }

    @JvmStatic
    fun initialize(context: Context, isTestMode: Boolean, listener: OnSdkInitializedListener?) {
        InitHelper.initialize(context, isTestMode, listener)
    }
}
