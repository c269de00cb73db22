/*
 * Shows one Tehillim chapter in a WebView, then reports the read to the server and passes the
 * outcome back to the calling screen. onCreate reads the book id, chapter and book name from the
 * launching intent, binds and sets up the views, and starts loading the chapter page. When the
 * page finishes loading, ReaderWebClient injects a chapter title into it and hides the spinner.
 * The done button calls TehillimApi.markRead and, on success, sets the result extras and finishes.
 * The pageLoaded flag, set by the web client, decides which later navigations are let through.
 */
package com.fendelin.hebrewcalendar2.tehillim

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.WindowCompat
import com.fendelin.hebrewcalendar2.R
import com.fendelin.hebrewcalendar2.util.LocaleAppCompatActivity

/**
 * Full-screen Tehillim reader. The chapter page is loaded into a WebView and a
 * chapter title ([headingInjectionJs]) is injected once it has loaded.
 * "I finished reading ✓" reports the read and returns to the caller with the
 * chapter and completion flags as the result.
 */
class TehillimReaderActivity : LocaleAppCompatActivity() {

    /**
     * Empty when the intent carries no book id; passed as-is to markRead and to analytics.
     */
    private lateinit var bookId: String
    private var chapter: Int = 1
    private lateinit var bookName: String

    private lateinit var root: View
    private lateinit var statusScrim: View
    private lateinit var back: ImageButton
    private lateinit var banner: TextView
    private lateinit var webHolder: FrameLayout
    private lateinit var web: WebView
    private lateinit var spinner: ProgressBar
    private lateinit var doneBtn: Button

    /**
     * Set true by the first onPageFinished and never reset, so the navigation rule in
     * shouldOverrideUrlLoading applies from then on.
     */
    private var pageLoaded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bookId = intent.getStringExtra(EXTRA_BOOK_ID) ?: ""
        // Missing extra gives 1, and values are clamped to 1..150: for example 0 becomes 1 and 200
        // becomes 150.
        chapter = intent.getIntExtra(EXTRA_CHAPTER, 1).coerceIn(1, 150)
        bookName = intent.getStringExtra(EXTRA_BOOK_NAME) ?: ""

        // The layout must be set before bindViews, because findViewById returns views only from
        // it, and every configure step uses the bound fields.
        setContentView(R.layout.activity_tehillim_reader)
        bindViews()
        configureChrome()
        configureWeb()

        // Navy status bar with light icons.
        window.statusBarColor = TehillimBrand.navyDeep
        WindowCompat.getInsetsController(window, window.decorView)?.isAppearanceLightStatusBars = false
        applyTopInset()
        applyBottomInset(doneBtn)

