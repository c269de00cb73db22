package com.fendelin.hebrewcalendar2.tehillim

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The book's 150-chapter grid: 15 columns × 10 rows, each cell one chapter showing
 * its three states — **open** (unclaimed), **claimed** (held, not yet read), and
 * **read** (flamed).
 *
 * A non-scrolling [RecyclerView] holding a [GridLayoutManager] of 15 spans; the parent
 * owns all scrolling.
 */
class TehillimFlameGridView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /** Per-chapter state feeding the grid. */
    enum class State { OPEN, CLAIMED, READ }

    /** Chapter states 1–150 (default all open). Reassigning rebinds the grid. */
    var states: List<State> = List(150) { State.OPEN }
        set(value) {
            // Always stores 150 entries to match getItemCount. Shorter lists are padded with OPEN
            // and longer ones cut to the first 150.
            field = if (value.size == 150) value
            else List(150) { i -> if (i in value.indices) value[i] else State.OPEN }
            // Rebinds every cell. With the item animator removed, this redraws without change
            // animations.
            adapter.notifyDataSetChanged()
        }

    /** Fire a one-shot flame animation for this chapter (1-based) after the next bind. */
    var igniteChapter: Int? = null

    /** Called with the tapped chapter number (1-based). */
    var onCellTap: ((Int) -> Unit)? = null

    private val recycler = RecyclerView(context)
    private val adapter = FlameAdapter()

    init {
        background = GradientDrawable().apply {
            cornerRadius = 12.dp.toFloat()
            setColor(TehillimBrand.navyDark(0.4))
            setStroke(1.dp, TehillimBrand.gold(0.18))
        }
        clipToOutline = true

        val pad = 12.dp
        recycler.setPadding(pad, pad, pad, pad)
        recycler.clipToPadding = true
        // 150 items over 15 spans give exactly 10 rows.
        recycler.layoutManager = GridLayoutManager(context, COLS)
        recycler.adapter = adapter
        recycler.isNestedScrollingEnabled = false // parent owns scrolling
        recycler.overScrollMode = OVER_SCROLL_NEVER
        recycler.itemAnimator = null // no item change animations
        addView(recycler, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    /** Bind from a book's grid — maps the server cells onto the chapter grid. */
    fun apply(grid: TehillimGrid?) {
        val next = MutableList(150) { State.OPEN }
        grid?.cells?.forEach { cell ->
            if (cell.n in 1..150) {
                // Any status other than "read" counts as claimed. Numbers outside 1–150 are
                // skipped, and a duplicate number takes the later cell.
                next[cell.n - 1] = if (cell.status == "read") State.READ else State.CLAIMED
            }
        }
        states = next
    }

    /** Read-chapter count. */
    fun readCount(): Int = states.count { it == State.READ }

    private inner class FlameAdapter : RecyclerView.Adapter<FlameHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FlameHolder {
            val cell = FlameCell(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
            return FlameHolder(cell)
        }

        override fun onBindViewHolder(holder: FlameHolder, position: Int) {
            val state = states[position]
            // Fires only when the chapter is already READ, otherwise igniteChapter stays set for a
            // later bind. Clearing it after the first match makes the animation one-shot.
            val ignite = igniteChapter == position + 1 && state == State.READ
            holder.cell.render(state, ignite)
            if (ignite) this@TehillimFlameGridView.igniteChapter = null
            holder.cell.setOnClickListener { onCellTap?.invoke(position + 1) }
        }

        /**
         * Stops the pulse so a recycled cell doesn't carry it to another chapter.
         */
        override fun onViewRecycled(holder: FlameHolder) = holder.cell.stopPulse()

        override fun getItemCount() = 150
    }

    private inner class FlameHolder(val cell: FlameCell) : RecyclerView.ViewHolder(cell)

    companion object {
        private const val COLS = 15
    }
}
