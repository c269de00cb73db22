/*
 * Shows a grid of wall candles, two tiles per row, with position 0 taking the full width. It also
 * adds search and paging over the list. On start it fetches stats and the first page of recent
 * candles at the same time. As the user nears the end of the list, older pages are fetched using
 * the nextBefore cursor. Typing two or more characters runs a delayed server search whose results
 * replace the grid, and shorter text puts back the cached recent list. The flags isSearching,
 * loadingMore and reachedEnd are shared by these paths and decide whether paging runs and which
 * empty message shows.
 */
package com.fendelin.hebrewcalendar2.activities.candle.wall

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.fendelin.hebrewcalendar2.AppUtil
import com.fendelin.hebrewcalendar2.R
import com.fendelin.hebrewcalendar2.activities.candle.wall.CandleWallApi.WallCandle

import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import maof.programming.service.Util

/**
 * Candle wall screen with a stats header and search.
 */
class CandleWallActivity : FragmentActivity() {

    private lateinit var recycler: RecyclerView
    private lateinit var refresh: SwipeRefreshLayout
    private lateinit var progress: ProgressBar
    private lateinit var empty: TextView
    private lateinit var searchField: EditText

    /**
     * Holds every recent candle loaded so far, including pages that arrive during a search, so
     * clearing the search restores the full list.
     */
    private val recent = ArrayList<WallCandle>()
    /**
     * Passed as the before argument to fetchRecent; it stays null until the first page succeeds,
     * and loadMore does nothing while it is null.
     */
    private var nextBefore: Long? = null
    private var loadingMore = false
    private var reachedEnd = false
    private var isSearching = false

    private lateinit var adapter: WallAdapter
    private val handler = Handler(Looper.getMainLooper())
    private var searchRunnable: Runnable? = null
    /**
     * The query of the most recently fired search; a response for any other query is ignored.
     */
    private var lastQuery = ""

    private val isHebrew: Boolean get() = AppUtil.isHebrew

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Util.setHebrewLocale(baseContext)
        setContentView(R.layout.activity_candle_wall)

        recycler = findViewById(R.id.cw_recycler)
        refresh = findViewById(R.id.cw_refresh)
        progress = findViewById(R.id.cw_progress)
        empty = findViewById(R.id.cw_empty)
        searchField = findViewById(R.id.cw_search)

