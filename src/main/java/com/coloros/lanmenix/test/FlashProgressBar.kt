/*
 * Draws a light band that sweeps left to right over the filled part of a progress bar. Each real
 * change in progress starts a ValueAnimator, which is created once and reused. It moves an x
 * offset from 0 to the screen width over 800 ms, after a 200 ms delay. The sweep repeats on each
 * end until progress reaches max, and then the animator is released. onDraw cuts the flash bitmap
 * off at the progress edge using srcRect and dstRect. Detaching cancels and drops the animator;
 * the next progress change builds a new one.
 */
package com.coloros.lanmenix.test

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.ProgressBar
import app.darkmode.DarkModeHelper
import com.coloros.lanmenix.R

/**
 * 带有流动光效果的进度条
 */
class FlashProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ProgressBar(context, attrs, defStyleAttr) {
    private var animator: ValueAnimator?
    private val flashBitmap: Bitmap
    private val bitmapWidth: Int
    /**
     * Current x of the flash's left edge in pixels, written by the animator's update listener.
     */
    private var animatedValue: Float = 0f
    /**
     * Cached display width, where 0 means it has not been read yet.
     */
    private var screenWidth = 0
    private val paint: Paint

    /**
     * 光的左坐标属性、
     */
    private val srcRect: Rect

    /**
     * 光的显示范围属性
     */
    private val dstRect: Rect

    init {
        // Force dark is turned off for this view; in dark mode the flash is instead drawn at about
        // half alpha (127 of 255).
        DarkModeHelper.setForceDark(this, false)
        flashBitmap = BitmapFactory.decodeResource(resources, R.drawable.bg_small_screen)
        bitmapWidth = flashBitmap.width
        val bitmapHeight = flashBitmap.height
        animator = null
        paint = Paint()
        if (DarkModeHelper.isDarkMode(context)) {
            paint.alpha = 127
        }
        // Its left and right are set in onDraw whenever the flash must be cut at the progress
        // edge.
        srcRect = Rect().apply {
            left = 0
            top = 0
            bottom = bitmapHeight
        }
        dstRect = Rect().apply {
            top = 0
            bottom = bitmapHeight
        }
    }

    override fun setProgress(progress: Int) {
        val oldProgress = this.progress
        super.setProgress(progress)
        // A value equal to the current progress, including one that super clamps to it, starts no
        // flash.
        if(oldProgress == this.progress){
            return
        }
        startFlash()
    }

    override fun setProgress(progress: Int, animate: Boolean) {
        val oldProgress = this.progress
        super.setProgress(progress, animate)
        if (oldProgress == this.progress) {
            return
        }
        startFlash()
    }

    private fun getScreenWidth(): Int {
        if (0 == screenWidth) {
            screenWidth = context.resources.displayMetrics.widthPixels
        }
        return screenWidth
    }

    private fun startFlash() {
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0f, getScreenWidth().toFloat()).apply {
                duration = 800
                interpolator = LinearInterpolator()
                startDelay = 200
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // Repeats the sweep while progress is below max; at max it releases the
                        // animator so that a later progress change creates a new one.
                        if (progress != max) {
                            animator?.start()
                        } else {
                            animator?.let {
                                it.removeAllListeners()
                                it.removeAllUpdateListeners()
                                it.cancel()
                                animator = null
                            }
                        }
                    }
                })
                addUpdateListener {
                    this@FlashProgressBar.animatedValue = it.animatedValue as Float
                    invalidate()
                }
            }
        }
        // A progress change during a sweep does not restart it.
        if (animator?.isRunning == false) {
            animator?.start()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator?.let {
            it.removeAllListeners()
            it.removeAllUpdateListeners()
            it.cancel()
            animator = null
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Nothing is drawn before a start, during the 200 ms start delay, or after the animator is
        // released.
        if (animator == null || animator?.isRunning == false) {
            return
        }
        // x of the progress edge is progress × width ÷ max; e.g. progress 30 of 100 in a 600 px
        // view gives 180.
        val maxStartX = (progress * width).toFloat() / max
        // Once the flash's left edge passes the progress edge, nothing more is drawn in this
        // sweep.
        if (animatedValue > maxStartX) {
            return
        }
        // If the whole bitmap fits left of the edge, it is drawn at full width. Otherwise srcRect
        // spans from animatedValue to the edge, e.g. 150 to 180.
        if ((animatedValue + bitmapWidth) <= maxStartX) {
            canvas.drawBitmap(flashBitmap, animatedValue, 0f, paint)
        } else {
            srcRect.left = animatedValue.toInt()
            srcRect.right = maxStartX.toInt()
            canvas.drawBitmap(flashBitmap, srcRect, dstRect, paint)
        }
    }
}
