package io.dorritro.nextsdk.utils.logging

import android.util.Log
import com.rollbar.android.Rollbar
import io.dorritro.nextsdk.NextSdk

/**
 * Static logging helpers. Logcat output is gated by NextSdk.isLoggingDisabled and Rollbar reports
 * by NextSdk.isCrashReportsDisabled, independently of each other.
 */
class NextLogger {

    companion object {

        private const val ERROR_TITLE = "io.dorritro.nextsdk error"

        /**
         * Logs the message. Logs to Logcat unless logging is disabled.
         *
         * @param message     The message to log.
         * @param type        The log type of the message.
         *
         */
        @JvmStatic
        @JvmOverloads
        fun log(message: String,
                type: LogType,
                packageName: String = "") {

             // Reported before the logging check, so Rollbar still receives ERROR and REFRESH
             // messages while Logcat output is off.
             rollbar(message, type, packageName)

            if (NextSdk.isLoggingDisabled)
                return

            Log.d(type.tag, message)
        }


        private fun rollbar(
            message: String,
            type: LogType,
            packageName: String = "",
        ) {

            if (NextSdk.isCrashReportsDisabled)
                return

            // Prefix example: packageName "com.app" and message "failed" give "com.app: failed".
            // An empty packageName adds no prefix.
            var optPackageNameWithColon:String = ""
            if(packageName.isNotEmpty()) {
                optPackageNameWithColon = "$packageName: "
            }

            // Only ERROR always reaches Rollbar. REFRESH is sent as info only while refresh
            // statistics are collected, and every other type is never sent.
            if( type == LogType.ERROR) {
                Rollbar.instance().error("$optPackageNameWithColon$message")
            }
            else if(type == LogType.REFRESH && NextSdk.isCollectingRefreshStatistics) {
                Rollbar.instance().info("$optPackageNameWithColon$message")
            }

        }

        private fun rollbar(
            error: Throwable?
        ) {

            if (NextSdk.isCrashReportsDisabled)
                return

            // Unlike the Logcat path, a null error is not filtered out here.
            Rollbar.instance().error(error)
        }

        /**
         * Logs the warning message. Logs to Logcat unless logging is disabled.
         *
         * @param message     The warning message to log.
         *
         * @see Log.w
         */
        @JvmStatic
        fun warn(message: String) {

            // Warnings go to Logcat only and are never reported to Rollbar.
            if (NextSdk.isLoggingDisabled)
                return

            Log.w(LogType.WARN.tag, message)
        }

        /**
         * Logs the warning with the exception. Logs to Logcat unless logging is disabled.
         *
         * @param error         The exception that has occurred.
         * @param message       The title of the error message. Default value (optional) is [ERROR_TITLE].
         *
         * @see Log.w
         */
        @JvmStatic
        @JvmOverloads
        fun warn(error: Throwable?,
                 message: String? = ERROR_TITLE) {

            if (NextSdk.isLoggingDisabled)
                return

            // With a null error, nothing is written, including the message.
            if (error != null)
                Log.w(LogType.WARN.tag, message, error)
        }

        /**
         * Logs the message. Logs to Logcat unless logging is disabled.
         *
         * @param message     The message to log.
         *
         * @see Log.e
         */
        @JvmStatic
        @JvmOverloads
        fun error(message: String, packageName: String = "") {

            // Reported before the logging check, as in log.
            rollbar(message, LogType.ERROR, packageName)

            if (NextSdk.isLoggingDisabled)
                return

            Log.e(LogType.ERROR.tag, message)
        }

        /**
         * Logs the error message with the exception. Logs to Logcat unless logging is disabled.
         *
         * @param error         The exception that has occurred.
         * @param message       The title of the error message. Default value (optional) is [ERROR_TITLE].
         *
         * @see Log.e
         */
        @JvmStatic
        @JvmOverloads
        fun log(error: Throwable?,
                message: String = ERROR_TITLE) {

            // The throwable is reported even when Logcat logging is disabled.
            rollbar(error)

            if (NextSdk.isLoggingDisabled)
                return

            if (error != null)
                Log.e(LogType.ERROR.tag, message, error)
        }

        /**
         * Logs verbose message. Logs to Logcat unless logging is disabled.
         *
         * @param message     The message you would like logged.
         * @param type        The log type of the message.
         *
         * @see Log.v
         */
        @JvmStatic
        fun verbose(message: String,
                    type: LogType) {

            if (NextSdk.isLoggingDisabled)
                return

            Log.v(type.tag, message)
        }

        /**
         * Logs the error message with the exception. Logs to Logcat unless logging is disabled.
         *
         * @param error         The exception that has occurred.
         * @param message       The title of the error message. Default value (optional) is [ERROR_TITLE].
         *
         * @see Log.v
         */
        @JvmStatic
        @JvmOverloads
        fun verbose(error: Throwable?,
                    message: String? = ERROR_TITLE) {

            if (NextSdk.isLoggingDisabled)
                return

            if (error != null)
                // Uses the ERROR tag but at verbose priority, and it is never sent to Rollbar.
                Log.v(LogType.ERROR.tag, message, error)
        }
    }
}
