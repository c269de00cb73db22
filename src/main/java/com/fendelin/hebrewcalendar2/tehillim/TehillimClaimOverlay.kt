package com.fendelin.hebrewcalendar2.tehillim

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.TextView

import com.fendelin.hebrewcalendar2.R

import kotlin.random.Random

/**
 * The claim overlay: a pulsing halo with a rapidly-changing number (a quick roll over
 * 1-150 just to keep the animation alive), then the number *lands* on the chapter passed
 * to [spin], with a gold scale-pop + burst, the gematria letter fading in, and a short
 * linger before [onSettled] fires.
 *
 * A minimum spin duration keeps the animation from resolving instantly; the result is
 * never shown before that floor elapses.
 */
class TehillimClaimOverlay(context: Context) : FrameLayout(context) {

    /** Fired once the number has landed plus the linger. */
    var onSettled: (() -> Unit)? = null

    private val card = FrameLayout(context)
    private val halo = View(context)
    private val numLabel = TextView(context)
    private val gemLabel = TextView(context)
    private val caption = TextView(context)

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Stays null until spin() is called, and the ticker keeps rolling while it is.
     */
    private var lockedTarget: Int? = null
    private var presentedAt = 0L
    /**
     * Keeps settle() to one run, so the haptic, burst and onSettled post happen once.
     */
    private var settled = false

    /** Minimum total spin (ms) so the animation has a visible beat before the reveal. */
    private val minSpinMs = 600L

    init {
        setBackgroundColor(TehillimBrand.navyDeep(0.78))
        isClickable = true // swallow taps behind the overlay

        // Halo ring.
        halo.background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(TehillimBrand.gold(0.18))
        }
        card.addView(halo, flp(220.dp, 220.dp, Gravity.CENTER, top = (-20).dp))

        numLabel.apply {
            textSize = 72f
            typeface = Typeface.DEFAULT_BOLD
            setTextColor(TehillimBrand.goldSoft)
            gravity = Gravity.CENTER
            text = "\u2014"
        }
        card.addView(numLabel, flp(WRAP, WRAP, Gravity.CENTER, top = (-40).dp))

        gemLabel.apply {
            textSize = 24f
            typeface = Typeface.DEFAULT_BOLD
            setTextColor(TehillimBrand.gold)
            gravity = Gravity.CENTER
            alpha = 0f
        }
        card.addView(gemLabel, flp(WRAP, WRAP, Gravity.CENTER, top = 42.dp))

        caption.apply {
            textSize = 13f
            setTextColor(TehillimBrand.textFaint)
            gravity = Gravity.CENTER
            text = context.getString(R.string.tehillim_claim_opening)
        }
        card.addView(caption, flp(WRAP, WRAP, Gravity.CENTER, top = 130.dp))

        addView(card, flp(260.dp, 320.dp, Gravity.CENTER))

        startHaloPulse()
    }

    // MARK: - Lifecycle

    /** Show the overlay over [parent] and start spinning. */
    fun present(parent: ViewGroup) {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        parent.addView(this)
        alpha = 0f
        animate().alpha(1f).setDuration(200).start()
        // The minimum spin counts from here. Set it before posting the ticker so the first tick
        // sees a real start time.
        presentedAt = System.currentTimeMillis()
        handler.post(ticker)
    }

    fun dismiss() {
        // This clears both the ticker and the pending onSettled post, so dismissing during the
        // linger means onSettled never fires.
        handler.removeCallbacksAndMessages(null)
        animate().alpha(0f).setDuration(250).withEndAction {
            halo.animate().cancel()
            (parent as? ViewGroup)?.removeView(this)
        }.start()
    }

    /** Land the wheel on [target]. */
    fun spin(target: Int) {
        // Only records the target. The ticker does the settling, so nothing lands until present()
        // has started it.
        lockedTarget = target
        // If the minimum spin already elapsed, settle on the next tick.
    }

    // MARK: - Animation

    private val ticker: Runnable = object : Runnable {
        override fun run() {
            val target = lockedTarget
            val elapsed = System.currentTimeMillis() - presentedAt
            // Both conditions are needed. For example, spin at 100 ms still settles on the first
            // tick after 600 ms.
            if (target != null && elapsed >= minSpinMs) {
                settle(target)
                // Not re-posting here ends the roll loop.
                return
            }
            // Still spinning: show a quick (cosmetic) roll, never the real answer early.
            numLabel.text = Random.nextInt(1, 151).toString()
            // A tick every 45 ms gives about 22 random numbers per second.
            handler.postDelayed(this, 45)
        }
    }

    /**
     * Loops forever through the end actions, one 2.8 s cycle between 0.92 and 1.06 scale.
     */
    private fun startHaloPulse() {
        halo.animate().scaleX(1.06f).scaleY(1.06f).setDuration(1400)
            .withEndAction { reverseHaloPulse() }.start()
    }

    private fun reverseHaloPulse() {
        halo.animate().scaleX(0.92f).scaleY(0.92f).setDuration(1400)
            .withEndAction { startHaloPulse() }.start()
    }

    private fun settle(target: Int) {
        if (settled) return
        settled = true

        // CONFIRM needs API 30. Older devices fall back to LONG_PRESS.
        performHapticFeedback(if (Build.VERSION.SDK_INT >= 30) HapticFeedbackConstants.CONFIRM else HapticFeedbackConstants.LONG_PRESS)

        numLabel.text = target.toString()
        // Starting at 0.6 lets the overshoot interpolator pop past 1 before resting.
        numLabel.scaleX = 0.6f; numLabel.scaleY = 0.6f
        numLabel.animate().scaleX(1f).scaleY(1f).setInterpolator(OvershootInterpolator(1.6f))
            .setDuration(350).start()

        gemLabel.text = TehillimGematria.toGematria(target)
        gemLabel.animate().alpha(1f).setStartDelay(150).setDuration(400).start()

        // Burst ring (transient, removed once the animation finishes).
        val burst = View(context).apply {
            background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(TehillimBrand.goldSoft(0.45))
            }
            alpha = 0f; scaleX = 0.4f; scaleY = 0.4f
        }
        // Index 0 draws the burst under the halo and labels. The same params as the halo keep it
        // centred on the ring.
        card.addView(burst, 0, flp(220.dp, 220.dp, Gravity.CENTER, top = (-20).dp))
        burst.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(250)
            .withEndAction {
                burst.animate().alpha(0f).scaleX(2.2f).scaleY(2.2f).setDuration(850)
                    .withEndAction { card.removeView(burst) }.start()
            }.start()

        // Linger so the reveal registers before notifying.
        handler.postDelayed({ onSettled?.invoke() }, 950)
    }

    private fun flp(w: Int, h: Int, gravity: Int, top: Int = 0) =
        LayoutParams(w, h).apply {
            this.gravity = gravity
            topMargin = top
        }

    companion object {
        private const val WRAP = LayoutParams.WRAP_CONTENT
        private const val MATCH = LayoutParams.MATCH_PARENT
    }
}
