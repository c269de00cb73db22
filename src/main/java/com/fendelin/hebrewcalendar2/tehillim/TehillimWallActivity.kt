/*
 * Lists the public Tehillim books as a two-column grid beneath a stats header, and lets the user
 * open a book or create a new one. Each resume calls refresh, which fetches the wall stats and
 * reloads the first page. A 15-second poll updates the header's live reader count until pause.
 * Scrolling to the bottom asks loadPage for the next page with the nextBefore cursor from the
 * previous answer, and the loading flag keeps only one page request out at a time. The create
 * dialog collects type, name, goal and visibility, submits them and opens the new book.
 */
package com.fendelin.hebrewcalendar2.tehillim

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputType
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fendelin.hebrewcalendar2.R
import com.fendelin.hebrewcalendar2.util.LocaleAppCompatActivity
import java.util.Locale

/**
 * The Tehillim wall: stats strip with a live counter, the public books as tiles (newest first,
 * paged with `nextBefore`), and "create a book". A tile opens [TehillimBookActivity].
 */
class TehillimWallActivity : LocaleAppCompatActivity() {

    private lateinit var header: TehillimWallStatsHeaderView
    private lateinit var empty: TextView
    /**
     * The adapter reads books directly; position 0 is the stats header, so books[i] sits at
     * adapter position i + 1.
     */
    private val adapter = WallAdapter()
    private val books = mutableListOf<TehillimBookSummary>()
    /**
     * Cursor for the next page, taken from the last answer; null means there is no further page,
     * and the scroll listener then asks for nothing.
     */
    private var nextBefore: Long? = null
    /**
     * True while a getWall request is out; loadPage ignores calls made during that time.
     */
    private var loading = false
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Reposts itself every LIVE_POLL_MS until onPause removes it; a failed answer leaves the
     * header's count as it was.
     */
    private val livePoll = object : Runnable {
        override fun run() {
            TehillimApi.getWallLive { r ->
                if (r is TehillimApi.Result.Success) header.applyLive(r.value.reading)
            }
            handler.postDelayed(this, LIVE_POLL_MS)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = TehillimBrand.navyDeep
        header = TehillimWallStatsHeaderView(this)

        val root = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(TehillimBrand.navyDeep)
        }
        root.addView(topBar(getString(R.string.tehillim_wall_title)) { finish() })

        val grid = RecyclerView(this).apply {
            layoutManager = GridLayoutManager(this@TehillimWallActivity, 2).apply {
                // The stats strip spans both columns.
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // Position 0 is the stats header and takes both spans; every tile takes one.
                    override fun getSpanSize(position: Int) = if (position == 0) 2 else 1
                }
            }
            adapter = this@TehillimWallActivity.adapter
            setPadding(8.dp, 0, 8.dp, 8.dp)
            clipToPadding = false
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                    // Fires on each scroll event at the bottom edge; a null cursor returns from
                    // onScrolled, and the loading flag drops repeats while a page is in flight.
                    if (!rv.canScrollVertically(1)) loadPage(nextBefore ?: return)
                }
            })
        }
        val body = FrameLayout(this)
        body.addView(grid, FrameLayout.LayoutParams(MATCH, MATCH))
        empty = TextView(this).apply {
            text = getString(R.string.tehillim_wall_empty)
            setTextColor(TehillimBrand.textSoft)
            gravity = Gravity.CENTER
            visibility = View.GONE
        }
        // The empty text sits over the centre of the grid and is shown only when a loaded page
        // leaves books empty.
        body.addView(empty, FrameLayout.LayoutParams(MATCH, WRAP, Gravity.CENTER))
        root.addView(body, LinearLayout.LayoutParams(MATCH, 0, 1f))

        root.addView(Button(this).apply {
            text = getString(R.string.tehillim_create_title)
            setOnClickListener {
                TehillimAnalytics.bookCreateTapped(this@TehillimWallActivity)
                showCreateDialog()
            }
        }, LinearLayout.LayoutParams(MATCH, WRAP).apply { setMargins(16.dp, 8.dp, 16.dp, 16.dp) })
        setContentView(root)
    }

    override fun onResume() {
        super.onResume()
        TehillimAnalytics.page(this, TehillimAnalytics.Page.WALL)
        // Reloaded on every return, so a created book or new reads show at once.
        refresh()
        // The poll starts at once and then repeats every LIVE_POLL_MS; onPause stops it.
        handler.post(livePoll)
    }

    override fun onPause() {
        super.onPause()
        handler.removeCallbacks(livePoll)
    }

    private fun refresh() {
        TehillimApi.getWallStats { r ->
            if (r is TehillimApi.Result.Success) header.applyStats(r.value)
        }
        loadPage(null)
    }

    private fun loadPage(before: Long?) {
        if (loading) return
        loading = true
        TehillimApi.getWall(before = before) { r ->
            loading = false
            when (r) {
                is TehillimApi.Result.Success -> {
                    // Example: refresh calls loadPage(null), so the list is cleared and refilled
                    // with the first page; a scroll call passes the last nextBefore and appends
                    // its books after those shown.
                    if (before == null) books.clear()
                    books += r.value.books
                    // The server's null cursor ends paging.
                    nextBefore = r.value.nextBefore
                    // The whole adapter is refreshed because both the replace and the append
                    // change positions.
                    adapter.notifyDataSetChanged()
                    empty.visibility = if (books.isEmpty()) View.VISIBLE else View.GONE
                }
                is TehillimApi.Result.Failure ->
                    Toast.makeText(this, R.string.tehillim_error_generic, Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun openBook(id: String, via: TehillimAnalytics.BookViewSource) {
        startActivity(
            Intent(this, TehillimBookActivity::class.java)
                .putExtra(TehillimBookActivity.EXTRA_BOOK_ID, id)
                .putExtra(TehillimBookActivity.EXTRA_VIA, via.raw)
        )
    }

    private fun showCreateDialog() {
        // types, labels and hints are parallel lists indexed by the spinner position, so their
        // orders must match; position 1 is "refuah" with the refuah label and hint.
        val types = listOf("general", "refuah", "hatslacha", "shidduch", "hodaya", "neshama")
        val labels = listOf(
            R.string.tehillim_dedication_general, R.string.tehillim_dedication_refuah,
            R.string.tehillim_dedication_hatslacha, R.string.tehillim_dedication_shidduch,
            R.string.tehillim_dedication_hodaya, R.string.tehillim_dedication_neshama,
        ).map { getString(it) }
        val hints = listOf(
            R.string.tehillim_create_name_ph_general, R.string.tehillim_create_name_ph_refuah,
            R.string.tehillim_create_name_ph_hatslacha, R.string.tehillim_create_name_ph_shidduch,
            R.string.tehillim_create_name_ph_hodaya, R.string.tehillim_create_name_ph_neshama,
        )
        val form = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(24.dp, 8.dp, 24.dp, 0)
        }
        form.addView(label(R.string.tehillim_create_for_whom))
        val type = Spinner(this).apply {
            adapter = ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, labels)
        }
        form.addView(type)
        form.addView(label(R.string.tehillim_create_name_label))
        val name = EditText(this).apply { inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS }
        form.addView(name)
        type.onItemSelectedListener = object : android.widget.AdapterView.OnItemSelectedListener {
            override fun onItemSelected(p: android.widget.AdapterView<*>?, v: View?, pos: Int, id: Long) {
                name.hint = getString(hints[pos])
            }
            override fun onNothingSelected(p: android.widget.AdapterView<*>?) {}
        }
        form.addView(label(R.string.tehillim_create_goal_label))
        // Each goal's cycle count is stored in its radio button's tag, in the same order as the
        // three labels.
        val goals = intArrayOf(1, 3, 7)
        val goal = RadioGroup(this).apply { orientation = RadioGroup.HORIZONTAL }
        listOf(R.string.tehillim_create_goal_1, R.string.tehillim_create_goal_3, R.string.tehillim_create_goal_7)
            .forEachIndexed { i, res ->
                goal.addView(RadioButton(this).apply { id = View.generateViewId(); text = getString(res); tag = goals[i] })
            }
        // Checking the first button guarantees checkedRadioButtonId names a real child when the
        // create button reads it.
        goal.check(goal.getChildAt(0).id)
        form.addView(goal)
        // New books default to public; the hint below switches text with the switch.
        val isPublic = Switch(this).apply { text = getString(R.string.tehillim_create_public_label); isChecked = true }
        form.addView(isPublic)
        val publicHint = TextView(this).apply { text = getString(R.string.tehillim_create_public_hint) }
        isPublic.setOnCheckedChangeListener { _, on ->
            publicHint.text = getString(if (on) R.string.tehillim_create_public_hint else R.string.tehillim_create_private_hint)
        }
        form.addView(publicHint)

        val dialog = AlertDialog.Builder(this)
            .setTitle(R.string.tehillim_create_title)
            .setView(form)
            .setPositiveButton(R.string.tehillim_create_cta, null)
            .setNegativeButton(R.string.tehillim_create_cancel) { _, _ -> TehillimAnalytics.createCancelled(this) }
            .show()
        // Set after show() so an empty name keeps the dialog open.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
            // The name is trimmed, so whitespace alone counts as empty and shows the error on the
            // field.
            val dedicationName = name.text.toString().trim()
            if (dedicationName.isEmpty()) {
                name.error = getString(R.string.tehillim_create_name_empty)
                return@setOnClickListener
            }
            val dedicationType = types[type.selectedItemPosition]
            // The tag holds the Int from goals, for example 3 when the middle button is checked.
            val goalCycles = goal.findViewById<View>(goal.checkedRadioButtonId).tag as Int
            TehillimAnalytics.createSubmitted(this, dedicationType, isPublic.isChecked, goalCycles)
            // Disabled while the request runs so repeated taps do not submit the same book twice;
            // the callback enables it again.
            it.isEnabled = false
            // The book's language is the default locale's language code, such as "he" or "en".
            TehillimApi.createBook(
                this, dedicationType, dedicationName, Locale.getDefault().language,
                isPublic.isChecked, goalCycles,
            ) { r ->
                it.isEnabled = true
                when (r) {
                    is TehillimApi.Result.Success -> {
                        // On success the dialog closes and the new book opens with the CREATED
                        // source; a failure keeps the dialog open with the values entered.
                        dialog.dismiss()
                        openBook(r.value.id, TehillimAnalytics.BookViewSource.CREATED)
                    }
                    is TehillimApi.Result.Failure ->
                        Toast.makeText(this, R.string.tehillim_error_generic, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private fun label(res: Int) = TextView(this).apply {
        text = getString(res)
        typeface = Typeface.DEFAULT_BOLD
        setPadding(0, 12.dp, 0, 0)
    }

    private inner class WallAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * View type 0 is the single stats header, 1 a book tile.
         */
        override fun getItemViewType(position: Int) = if (position == 0) 0 else 1
        override fun getItemCount() = books.size + 1

        /**
         * The header is one view owned by the activity, so it is detached from any previous parent
         * before a new holder takes it, since a view can have only one parent.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val v: View = if (viewType == 0) {
                (header.parent as? ViewGroup)?.removeView(header)
                header
            } else TehillimBookTileView(parent.context)
            v.layoutParams = RecyclerView.LayoutParams(MATCH, WRAP)
            return object : RecyclerView.ViewHolder(v) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The header needs no binding; applyStats and applyLive fill it.
            if (position == 0) return
            val book = books[position - 1]
            (holder.itemView as TehillimBookTileView).configure(book)
            holder.itemView.setOnClickListener {
                // The analytics position is the book's index in books, without the header.
                TehillimAnalytics.wallBookTapped(this@TehillimWallActivity, book.dedicationType, position - 1)
                openBook(book.id, TehillimAnalytics.BookViewSource.WALL)
            }
        }
    }

    companion object {
        private const val MATCH = ViewGroup.LayoutParams.MATCH_PARENT
        private const val WRAP = ViewGroup.LayoutParams.WRAP_CONTENT
        private const val LIVE_POLL_MS = 15_000L

        /** The title bar shared by the Tehillim screens: back arrow and a centred title. */
        internal fun topBar(activity: android.app.Activity, title: String, onBack: () -> Unit): View =
            FrameLayout(activity).apply {
                setPadding(8.dp, 8.dp, 8.dp, 8.dp)
                addView(TextView(activity).apply {
                    // The back control is text with an arrow glyph; a tap calls onBack, which both
                    // Tehillim screens pass as finish.
                    text = "‹ " + activity.getString(R.string.tehillim_back)
                    setTextColor(TehillimBrand.goldSoft)
                    textSize = 15f
                    setPadding(8.dp, 8.dp, 8.dp, 8.dp)
                    setOnClickListener { onBack() }
                }, FrameLayout.LayoutParams(WRAP, WRAP, Gravity.START or Gravity.CENTER_VERTICAL))
                addView(TextView(activity).apply {
                    text = title
                    setTextColor(TehillimBrand.cream)
                    textSize = 17f
                    typeface = Typeface.DEFAULT_BOLD
                }, FrameLayout.LayoutParams(WRAP, WRAP, Gravity.CENTER))
            }
    }

    /**
     * Shortcut that passes this activity to the shared companion builder.
     */
    private fun topBar(title: String, onBack: () -> Unit) = topBar(this, title, onBack)
}
