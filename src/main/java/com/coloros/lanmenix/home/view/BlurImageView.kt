/*
 * Blurs one source bitmap on a pool of three worker threads and draws the results in the order the
 * requests started. setSaturation turns a value into a blur radius and submits blurAndEnqueue.
 * That task takes an increasing sequence number before blurring, then enqueue inserts the result
 * into pendingBitmaps sorted by that number. onDraw takes the head of the queue as currentBitmap
 * and keeps invalidating while results remain. enqueue, takeNext and onDetachedFromWindow
 * synchronize on the view. Detaching shuts the pool down, and the next setSaturation call creates
 * a new pool.
 */
package com.coloros.lanmenix.home.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.coloros.lanmenix.R
import com.heytap.addon.launcher.graphic.GaussianBlur
import log.Logger
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.max
import kotlin.math.min

/**
 * 快速给[Bitmap]添加模糊效果的View
 */
class BlurImageView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : View(context, attributeSet, defStyleAttr, defStyleRes) {
    private val threadGroup = ThreadGroup("Blur-Thread:")

    private val threadFactory: ThreadFactory =
        ThreadFactory { runnable -> createThread(this, runnable) }

    /**
     * This is a var because setSaturation replaces the pool after onDetachedFromWindow has shut it
     * down.
     */
    private var blurExecutor = getBlurExecutors()

    /**
     * Starts as the placeholder drawable's bitmap; the setter ignores null and resizes srcRect so
     * that drawing samples the whole new image.
     */
    var bitmap: Bitmap? =
        (ContextCompat.getDrawable(
            context,
            R.drawable.limit_time_empty_place_holder
        ) as BitmapDrawable).bitmap
        set(value) {
            value?.let {
                srcRect.set(0, 0, value.width, value.height)
                field = value
            }
        }
    /**
     * Source region for onDraw; dstRect holds the measured view bounds, so the bitmap is scaled to
     * fill the view.
     */
    private val srcRect = Rect(0, 0, bitmap?.width ?: 0, bitmap?.height ?: 0)
    private val dstRect = Rect()

    /**
     * The result now on screen; its index is the floor below which enqueue discards late results.
     */
    private var currentBitmap: BitmapWithIndex? = null

    /**
     * Blurred results waiting for onDraw, kept in ascending index order by enqueue.
     */
    private val pendingBitmaps = mutableListOf<BitmapWithIndex>()

    /**
     * Gives each blur task one number when it starts, so results that finish out of order can be
     * sorted again.
     */
    private val sequence = AtomicInteger(0)

    private fun getBlurExecutors(): ThreadPoolExecutor = Executors.newFixedThreadPool(
        3,
        threadFactory
    ) as ThreadPoolExecutor

    @Synchronized
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Interrupts running blurs; any result that still arrives is recycled in enqueue because
        // the pool now reports shut down.
        blurExecutor.shutdownNow()
        pendingBitmaps.toList().forEach {
            recycleIfUnused(it.bitmap)
        }
        pendingBitmaps.clear()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val newBitmap = takeNext()
        Logger.i(TAG, "onDraw newBitmap: $newBitmap, size: ${pendingBitmaps.size}")
        if (newBitmap != null) {
            currentBitmap?.let { recycleIfUnused(it.bitmap) }
            currentBitmap = newBitmap
        }
        currentBitmap?.let {
            canvas.drawBitmap(it.bitmap, srcRect, dstRect, null)
        }
        // Asks for another frame for each queued result until the queue is empty.
        if (pendingBitmaps.size > 0) {
            postInvalidate()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        dstRect.set(0, 0, measuredWidth, measuredHeight)
    }

    /**
     * 设置饱和度
     */
    fun setSaturation(saturationValue: Float) {
        // Requests made before attach, or with no source image, are dropped.
        if (!isAttachedToWindow || bitmap == null) {
            return
        }
        if (blurExecutor.isShutdown) {
            blurExecutor = getBlurExecutors()
        }
        blurExecutor.execute { blurAndEnqueue(this@BlurImageView, saturationValue) }
    }

