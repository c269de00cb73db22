/*
 * Draws an animated golden candle flame: a soft radial halo, a teardrop-shaped body with a
 * vertical gradient, and a paler inner core. All flames share one FlameTicker animator, which
 * publishes a phase and asks each live view to redraw on the next animation frame. Each view adds
 * its own random offset to that phase, so its pulse, sway and flicker run out of step with the
 * others. Views register when attached to a window and unregister when detached. The ticker stops
 * once no live view remains.
 */
package com.fendelin.hebrewcalendar2.tehillim

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RadialGradient
import android.graphics.Shader
import android.view.View
import android.view.animation.LinearInterpolator
import java.lang.ref.WeakReference
import kotlin.math.sin

class TehillimFlameView(context: Context) : View(context) {

    private val bodyPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val corePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val haloPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val path = Path()
    /**
     * A random offset in roughly 0 to 2π, fixed for the life of the view, so flames driven by the
     * same phase do not move in unison.
     */
    private val seed = (Math.random() * 6.283).toFloat()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        FlameTicker.register(this)
    }

    override fun onDetachedFromWindow() {
        FlameTicker.unregister(this)
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        val w = width.toFloat()
        val h = height.toFloat()
        // A zero-size view draws nothing, since RadialGradient rejects a radius that is not
        // positive.
        if (w <= 0f || h <= 0f) return

        val t = FlameTicker.phase + seed
        // The three sines run at different rates. Height grows or shrinks by up to 6%, the centre
        // shifts by up to 4% of the width, and flicker swings between 0 and 1.
        val pulse = 1f + 0.06f * sin(t * 2.1f)
        val sway = 0.04f * w * sin(t * 1.3f)
        val flicker = 0.5f + 0.5f * sin(t * 1.7f)

        val cx = w / 2f + sway
        val baseY = h * 0.56f
        val flameH = h * 0.72f * pulse
        val flameW = w * 0.46f

        val haloR = w * 0.62f
        // The halo's centre moves every frame, so its shader is rebuilt each draw. Its centre
        // alpha runs from 0.22 to 0.32 and fades to transparent at the rim.
        haloPaint.shader = RadialGradient(
            cx, baseY, haloR,
            intArrayOf(TehillimBrand.withAlpha(TehillimBrand.gold, (0.22f + 0.1f * flicker).toDouble()), 0),
            floatArrayOf(0f, 1f),
            Shader.TileMode.CLAMP
        )
        canvas.drawCircle(cx, baseY, haloR, haloPaint)

        // The tip sits 62% of flameH above baseY and the bottom 38% below it, so the body spans
        // flameH. For example, with h=100 and pulse=1, flameH=72, tipY≈11.4 and bottomY≈83.4.
        val tipY = baseY - flameH * 0.62f
        val bottomY = baseY + flameH * 0.38f
        path.reset()
        path.moveTo(cx, tipY)
        // Two mirrored cubics form the outline: the first traces the right side from tip to
        // bottom, the second the left side back to the tip.
        path.cubicTo(
            cx + flameW, tipY + flameH * 0.34f,
            cx + flameW * 0.92f, bottomY,
            cx, bottomY
        )
        path.cubicTo(
            cx - flameW * 0.92f, bottomY,
            cx - flameW, tipY + flameH * 0.34f,
            cx, tipY
        )
        bodyPaint.shader = LinearGradient(
            cx, tipY, cx, bottomY,
            intArrayOf(TehillimBrand.goldSoft, TehillimBrand.gold, Color.parseColor("#9A7A2E")),
            floatArrayOf(0f, 0.55f, 1f),
            Shader.TileMode.CLAMP
        )
        canvas.drawPath(path, bodyPaint)

        // The core starts 30% of flameH below the tip and ends 8% above the bottom, with narrower
        // controls. It is drawn after the body, so it sits on top.
        val coreTipY = tipY + flameH * 0.30f
        path.reset()
        path.moveTo(cx, coreTipY)
        path.cubicTo(
            cx + flameW * 0.5f, coreTipY + flameH * 0.24f,
            cx + flameW * 0.42f, bottomY - flameH * 0.10f,
            cx, bottomY - flameH * 0.08f
        )
        path.cubicTo(
            cx - flameW * 0.42f, bottomY - flameH * 0.10f,
            cx - flameW * 0.5f, coreTipY + flameH * 0.24f,
            cx, coreTipY
        )
        corePaint.color = TehillimBrand.withAlpha(Color.parseColor("#FFF4D6"), 0.92)
        canvas.drawPath(path, corePaint)
    }

    /**
     * Holds one repeating animator for every flame, sweeping phase from 0 to 2π each 2600 ms. Weak
     * references keep this registry from holding on to views.
     */
    private object FlameTicker {
        @Volatile
        var phase = 0f
        private var animator: ValueAnimator? = null
        private val views = ArrayList<WeakReference<TehillimFlameView>>()

        @Synchronized
        fun register(v: TehillimFlameView) {
            views.add(WeakReference(v))
            // The animator is created only on the first registration after a stop.
            if (animator == null) start()
        }

        @Synchronized
        fun unregister(v: TehillimFlameView) {
            views.removeAll { it.get() == null || it.get() === v }
            // Stop once no live view is left
            if (views.all { it.get() == null }) stop()
        }

        private fun start() {
            val a = ValueAnimator.ofFloat(0f, (2 * Math.PI).toFloat())
            a.duration = 2600L
            a.repeatCount = ValueAnimator.INFINITE
            a.interpolator = LinearInterpolator()
            // On each frame the listener publishes the phase, invalidates live views and prunes
            // cleared references. It stops itself when none are alive, and a later register starts
            // it again.
            a.addUpdateListener {
                phase = it.animatedValue as Float
                var alive = false
                val it2 = views.iterator()
                while (it2.hasNext()) {
                    val v = it2.next().get()
                    if (v == null) {
                        it2.remove()
                    } else {
                        alive = true
                        v.postInvalidateOnAnimation()
                    }
                }
                if (!alive) stop()
            }
            a.start()
            animator = a
        }

        private fun stop() {
            animator?.cancel()
            // Clearing the field is what lets the next register see null and start a fresh
            // animator.
            animator = null
        }
    }
}
