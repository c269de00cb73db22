package com.fendelin.hebrewcalendar2.ui.web

/**
 * Where the page is in its lifecycle, surfaced to the host.
 */
sealed class HcWebState {

    /** Loading: nothing committed yet, or a reload is in flight. */
    object Loading : HcWebState()

    /**
     * The page has reached a readable state.
     */
    object Ready : HcWebState()

    /**
     * The page could not be shown.
     *
     * [statusCode] defaults to 0.
     */
    data class Failed(val kind: HcWebErrorKind, val statusCode: Int = 0) : HcWebState()
}
