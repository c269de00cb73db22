/*
 * Builds the header strip for the Tehillim wall: a title row with a pulsing "live" chip, and a row
 * of three equal-width metric cards. The whole view tree is built at construction; metricCard
 * returns Metric holders so later updates can set text without searching the hierarchy. Callers
 * push data through two separate entry points, applyStats for the aggregate counts and applyLive
 * for the live reader count, in any order. The chip starts hidden and shows only once a positive
 * count arrives, while the dot's pulse starts in init.
 */
package com.fendelin.hebrewcalendar2.tehillim

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.fendelin.hebrewcalendar2.R

/**
 * Stats strip above the Tehillim wall: Active / Completed / Readers (3 equal cards)
 * + a green "Live" chip (hidden when the live count is 0).
 */
internal class TehillimWallStatsHeaderView(context: Context) : LinearLayout(context) {

    private val titleRow = LinearLayout(context)
    private val liveChip = LinearLayout(context)
    private val liveDot = View(context)
    private val liveLbl = TextView(context)

    private val cards = LinearLayout(context)
    /**
     * Keeps the card's container together with its value and label views, so one call to set
     * updates both texts.
     */
    private class Metric(val container: FrameLayout, val value: TextView, val label: TextView) {
        fun set(v: String, l: String) { value.text = v; label.text = l }
    }
    /**
     * Each call builds a new, unattached card. The caller adds its container to a parent.
     */
    private fun metricCard(): Metric {
        val c = FrameLayout(context)
        c.background = GradientDrawable().apply {
            cornerRadius = 12.dp.toFloat(); setColor(TehillimBrand.navyCard); setStroke(1.dp, TehillimBrand.hairline)
        }
        c.setPadding(6.dp, 12.dp, 6.dp, 8.dp)
        val inner = LinearLayout(context).apply { orientation = VERTICAL; gravity = Gravity.CENTER_HORIZONTAL }
        val v = TextView(context).apply {
            textSize = 22f; typeface = Typeface.DEFAULT_BOLD; setTextColor(TehillimBrand.goldSoft); gravity = Gravity.CENTER
        }
        val l = TextView(context).apply {
            textSize = 10f; setTextColor(TehillimBrand.textFaint); gravity = Gravity.CENTER; maxLines = 1
        }
        inner.addView(v, LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        // The label spans the card width and is limited to one line, so a long label stays inside
        // the card instead of widening it.
        inner.addView(l, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply { topMargin = 2.dp })
        c.addView(inner, FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        return Metric(c, v, l)
    }
    /**
     * These initializers run before the init block below because of their textual order. If init
     * were moved above them, it would add uninitialized cards.
     */
    private val activeCard = metricCard()
    private val completedCard = metricCard()
    private val readersCard = metricCard()

    init {
        orientation = VERTICAL
        setPadding(6.dp, 14.dp, 6.dp, 10.dp)

        titleRow.orientation = HORIZONTAL
        titleRow.gravity = Gravity.CENTER_VERTICAL
        titleRow.addView(TextView(context).apply {
            text = context.getString(R.string.tehillim_wall_header); textSize = 13f; setTextColor(TehillimBrand.textSoft)
        }, LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f).apply { marginStart = 12.dp })

        liveChip.orientation = HORIZONTAL
        liveChip.gravity = Gravity.CENTER_VERTICAL
        liveChip.setPadding(10.dp, 0, 10.dp, 0)
        liveChip.background = GradientDrawable().apply {
            cornerRadius = 12.dp.toFloat(); setColor(GREEN_FILL); setStroke(1.dp, GREEN_STROKE)
        }
        // Hidden until applyLive receives a positive count.
        liveChip.visibility = GONE
        liveDot.background = GradientDrawable().apply { shape = GradientDrawable.OVAL; setColor(GREEN) }
        liveChip.addView(liveDot, LinearLayout.LayoutParams(6.dp, 6.dp).apply { marginEnd = 6.dp })
        liveLbl.textSize = 11f; liveLbl.typeface = Typeface.DEFAULT_BOLD; liveLbl.setTextColor(GREEN)
        liveChip.addView(liveLbl, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        titleRow.addView(liveChip, LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 24.dp).apply { marginEnd = 12.dp })
        addView(titleRow, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))

        cards.orientation = HORIZONTAL
        cards.setPadding(10.dp, 10.dp, 10.dp, 0)
        addView(cards, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        // Each card gets weight 1 at zero width. Only the middle card has side margins, so the
        // three cards split the remaining width equally with 10dp gaps.
        cards.addView(activeCard.container, equalCard())
        cards.addView(completedCard.container, equalCard().apply { marginStart = 10.dp; marginEnd = 10.dp })
        cards.addView(readersCard.container, equalCard())

        pulseDot()
    }

    /**
     * A null value leaves the cards as they were. Until the first non-null call, both texts on
     * every card stay empty.
     */
    fun applyStats(stats: TehillimWallStats?) {
        if (stats == null) return
        activeCard.set(stats.activeBooks.toString(), context.getString(R.string.tehillim_stat_active))
        completedCard.set(stats.completedBooks.toString(), context.getString(R.string.tehillim_stat_completed))
        readersCard.set(stats.totalReaders.toString(), context.getString(R.string.tehillim_stat_readers))
    }

    /**
     * A count of zero or below hides the chip. For example, reading = 3 is formatted into the
     * string resource and then shown.
     */
    fun applyLive(reading: Int) {
        if (reading > 0) {
            liveLbl.text = context.getString(R.string.tehillim_live_reading_now, reading)
            liveChip.visibility = VISIBLE
        } else {
            liveChip.visibility = GONE
        }
    }

    /**
     * The two animators share the same duration and repeat mode, so X and Y scale stay in step.
     * The dot grows to 1.8x over 1200 ms and shrinks back, which gives a 2400 ms cycle.
     */
    private fun pulseDot() {
        ObjectAnimator.ofFloat(liveDot, View.SCALE_X, 1f, 1.8f).apply {
            duration = 1200; repeatCount = ObjectAnimator.INFINITE; repeatMode = ObjectAnimator.REVERSE; start()
        }
        ObjectAnimator.ofFloat(liveDot, View.SCALE_Y, 1f, 1.8f).apply {
            duration = 1200; repeatCount = ObjectAnimator.INFINITE; repeatMode = ObjectAnimator.REVERSE; start()
        }
    }

    /**
     * Returns a new instance on every call, because the middle card's params get their own
     * margins.
     */
    private fun equalCard() = LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)

    companion object {
        private const val MATCH = LayoutParams.MATCH_PARENT
        private const val WRAP = LayoutParams.WRAP_CONTENT
        private const val GREEN = 0xFF34C759.toInt()
        private const val GREEN_FILL = 0x1A34C759
        private const val GREEN_STROKE = 0x6634C759
    }
}
