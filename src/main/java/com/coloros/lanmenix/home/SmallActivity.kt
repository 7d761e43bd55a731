/*
 * Shows the current hour, minutes and date in a list header, and fades in a hint text on touch or
 * back press that fades out again after a hold. Time broadcasts and onResume post message 2 to a
 * main-looper handler, which formats the time and passes it to the adapter. Message 1 is queued
 * when the fade-in ends and runs the fade-out. The isToastShowing flag blocks new fade-ins until
 * the fade-out has finished. A settings observer closes the activity when the folding-mode setting
 * reads 1, and onDestroy undoes the registrations and drops pending messages.
 */
package com.coloros.lanmenix.home

import lanmenix.ui.DateTimeHeaderAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.ContentObserver
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.provider.Settings
import android.text.TextUtils
import android.text.format.DateFormat
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import anim.AccelerateInterpolatorCompat
import anim.DecelerateInterpolatorCompat
import app.talvadex.core.ActivityCallback
import com.coloros.lanmenix.R
import com.coloros.lanmenix.utils.ChildrenSettings
import com.coloros.lanmenix.utils.DeviceUtil
import com.oplus.view.OplusWindowAttributesManager
import java.lang.ref.WeakReference
import java.util.Calendar
import log.Logger
import app.lanmenix.DateFormatUtils
import app.lanmenix.FeatureOption

class SmallActivity : AppCompatActivity(), ActivityCallback {
    private var toastView: TextView? = null
    private var dateRecyclerView: RecyclerView? = null
    private var adapter: DateTimeHeaderAdapter? = null
    /**
     * Set true when a fade-in starts and cleared only in the fade-out's end callback, so touches
     * during the whole show, hold and hide cycle are ignored.
     */
    private var isToastShowing = false
    private var timeChangeReceiver: TimeChangeReceiver? = null
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private val foldingModeObserver = FoldingModeObserver(null)
    /**
     * Created on first use; it holds the activity only through a weak reference.
     */
    private val messageHandler by lazy { MessageHandler(this) }
    /**
     * Two-digit minutes, e.g. 9:05 yields "05".
     */
    private val minuteFormat = "mm"

