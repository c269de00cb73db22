package com.fendelin.hebrewcalendar2.ui.web

/**
 * How dark mode is applied to web content.
 */
enum class HcWebDark {
    /** Leave the content exactly as the page styled it. */
    OFF,

    /** Let the web view darken the page automatically. */
    ALGORITHMIC,
}
