/*
 * Shows a web page in a WebView, with a bottom bar for back, forward, reload and sharing or
 * opening in a browser, and a header whose back button closes the screen. onCreate takes the start
 * address from the intent extra. It falls back to COMMUNITY_URL when that extra is missing, blank
 * or not http/https, then loads the address. The WebViewClient copies each finished page's address
 * into url and sets the back and forward buttons from the WebView history, so sharing uses the
 * last finished page.
 */
package com.fendelin.hebrewcalendar2.activities.more

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import com.fendelin.hebrewcalendar2.R
import com.fendelin.hebrewcalendar2.databinding.ActivityCommunityWebBinding
import com.fendelin.hebrewcalendar2.interfaces.ISimpleHeader
import maof.programming.service.Util

class CommunityWebActivity : Activity() {

    private lateinit var binding: ActivityCommunityWebBinding
    /**
     * Set in onCreate before any listener can read it, replaced on each finished page, and used as
     * both the shared text and the browser target.
     */
    private lateinit var url : String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Util.setHebrewLocale(baseContext)
        this.overridePendingTransition(R.anim.slide_left, R.anim.no_motion_anim)
        binding = ActivityCommunityWebBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        url = intent?.getStringExtra("com.fendelin.hebrewcalendar2.extra.URL")?.takeIf { !it.isNullOrBlank() && isWebUrl(it) } ?: COMMUNITY_URL

        val webview = binding.webview
        webview.settings.loadsImagesAutomatically = true

        webview.settings.javaScriptEnabled = true

        webview.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY

        webview.settings.useWideViewPort = true


        // Attached before loadUrl so the first page also shows the spinner and updates the
        // navigation buttons.
        webview.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                binding.pbLoadWebPage.visibility = View.VISIBLE
            }

            // Each button's enabled state, clickability and icon are set together, so a greyed
            // icon always marks a button that does nothing.
            override fun onPageFinished(view: WebView?, url: String?) {
                binding.pbLoadWebPage.visibility = View.GONE
                if (url != null) this@CommunityWebActivity.url = url

                if (view?.canGoBack()!!) {
                    binding.imgvButtonBack.isEnabled = true
                    binding.imgvButtonBack.isClickable = true
                    binding.imgvButtonBack.setImageResource(R.drawable.ic_webview_bottom_bar_back)
                } else {
                    binding.imgvButtonBack.isEnabled = false
                    binding.imgvButtonBack.isClickable = false
                    binding.imgvButtonBack.setImageResource(R.drawable.ic_webview_bottom_bar_back_grey)
                }

                if (view!!.canGoForward()) {
                    binding.imgvButtonForward.isEnabled = true
                    binding.imgvButtonForward.isClickable = true
                    binding.imgvButtonForward.setImageResource(R.drawable.ic_webview_bottom_bar_forward)
                } else {
                    binding.imgvButtonForward.isEnabled = false
                    binding.imgvButtonForward.isClickable = false
                    binding.imgvButtonForward.setImageResource(R.drawable.ic_webview_bottom_bar_forward_grey)
                }
            }
        }
        webview.loadUrl(url)

        binding.header.setBackButtonContent(getString(R.string.back))
        binding.header.setTitle(getString(R.string.menu_community))
        // The back button finishes the activity, and the right button has no action here.
        binding.header.setBackButtonListener(object : ISimpleHeader {
            override fun onBackButtonClicked() {
                finish()
            }

            override fun onRightButtonClicked() {

            }
        })

        initButtonListeners()
    }

    /**
     * A relative string such as "page.html" parses with a null scheme and counts as not a web URL.
     */
    private fun isWebUrl(value: String): Boolean {
        val scheme = Uri.parse(value).scheme ?: return false
        return scheme.equals("http", ignoreCase = true) || scheme.equals("https", ignoreCase = true)
    }

    /**
     * Back and forward check the history again before moving, because the button state is only
     * refreshed when a page finishes.
     */
    private fun initButtonListeners() {
        binding.imgvButtonBack.setOnClickListener {
            if (binding.webview.canGoBack()) {
                binding.webview.goBack()
            }
        }

        binding.imgvButtonForward.setOnClickListener {
            if (binding.webview.canGoForward()) {
                binding.webview.goForward()
            }
        }

        binding.imgvButtonReload.setOnClickListener {
            binding.webview.reload()
        }

        // Share chooser for the page URL that also offers opening it in a browser
        binding.imgvButtonOpenBrowser.setOnClickListener {
            val share = Intent(Intent.ACTION_SEND)
            share.type = "text/plain"
            share.putExtra(Intent.EXTRA_TEXT, url)

            val browserIntent = Intent(Intent.ACTION_VIEW)
            browserIntent.data = Uri.parse(url)

            val chooser = Intent.createChooser(share, getString(R.string.share_with_your_friends))
            // Puts the ACTION_VIEW intent for the same address at the top of the chooser, beside
            // the apps that accept the plain-text share.
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf<Parcelable>(browserIntent))

            startActivity(chooser)
        }
    }

    /**
     * System back walks the WebView history first and leaves the activity only when there is no
     * earlier page.
     */
    override fun onBackPressed() {
        if (binding.webview.canGoBack()) {
            binding.webview.goBack()
        } else {
            super.onBackPressed()
        }
    }

    companion object {
        const val COMMUNITY_URL = "https://www.calendar-community.example/"
    }
}
