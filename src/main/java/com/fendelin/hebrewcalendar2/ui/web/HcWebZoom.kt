package com.fendelin.hebrewcalendar2.ui.web

/** How pinch-to-zoom is treated. */
enum class HcWebZoom {
    /** No zooming. */
    NONE,
    /**
     * Zooming by pinch gesture.
     */
    PINCH,
}
