/*
 * Builds a card-style tile that shows one book's progress from a TehillimBookSummary. The
 * constructor assembles the view tree once: a rounded navy card holding a vertical stack of flame,
 * labels and progress bar. After that, configure only rewrites texts, the bar value and the
 * flame's alpha, so the same tile can be refilled with another summary. onMeasure derives the
 * height from the width the parent grants, and the fixed total of 150 appears in the bar maximum,
 * the clamp and the readout.
 */
package com.fendelin.hebrewcalendar2.tehillim

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.fendelin.hebrewcalendar2.R

/**
 * One book tile: a miniature [TehillimFlameView] over the dedication
 * eyebrow + name, plus a progress bar, "x / 150" readout and participant
 * count. Completed books render the flame dimmed.
 */
internal class TehillimBookTileView(context: Context) : FrameLayout(context) {

    /**
     * The flame's alpha, set in configure, is the tile's only visual cue for a completed book.
     */
    private val flame = TehillimFlameView(context)
    private val eyebrow = TextView(context)
    private val nameLbl = TextView(context)
    /**
     * The horizontal style attribute is what makes this a determinate bar; the default ProgressBar
     * style draws an indeterminate spinner that ignores max and progress.
     */
    private val progress =
        ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
    private val progressTxt = TextView(context)
    private val participantsLbl = TextView(context)

    init {
        val inner = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            background = GradientDrawable().apply {
                cornerRadius = 14.dp.toFloat()
                setColor(TehillimBrand.navyCard)
                setStroke(1.dp, TehillimBrand.hairline)
            }
            setPadding(8.dp, 14.dp, 8.dp, 10.dp)
        }

        inner.addView(
            flame,
            LinearLayout.LayoutParams(44.dp, 50.dp),
        )

        eyebrow.apply {
            textSize = 11f
            setTextColor(TehillimBrand.gold)
            gravity = Gravity.CENTER
            maxLines = 1
        }
        inner.addView(
            eyebrow,
            LinearLayout.LayoutParams(MATCH, WRAP).apply { topMargin = 8.dp },
        )

        nameLbl.apply {
            textSize = 16f
            typeface = Typeface.DEFAULT_BOLD
            setTextColor(TehillimBrand.goldSoft)
            gravity = Gravity.CENTER
            maxLines = 2
        }
        inner.addView(
            nameLbl,
            LinearLayout.LayoutParams(MATCH, WRAP).apply { topMargin = 2.dp },
        )

        // Flexible spacer pushes the progress block to the tile's bottom.
        inner.addView(View(context), LinearLayout.LayoutParams(MATCH, 0, 1f))

        progress.apply {
            // Keep this in step with the coerceIn bound and the "/ 150" text in configure.
            max = 150
            progressTintList = ColorStateList.valueOf(TehillimBrand.gold)
            progressBackgroundTintList = ColorStateList.valueOf(TehillimBrand.hairline)
        }
        inner.addView(
            progress,
            LinearLayout.LayoutParams(MATCH, 6.dp).apply {
                leftMargin = 6.dp
                rightMargin = 6.dp
                topMargin = 6.dp
            },
        )

        progressTxt.apply {
            textSize = 11f
            typeface = Typeface.DEFAULT_BOLD
            setTextColor(TehillimBrand.gold)
            gravity = Gravity.CENTER
        }
        inner.addView(
            progressTxt,
            LinearLayout.LayoutParams(MATCH, WRAP).apply { topMargin = 4.dp },
        )

        participantsLbl.apply {
            textSize = 10f
            setTextColor(TehillimBrand.textFaint)
            gravity = Gravity.CENTER
        }
        inner.addView(
            participantsLbl,
            LinearLayout.LayoutParams(MATCH, WRAP).apply { topMargin = 2.dp },
        )

        // The 6dp inset leaves a ring of the outer FrameLayout uncovered, so the selector
        // background set below stays visible around the card when pressed.
        addView(
            inner,
            LayoutParams(MATCH, MATCH).apply {
                val m = 6.dp
                setMargins(m, m, m, m)
            },
        )

        // Being clickable lets the selector background receive pressed state even before a click
        // listener is attached.
        isClickable = true
        background = ContextCompat.getDrawable(
            context,
            android.R.drawable.list_selector_background,
        )
    }

    /** Tiles are taller than they are wide (flame + readouts). */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The parent's height spec is ignored; for example, a width of 200 px gives an exact
        // height of 236 px.
        val w = MeasureSpec.getSize(widthMeasureSpec)
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec((w * 1.18f).toInt(), MeasureSpec.EXACTLY),
        )
    }

    fun configure(b: TehillimBookSummary) {
        eyebrow.text = eyebrowFor(b.dedicationType)
        nameLbl.text = b.dedicationName
        // Only the bar is clamped. A read count of 160 shows a full bar while the text still reads
        // "160 / 150", and a negative count shows an empty bar.
        progress.progress = b.read.coerceIn(0, 150)
        progressTxt.text = "${b.read} / 150"
        participantsLbl.text =
            context.getString(R.string.tehillim_participants_fmt, b.participants)
        // Any non-null completedAt dims the flame to 45%; the labels keep full opacity.
        flame.alpha = if (b.completedAt == null) 1f else 0.45f
    }

    private fun eyebrowFor(type: String): String {
        // Matching is exact and case-sensitive, so an unknown, empty or differently cased type
        // falls through to the general eyebrow.
        val res = when (type) {
            "shidduch" -> R.string.tehillim_eyebrow_shidduch
            "refuah" -> R.string.tehillim_eyebrow_refuah
            "hatslacha" -> R.string.tehillim_eyebrow_hatslacha
            "hodaya" -> R.string.tehillim_eyebrow_hodaya
            "neshama" -> R.string.tehillim_eyebrow_neshama
            else -> R.string.tehillim_eyebrow_general
        }
        return context.getString(res)
    }

    companion object {
        private const val MATCH = LayoutParams.MATCH_PARENT
        private const val WRAP = LayoutParams.WRAP_CONTENT
    }
}
