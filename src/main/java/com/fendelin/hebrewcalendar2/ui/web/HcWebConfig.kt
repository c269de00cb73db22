/*
 * Holds WebView settings as an immutable data class whose defaults apply to any field left unset.
 * The nested Builder starts from a default instance and, on each setter call, swaps in a copy with
 * one field changed, returning itself so calls can be chained. build hands back the current
 * snapshot, and later setter calls replace that snapshot rather than altering it.
 */
package com.fendelin.hebrewcalendar2.ui.web

/**
 * Declarative WebView configuration, built via [Builder].
 */
data class HcWebConfig(
    val javaScript: Boolean = true,
    val domStorage: Boolean = true,
    val databaseStorage: Boolean = false,
    val zoom: HcWebZoom = HcWebZoom.PINCH,
    val textZoom: Int = 100,
    val loadWithOverviewMode: Boolean = false,
    val useWideViewPort: Boolean = false,
    val allowFileAccess: Boolean = false,
    val allowContentAccess: Boolean = false,
    /** One of `WebSettings.MIXED_CONTENT_*`. Default never allows mixed content (1). */
    val mixedContent: Int = 1, // MIXED_CONTENT_NEVER_ALLOW
    val safeBrowsing: Boolean = true,
    /** `WebSettings.LOAD_*` cache mode; default `LOAD_DEFAULT` (-1). */
    val cacheMode: Int = -1,
    val readySignal: HcWebReady = HcWebReady.ON_PAGE_FINISHED,
    val darkMode: HcWebDark = HcWebDark.OFF,
    val userAgent: String? = null,
    val backgroundColor: Int? = null,
    val overScroll: Boolean = true,
    val progressTint: Int? = null,
    val errorTextColor: Int? = null,
    val timeoutMs: Long = 20_000L,
    val showErrorState: Boolean = true,
    val showErrorStateOnHttpError: Boolean = true,
    val allowOfflineLoad: Boolean = false,
    val bridge: HcWebBridge? = null,
    val navigationPolicy: HcWebNavigationPolicy? = null
) {
    /**
     * Calling a setter twice keeps the last value. No setter checks its input, so values such as
     * textZoom, mixedContent, cacheMode or timeoutMs are stored exactly as passed.
     */
    class Builder {
        /**
         * Begins as the all-defaults config, so build() with no setter calls equals HcWebConfig().
         */
        private var c = HcWebConfig()
        fun javaScript(v: Boolean) = apply { c = c.copy(javaScript = v) }
        fun domStorage(v: Boolean) = apply { c = c.copy(domStorage = v) }
        fun databaseStorage(v: Boolean) = apply { c = c.copy(databaseStorage = v) }
        fun zoom(v: HcWebZoom) = apply { c = c.copy(zoom = v) }
        fun textZoom(v: Int) = apply { c = c.copy(textZoom = v) }
        fun loadWithOverviewMode(v: Boolean) = apply { c = c.copy(loadWithOverviewMode = v) }
        fun useWideViewPort(v: Boolean) = apply { c = c.copy(useWideViewPort = v) }
        fun allowFileAccess(v: Boolean) = apply { c = c.copy(allowFileAccess = v) }
        fun allowContentAccess(v: Boolean) = apply { c = c.copy(allowContentAccess = v) }
        fun mixedContent(v: Int) = apply { c = c.copy(mixedContent = v) }
        fun safeBrowsing(v: Boolean) = apply { c = c.copy(safeBrowsing = v) }
        fun cacheMode(v: Int) = apply { c = c.copy(cacheMode = v) }
        fun readySignal(v: HcWebReady) = apply { c = c.copy(readySignal = v) }
        fun darkMode(v: HcWebDark) = apply { c = c.copy(darkMode = v) }
        /**
         * Accepts null, so a custom user agent set earlier can be cleared back to the default
         * null.
         */
        fun userAgent(v: String?) = apply { c = c.copy(userAgent = v) }
        /**
         * Takes a non-null Int, so once set through the builder it cannot be reset to null.
         * progressTint and errorTextColor behave the same way.
         */
        fun backgroundColor(v: Int) = apply { c = c.copy(backgroundColor = v) }
        fun overScroll(v: Boolean) = apply { c = c.copy(overScroll = v) }
        fun progressTint(v: Int) = apply { c = c.copy(progressTint = v) }
        fun errorTextColor(v: Int) = apply { c = c.copy(errorTextColor = v) }
        fun timeoutMs(v: Long) = apply { c = c.copy(timeoutMs = v) }
        fun showErrorState(v: Boolean) = apply { c = c.copy(showErrorState = v) }
        fun showErrorStateOnHttpError(v: Boolean) = apply { c = c.copy(showErrorStateOnHttpError = v) }
        fun allowOfflineLoad(v: Boolean) = apply { c = c.copy(allowOfflineLoad = v) }
        fun bridge(v: HcWebBridge?) = apply { c = c.copy(bridge = v) }
        fun navigationPolicy(v: HcWebNavigationPolicy?) = apply { c = c.copy(navigationPolicy = v) }
        /**
         * Returns the current instance without copying it; an earlier build() result stays
         * unchanged after later setter calls because each setter assigns a new copy.
         */
        fun build(): HcWebConfig = c
    }
}