        loadChapter()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from the background logs the reader page again.
        TehillimAnalytics.page(this, TehillimAnalytics.Page.READER)
    }

    private fun bindViews() {
        root = findViewById(R.id.tehillim_root)
        statusScrim = findViewById(R.id.tehillim_status_scrim)
        back = findViewById(R.id.tehillim_back)
        banner = findViewById(R.id.tehillim_banner)
        webHolder = findViewById(R.id.tehillim_web_holder)
        web = findViewById(R.id.tehillim_web)
        spinner = findViewById(R.id.tehillim_spinner)
        doneBtn = findViewById(R.id.tehillim_done)
    }

    private fun configureChrome() {
        // Finishing here sets no result, so the caller gets the default cancelled result.
        back.setOnClickListener { finish() }
        banner.text = getString(R.string.tehillim_reading_together_for, bookName)
        doneBtn.text = getString(R.string.tehillim_i_finished_reading) + "  ✓"
        doneBtn.setOnClickListener { onDone() }
    }

    private fun configureWeb() {
        // A transparent WebView lets the layout behind it show until the page paints.
        web.setBackgroundColor(android.graphics.Color.TRANSPARENT)
        web.settings.javaScriptEnabled = true
        // Always load the page fresh from the network.
        web.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        web.isVerticalScrollBarEnabled = false
        web.webViewClient = ReaderWebClient()
        // Insets are passed through unchanged.
        webHolder.setOnApplyWindowInsetsListener { _, insets -> insets }
    }

    private fun titleText(): String {
        // If the string resource is blank, a built-in Hebrew or English word is used, chosen by
        // isHebrewUi.
        val prefix = getString(R.string.tehillim_chapter).ifBlank { if (isHebrewUi()) "פרק" else "Chapter" }
        // In a non-Hebrew UI, chapter 23 gives "Chapter 23"; in a Hebrew UI the number goes
        // through TehillimGematria.
        val num = if (isHebrewUi()) TehillimGematria.toGematria(chapter) else chapter.toString()
        return "$prefix $num"
    }

    /**
     * Removes the top margin/padding of the page and inserts our own chapter title
     * at the top of the body (once), then scrolls to the top.
     */
    private fun headingInjectionJs(): String {
        // Backslashes are escaped before quotes, so the title can sit inside the script's
        // single-quoted string; doing quotes first would double the backslashes they add. For
        // example, it's becomes it\'s.
        val title = titleText().replace("\\", "\\\\").replace("'", "\\'")
        return """
            (function(){
              try {
                var css = 'html,body{margin-top:0!important;padding-top:0!important;}';
                var s = document.createElement('style');
                s.appendChild(document.createTextNode(css));
                (document.head||document.documentElement).appendChild(s);

                if (!document.getElementById('nativeChapterTitle')) {
                  var h = document.createElement('div');
                  h.id = 'nativeChapterTitle';
                  h.textContent = '${title}';
                  h.style.cssText =
                    'font-weight:700;font-size:26px;color:#1a2744;'
                    + 'text-align:center;direction:rtl;margin:0 0 14px 0;padding:0;'
                    + "font-family:-apple-system,system-ui,Roboto,'Helvetica Neue',Arial,sans-serif;";
                  document.body.insertBefore(h, document.body.firstChild);
                }
                window.scrollTo(0,0);
              } catch(e){}
            })();
        """.trimIndent()
    }

    private fun loadChapter() {
        val url = "https://reader.example/chapter/$chapter?app=1"
        // Marks the request as coming from the in-app reader.
        web.loadUrl(url, mapOf("X-Tehillim-Reader" to "1"))
    }

    private fun onDone() {
        // Blocks repeat taps while markRead is pending; the callback re-enables the button for
        // both outcomes, so a failure can be retried.
        doneBtn.isEnabled = false
        TehillimApi.markRead(this, bookId, chapter) { result ->
            doneBtn.isEnabled = true
            // On failure the reader stays open and only an error dialog is shown.
            when (result) {
                is TehillimApi.Result.Success -> {
                    TehillimAnalytics.chapterReadDone(this, bookId, chapter)
                    // EXTRA_CHAPTER is reused for the result, next to the two completion flags
                    // taken from the success value.
                    setResult(
                        RESULT_OK,
                        Intent()
                            .putExtra(EXTRA_CHAPTER, chapter)
                            .putExtra(EXTRA_BOOK_COMPLETED, result.value.bookDone)
                            .putExtra(EXTRA_CYCLE_COMPLETED, result.value.cycleDone),
                    )
                    finish()
                }
                is TehillimApi.Result.Failure -> showError()
            }
        }
    }

    private fun showError() {
        // The OK button has no listener, so it only dismisses the dialog.
        AlertDialog.Builder(this)
            .setMessage(getString(R.string.tehillim_error_generic))
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    private fun isHebrewUi(): Boolean {
        // From API 24 the first locale in the configuration's list is used; older versions read
        // the single deprecated locale field.
        val lang = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            resources.configuration.locales[0] else @Suppress("DEPRECATION") resources.configuration.locale)
            .language.lowercase()
        // Both codes are checked because Java's Locale can report Hebrew under the legacy code
        // "iw".
        return lang == "he" || lang == "iw"
    }

    /**
     * Truncates toward zero: at density 2.75, dp(16) gives 44.
     */
    private fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()

    private fun applyTopInset() {
        root.setOnApplyWindowInsetsListener { _, insets ->
            val top = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                insets.getInsets(WindowInsets.Type.statusBars()).top else insets.systemWindowInsetTop
            // The scrim is sized to exactly the status-bar height. Returning the insets unconsumed
            // lets child views still receive them.
            statusScrim.layoutParams = statusScrim.layoutParams.apply { height = top }
            statusScrim.requestLayout()
            insets
        }
    }

    private fun applyBottomInset(anchor: View) {
        anchor.setOnApplyWindowInsetsListener { v, insets ->
            val bottom = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                insets.getInsets(WindowInsets.Type.navigationBars()).bottom else insets.systemWindowInsetBottom
            (v.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                // At density 2 with a 48px navigation bar, this gives 32 + 48 = 80px. Views
                // without margin layout params are left unchanged.
                it.bottomMargin = dp(16) + bottom
                v.layoutParams = it
            }
            insets
        }
    }

    /** Injects the chapter title once the page has loaded. */
    private inner class ReaderWebClient : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            pageLoaded = true
            // Runs after every finished load. The element-id check inside the script keeps a
            // single title, while the style tag is appended each time.
            view?.evaluateJavascript(headingInjectionJs(), null)
            spinner.visibility = View.GONE
        }

        override fun onReceivedError(view: WebView?, req: WebResourceRequest?, err: WebResourceError?) {
            // Only hides the spinner; no error is shown to the user and the page is not reloaded.
            spinner.visibility = View.GONE
        }

        /** Once the page has loaded, user-initiated navigation is blocked. */
        override fun shouldOverrideUrlLoading(
            view: WebView?,
            req: WebResourceRequest?,
        ): Boolean = if (!pageLoaded) false else req?.hasGesture() == true
    }

    /**
     * The book id, chapter and name keys are read from the launching intent. The chapter and the
     * two completion keys are written into the result.
     */
    companion object {
        const val EXTRA_BOOK_ID = "tehillim_book_id"
        const val EXTRA_CHAPTER = "tehillim_chapter"
        const val EXTRA_BOOK_NAME = "tehillim_book_name"
        const val EXTRA_BOOK_COMPLETED = "tehillim_book_completed"
        const val EXTRA_CYCLE_COMPLETED = "tehillim_cycle_completed"
    }
}
