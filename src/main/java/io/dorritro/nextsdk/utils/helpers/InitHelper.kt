package io.dorritro.nextsdk.utils.helpers

import android.content.Context
import com.google.android.gms.ads.MobileAds
import com.rollbar.android.Rollbar
import io.dorritro.nextsdk.NextSdk
import io.dorritro.nextsdk.network.RetrofitClient
import io.dorritro.nextsdk.utils.listeners.OnSdkInitializedListener
import io.dorritro.nextsdk.utils.logging.LogType
import io.dorritro.nextsdk.utils.logging.NextLogger

/**
 * The body of NextSdk.initialize: starts crash reporting (unless disableCrashReports came first),
 * the network client and Google Mobile Ads, whose completion reaches the listener.
 */
object InitHelper {

    @JvmStatic
    @JvmOverloads
    fun initialize(context: Context, isTestMode: Boolean, listener: OnSdkInitializedListener? = null) {
        val appContext = context.applicationContext ?: context
        if (!NextSdk.isCrashReportsDisabled) {
            Rollbar.init(appContext)
        }
        RetrofitClient.instance
        NextLogger.log("Initializing ${if (isTestMode) "in test mode" else ""}".trim(), LogType.APP, appContext.packageName)
        MobileAds.initialize(appContext) { status ->
            NextLogger.log("Google Mobile Ads initialized", LogType.APP)
            listener?.onInitializationComplete(status)
        }
    }
}
