package com.fendelin.hebrewcalendar2.ui.web

import android.webkit.WebView

/**
 * Decides whether a link followed in a [WebView] is handled by the host instead.
 *
 * See [HcWebNavigation] for ready-made implementations, e.g. [HcWebNavigation.keepHostsInApp].
 */
fun interface HcWebNavigationPolicy {

    /** @return `true` to cancel the navigation (the host decides where it goes next). */
    fun shouldOverride(view: WebView, url: String): Boolean
}
