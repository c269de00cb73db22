package com.fendelin.hebrewcalendar2.activities.web

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.Toast

import androidx.core.net.toUri
import androidx.fragment.app.FragmentActivity
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.fendelin.hebrewcalendar2.AppUtil
import com.fendelin.hebrewcalendar2.R
import com.fendelin.hebrewcalendar2.activities.MainActivity
import com.fendelin.hebrewcalendar2.activities.PdfActivity
import com.fendelin.hebrewcalendar2.databinding.ActivityPrayersWebBinding
import com.fendelin.hebrewcalendar2.interfaces.ISimpleHeader

import maof.programming.service.Util
import maof.programming.service.ads.types.AdType

class WebKtActivity : FragmentActivity() {
    companion object {
        /**
         * Keys read in onCreate. No factory here writes SHOW_AD or RECTANGLE_AD, so a caller that
         * wants them must add them to the intent directly.
         */
        const val ADD_MARGIN_BOTTOM = "add_margin_bottom"
        const val SHOW_AD = "show_ad"
        const val SHARE_EXTRA = "share_extra"
        const val BACK_BUTTON_EXTRA = "back_button"
        const val TITLE_EXTRA = "title"
        const val URL_EXTRA = "url"
        const val LINK_EXTRA = "link"
        const val LINK_TEXT_EXTRA = "link_text"
        const val IS_ONLINE_PAGE_EXTRA = "online"
        const val LOCK_PORTRAIT_EXTRA = "lock_portrait"
        const val RECTANGLE_AD = "rectangle_ad"
        const val HAS_OFFLINE = "has_offline"
        const val HIDE_HEADER = "hide_header"
        /**
         * Short form with no title, back-button text, link, portrait lock or sharing. Every
         * overload funnels into the ten-argument version.
         */
        fun createIntent(context: Context?, url: String?, isOnlinePage: Boolean): Intent {
            return createIntent(context, null, null, url, null, null, isOnlinePage, false, false, false)
        }
        fun createIntent(context: Context?, title: String?,  backButtonContent: String?, url: String?, isOnlinePage: Boolean, lockPortrait : Boolean): Intent {
            return createIntent(context, title, backButtonContent, url, null, null, isOnlinePage, lockPortrait, false, false)
        }
        fun createIntent(
            context: Context?,
            title: String?,
            backButtonContent: String?,
            url: String?,
            isOnlinePage: Boolean,
            lockPortrait: Boolean,
            enableSharing: Boolean
        ): Intent {
            return createIntent(context, title, backButtonContent, url, null, null, isOnlinePage, lockPortrait, enableSharing, false)
        }
        @JvmOverloads
        fun createIntent(
            context: Context?,
            title: String?,
            backButtonContent: String?,
            url: String?,
            link: String?,
            link_text: String?,
            isOnlinePage: Boolean,
            lockPortrait: Boolean,
            enableSharing: Boolean,
            hasOffline: Boolean = false
        ): Intent {
            return Intent(context, WebKtActivity::class.java).also {
                it.putExtra(TITLE_EXTRA, title)
                it.putExtra(BACK_BUTTON_EXTRA, backButtonContent)
                it.putExtra(URL_EXTRA, url)
                it.putExtra(LINK_EXTRA, link)
                it.putExtra(LINK_TEXT_EXTRA, link_text)
                it.putExtra(IS_ONLINE_PAGE_EXTRA, isOnlinePage)
                it.putExtra(IS_ONLINE_PAGE_EXTRA, isOnlinePage)
                it.putExtra(LOCK_PORTRAIT_EXTRA, lockPortrait)
                it.putExtra(SHARE_EXTRA, enableSharing)
                it.putExtra(HAS_OFFLINE, hasOffline)
                // Marks the intent with the no-animation flag. onCreate still applies its own
                // slide-in transition through overridePendingTransition.
                it.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            }
        }
        /**
         * Sets HIDE_HEADER, which makes onCreate hide the bottom controller and the navigation
         * bar. It writes false for the portrait lock so the screen may rotate, and leaves the
         * link, link text and sharing extras absent.
         */
        fun createIntentFullscreen(context: Context?, title: String?,  backButtonContent: String?, url: String?, isOnlinePage: Boolean, hasOffline: Boolean = false): Intent {
            return Intent(context, WebKtActivity::class.java).also {
                it.putExtra(TITLE_EXTRA, title)
                it.putExtra(BACK_BUTTON_EXTRA, backButtonContent)
                it.putExtra(URL_EXTRA, url)
                it.putExtra(IS_ONLINE_PAGE_EXTRA, isOnlinePage)
                it.putExtra(LOCK_PORTRAIT_EXTRA, false)
                it.putExtra(HAS_OFFLINE, hasOffline)
                it.putExtra(HIDE_HEADER, true)
                it.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            }
        }
    }
    private var title: String? = null
    private var backButtonContent: String? = null
    private var url: String? = null
    private var link: String? = null
    private var link_text: String? = null
    /**
     * Defaults to true, matching the default used when the extra is missing, so an intent without
     * it is treated as a page that needs the network.
     */
    private var isOnlinePage = true
    private var hasOffline = false
    /**
     * Derived once from the original URL extra. Later rewrites of url into wrapped HTML or an
     * asset path do not change what is shared or opened in a browser.
     */
    private var urlToShare = ""
    /**
     * Read by WebViewLayoutListener, together with bannerContainer and binding, when it positions
     * the web view under the banner.
     */
    internal var bannerMargins = 0
    internal lateinit var binding: ActivityPrayersWebBinding
    internal var bannerContainer: LinearLayout? = null
    private lateinit var settings: WebSettings
    private var showRectangleAd = false
    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be set before super.onCreate and the inflation below, or the inflated
        // views would not use it.
        intent?.getStringExtra(URL_EXTRA)?.let { if (it.contains("/parsha/")) setTheme(R.style.Material_DayNight) }
        super.onCreate(savedInstanceState)
        Util.setHebrewLocale(baseContext)
        binding = ActivityPrayersWebBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val isRTL = Util.isRTL()
        // In right-to-left layouts the back and forward icons are mirrored horizontally. Otherwise
        // their scale is reset to normal.
        if(isRTL) {
            binding.imgvButtonBack.scaleX = -1f
            binding.imgvButtonForward.scaleX = -1f
        }
        else {
            binding.imgvButtonBack.scaleX = 1f
            binding.imgvButtonForward.scaleX = 1f
        }
        val bottomNav = findViewById<BottomNavigationView>(R.id.bottom_navigation)
        // Both bottom bars get the same pixel height, which getDynamicHeight chooses from the
        // screen width.
        val adjustedHeight = getDynamicHeight()
        bottomNav.layoutParams = bottomNav.layoutParams.apply { height = adjustedHeight }
        val bottomWebView = findViewById<LinearLayout>(R.id.bottom_web_controller)
        bottomWebView.layoutParams = bottomWebView.layoutParams.apply { height = adjustedHeight }