    private class MessageHandler(activity: SmallActivity) :
        Handler(Looper.getMainLooper()) {
        private val activityRef: WeakReference<SmallActivity> = WeakReference(activity)
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Pending messages can outlive the activity; once it has been collected they are
            // dropped here.
            val activity = activityRef.get() ?: return
            when (msg.what) {
                1 -> {
                    // hide toast after 1400ms
                    activity.fadeOutToast()
                }
                2 -> {
                    val date = System.currentTimeMillis()
                    val calendar = Calendar.getInstance()
                    calendar.timeInMillis = date
                    val hour = DateFormat.format(DateFormatUtils.getHourPattern(activity), calendar) as String
                    val minutes = DateFormat.format(activity.minuteFormat, calendar) as String
                    val pattern = DateFormatUtils.getBestDatePattern()
                    val dateChar = DateFormat.format(pattern, calendar)

                    // A Chinese locale uses formatChineseDate. Otherwise a blank formatted date
                    // becomes "" and any other value is trimmed, e.g. " Mon, Jan 6 " becomes "Mon,
                    // Jan 6".
                    val dateInfo = if (DateFormatUtils.isChineseLocale(activity)) {
                        DateFormatUtils.formatChineseDate(calendar, activity)
                    } else if (TextUtils.isEmpty(dateChar)) {
                        ""
                    } else {
                        dateChar.trim()
                    }

                    Logger.d(
                        "SmallActivityTag",
                        "isZh = ${DateFormatUtils.isChineseLocale(activity)}" +
                                " -- getTimeInfo  hour = $hour -- minutes =$minutes -- date:$dateChar -- dateInfo:$dateInfo"
                    )

                    // Before initViews has set the adapter, this update is skipped.
                    activity.adapter?.updateDate(hour,minutes,dateInfo.toString())
                }
            }
        }
    }

    private inner class FoldingModeObserver(handler: Handler?) : ContentObserver(handler) {
        override fun onChange(selfChange: Boolean, uri: Uri?) {
            super.onChange(selfChange, uri)
            // A missing setting defaults to 0 and is treated as not flat; only the value 1
            // finishes the activity.
            val isFlat = Settings.Global.getInt(
                this@SmallActivity.contentResolver,
                "oplus_system_folding_mode", 0
            ) == 1
            Logger.d("SmallActivityTag", "QINGTING--->settings change:isFlat:$isFlat")
            if (isFlat) {
                finish()
            }
        }
    }

    private inner class TimeChangeReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            Logger.d("SmallActivityTag", "QINGTING--->receiver:${intent?.action}")
            // Removing the pending message before sending collapses a burst of broadcasts into a
            // single refresh.
            messageHandler.removeMessages(2)
            messageHandler.sendEmptyMessage(2)
        }
    }

    private fun initViews() {
        toastView = findViewById(R.id.toast)
        dateRecyclerView = findViewById(R.id.rvDate)
        toastView?.text = if (DeviceUtil.isTablet()) {
            resources.getString(R.string.hint_small_screen_os14_table_new)
        } else {
            resources.getString(R.string.hint_small_screen_os14)
        }

        // The header starts with empty hour, minutes and date; real values arrive with the first
        // message 2, posted from onResume.
        adapter = DateTimeHeaderAdapter(this, "", "", "", object : DateTimeHeaderAdapter.DateTouchListener {
            override fun onTouchUp() {
                fadeInToast()
            }
        })

        dateRecyclerView?.layoutManager = LinearLayoutManager(this)
        dateRecyclerView?.adapter = adapter

        // Returning false leaves the event to the RecyclerView for scrolling and clicks. Both UP
        // and CANCEL call fadeInToast, and its flag makes repeated calls harmless.
        dateRecyclerView?.setOnTouchListener { v, event ->
            when (event?.action) {
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> fadeInToast()
            }
            false
        }

        dateRecyclerView?.setOnClickListener {
            fadeInToast()
        }

        configureWindowAttributes()
    }

    private fun configureWindowAttributes() {
        OplusWindowAttributesManager.setIgnoreHomeMenuKeyState(window, 1)
        OplusWindowAttributesManager.setBackGestureRestriction(window, 3)
    }

    /**
     * Called only from message 1. The view is hidden and the flag cleared when the 300 ms fade
     * ends, not when it starts.
     */
    private fun fadeOutToast() {
        val fadeAnimation = AlphaAnimation(1f, 0f).apply {
            duration = 300
            interpolator = DecelerateInterpolatorCompat()
        }

        toastView?.startAnimation(fadeAnimation)
        fadeAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation?) {
                Logger.d("SmallActivityTag", "QINGTING--->hide toast onAnimationEnd")
                // INVISIBLE keeps the hint's layout space, so the list does not shift.
                toastView?.visibility = View.INVISIBLE
                isToastShowing = false
            }

            override fun onAnimationRepeat(animation: Animation?) {
                Logger.d("SmallActivityTag", "QINGTING--->hide toast onAnimationRepeat")
            }

            override fun onAnimationStart(animation: Animation?) {
                Logger.d("SmallActivityTag", "QINGTING--->hide toast onAnimationStart")
            }
        })
    }

    private fun setupWindowLayout() {
        val layoutParams = window.attributes
        // The translucent-navigation flag is ORed into the existing flags rather than replacing
        // them, and short-edge cutout mode lets content extend into the cutout.
        layoutParams.flags = layoutParams.flags or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
        layoutParams.layoutInDisplayCutoutMode =
            WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        window.attributes = layoutParams

        // Hiding navigation with sticky immersive means a swipe shows the bars only briefly
        // without clearing this state.
        window.decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }

    private fun fadeInToast() {
        // A second tap while the hint is fading in, held or fading out returns here without
        // restarting anything.
        if (isToastShowing) return
        isToastShowing = true

        val animationSet = AnimationSet(false).apply {
            interpolator = AccelerateInterpolatorCompat()
        }

        val alphaAnimation = AlphaAnimation(0f, 1f).apply {
            duration = 300
        }

        // Scales from 80% to full size around the view's centre while the alpha runs from 0 to 1,
        // both over 300 ms.
        val scaleAnimation = ScaleAnimation(
            0.8f, 1f, 0.8f, 1f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = 300
        }

        animationSet.apply {
            addAnimation(alphaAnimation)
            addAnimation(scaleAnimation)
        }

        toastView?.startAnimation(animationSet)
        animationSet.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation?) {
                Logger.d("SmallActivityTag", "QINGTING--->show toast onAnimationEnd")
                toastView?.visibility = View.VISIBLE
                // Restarts the hide timer: roughly 300 ms fade-in, then 1400 ms hold, then a 300
                // ms fade-out.
                messageHandler.removeMessages(1)
                messageHandler.sendEmptyMessageDelayed(1, 1400)
            }

            override fun onAnimationRepeat(animation: Animation?) {
                Logger.d("SmallActivityTag", "QINGTING--->show toast onAnimationRepeat")
            }

            override fun onAnimationStart(animation: Animation?) {
                Logger.d("SmallActivityTag", "QINGTING--->show toast onAnimationStart")
            }
        })
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val bounds = ArrayList<Rect>().apply {
            // If windowManager or its metrics are null, return@apply leaves the list empty, so no
            // exclusion rect is set; otherwise the whole window is excluded from system back
            // gestures.
            add(windowManager?.currentWindowMetrics?.bounds ?: return@apply)
        }
        window.setSystemGestureExclusionRects(bounds)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        Logger.d("SmallActivityTag", "onBackPressed")
        fadeInToast()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Allows the activity to appear over the lock screen.
        setShowWhenLocked(true)
        setupWindowLayout()

        // Indonesia region takes priority over the fr layout check; the default layout is used
        // only when both are false.
        if (FeatureOption.isRegionIndonesia()) {
            setContentView(R.layout.activity_small_in)
        } else if (ChildrenSettings.useFrLayout()) {
            setContentView(R.layout.activity_small_fr)
        } else {
            setContentView(R.layout.activity_small)
        }

        Logger.d("SmallActivityTag", "QINGTING--->onCreate")

        // With notifyForDescendants true, changes to this setting's URI and any child URIs reach
        // the observer.
        contentResolver.registerContentObserver(
            Settings.Global.getUriFor("oplus_system_folding_mode"),
            true,
            foldingModeObserver
        )

        initViews()

        val intentFilter = IntentFilter().apply {
            addAction(Intent.ACTION_TIME_TICK)
            addAction(Intent.ACTION_TIME_CHANGED)
            addAction(Intent.ACTION_TIMEZONE_CHANGED)
            // Configuration changes are included so a locale or hour-format change also re-formats
            // the header.
            addAction(Intent.ACTION_CONFIGURATION_CHANGED)
        }

        timeChangeReceiver = TimeChangeReceiver()
        registerReceiver(timeChangeReceiver, intentFilter)
    }

    override fun onDestroy() {
        super.onDestroy()
        contentResolver?.unregisterContentObserver(foldingModeObserver)
        // Passing null removes every pending message, including a queued hide and a queued
        // refresh.
        messageHandler.removeCallbacksAndMessages(null)
        timeChangeReceiver?.let {
            unregisterReceiver(it)
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshes immediately on every resume, which also fills the empty header left by
        // initViews on first launch.
        messageHandler.removeMessages(2)
        messageHandler.sendEmptyMessage(2)
    }
}