        adapter = WallAdapter(isHebrew) { openDetail(it) }
        val layoutManager = GridLayoutManager(this, 2).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // Only position 0 spans both columns, and every other position takes one column.
                override fun getSpanSize(position: Int): Int = if (position == 0) 2 else 1
            }
        }
        recycler.layoutManager = layoutManager
        recycler.adapter = adapter
        recycler.addItemDecoration(TileSpacing(dp(16)))
        recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                val lm = rv.layoutManager as GridLayoutManager
                val last = lm.findLastVisibleItemPosition()
                // Asks for more once the last visible position is within 4 of the item count, e.g.
                // at position 21 of 25. This fires on every scroll event, so loadMore's guards
                // stop duplicate requests.
                if (last >= adapter.itemCount - 4) loadMore()
            }
        })

        findViewById<View>(R.id.cw_back).setOnClickListener { finish() }
        findViewById<View>(R.id.cw_share).setOnClickListener { shareWall() }
        findViewById<View>(R.id.cw_plus).setOnClickListener { createCandle() }

        refresh.setColorSchemeColors(getColor(R.color.cw_gold))
        refresh.setOnRefreshListener { loadInitial(fromRefresh = true) }

        searchField.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) = onSearchChanged(s?.toString().orEmpty())
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        loadInitial(fromRefresh = false)
    }

    /**
     * The spinner is shown only on the first load because a swipe refresh shows its own indicator.
     * If a request fails, the adapter keeps what it already had.
     */
    private fun loadInitial(fromRefresh: Boolean) {
        if (!fromRefresh) progress.visibility = View.VISIBLE
        lifecycleScope.launch {
            val statsDef = async { CandleWallApi.fetchStats() }
            val pageDef = async { CandleWallApi.fetchRecent(limit = 24) }
            val stats = statsDef.await()
            val page = pageDef.await()

            progress.visibility = View.GONE
            refresh.isRefreshing = false

            if (stats is CandleWallApi.Result.Success) adapter.setStats(stats.data)
            if (page is CandleWallApi.Result.Success) {
                recent.clear()
                recent.addAll(page.data.candles)
                nextBefore = page.data.nextBefore
                reachedEnd = page.data.nextBefore == null
                // A successful first page also leaves search mode, replacing any search results on
                // screen.
                isSearching = false
                adapter.setCandles(recent)
            }
            updateEmptyState()
        }
    }

    private fun loadMore() {
        if (isSearching || loadingMore || reachedEnd) return
        val before = nextBefore ?: return
        // Set before launching so that scroll callbacks in the meantime return early. It is reset
        // whatever the result, so a failed page is tried again on the next scroll.
        loadingMore = true
        lifecycleScope.launch {
            val r = CandleWallApi.fetchRecent(24, before)
            loadingMore = false
            if (r is CandleWallApi.Result.Success) {
                nextBefore = r.data.nextBefore
                reachedEnd = r.data.nextBefore == null
                recent.addAll(r.data.candles)
                // During a search the page goes only into recent, so it appears once the search is
                // cleared.
                if (!isSearching) adapter.appendCandles(r.data.candles)
            }
        }
    }

    private fun onSearchChanged(raw: String) {
        val q = raw.trim()
        // Each change cancels the search still waiting to run, so only the text after the last
        // pause is searched.
        searchRunnable?.let { handler.removeCallbacks(it) }
        // A trimmed query shorter than two characters leaves search mode and shows the recent list
        // again.
        if (q.length < 2) {
            if (isSearching) {
                isSearching = false
                adapter.setCandles(recent)
                updateEmptyState()
            }
            return
        }
        val runnable = Runnable {
            lastQuery = q
            isSearching = true
            lifecycleScope.launch {
                val r = CandleWallApi.searchCandles(q)
                // Drops a late response if a newer query was fired or the search was cleared
                // meanwhile.
                if (q == lastQuery && isSearching) {
                    if (r is CandleWallApi.Result.Success) {
                        adapter.setCandles(r.data.candles)
                        updateEmptyState()
                    }
                }
            }
        }
        searchRunnable = runnable
        // Waits 300 ms after the last change before searching.
        handler.postDelayed(runnable, 300L)
    }

    fun updateEmptyState() {
        // The empty message depends on whether search mode is on, so a search with no hits reads
        // differently from an empty wall.
        val isEmpty = adapter.candleCount() == 0
        if (isEmpty) {
            empty.visibility = View.VISIBLE
            empty.text = getString(
                if (isSearching) R.string.candle_search_empty else R.string.candle_wall_empty
            )
        } else {
            empty.visibility = View.GONE
        }
    }

    private fun openDetail(candle: WallCandle) {
        startActivity(CandleDetailActivity.newIntent(this, candle.shortId, candle.name))
    }

    private fun shareWall() {
        val intent = Intent(android.content.Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(android.content.Intent.EXTRA_TEXT,
                getString(R.string.candle_wall_share_msg) + "\nhttps://candle-site.example/candle-wall.html")
        }
        startActivity(Intent.createChooser(intent, getString(R.string.candle_wall_title)))
    }

    private fun createCandle() {
        try {
            // The target class is looked up by name at run time. If the lookup or the start
            // throws, this screen just closes.
            val cls = Class.forName("com.fendelin.hebrewcalendar2.activities.eventanniverseries.EventAnniversariesActivity")
            startActivity(Intent(this, cls))
        } catch (e: Exception) {
            finish()
        }
    }

    /**
     * Converts dp to pixels, e.g. 16 at density 2.0 gives 32.
     */
    private fun dp(v: Int) = (v * resources.displayMetrics.density).toInt()

    private class TileSpacing(private val gap: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(out: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Simple symmetric gap — good enough for a 2-col grid.
            out.left = gap / 2
            // Each side gets half the gap, so two neighbouring tiles add up to one full gap
            // between columns.
            out.right = gap / 2
            out.bottom = gap
        }
    }
}
