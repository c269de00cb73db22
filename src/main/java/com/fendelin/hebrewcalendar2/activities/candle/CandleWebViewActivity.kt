/*
 * Shows the web page of one memorial candle in a hosted web view with a black background. The
 * close and share buttons are wired after the URL check. The activity finishes at once when the
 * intent carries no URL, so webHost may never be set. For that reason, back handling and onDestroy
 * check that it is initialized before using it.
 */
package com.fendelin.hebrewcalendar2.activities.candle

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.fendelin.hebrewcalendar2.R
import com.fendelin.hebrewcalendar2.ui.web.HcWebConfig
import com.fendelin.hebrewcalendar2.ui.web.HcWebHostView
import com.fendelin.hebrewcalendar2.ui.web.HcWebRequest

/**
 * The web page of one memorial candle (extra [EXTRA_CANDLE_URL]), shown as a dark modal with a
 * close and a share button. Opened after lighting a candle for a yahrzeit and by candle pushes.
 */
class CandleWebViewActivity : Activity() {

    companion object {
        const val EXTRA_CANDLE_URL = "extra_candle_url"

        @JvmStatic
        fun newIntent(context: Context, url: String): Intent =
            Intent(context, CandleWebViewActivity::class.java).putExtra(EXTRA_CANDLE_URL, url)
    }

    private lateinit var webHost: HcWebHostView
    /**
     * Kept after onCreate because share sends this same URL as plain text.
     */
    private var url: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_candle_webview)
        url = intent.getStringExtra(EXTRA_CANDLE_URL).orEmpty()
        // Nothing to show without a URL.
        if (url.isEmpty()) {
            finish()
            return
        }

        webHost = findViewById(R.id.candle_web_host)
        // Configured before load so the page's background, progress bar and error text already use
        // these colours.
        webHost.configure(
            HcWebConfig(
                backgroundColor = Color.BLACK,
                progressTint = getColor(R.color.cw_gold),
                errorTextColor = Color.WHITE,
            )
        )
        findViewById<View>(R.id.candle_close).setOnClickListener { finish() }
        findViewById<View>(R.id.candle_share).setOnClickListener { share() }
        webHost.load(HcWebRequest.Url(url))
    }

    private fun share() {
        val send = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, url)
        }
        // The chooser lets the user pick the receiving app each time.
        startActivity(Intent.createChooser(send, getString(R.string.share_via)))
    }

    @Deprecated("Back walks the candle page's history first.")
    override fun onBackPressed() {
        // Back first steps back through the page's own history. Only when goBack reports nothing
        // to go back to, or the host was never set up, does the activity close.
        if (!::webHost.isInitialized || !webHost.goBack()) super.onBackPressed()
    }

    override fun onDestroy() {
        // Releases the web host before the activity goes.
        if (::webHost.isInitialized) webHost.destroy()
        super.onDestroy()
    }
}
