/*
 * Shows one shared Tehillim book, chosen by the book-id extra, and lets the user claim and read
 * its chapters. onCreate builds the views in code and calls load, which fetches the book; bind
 * then fills the dedication label, name, progress line and chapter grid. While the screen is
 * resumed, livePoll asks every 15 seconds how many people are reading now. claim reserves the next
 * open chapter, lets the overlay land on it, then opens the reader. The reader's result lights the
 * chapter, may announce a finished book or cycle, and triggers another load.
 */
package com.fendelin.hebrewcalendar2.tehillim

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.fendelin.hebrewcalendar2.R
import com.fendelin.hebrewcalendar2.util.LocaleAppCompatActivity

/**
 * One Tehillim book: its dedication, progress and the 150-chapter grid. "Take a chapter" claims
 * the next open chapter (the claim overlay lands on it), then opens [TehillimReaderActivity]; a
 * finished reading lights the chapter. "Share" sends the book's link.
 */
class TehillimBookActivity : LocaleAppCompatActivity() {

    private lateinit var bookId: String
    /**
     * Null until the first load succeeds; openReader then falls back to an empty book name.
     */
    private var book: TehillimBook? = null

    private lateinit var frame: FrameLayout
    private lateinit var eyebrow: TextView
    private lateinit var name: TextView
    private lateinit var progress: TextView
    private lateinit var live: TextView
    private lateinit var grid: TehillimFlameGridView
    private lateinit var claimBtn: Button

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Reposts itself on each run, so polling continues until onPause removes it. The next poll is
     * scheduled without waiting for the answer, and a failed answer leaves the live line as it
     * was.
     */
    private val livePoll = object : Runnable {
        override fun run() {
            TehillimApi.getBookLive(bookId) { r ->
                if (r is TehillimApi.Result.Success) showLive(r.value.reading)
            }
            handler.postDelayed(this, LIVE_POLL_MS)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // bookId is assigned before the empty check, so the lateinit is set even when the screen
        // finishes at once; onResume skips polling on an empty id.
        bookId = intent.getStringExtra(EXTRA_BOOK_ID) ?: ""
        if (bookId.isEmpty()) {
            finish()
            return
        }
        window.statusBarColor = TehillimBrand.navyDeep
        val via = intent.getStringExtra(EXTRA_VIA)
        // An absent or unknown via value is counted as a visit from the wall.
        TehillimAnalytics.bookViewed(this, bookId,
            TehillimAnalytics.BookViewSource.values().firstOrNull { it.raw == via }
                ?: TehillimAnalytics.BookViewSource.WALL)

        val column = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(16.dp, 0, 16.dp, 16.dp)
        }
        eyebrow = text(13f, TehillimBrand.gold)
        name = text(22f, TehillimBrand.goldSoft).apply { typeface = Typeface.DEFAULT_BOLD }
        progress = text(14f, TehillimBrand.textSoft)
        live = text(12f, TehillimBrand.textFaint)
        grid = TehillimFlameGridView(this)
        claimBtn = Button(this).apply {
            text = getString(R.string.tehillim_claim_chapter)
            setOnClickListener { claim() }
        }
        val share = Button(this).apply {
            text = getString(R.string.tehillim_share_with_others)
            setOnClickListener { share() }
        }
        listOf(eyebrow, name, progress, live).forEach { column.addView(it, LinearLayout.LayoutParams(MATCH, WRAP)) }
        column.addView(grid, LinearLayout.LayoutParams(MATCH, WRAP).apply { topMargin = 12.dp })
        column.addView(claimBtn, LinearLayout.LayoutParams(MATCH, WRAP).apply { topMargin = 16.dp })
        column.addView(share, LinearLayout.LayoutParams(MATCH, WRAP))

        val page = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(TehillimBrand.navyDeep)
        }
        page.addView(TehillimWallActivity.topBar(this, getString(R.string.tehillim_book_title)) { finish() })
        page.addView(ScrollView(this).apply { addView(column) }, LinearLayout.LayoutParams(MATCH, 0, 1f))
        // The claim overlay is laid over the whole page.
        frame = FrameLayout(this)
        frame.addView(page, FrameLayout.LayoutParams(MATCH, MATCH))
        setContentView(frame)
        // The book is loaded here and again after a claim or a returned reading; onResume starts
        // only the live poll.
        load()
    }

    override fun onResume() {
        super.onResume()
        TehillimAnalytics.page(this, TehillimAnalytics.Page.BOOK_DETAIL)
        if (bookId.isNotEmpty()) handler.post(livePoll)
    }

    override fun onPause() {
        super.onPause()
        handler.removeCallbacks(livePoll)
    }

    private fun load() {
        // A failure writes the error into the progress line and leaves the other views as the last
        // bind left them.
        TehillimApi.getBook(bookId) { r ->
            when (r) {
                is TehillimApi.Result.Success -> bind(r.value)
                is TehillimApi.Result.Failure -> progress.text = getString(R.string.tehillim_error_load)
            }
        }
    }

    private fun bind(b: TehillimBook) {
        book = b
        // Any dedication type other than the five listed, including an unrecognised one from the
        // server, gets the general label.
        eyebrow.text = getString(
            when (b.dedicationType) {
                "shidduch" -> R.string.tehillim_eyebrow_shidduch
                "refuah" -> R.string.tehillim_eyebrow_refuah
                "hatslacha" -> R.string.tehillim_eyebrow_hatslacha
                "hodaya" -> R.string.tehillim_eyebrow_hodaya
                "neshama" -> R.string.tehillim_eyebrow_neshama
                else -> R.string.tehillim_eyebrow_general
            }
        )
        name.text = b.dedicationName
        // Example: with 37 chapters read, this shows "37 / 150 · " followed by the formatted
        // participants text.
        progress.text = "${b.read} / 150 · " + getString(R.string.tehillim_participants_fmt, b.participants)
        grid.apply(b.grid)
        val done = b.completedAt != null
        // A completed book disables the claim button and replaces its label with the completed
        // text.
        claimBtn.isEnabled = !done
        if (done) claimBtn.text = getString(R.string.tehillim_book_completed)
    }

    private fun showLive(reading: Int) {
        // Zero readers clears the line instead of showing a count of 0.
        live.text = if (reading > 0) getString(R.string.tehillim_live_reading_now, reading) else ""
    }

    private fun claim() {
        TehillimAnalytics.bookClaimTapped(this, bookId)
        // Disabled while the claim request is out so a second tap cannot send a second claim; the
        // callback enables it again whatever the outcome.
        claimBtn.isEnabled = false
        val overlay = TehillimClaimOverlay(this)
        overlay.present(frame)
        TehillimApi.claim(this, bookId) { r ->
            claimBtn.isEnabled = true
            // Null for a failure, and also for a success that carries no first chapter.
            val chapter = (r as? TehillimApi.Result.Success)?.value?.firstChapter
            if (chapter == null) {
                overlay.dismiss()
                // A success with no chapter or an HTTP 409 failure means every chapter is taken,
                // and only then is the book reloaded to show the full grid; any other failure
                // shows a generic error.
                val allTaken = r is TehillimApi.Result.Success ||
                    ((r as TehillimApi.Result.Failure).error as? TehillimApi.HttpError)?.code == 409
                showMessage(getString(if (allTaken) R.string.tehillim_all_taken else R.string.tehillim_error_generic))
                if (allTaken) load()
                return@claim
            }
            // Chapters are 1-based and the grid's state list 0-based, so claiming chapter 1 sets
            // states[0].
            TehillimAnalytics.chapterClaimed(this, bookId, chapter)
            // The grid shows the chapter as held at once; the reload confirms it.
            grid.states = grid.states.toMutableList().also { it[chapter - 1] = TehillimFlameGridView.State.CLAIMED }
            // The reader opens only after the spin animation settles and the overlay is dismissed.
            overlay.onSettled = {
                overlay.dismiss()
                openReader(chapter)
            }
            // spin lands the overlay on the claimed chapter; the load started next runs while it
            // animates.
            overlay.spin(chapter)
            load()
        }
    }

    private fun openReader(chapter: Int) {
        // The reader's answer arrives in onActivityResult under REQUEST_READ.
        @Suppress("DEPRECATION")
        startActivityForResult(
            Intent(this, TehillimReaderActivity::class.java)
                .putExtra(TehillimReaderActivity.EXTRA_BOOK_ID, bookId)
                .putExtra(TehillimReaderActivity.EXTRA_CHAPTER, chapter)
                .putExtra(TehillimReaderActivity.EXTRA_BOOK_NAME, book?.dedicationName ?: ""),
            REQUEST_READ,
        )
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        // Ignores other requests, a cancelled reader and a result without data.
        if (requestCode != REQUEST_READ || resultCode != RESULT_OK || data == null) return
        // A missing or non-positive chapter sets igniteChapter to null, so no chapter is lit.
        grid.igniteChapter = data.getIntExtra(TehillimReaderActivity.EXTRA_CHAPTER, 0).takeIf { it > 0 }
        // A completed book takes precedence over a completed cycle, so at most one message is
        // shown.
        if (data.getBooleanExtra(TehillimReaderActivity.EXTRA_BOOK_COMPLETED, false)) {
            TehillimAnalytics.bookCompleted(this, bookId)
            showMessage(getString(R.string.tehillim_book_completed))
        } else if (data.getBooleanExtra(TehillimReaderActivity.EXTRA_CYCLE_COMPLETED, false)) {
            TehillimAnalytics.cycleCompleted(this, bookId)
            showMessage(getString(R.string.tehillim_cycle_complete))
        }
        // Reloads so the grid and the progress line reflect the finished reading.
        load()
    }

    private fun share() {
        TehillimAnalytics.bookShareTapped(this, bookId)
        // The shared text is the localized invitation, then the book's link on its own line.
        val text = getString(R.string.tehillim_share_text) + "\n" + TehillimConfig.shareUrl(bookId)
        startActivity(
            Intent.createChooser(
                Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text),
                getString(R.string.tehillim_share_with_others),
            )
        )
    }

    private fun showMessage(message: String) {
        AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, null).show()
    }

    /**
     * Builds the centred header lines; only text size and colour vary between them.
     */
    private fun text(size: Float, color: Int) = TextView(this).apply {
        textSize = size
        setTextColor(color)
        gravity = Gravity.CENTER
        setPadding(0, 4.dp, 0, 0)
    }

    companion object {
        const val EXTRA_BOOK_ID = "tehillim_book_id"
        const val EXTRA_VIA = "tehillim_via"
        private const val REQUEST_READ = 1501
        private const val MATCH = ViewGroup.LayoutParams.MATCH_PARENT
        private const val WRAP = ViewGroup.LayoutParams.WRAP_CONTENT
        private const val LIVE_POLL_MS = 15_000L
    }
}