    /**
     * 模糊原图后加入队列等待绘制
     */
    private fun blurAndEnqueue(view: BlurImageView, saturationValue: Float) {
        // The number is taken before the blur, so ordering follows start order rather than finish
        // order.
        val sequenceIndex = view.sequence.getAndIncrement()
        val blurred = view.blurBitmap(saturationValue)
        Logger.i(TAG, "setSaturation blurBitmap: $blurred")
        blurred?.let { view.enqueue(BitmapWithIndex(sequenceIndex, it)) }
    }

    /**
     * 模糊原图
     */
    private fun blurBitmap(saturationValue: Float): Bitmap? {
        Logger.i(TAG, "blurBitmap value: $saturationValue")
        bitmap?.let {
            if (!it.isRecycled) {
                // Any exception thrown by the blur becomes null, and then nothing is enqueued.
                return runCatching {
                    // Radius is saturation × 70, clamped to [0.1, 70]; e.g. 0.5 gives 35, 2 gives
                    // 70, and 0 gives 0.1, which toInt turns into 0.
                    val radius = min(70f, max(0.1f, (saturationValue * 70f)))
                    GaussianBlur.getInstance()
                        .generateGaussianBitmap(
                            it,
                            radius.toInt(),
                            1f,
                            false
                        )
                }.getOrNull()
            }
        }
        return null
    }

    @Synchronized
    private fun enqueue(blurredBitmap: BitmapWithIndex) {
        Logger.i(TAG, "enqueue: ${blurredBitmap.index}")
        if (blurExecutor.isShutdown) {
            recycleIfUnused(blurredBitmap.bitmap)
        } else {
            // Results older than the one on screen are recycled; while nothing has been drawn the
            // floor is -1, so every index passes.
            if (blurredBitmap.index < (currentBitmap?.index ?: -1)) {
                recycleIfUnused(blurredBitmap.bitmap)
            } else {
                // Caps the backlog: when more than 10 results are waiting, the oldest is dropped
                // before the add, so the list holds at most 11.
                if (pendingBitmaps.size > 10) {
                    recycleIfUnused(pendingBitmaps.removeAt(0).bitmap)
                }
                // Finds the first queued entry with a larger index and inserts before it, e.g.
                // [3,5] plus 4 gives [3,4,5], and appends when none is larger.
                // return@forEachIndexed only moves to the next element; the addIndex == -1 check
                // keeps the first match.
                var addIndex = -1
                pendingBitmaps.forEachIndexed { index: Int, bitmap: BitmapWithIndex ->
                    if (addIndex == -1 && bitmap.index > blurredBitmap.index) {
                        addIndex = index
                        return@forEachIndexed
                    }
                }
                if (addIndex != -1) {
                    pendingBitmaps.add(addIndex, blurredBitmap)
                } else {
                    pendingBitmaps.add(blurredBitmap)
                }
            }
            postInvalidate()
        }
    }

    private fun recycleIfUnused(bitmap: Bitmap) {
        // Leaves alone the bitmap on screen and any bitmap that is already recycled.
        if (bitmap != currentBitmap?.bitmap && bitmap.isRecycled.not()) {
            bitmap.recycle()
        }
    }

    @Synchronized
    private fun takeNext(): BitmapWithIndex? {
        return if (pendingBitmaps.size > 0) {
            pendingBitmaps.removeAt(0)
        } else {
            null
        }
    }

    /**
     * Pairs a blurred bitmap with the sequence number of the request that produced it.
     */
    private data class BitmapWithIndex(val index: Int, val bitmap: Bitmap)

    companion object {
        private const val TAG = "BlurImageView"

        /**
         * Blur workers run in the view's thread group at maximum priority.
         */
        private fun createThread(blurImageView: BlurImageView, runnable: Runnable): Thread {
            return Thread(blurImageView.threadGroup, runnable)
                .apply { priority = Thread.MAX_PRIORITY }
        }
    }
}
