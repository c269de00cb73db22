package com.fendelin.hebrewcalendar2.ui.web

/**
 * A named JS bridge limited to the origins in [allowedOriginRules]. The set must not be empty and
 * must not contain the `*` wildcard.
 */
class HcWebBridge(
    val name: String,
    val allowedOriginRules: Set<String>,
    val onMessage: (String) -> Unit,
) {
    /**
     * Checked at construction. An empty set or a bare "*" throws IllegalArgumentException, but
     * "*.host" rules pass.
     */
    init {
        require(allowedOriginRules.isNotEmpty()) { "HcWebBridge needs at least one origin rule" }
        require("*" !in allowedOriginRules) {
            "HcWebBridge must not be exposed to every origin — list the origins that need it"
        }
    }
}
