/*
 * Shows a web page passed in the "url" intent extra inside an embedded web host, with a header
 * whose back button closes the screen and a bottom bar for back, forward, reload and share.
 * Callbacks from the web host on state change and page finish call updateToolbar, so the bar
 * follows the navigation history. The loaded address is kept in urlToShare, which share later
 * sends out. The system back key first asks the host to go back and leaves the screen only when
 * that reports nothing was handled.
 */
package com.fendelin.hebrewcalendar2.activities.prayers

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.fendelin.hebrewcalendar2.R
import com.fendelin.hebrewcalendar2.databinding.ActivityCommunityWebBinding
import com.fendelin.hebrewcalendar2.interfaces.ISimpleHeader
import com.fendelin.hebrewcalendar2.ui.web.HcWebConfig
import com.fendelin.hebrewcalendar2.ui.web.HcWebRequest
import com.fendelin.hebrewcalendar2.ui.web.HcWebState
import com.fendelin.hebrewcalendar2.ui.web.HcWebZoom
import maof.programming.service.Util

class PrayersWebActivity : Activity() {

    private lateinit var binding: ActivityCommunityWebBinding

    /**
     * Set only when the "url" extra is present; otherwise it keeps its initial value and share
     * uses that.
     */
    private var urlToShare: String = ""

    companion object {
        /**
         * The target address is appended as is, without URL encoding.
         */
        private const val GVIEW_PREFIX = "https://docs.google.com/gview?embedded=true&url="
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Util.setHebrewLocale(baseContext)
        overridePendingTransition(R.anim.slide_left, R.anim.no_motion_anim)

        binding = ActivityCommunityWebBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        binding.header.setBackButtonContent(getString(R.string.back))
        binding.header.setTitle(getString(R.string.prayers))
        binding.header.setBackButtonListener(object : ISimpleHeader {
            override fun onRightButtonClicked() {
                // no-op
            }

            override fun onBackButtonClicked() {
                finish()
            }
        })

        binding.webHost.configure(
            HcWebConfig(
                zoom = HcWebZoom.PINCH,
                loadWithOverviewMode = true,
                useWideViewPort = true,
            ),
        )
        // The true argument also clears disk files, so each opening fetches the page afresh.
        binding.webHost.webView.clearCache(true)
        binding.webHost.onStateChanged = { state ->
            if (state is HcWebState.Ready) updateToolbar()
        }
        binding.webHost.onPageFinished = {
            updateToolbar()
        }

        val urlExtra = intent.getStringExtra("url")
        if (urlExtra != null) {
            // PDFs are shown through the Google Docs viewer
            urlToShare =
                if (urlExtra.endsWith(".pdf")) GVIEW_PREFIX + urlExtra else urlExtra
            binding.webHost.load(HcWebRequest.Url(urlToShare))
        }

        initButtonListeners()
        // Runs once before any page callback so both arrows start in the state matching the empty
        // history.
        updateToolbar()
    }

    /**
     * Back state is read from the underlying web view while forward state comes from the host;
     * each button's enabled state, clickability and normal or grey icon follow the same flag.
     */
    private fun updateToolbar() {
        val canGoBack = binding.webHost.webView.canGoBack()
        binding.imgvButtonBack.setEnabled(canGoBack)
        binding.imgvButtonBack.setClickable(canGoBack)

        val back = if (canGoBack)
            R.drawable.ic_webview_bottom_bar_back else R.drawable.ic_webview_bottom_bar_back_grey
        binding.imgvButtonBack.setImageResource(back)

        val canGoForward = binding.webHost.canGoForward()
        binding.imgvButtonForward.setEnabled(canGoForward)
        binding.imgvButtonForward.setClickable(canGoForward)

        val forward = if (canGoForward)
            R.drawable.ic_webview_bottom_bar_forward else R.drawable.ic_webview_bottom_bar_forward_grey
        binding.imgvButtonForward.setImageResource(forward)
    }

    private fun initButtonListeners() {

        binding.imgvButtonBack.setOnClickListener {
            val canGoBack = binding.webHost.webView.canGoBack()
            if (canGoBack) {
                binding.webHost.webView.goBack()
            }
        }

        binding.imgvButtonForward.setOnClickListener {
            binding.webHost.goForward()
        }

        binding.imgvButtonReload.setOnClickListener {
            binding.webHost.reload()
        }

        binding.imgvButtonOpenBrowser.setOnClickListener {
            share()
        }
    }

    /**
     * Wraps a plain text send in a chooser and adds a view intent as an extra initial choice, so
     * the address can also be opened in a browser.
     */
    private fun share() {
        val sendIntent = Intent(Intent.ACTION_SEND)
        sendIntent.setType("text/plain")
        sendIntent.putExtra(Intent.EXTRA_TEXT, urlToShare)

        val openInBrowser = Intent(Intent.ACTION_VIEW)
        openInBrowser.setData(Uri.parse(urlToShare))
        val shareIntent =
            Intent.createChooser(sendIntent, getString(R.string.share_with_your_friends))
        shareIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(openInBrowser))
        startActivity(shareIntent)
    }

    override fun onBackPressed() {
        // Falls back to the default behaviour, which finishes the activity, only when goBack
        // returns false.
        val handled = binding.webHost.goBack()
        if (!handled) {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // Releases the web host before the activity itself is torn down.
        binding.webHost.destroy()
        super.onDestroy()
    }
}
