/*
 * Draws one square chapter cell in one of three states: an open outline, a claimed cell with a
 * pulsing halo and a centre dot, or a read cell showing a flame. A caller drives it only through
 * render, which shows or hides the three child views, restrokes the shared border drawable and
 * starts or stops the single halo pulse animator. A READ render with ignite also plays a one-off
 * flash and a flame pop. The pulse field is the only animation state kept between calls, and
 * startPulse and stopPulse rely on it being null when no pulse is running.
 */
package com.fendelin.hebrewcalendar2.tehillim

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout

/** A square chapter cell. */
internal class FlameCell(context: Context) : FrameLayout(context) {
    /**
     * Kept as a field because render restrokes this same drawable in place rather than replacing
     * the background; it starts with the same stroke that OPEN uses.
     */
    private val border = GradientDrawable().apply {
        cornerRadius = 4.dp.toFloat()
        setStroke(1.dp, TehillimBrand.gold(0.18))
    }
    private val halo = View(context).apply {
        background = GradientDrawable().apply {
            cornerRadius = 8.dp.toFloat()
            setColor(TehillimBrand.gold(0.18))
        }
        visibility = GONE
    }
    private val dot = View(context).apply {
        background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(TehillimBrand.gold(0.55))
        }
        visibility = GONE
    }
    private val flame = TehillimFlameView(context).apply { visibility = GONE }
    private var pulse: ObjectAnimator? = null

    init {
        background = border
        val p = 2.dp
        // Add order sets draw order: the halo at the back, the flame over it, and the 4dp dot
        // centred on top.
        addView(halo, fill())
        addView(flame, fill())
        addView(dot, FrameLayout.LayoutParams(4.dp, 4.dp, Gravity.CENTER))
        // The 2dp padding insets all three children from the border stroke.
        setPadding(p, p, p, p)
        // Lets children scaled past the cell's bounds, such as the ignite flash growing to 2.4x,
        // draw outside the cell instead of being clipped by it.
        clipChildren = false
    }

    private fun fill() = FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER,
    )

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Measuring with the width spec for both axes, then forcing the height to the measured
        // width, keeps the cell square whatever height the parent offers; a 40px wide slot gives a
        // 40x40 cell.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
        val w = measuredWidth
        setMeasuredDimension(w, w)
    }

    fun render(state: TehillimFlameGridView.State, ignite: Boolean) {
        when (state) {
            TehillimFlameGridView.State.OPEN -> {
                flame.visibility = GONE
                halo.visibility = GONE
                dot.visibility = GONE
                border.setStroke(1.dp, TehillimBrand.gold(0.18))
                stopPulse()
            }
            TehillimFlameGridView.State.CLAIMED -> {
                flame.visibility = GONE
                halo.visibility = VISIBLE
                dot.visibility = VISIBLE
                border.setStroke(1.dp, TehillimBrand.gold(0.45))
                startPulse()
            }
            TehillimFlameGridView.State.READ -> {
                flame.visibility = VISIBLE
                halo.visibility = GONE
                dot.visibility = GONE
                border.setStroke(1.dp, TehillimBrand.gold(0.55))
                // The pulse is stopped first so a cell moving from CLAIMED to READ doesn't keep
                // animating a hidden halo; ignite is honoured only in this branch.
                stopPulse()
                if (ignite) playIgnite()
            }
        }
    }

    private fun startPulse() {
        // This guard keeps repeated CLAIMED renders from stacking a second endless animator on the
        // halo.
        if (pulse != null) return
        halo.alpha = 0.5f
        // Fades the halo between half and full opacity, reversing every 1100 ms until stopPulse
        // cancels it.
        pulse = ObjectAnimator.ofFloat(halo, View.ALPHA, 0.5f, 1f).apply {
            duration = 1100
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            interpolator = AccelerateDecelerateInterpolator()
            start()
        }
    }

    fun stopPulse() {
        pulse?.cancel()
        pulse = null
        // Restores full opacity, because a cancelled pulse can leave the halo at any value between
        // 0.5 and 1.
        halo.alpha = 1f
    }

    private fun playIgnite() {
        val flash = View(context).apply {
            background = GradientDrawable().apply {
                cornerRadius = 4.dp.toFloat()
                setColor(TehillimBrand.goldSoft(0.55))
            }
            alpha = 0f
            scaleX = 0.5f
            scaleY = 0.5f
        }
        // The flash is a throwaway child added on each ignite and removed when its second
        // animation ends, so overlapping ignites each get their own view.
        addView(flash, FrameLayout.LayoutParams(-1, -1, Gravity.CENTER))
        // Runs in two stages: it grows from 0.5x to 1.4x while fading in over 180 ms, then keeps
        // growing to 2.4x while fading out over 600 ms.
        flash.animate().alpha(1f).scaleX(1.4f).scaleY(1.4f).setDuration(180).withEndAction {
            flash.animate().alpha(0f).scaleX(2.4f).scaleY(2.4f).setDuration(600)
                .withEndAction { removeView(flash) }.start()
        }.start()
        flame.apply {
            // Resets the flame so it pops from half size to full size with an overshoot over 450
            // ms.
            alpha = 0f
            scaleX = 0.5f
            scaleY = 0.5f
            animate().alpha(1f).scaleX(1f).scaleY(1f)
                .setInterpolator(OvershootInterpolator(2.2f)).setDuration(450).start()
        }
    }
}
