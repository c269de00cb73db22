package io.dorritro.nextsdk.utils.logging

/**
 * The kind of a log message; tag is the Logcat tag it is written under.
 */
enum class LogType(val tag: String) {
    APP("NextSdk"),
    ERROR("NextSdk-Error"),
    WARN("NextSdk-Warn"),
    REFRESH("NextSdk-Refresh"),
    REQUEST("NextSdk-Request"),
    RESPONSE("NextSdk-Response"),
    STATISTICS("NextSdk-Statistics")
}
