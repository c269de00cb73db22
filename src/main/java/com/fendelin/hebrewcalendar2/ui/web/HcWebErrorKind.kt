package com.fendelin.hebrewcalendar2.ui.web

/**
 * Carried by HcWebState.Failed with a statusCode that defaults to 0.
 */
enum class HcWebErrorKind {
    /** The device is offline. */
    OFFLINE,
    TIMEOUT,

    /** The server returned an HTTP error status. */
    HTTP,
    NETWORK,
}
