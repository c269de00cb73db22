/*
 * Wraps one WebView in a FrameLayout and keeps a small state (Loading, Ready, Failed) that decides
 * which layer shows: the page, a loading overlay that fades out, or an error panel with a retry
 * button. A host calls configure and then load; load records the request, may fail at once as
 * offline, and otherwise arms a timeout before the WebView starts. The private Client feeds page
 * start, page finish and main-frame errors back into the same state. The loadPending flag gates
 * failures, so only a load in flight can end in Failed. Page messages reach the bridge through a
 * web message listener or, where that is unsupported, through a JavaScript interface that checks
 * the page's origin.
 */
package com.fendelin.hebrewcalendar2.ui.web

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature
import com.fendelin.hebrewcalendar2.R
import maof.programming.service.Util

/**
 * Hosts a single [WebView] together with a loading overlay, an error state
 * with a retry button and an optional JavaScript bridge (see [HcWebBridge]).
 *
 * [configure] applies an [HcWebConfig]; [load] starts an [HcWebRequest].
 * [markReady] lets a host report the ready signal itself while loading.
 */
class HcWebHostView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Set once by onFinishInflate, either to a WebView child declared in XML or to a new one;
     * ensureInflated and the isInitialized checks guard calls made before that.
     */
    lateinit var webView: WebView
        private set

    /**
     * Inner so it can read config and state and call setState directly; it is installed only by
     * the first configure, so later configures keep this client.
     */
    @Suppress("DEPRECATION")
    private inner class Client : WebViewClient() {

        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest,
        ): Boolean {
            // A request without a URL is left to the WebView; otherwise the navigationPolicy
            // decides, and a missing policy also gives false, so the WebView loads the URL itself.
            val url = request.url?.toString() ?: return false
            return config.navigationPolicy?.shouldOverride(view, url) == true
        }

        // Same decision as the WebResourceRequest overload.
        @Deprecated("Kept for WebViews that still call the pre-API-24 overload.")
        override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
            if (url == null) return false
            return config.navigationPolicy?.shouldOverride(view, url) == true
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            val failed = state as? HcWebState.Failed
            // A restart of the URL that just failed keeps the error UI as it is.
            if (failed != null && url != null && url == failedUrl) {
                onPageStarted?.invoke(url)
                return
            }
            // Navigations the page starts on its own (links, redirects) arrive here without
            // load(), so this enters Loading, sets loadPending so their failures count, and
            // restarts the timeout; while already Loading the timer armed by load() is kept.
            if (state !is HcWebState.Loading) {
                loadPending = true
                setState(HcWebState.Loading)
                armTimeout()
            }
            onPageStarted?.invoke(url)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // With ON_PAGE_FINISHED the first finish ends loading; with any other readySignal this
            // leaves the state alone, so readiness has to come from markReady or the timeout fails
            // the load. A finish after a failure keeps the error shown.
            if (state !is HcWebState.Failed && config.readySignal == HcWebReady.ON_PAGE_FINISHED) {
                setState(HcWebState.Ready)
            }
            onPageFinished?.invoke(url)
        }

        override fun onLoadResource(view: WebView?, url: String?) {
            super.onLoadResource(view, url)
            if (url != null) {
                onLoadResource?.invoke(url)
            }
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?,
        ) {
            // Subresource and iframe errors are ignored; only a main-frame failure ends the load.
            if (request == null || !request.isForMainFrame) return
            // A missing error gives code 0, which maps to NETWORK unless the device is offline.
            val code = error?.errorCode ?: 0
            // Being offline wins over the code; while online, ERROR_HOST_LOOKUP still maps to
            // OFFLINE, ERROR_TIMEOUT to TIMEOUT, and a code such as ERROR_BAD_URL to NETWORK.
            val kind = when {
                !isOnline() -> HcWebErrorKind.OFFLINE
                code == WebViewClient.ERROR_HOST_LOOKUP ||
                    code == WebViewClient.ERROR_CONNECT ||
                    code == WebViewClient.ERROR_IO -> HcWebErrorKind.OFFLINE

                code == WebViewClient.ERROR_TIMEOUT -> HcWebErrorKind.TIMEOUT
                else -> HcWebErrorKind.NETWORK
            }
            // The request's URL becomes failedUrl, so onPageStarted can recognise a restart of
            // this same page.
            failIfPending(kind, statusCode = code, url = request.url?.toString())
        }

        override fun onReceivedHttpError(
            view: WebView?,
            request: WebResourceRequest?,
            errorResponse: WebResourceResponse?,
        ) {
            if (request == null || !request.isForMainFrame) return
            // Any main-frame HTTP error response becomes HTTP with its status, e.g. 404; whether
            // the error panel appears depends on showErrorStateOnHttpError in setState.
            failIfPending(
                HcWebErrorKind.HTTP,
                statusCode = errorResponse?.statusCode ?: 0,
                url = request.url?.toString(),
            )
        }
    }

    /**
     * The timeout and all bridge deliveries are posted here; destroy clears this handler's queue.
     */
    private val main = Handler(Looper.getMainLooper())
    /**
     * Reports TIMEOUT only while the load is still pending, so a timer firing after Ready or
     * Failed does nothing.
     */
    private val timeoutRunnable = Runnable { failIfPending(HcWebErrorKind.TIMEOUT) }

    /**
     * Defaults until configure runs; load applies these through configure(config) if the host
     * never configured.
     */
    private var config: HcWebConfig = HcWebConfig()
    /**
     * Keeps client and bridge installation to a single time.
     */
    private var configured = false
    private var stateValue: HcWebState = HcWebState.Loading
    val state: HcWebState get() = stateValue

    // True while a load is in flight; failures are only reported while set.
    private var loadPending = false

    // The URL whose failure is currently shown.
    private var failedUrl: String? = null

    /**
     * Called from the Client after any state change for that event, with the WebView's URL.
     */
    var onPageStarted: ((String?) -> Unit)? = null
    var onPageFinished: ((String?) -> Unit)? = null

    /**
     * Called for each resource the WebView loads; null URLs are skipped.
     */
    var onLoadResource: ((String) -> Unit)? = null

    /**
     * Called after every setState, including repeats of the same state.
     */
    var onStateChanged: ((HcWebState) -> Unit)? = null

    private lateinit var loadingView: View
    private lateinit var progressBar: ProgressBar
    private lateinit var errorView: View
    private lateinit var errorTitle: TextView
    private lateinit var errorMessage: TextView
    private lateinit var errorRetry: Button

    init {
        // Follow the layout direction of the locale.
        layoutDirection = LAYOUT_DIRECTION_LOCALE
    }

    /**
     * Also called by ensureInflated for a view built in code; the isInitialized check there keeps
     * that path to one run.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        // Reuse a WebView declared in XML, otherwise add one filling this view.
        val webViewInXml =
            (0 until childCount).map { getChildAt(it) }.filterIsInstance<WebView>().firstOrNull()
        webView =
            webViewInXml ?: WebView(context).also {
                addView(
                    it,
                    LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT,
                    ),
                )
            }
        // Attaching the layout after the WebView puts the overlay and error views above it in a
        // FrameLayout.
        LayoutInflater.from(context).inflate(R.layout.view_hc_web_host, this, true)
        loadingView = findViewById(R.id.hc_web_loading)
        progressBar = findViewById(R.id.hc_web_progress)
        errorView = findViewById(R.id.hc_web_error)
        errorTitle = findViewById(R.id.hc_web_error_title)
        errorMessage = findViewById(R.id.hc_web_error_message)
        errorRetry = findViewById(R.id.hc_web_error_retry)
        // Retry repeats the most recent request through reload.
        errorRetry.setOnClickListener { reload() }

        // Both overlays start hidden; only setState shows them.
        loadingView.visibility = View.GONE
        errorView.visibility = View.GONE
    }

    /**
     * May be called again to change settings, but only the first call installs the client and the
     * bridge, so a bridge given in a later config is not installed.
     */
    fun configure(cfg: HcWebConfig) {
        ensureInflated()
        val firstConfigure = !configured
        config = cfg
        configured = true
        webView.settings.apply {
            javaScriptEnabled = cfg.javaScript
            domStorageEnabled = cfg.domStorage
            databaseEnabled = cfg.databaseStorage
            textZoom = cfg.textZoom
            loadWithOverviewMode = cfg.loadWithOverviewMode
            useWideViewPort = cfg.useWideViewPort
            allowFileAccess = cfg.allowFileAccess
            allowContentAccess = cfg.allowContentAccess
            mixedContentMode = cfg.mixedContent
            cacheMode = cfg.cacheMode
            loadsImagesAutomatically = true
            // A null userAgent leaves the current user agent string unchanged.
            cfg.userAgent?.let { userAgentString = it }
            when (cfg.zoom) {
                HcWebZoom.NONE -> {
                    setSupportZoom(false)
                    builtInZoomControls = false
                    displayZoomControls = false
                }

                HcWebZoom.PINCH -> {
                    setSupportZoom(true)
                    builtInZoomControls = true
                    displayZoomControls = false
                }
            }
            // Safe browsing and darkening are set only when the WebView reports support; otherwise
            // its defaults stay.
            if (WebViewFeature.isFeatureSupported(WebViewFeature.SAFE_BROWSING_ENABLE)) {
                WebSettingsCompat.setSafeBrowsingEnabled(this, cfg.safeBrowsing)
            }
            // A WebView that reports the feature but lacks the method also keeps its default.
            if (WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)) {
                runCatching {
                    WebSettingsCompat.setAlgorithmicDarkeningAllowed(
                        this,
                        cfg.darkMode == HcWebDark.ALGORITHMIC,
                    )
                }
            }
        }

        webView.isFocusable = true
        webView.isFocusableInTouchMode = true
        webView.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        webView.overScrollMode =
            if (cfg.overScroll) View.OVER_SCROLL_IF_CONTENT_SCROLLS else View.OVER_SCROLL_NEVER
        // The colour goes to the page and both overlays so they match while the overlay fades.
        cfg.backgroundColor?.let {
            webView.setBackgroundColor(it)
            loadingView.setBackgroundColor(it)
            errorView.setBackgroundColor(it)
        }
        cfg.progressTint?.let {
            progressBar.indeterminateTintList = ColorStateList.valueOf(it)
        }
        cfg.errorTextColor?.let {
            errorTitle.setTextColor(it)
            errorMessage.setTextColor(it)
        }

        // Until this runs no Client exists, so no page event changes the state.
        if (firstConfigure) {
            webView.webViewClient = Client()
            cfg.bridge?.let { installBridge(it) }
        }
    }

    // Prefers the Jetpack web message listener, which filters by the allowed
    // origin rules itself; otherwise falls back to a JavaScript interface that
    // checks the current page's origin before forwarding a message.
    private fun installBridge(bridge: HcWebBridge) {
        if (WebViewFeature.isFeatureSupported(WebViewFeature.WEB_MESSAGE_LISTENER)) {
            WebViewCompat.addWebMessageListener(
                webView,
                bridge.name,
                bridge.allowedOriginRules,
            ) { _, message, _, isMainFrame, _ ->
                // Only main-frame messages with data are forwarded, on the main thread.
                if (isMainFrame) {
                    val data = message.data
                    if (data != null) {
                        main.post { bridge.onMessage(data) }
                    }
                }
            }
        } else {
            // With this fallback the page calls postMessage on the object injected under
            // bridge.name.
            webView.addJavascriptInterface(LegacyBridge(bridge), bridge.name)
        }
    }

    // JavaScript interface used when the web message listener is unavailable.
    private inner class LegacyBridge(private val bridge: HcWebBridge) {
        /**
         * Methods marked JavascriptInterface run on a WebView background thread, hence the post
         * before touching webView.
         */
        @JavascriptInterface
        fun postMessage(message: String?) {
            if (message == null) return
            // The origin of the current page is checked on the main thread.
            main.post {
                // The check uses the WebView's URL at delivery time, i.e. the current top-level
                // page.
                if (originAllowed(webView.url, bridge.allowedOriginRules)) {
                    bridge.onMessage(message)
                }
            }
        }
    }

    // Matches the URL's scheme and host against the rules; a missing or
    // malformed URL is not allowed.
    private fun originAllowed(
        url: String?,
        allowedOriginRules: Set<String>,
    ): Boolean {
        // The return inside the inline lambda returns false from originAllowed for a null URL.
        val uri =
            runCatching { Uri.parse(url ?: return false) }.getOrNull()
                ?: return false
        val scheme = uri.scheme?.lowercase() ?: return false
        val host = uri.host?.lowercase() ?: return false
        return allowedOriginRules.any { rule ->
            val schemeEnd = rule.indexOf("://")
            // A rule with no "://", or one starting with it, never matches.
            if (schemeEnd <= 0) return@any false
            if (rule.substring(0, schemeEnd).lowercase() != scheme) return@any false

            val authority = rule.substring(schemeEnd + 3)
            val ruleHost = authority.substringBefore('/').substringBefore(':').lowercase()
            when {
                ruleHost.isEmpty() -> false

                ruleHost.startsWith("*.") -> {
                    val base = ruleHost.substring(2)
                    host == base || host.endsWith(".$base")
                }

                else -> host == ruleHost
            }
        }
    }

    /**
     * lastRequest is replaced even when the offline check below fails, so retry repeats this
     * request.
     */
    fun load(request: HcWebRequest) {
        ensureInflated()
        if (!configured) configure(config)
        lastRequest = request
        // Only http and https URL requests get the offline pre-check; HTML and other schemes
        // always load.
        val requestUrl = (request as? HcWebRequest.Url)?.url
        if (
            requestUrl != null &&
            (
                requestUrl.startsWith("http://") ||
                    requestUrl.startsWith("https://")
            ) &&
            !config.allowOfflineLoad &&
            !isOnline()
        ) {
            // Returns before the WebView is asked to load; failedUrl keeps its previous value.
            setState(HcWebState.Failed(HcWebErrorKind.OFFLINE))
            return
        }
        // These steps must come before the WebView starts, so its onPageStarted already sees
        // Loading and its errors find loadPending set.
        loadPending = true
        failedUrl = null
        setState(HcWebState.Loading)
        armTimeout()
        when (request) {
            is HcWebRequest.Url -> webView.loadUrl(request.url)
            is HcWebRequest.Html -> webView.loadDataWithBaseURL(
                request.baseUrl,
                request.html,
                request.mimeType,
                request.encoding,
                null,
            )
        }
    }

    /**
     * Does nothing until load has been called once.
     */
    fun reload() {
        lastRequest?.let(::load)
    }

    /**
     * Marks the page as ready; has an effect only while loading.
     */
    fun markReady() {
        if (state is HcWebState.Loading) setState(HcWebState.Ready)
    }

    /**
     * Written by load; read by reload and by failIfPending when an error carries no URL.
     */
    private var lastRequest: HcWebRequest? = null

    // Treated as online if the connectivity check fails.
    private fun isOnline(): Boolean = runCatching {
        Util.isOnline(context)
    }.getOrDefault(true)

    private fun armTimeout() {
        // Removing first keeps at most one timeout queued; timeoutMs of 0 or less disables it,
        // while e.g. 15000 fails the load as TIMEOUT 15 s later unless Ready or Failed cancels it.
        main.removeCallbacks(timeoutRunnable)
        if (config.timeoutMs > 0L) main.postDelayed(timeoutRunnable, config.timeoutMs)
    }

    private fun failIfPending(kind: HcWebErrorKind, statusCode: Int = 0, url: String? = null) {
        if (!loadPending) return
        // Without an error URL, e.g. when the timer fires, the last Url request's URL is used; for
        // an HTML request failedUrl becomes null.
        failedUrl = url ?: (lastRequest as? HcWebRequest.Url)?.url
        setState(HcWebState.Failed(kind, statusCode))
    }

    /**
     * WebView back navigation; unavailable while the error state is shown.
     */
    fun goBack(): Boolean {
        if (!::webView.isInitialized) return false
        // Returning false lets the caller handle back itself, e.g. by closing the screen.
        if (state is HcWebState.Failed || !webView.canGoBack()) return false
        webView.goBack()
        return true
    }

    fun canGoForward(): Boolean = ::webView.isInitialized && webView.canGoForward()

    fun goForward() {
        if (canGoForward()) webView.goForward()
    }

    /**
     * Cancels pending callbacks, removes the bridge, detaches the [WebView]
     * from its parent and destroys it.
     */
    fun destroy() {
        // Cleared first so no timeout or queued bridge message runs against the destroyed WebView.
        main.removeCallbacksAndMessages(null)
        if (!::webView.isInitialized) return
        val inflatedWebView = webView
        config.bridge?.let { bridge ->
            // Failures while removing the bridge are ignored.
            if (WebViewFeature.isFeatureSupported(WebViewFeature.WEB_MESSAGE_LISTENER)) {
                runCatching { WebViewCompat.removeWebMessageListener(inflatedWebView, bridge.name) }
            } else {
                runCatching { inflatedWebView.removeJavascriptInterface(bridge.name) }
            }
        }
        // Stopped and detached from its parent before destroy.
        inflatedWebView.stopLoading()
        inflatedWebView.webChromeClient = null
        (inflatedWebView.parent as? ViewGroup)?.removeView(inflatedWebView)
        inflatedWebView.destroy()
    }

    /**
     * Each branch sets the visibility of all the layers it needs, so the result does not hang on
     * the previous state; Loading leaves loadPending to its callers, while Ready and Failed clear
     * it and cancel the timeout.
     */
    private fun setState(next: HcWebState) {
        stateValue = next
        when (next) {
            is HcWebState.Loading -> {
                // Stop any running fade and show the overlay fully.
                loadingView.animate().cancel()
                loadingView.alpha = 1f
                loadingView.visibility = View.VISIBLE
                errorView.visibility = View.GONE
                webView.visibility = View.VISIBLE
            }

            is HcWebState.Ready -> {
                loadPending = false
                main.removeCallbacks(timeoutRunnable)
                errorView.visibility = View.GONE
                webView.visibility = View.VISIBLE
                fadeOutLoading()
            }

            is HcWebState.Failed -> {
                loadPending = false
                main.removeCallbacks(timeoutRunnable)
                loadingView.animate().cancel()
                loadingView.alpha = 1f
                loadingView.visibility = View.GONE
                // With showErrorState off, or an HTTP failure while showErrorStateOnHttpError is
                // off, the failure is only reported through onStateChanged and the WebView's own
                // page stays visible.
                if (config.showErrorState &&
                    (next.kind != HcWebErrorKind.HTTP || config.showErrorStateOnHttpError)
                ) {
                    paintError(next)
                    errorView.visibility = View.VISIBLE
                    // INVISIBLE rather than GONE keeps the WebView laid out.
                    webView.visibility = View.INVISIBLE
                } else {
                    errorView.visibility = View.GONE
                    webView.visibility = View.VISIBLE
                }
            }
        }
        onStateChanged?.invoke(next)
    }

    private fun fadeOutLoading() {
        // Nothing to fade if the overlay was never shown or a failure already hid it.
        if (loadingView.visibility != View.VISIBLE) return
        // Cancel any running fade before starting a new one.
        loadingView.animate().cancel()
        loadingView.animate()
            .alpha(0f)
            .setDuration(REVEAL_FADE_MS)
            .withEndAction {
                // Alpha is reset after hiding so the overlay is opaque when shown again.
                loadingView.visibility = View.GONE
                loadingView.alpha = 1f
            }
            .start()
    }

    private fun paintError(failed: HcWebState.Failed) {
        // OFFLINE and TIMEOUT get their own texts; HTTP and NETWORK share the generic pair.
        when (failed.kind) {
            HcWebErrorKind.OFFLINE -> {
                errorTitle.setText(R.string.no_internet_connection)
                errorMessage.setText(R.string.hc_web_error_offline_body)
            }

            HcWebErrorKind.TIMEOUT -> {
                errorTitle.setText(R.string.hc_web_error_timeout_title)
                errorMessage.setText(R.string.hc_web_error_timeout_body)
            }

            HcWebErrorKind.HTTP, HcWebErrorKind.NETWORK -> {
                errorTitle.setText(R.string.hc_web_error_title)
                errorMessage.setText(R.string.hc_web_error_body)
            }
        }
    }

    private fun ensureInflated() {
        // Lets configure and load work on a view created in code, where the framework never calls
        // onFinishInflate.
        if (!::webView.isInitialized) onFinishInflate()
    }

    private companion object {
        // Duration of the loading overlay's fade-out.
        const val REVEAL_FADE_MS = 200L
    }
}
