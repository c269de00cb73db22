package com.fendelin.hebrewcalendar2.ui.web

/**
 * When a page counts as **ready**.
 */
enum class HcWebReady {
    /** Ready on the first `onPageFinished`. */
    ON_PAGE_FINISHED,

    /** Ready only once the host reports [HcWebState.Ready]. */
    MANUAL,
}
