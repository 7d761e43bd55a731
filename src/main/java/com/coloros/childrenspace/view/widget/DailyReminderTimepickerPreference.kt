/*
 * A preference row holding a time picker that expands and collapses. Hour, minute and 24-hour mode
 * are kept in fields, so values set before the first bind are applied to the picker once it
 * exists; after that, the setters also push values straight into the picker. expand and collapse
 * animate the picker's height and alpha over 250 ms between its current state and either
 * timePickerHeight or zero. Picker changes are forwarded to whatever listener
 * setOnTimeChangedListener last stored.
 */
package com.coloros.childrenspace.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.animation.Animation
import android.view.animation.Transformation
import androidx.preference.PreferenceViewHolder
import com.coloros.lanmenix.R
import com.coui.appcompat.picker.COUITimeLimitPicker
import com.coui.appcompat.preference.COUIMarkPreference

class DailyReminderTimepickerPreference : COUIMarkPreference {
    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * Refreshed on every bind. It stays null until the first bind, so earlier setter calls only
     * update the fields below.
     */
    private var picker: COUITimeLimitPicker? = null
    private var hour = 0
    private var minute = 0
    private var is24HourView = true
    private var expanded = false
    /**
     * The stored values and the forwarding listener are applied to the picker only on the first
     * bind. Later binds only refresh the picker reference.
     */
    private var firstBind = true
    private var timeChangedListener: COUITimeLimitPicker.OnTimeChangedListener? = null
    /**
     * Lazy, so the dimension is read from resources only on first use.
     */
    private val timePickerHeightLazy = lazy {
        context.resources.getDimensionPixelSize(R.dimen.timepicker_view_height)
    }

    val timePickerHeight: Int by timePickerHeightLazy
    val isExpanded get() = expanded

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        picker = holder.findViewById(R.id.disabled_daily_notification_picker)
            as COUITimeLimitPicker
        if (firstBind) {
            firstBind = false
            picker?.apply {
                setCurrentHour(hour)
                setCurrentMinute(minute)
                setTextVisibility(false)
                setIs24HourView(is24HourView)
                setUnitVisible(true)
                // The lambda reads timeChangedListener when each change arrives, so a listener set
                // or replaced after binding still receives events.
                setOnTimeChangedListener { picker, hour, minute ->
                    timeChangedListener?.onTimeChanged(picker, hour, minute)
                }
            }
        }
    }

    fun collapse() {
        // Repeated calls do nothing. The flag flips right away, before the animation has run.
        if (!expanded) {
            return
        }
        expanded = false
        picker?.apply {
            clearAnimation()
            // The animation starts from the picker's current height and alpha. A collapse that
            // interrupts an expand therefore shrinks from where the expand stopped.
            val height = if (picker != null) picker!!.height else timePickerHeight
            val a = if (picker != null) picker!!.alpha else 1.0f
            val startHeight = height
            startAnimation(object : Animation() {
                override fun applyTransformation(
                    interpolatedTime: Float,
                    t: Transformation
                ) {
                    val params = picker?.layoutParams
                    if (null != params) {
                        // Example: a start height of 300 px gives 150 px at interpolatedTime 0.5
                        // and 0 px at 1.0. Alpha fades linearly the same way.
                        params.height =
                            (startHeight - startHeight * interpolatedTime).toInt()
                        picker?.alpha = a - a * interpolatedTime
                        picker?.layoutParams = params
                    }
                }
            }.apply {
                duration = 250
            })
        }
        // The time resets to 00:00 on every real collapse. This clears the fields even when no
        // picker is bound.
        setTime(0, 0)
    }

    fun set24HourView(value: Boolean) {
        is24HourView = value
        picker?.setIs24HourView(value)
    }

    /**
     * Storing the values first keeps them until the first bind applies them to the picker.
     */
    fun setTime(hour: Int, minute: Int) {
        this.hour = hour
        this.minute = minute
        picker?.setCurrentHour(hour)
        picker?.setCurrentMinute(minute)
    }

    fun setOnTimeChangedListener(listener: COUITimeLimitPicker.OnTimeChangedListener?) {
        timeChangedListener = listener
    }

    fun expand() {
        if (expanded) {
            return
        }
        expanded = true
        picker?.apply {
            clearAnimation()
            val height = if (picker != null) picker!!.height else 0
            // Example: a current height of 100 px with timePickerHeight 400 gives a delta of 300,
            // so the height is 250 px at interpolatedTime 0.5. Alpha moves from a to 1, so a start
            // alpha of 0.2 gives b = 0.8.
            val heightDelta = timePickerHeight - height
            val a = if (picker != null) picker!!.alpha else 0.0f
            val b = 1 - a
            val startHeight = height
            startAnimation(object : Animation() {
                override fun applyTransformation(
                    interpolatedTime: Float,
                    t: Transformation
                ) {
                    val params = picker?.layoutParams
                    if (null != params) {
                        params.height = startHeight + (heightDelta * interpolatedTime)
                            .toInt()
                        picker?.alpha = a + b * interpolatedTime
                        picker?.layoutParams = params
                    }
                }
            }.apply {
                duration = 250
            })
        }
    }
}