        intent?.let {
            // A failed ad load is only logged, so the page still opens.
            if(it.getBooleanExtra(SHOW_AD, false)) {
                try { AppUtil.getAdsManager().load(AdType.INNER_INTERSTITIAL, true) }
                catch (e: Exception) { e.printStackTrace() }
            }
            showRectangleAd = it.getBooleanExtra(RECTANGLE_AD, false)
            // Any failure while reading extras or filling the header is logged, and the field
            // defaults stay in effect.
            try {
                title = it.getStringExtra(TITLE_EXTRA)
                backButtonContent = it.getStringExtra(BACK_BUTTON_EXTRA)
                url = it.getStringExtra(URL_EXTRA)
                link = it.getStringExtra(LINK_EXTRA)
                link_text = it.getStringExtra(LINK_TEXT_EXTRA)
                isOnlinePage = it.getBooleanExtra(IS_ONLINE_PAGE_EXTRA, true)
                hasOffline = it.getBooleanExtra(HAS_OFFLINE, false)
                binding.header.setBackButtonContent(backButtonContent)
                binding.header.setTitle(title)
                val hideHeader = it.getBooleanExtra(HIDE_HEADER, false)
                if(hideHeader) {
                    findViewById<LinearLayout>(R.id.bottom_web_controller).visibility = View.GONE
                    findViewById<BottomNavigationView>(R.id.bottom_navigation).visibility = View.GONE
                }
                // A missing extra counts as locked. The screen stays in portrait unless a caller
                // passes false, as createIntentFullscreen does.
                val lockPortraitExtra = it.getBooleanExtra(LOCK_PORTRAIT_EXTRA, true)
                if(lockPortraitExtra) try { requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT } catch (e: Exception) { e.printStackTrace() }
            } catch (e: Exception) { e.printStackTrace() }
        }
        overridePendingTransition(R.anim.slide_left, R.anim.no_motion_anim)
        // Finishes with a toast when the page needs the network, no bundled copy exists and the
        // device is offline. The null check below also finishes, because there is nothing to load.
        if(isOnlinePage && !hasOffline && !Util.isOnline(baseContext)) {
            Toast.makeText(baseContext, getString(R.string.something_wrong), Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        if (url == null) {
            Toast.makeText(baseContext, getString(R.string.something_wrong), Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        // A URL ending in .pdf becomes the url parameter of the Google Docs viewer, so the PDF
        // renders inside the WebView instead of being downloaded.
        if (url!!.endsWith(".pdf")) url = "https://docs.google.com/gview?embedded=true&url=$url"
        intent.getStringExtra(URL_EXTRA)?.let { urlToShare = if(it.endsWith(".pdf")) "https://docs.google.com/gview?embedded=true&url=$it" else it }
        settings =  binding.webview.settings
        binding.webview.isFocusable = true
        binding.webview.isFocusableInTouchMode = true
        binding.webview.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.databaseEnabled = true
        // Cached content is preferred over the network even when stale, which also lets previously
        // visited pages show while offline.
        settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        settings.builtInZoomControls = true
        @Suppress("DEPRECATION") settings.displayZoomControls = false
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        settings.allowFileAccess = true
        settings.allowContentAccess = true
        // Algorithmic darkening is allowed only for the same /parsha/ pages that got the day-night
        // theme, and only when the installed WebView supports it. runCatching swallows any
        // failure.
        if(url?.contains("/parsha/") == true && WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)) runCatching { WebSettingsCompat.setAlgorithmicDarkeningAllowed(settings, true) }
        // Fixed at 100 so the system font-size setting does not scale page text.
        settings.textZoom = 100
        binding.webview.webViewClient = WebClient()
        // Anything not starting with http or file is treated as markup rather than an address. An
        // https address also matches the http prefix.
        if (!(url!!.startsWith("http") || url!!.startsWith("file"))) {
            // The "url" extra holds raw HTML content here, wrapped into a page
            url = if (link == null || link == "null") String.format(
                "<html>\n" +
                        "<head>\n" +
                        "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">\n" +
                        "<span style='font-family: Assistant; color:black;font-size: 16px;'>\n" +
                        "<body dir=rtl style=\"background-color: transparent;\">\n" +
                        "%s\n" +
                        "</span>\n" +
                        "\n" +
                        "\n" +
                        "</body>\n" +
                        "</html>\n", url
            ) else String.format(
                "<html>\n" +
                        "<head>\n" +
                        "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">\n" +
                        "<span style='font-family: Assistant; color:black;font-size: 16px;'>\n" +
                        "<body dir=rtl style=\"background-color: transparent;\">\n" +
                        "%s\n" +
                        "</span>\n" +
                        "\n" +
                        "\n" +
                        "<style type=\"text/css\"> #mybutton {background: -webkit-gradient(linear, right top, left top, from(#51689e), color-stop(100%%, #37476c), to(#37476c));background: linear-gradient(to left, #51689e, #37476c 100%%, #37476c); border-radius: 50px; padding: 0 40px; font-weight: 600; min-width: 180px; height: 2.8em; font-size: 1.0rem; margin: 0.4rem 0.2rem; text-align: center; margin: 0 auto; color:#fff; font-family: \"Assistant\";}\n" +
                        "</style>\n" +
                        "</head>\n" +
                        "<div align=center><button id=\"mybutton\" onClick=\"parent.location='%s'\">%s</button></a></div>\n" +
                        "</body>\n" +
                        "</html>\n", url, link, link_text
            )
            // With a link, the second template appends a button labelled with link_text whose
            // click sets parent.location to the link. A link of null or the text "null" selects
            // the plain template, and %% in the CSS is a literal percent for String.format. The
            // localhost base URL gives relative references an http origin, and url now holds the
            // full page, which the reload button reuses.
            binding.webview.loadDataWithBaseURL("http://localhost/", url!!, "text/html", "utf-8", null)
        }
        else {
            // When offline, an http page that has a bundled copy is served from the app's assets.
            // The fixed site prefix is stripped and the rest of the path is resolved under
            // android_asset.
            if (url!!.startsWith("http") && !Util.isOnline(baseContext) && hasOffline) {
                url = "file:///android_asset/" + url!!.replace(Regex("^https://(siddur\\.luach|texts)\\.example/sidur/"), "")
            }
            binding.webview.loadUrl(url!!)
        }
        // The header's back button closes the activity directly, without walking the WebView
        // history that onBackPressed uses.
        binding.header.setBackButtonListener(object : ISimpleHeader {
            override fun onBackButtonClicked() {
                finish()
            }
            override fun onRightButtonClicked() { }
        })
        initButtonListeners()
    }
    /**
     * Returns a pixel height based on the screen width in dp. For example, 1080 px at density
     * 2.625 is 411 dp, which gives 70 × 2.625 = 183.75, truncated to 183 px. Every width below 411
     * dp gets 50 dp.
     */
    private fun getDynamicHeight(): Int = resources.displayMetrics.run {
        val density : Float = density
        val screenWidthDp : Int = (widthPixels / density).toInt()
        when {
            screenWidthDp >= 720 -> (density * 90).toInt()    // Large screen
            screenWidthDp >= 600 -> (density * 80).toInt()    // Medium screen
            screenWidthDp >= 411 -> (density * 70).toInt()
            screenWidthDp >= 360 -> (density * 50).toInt()    // Small phones
            else -> (density * 50).toInt()
        }
    }
    private fun initButtonListeners() {
        binding.imgvButtonBack.setOnClickListener {
            if(binding.webview.canGoBack())
                binding.webview.goBack()
        }
        binding.imgvButtonForward.setOnClickListener {
            if(binding.webview.canGoForward())
                binding.webview.goForward()
        }
        binding.imgvButtonReload.setOnClickListener {
            // Repeats the original load path. An address is reloaded by URL, while wrapped HTML
            // held in url is loaded again as data.
            url?.let {
                if (it.startsWith("http") || it.startsWith("file")) binding.webview.loadUrl(it)
                else binding.webview.loadDataWithBaseURL("http://localhost/", it, "text/html", "utf-8", null)
            }
        }
        binding.imgvButtonOpenBrowser.setOnClickListener {
            // Share chooser that also offers opening the page in a browser
            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, urlToShare)
            }
            val browserIntent = Intent(Intent.ACTION_VIEW).apply { data = urlToShare.toUri() }
            // The send intent is the chooser's main target, and the view intent is added as an
            // extra initial entry. This way sharing apps and browsers appear in one list.
            val chooser = Intent.createChooser(shareIntent, getString(R.string.share_with_your_friends))
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf<Parcelable>(browserIntent))
            startActivity(chooser)
        }
    }

    /**
     * Handles navigation, progress-bar visibility and resource loads for the activity's WebView.
     * It is an inner class because it reads binding and calls the activity's private helpers.
     */
    inner class WebClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // Any URL containing this marker leaves the web content. MainActivity opens with
            // extra_index 2, and this activity finishes.
            if(url.contains("ZemaniHayomPage")) {
                Intent(this@WebKtActivity, MainActivity::class.java).also {
                    it.putExtra("extra_index", 2)
                    startActivity(it)
                }
                finish()
                return true
            }
            // Every branch returns true, so the WebView never tries to load the whatsapp scheme
            // itself.
            if (url.startsWith("whatsapp://")) {
                try {
                    view.context.startActivity(
                        Intent(Intent.ACTION_VIEW, url.toUri()).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                } catch (_: ActivityNotFoundException) {
                    // Fall back to WhatsApp Web
                    if (!openWhatsAppWebFallback(view, url)) {
                        Toast.makeText(this@WebKtActivity, getString(R.string.something_wrong), Toast.LENGTH_SHORT).show()
                    }
                }
                return true
            }

            if (url.startsWith("intent://")) {
                try {
                    val context = view.context
                    // Returns true early if parsing yields null. Parse failures are caught below
                    // and also end in true.
                    val intent: Intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME) ?: return true
                    // Limits the parsed intent to activities that accept browsable intents. It
                    // also drops any explicit component or selector and clears the URI-permission
                    // grant flags, so the page can only reach apps that accept links from a
                    // browser and cannot pass them URI access.
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    intent.component = null
                    intent.selector = null
                    intent.flags = intent.flags and (Intent.FLAG_GRANT_READ_URI_PERMISSION or
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                            Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or
                            Intent.FLAG_GRANT_PREFIX_URI_PERMISSION).inv()
                    // Halts the current navigation before the URI is handed to another app.
                    view.stopLoading()
                    val packageManager: PackageManager = context.packageManager
                    val info: ResolveInfo? = packageManager.resolveActivity(
                        intent,
                        PackageManager.MATCH_DEFAULT_ONLY
                    )
                    if (info != null) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(intent)
                    } else {
                        // When no activity resolves, the page's browser_fallback_url extra is
                        // loaded in this WebView instead.
                        val fallbackUrl: String? = intent.getStringExtra("browser_fallback_url")
                        view.loadUrl(fallbackUrl!!)
                    }
                } catch (e: Exception) { e.printStackTrace() }
                return true
            }
            // Every other URL is loaded inside this WebView rather than in an external browser.
            view.loadUrl(url)
            return false
        }
        override fun onLoadResource(view: WebView, url: String) {
            super.onLoadResource(view, url)
            // Passes each resource the page requests to the activity, which looks for PDF links.
            this@WebKtActivity.onLoadResource(view, url)
        }
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            binding.pbLoadWebPage.visibility = View.VISIBLE
            // On each page start, a script tries to scroll to the element whose id is (She'hakol).
            // The result callback is empty.
            view?.apply {
                evaluateJavascript("document.getElementById('\\(She\\'hakol)').scrollIntoView();") {}
            }
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)
            // An error hides the progress bar, just as onPageFinished does.
            binding.pbLoadWebPage.visibility = View.GONE
        }
        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            val host = error?.url?.let { runCatching { it.toUri().host }.getOrNull() }
            if(host != null && (host.equals("eip.co.il", true) || host.endsWith(".eip.co.il", true))) handler?.proceed() /*SSL errors ignored for the eip.co.il website*/
            else super.onReceivedSslError(view, handler, error)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            binding.pbLoadWebPage.visibility = View.GONE
            if(TextUtils.isEmpty(url) || url?.startsWith("data") == true) return
        }
    }

    private fun openWhatsAppWebFallback(view: WebView, whatsappUrl: String): Boolean {
        return try {
            // whatsapp://send/?phone=<number>&text=<text>
            val query = whatsappUrl.substringAfter("whatsapp://send", "").trimStart('/', '?')
            val webUrl = if (query.isNotEmpty()) {
                "https://api.whatsapp.com/send?$query"
            } else {
                "https://api.whatsapp.com/"
            }
            val intent = Intent(Intent.ACTION_VIEW, webUrl.toUri())
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            view.context.startActivity(intent)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * A resource URL containing .pdf is handed to PdfActivity with this page's title, header and
     * link extras. Resources whose address is already contained in url, such as the PDF wrapped in
     * the viewer URL, are skipped.
     */
    private fun onLoadResource(webView: WebView, url: String) {
        if (url.contains(".pdf") && !this@WebKtActivity.url!!.contains(url)) {
            val intent = Intent(this@WebKtActivity, PdfActivity::class.java)
            intent.putExtra(TITLE_EXTRA, title)
            intent.putExtra(BACK_BUTTON_EXTRA, backButtonContent)
            intent.putExtra(URL_EXTRA, url)
            intent.putExtra(LINK_EXTRA, link)
            intent.putExtra(LINK_TEXT_EXTRA, link_text)
            intent.putExtra(IS_ONLINE_PAGE_EXTRA, isOnlinePage)
            intent.putExtra(IS_ONLINE_PAGE_EXTRA, isOnlinePage)
            intent.putExtra(LOCK_PORTRAIT_EXTRA, false)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            // Steps the WebView back first, so returning from PdfActivity shows the page before
            // the PDF link.
            if (webView.canGoBack()) webView.goBack()
            startActivity(intent)
        }
    }

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // Back first walks the WebView history, and the activity closes only when there is no
        // earlier page. If going back throws, the error is logged and goBack is tried once more.
        if(binding.webview.canGoBack()) {
            try {
                binding.webview.goBack()
                if(binding.webview.originalUrl == "about:blank" && url!!.startsWith("<script")) binding.webview.loadDataWithBaseURL("http://localhost/", url!!, "text/html", "utf-8", null)
            }
            catch (e: Exception) {
                e.printStackTrace(); binding.webview.goBack()
            }
            return
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ads are unpaused when leaving, but only if an ads manager exists.
        if(AppUtil.adsManager != null) AppUtil.setAdsPaused(false)
    }
}
