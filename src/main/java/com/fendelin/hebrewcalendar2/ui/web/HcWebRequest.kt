package com.fendelin.hebrewcalendar2.ui.web

/** What to load. */
sealed class HcWebRequest {

    /** Navigate to [url]. */
    data class Url(val url: String) : HcWebRequest()

    /**
     * Render a static [html] document.
     */
    data class Html(
        val html: String,
        val baseUrl: String = DEFAULT_BASE_URL,
        val mimeType: String = "text/html",
        val encoding: String = "utf-8",
    ) : HcWebRequest() {
        companion object {
            /**
             * Base for resolving relative URLs in the rendered HTML.
             */
            const val DEFAULT_BASE_URL = "http://localhost/"
        }
    }
}
