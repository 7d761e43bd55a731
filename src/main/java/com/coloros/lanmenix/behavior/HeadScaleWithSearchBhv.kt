/*
 * Drives a collapsing header for an AppBarLayout that holds a toolbar and a COUI search view,
 * following a COUIRecyclerView's scroll position. onStartNestedScroll always returns false, so the
 * behavior never takes part in nested scrolling. Instead, while initialY is still zero or less, it
 * finds the views, derives pixel thresholds from the app bar's measured height and attaches
 * listeners to the list. Each later list scroll runs onListScroll, which turns the window y of the
 * first visible list child into progress values that shrink the search view, fade its icon, tint
 * it in dark mode and narrow its padding. When scrolling stops inside the header band, a Rebound
 * spring scrolls the list the rest of the way through SpringListener.
 */
package com.coloros.lanmenix.behavior

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.COUIRecyclerView
import androidx.recyclerview.widget.RecyclerView
import app.darkmode.DarkModeHelper
import com.coloros.lanmenix.R
import com.coui.appcompat.searchview.COUISearchViewAnimate
import com.coui.appcompat.toolbar.COUIToolbar
import com.google.android.material.appbar.AppBarLayout
import com.facebook.rebound.SimpleSpringListener
import com.facebook.rebound.Spring
import com.facebook.rebound.SpringSystem
import log.Logger
import color.ColorUtils

class HeadScaleWithSearchBhv(context: Context, attributeSet: AttributeSet?) :
    CoordinatorLayout.Behavior<AppBarLayout>(context, attributeSet) {
    private var searchHeightMin = 0
    private var searchAlphaMinHeight = 0
    private var scaleThreshold = 0
    private var searchWidthThreshold = 0
    private var searchAlphaThreshold = 0
    private var paddingRange = 0
    private var toolbarTitleAlphaThreshold = 0
    private var searchWidthRange = 0
    private var titleMarginThreshold = 0
    private var titleThreshold = 0
    private var titleMarginRange = 0
    private var transparentColor = 0
    private var primaryColor = 0
    private var hintColor = 0
    private val springSystem = SpringSystem.create()
    private val spring = springSystem.createSpring()
    private lateinit var springListener: SpringListener
    /**
     * Last spring value, in pixels, already applied to the list with scrollBy; reset to 0 before
     * each snap.
     */
    private var scrollOffset = 0
    private var scaleEnable = true
    private var paddingStart = 0
    private lateinit var resources: Resources
    /**
     * When true, onListScroll only fades the search view instead of resizing and tinting it.
     */
    private var alphaOnly = false

    /**
     * Scrolls the list by the difference between the spring's current value and scrollOffset, so
     * the total scrolled follows the spring. For example, at value -12.5 with offset 0 it scrolls
     * by -12 and stores -12. Once scrollOffset equals the truncated end value, the spring is put
     * at rest.
     */
    inner class SpringListener : SimpleSpringListener() {
        override fun onSpringUpdate(spring: Spring) {
            if (scrollOffset != this@HeadScaleWithSearchBhv.spring.getEndValue().toInt()) {
                recyclerView?.scrollBy(0, (spring.getCurrentValue() - scrollOffset).toInt())
            } else {
                this@HeadScaleWithSearchBhv.spring.setAtRest()
            }
            scrollOffset = spring.getCurrentValue().toInt()
        }
    }
    private var scrollHeight = 0
    var progress = 0f
    var paddingProgress = 0f
    var alphaProgress = 0f
    var collapsedHeight = 0
    private var collapsedEnd = 0
    var appBarLayout: AppBarLayout? = null
    var toolbar: COUIToolbar? = null
    var visibleChild: View? = null
    private var recyclerView: COUIRecyclerView? = null
    var searchView: COUISearchViewAnimate? = null
    var searchBackground: Drawable? = null
    var searchLayoutParams: LinearLayout.LayoutParams? = null
    var searchHeight = 0
    var density = 0
    var searchIcon: ImageView? = null
    private lateinit var context: Context
    private val location = IntArray(2)
    private var standardScrollHeight = 0
    private var initialY = 0
    private var scaleRange = 0

    /**
     * Loads resources and creates springListener at construction, so both are ready before the
     * first scroll start.
     */
    init {
        init(context)
    }

    fun init(context: Context) {
        Logger.d(HeadScaleWithSearchBhv.TAG, "onStartNestedScroll  init ")
        resources = context.resources
        this.context = context
        searchHeightMin = resources.getDimensionPixelOffset(R.dimen.search_height_range_min_height)
        searchAlphaMinHeight = resources.getDimensionPixelOffset(R.dimen.search_alpha_range_min_count_height)
        standardScrollHeight = resources.getDimensionPixelOffset(R.dimen.standard_scroll_height)
        transparentColor = context.resources.getColor(com.support.appcompat.R.color.coui_transparence)
        primaryColor = ColorUtils.getAttrColor(context, com.support.appcompat.R.attr.couiColorPrimaryNeutral)
        hintColor = ColorUtils.getAttrColor(context, com.support.appcompat.R.attr.couiColorHintNeutral)
        // Display density truncated to an int, for example 2.75 becomes 2; updateSearchHeight uses
        // it as the fully collapsed search height in pixels.
        density = (context.resources.displayMetrics.density * 1).toInt()
        springListener = SpringListener()
    }

    override fun onStartNestedScroll(
        parent: CoordinatorLayout,
        child: AppBarLayout,
        directTargetChild: View,
        target: View,
        nestedScrollAxes: Int,
        type: Int
    ): Boolean {
        // Reacts only when the space left by the scrolling child is no taller than the app bar and
        // the axes include bit 2, ViewCompat.SCROLL_AXIS_VERTICAL.
        val z = parent.height - directTargetChild.height <= child.height && nestedScrollAxes and 2 != 0
        Logger.d(HeadScaleWithSearchBhv.TAG, "onStartNestedScroll started $z initY=$initialY mFlag=$scaleEnable")
        if (z) {
            // Setup runs only while initialY is not yet positive and scaling is enabled; once
            // initialY is set, later scroll starts skip it.
            if (initialY <= 0 && scaleEnable) {
                context = parent.context
                appBarLayout = child
                toolbar = child.findViewById<View>(com.coloros.lanmenix.R.id.toolbar) as COUIToolbar?
                searchView =
                    appBarLayout?.findViewById(com.coloros.lanmenix.R.id.searchView) as COUISearchViewAnimate?
                paddingStart = searchView?.paddingStart!!
                // The cast throws unless the search view exists and its layout params are
                // LinearLayout.LayoutParams.
                searchLayoutParams = searchView?.layoutParams as LinearLayout.LayoutParams
                searchHeight = searchView?.height!!
                searchIcon = searchView?.findViewById(com.support.toolbar.R.id.animated_search_icon) as ImageView?
                recyclerView = target as COUIRecyclerView?
                initialY = appBarLayout!!.measuredHeight + resources.getDimensionPixelOffset(R.dimen.list_to_ex_top_padding)
                // All thresholds are window y positions counted up from initialY. For example,
                // with initialY 324, standardScrollHeight 120 and searchHeightMin 40,
                // collapsedHeight is 204, scaleThreshold and titleThreshold are 264, collapsedEnd
                // is 244 and scaleRange is 80.
                val collapsed = initialY - standardScrollHeight
                collapsedHeight = collapsed
                scaleThreshold = initialY - standardScrollHeight / 2
                searchWidthThreshold = initialY - resources.getDimensionPixelOffset(R.dimen.search_width_range_min_count_height)
                paddingRange = scaleThreshold - searchWidthThreshold
                titleThreshold = initialY - standardScrollHeight / 2
                titleMarginThreshold = initialY - resources.getDimensionPixelOffset(R.dimen.with_search_title_margin_range_min_height)
                searchAlphaThreshold = initialY - searchAlphaMinHeight
                titleMarginRange = titleThreshold - titleMarginThreshold
                toolbarTitleAlphaThreshold = collapsedHeight + resources.getDimensionPixelOffset(R.dimen.toolbar_title_alpha_range_max_count_height)
                searchWidthRange = searchWidthThreshold - titleMarginThreshold
                collapsedEnd = collapsedHeight + searchHeightMin
                val initial = initialY
                val end = collapsedEnd
                scaleRange = initial - end
                springListener.let { spring.addListener(springListener) }
                // Every list scroll recomputes the header from scratch in onListScroll, so the
                // header state depends only on the current list position.
                recyclerView?.setOnScrollChangeListener(object : View.OnScrollChangeListener {
                    override fun onScrollChange(
                        view: View?,
                        scrollX: Int,
                        scrollY: Int,
                        oldScrollX: Int,
                        oldScrollY: Int
                    ) {
                        if (scaleEnable) {
                            onListScroll()
                        }
                    }
                })
                recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {}
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        // Once scrolling stops half-way through the header, let the spring snap the list
                        if (newState == 0 && this@HeadScaleWithSearchBhv.recyclerView?.getChildAt(1) != null && scaleEnable) {
                            this@HeadScaleWithSearchBhv.recyclerView?.getChildAt(1)?.getLocationInWindow(location)
                            // In the upper half of the header band the end value is negative, so
                            // the spring scrolls the content back until the child sits at
                            // initialY. For example, y 300 with initialY 324 gives an end of -24.
                            if (location[1] < initialY && location[1] > initialY - standardScrollHeight / 2) {
                                scrollOffset = 0
                                spring.setCurrentValue(0.0)
                                spring.setEndValue((location[1] - initialY).toDouble())
                            } else if (location[1] < initialY && location[1] > titleMarginThreshold) {
                                scrollOffset = 0
                                spring.setCurrentValue(0.0)
                                val firstLocation = IntArray(2)
                                this@HeadScaleWithSearchBhv.recyclerView?.getChildAt(0)?.getLocationInWindow(firstLocation)
                                spring.setEndValue((location[1] - titleMarginThreshold).toDouble())
                            }
                        }
                    }
                })
            }
            // With scaling disabled, a scroll start hides the soft keyboard of the app bar's
            // focused child instead; flag 2 is HIDE_NOT_ALWAYS.
            if (!scaleEnable) {
                val systemService = parent.context.getSystemService("input_method")
                if (systemService is InputMethodManager && systemService.isActive) {
                    Logger.d(HeadScaleWithSearchBhv.TAG, "onStartNestedScroll isActive " + child.getFocusedChild()?.windowToken + " ")
                    systemService.hideSoftInputFromWindow(child.getFocusedChild()?.windowToken, 2)
                }
            }
        }
        return false
    }

    /**
     * Picks the first visible child of the list, falling back to the list itself, and uses its
     * window top as the single input for every effect below.
     */
    fun onListScroll() {
        var titleOffset = 0
        Logger.d(HeadScaleWithSearchBhv.TAG, "onListScroll  started ")
        visibleChild = null
        if (recyclerView is ViewGroup) {
            val group = recyclerView as ViewGroup
            if (group.childCount > 0) {
                val childCount = group.childCount
                var index = 0
                while (true) {
                    if (index >= childCount) {
                        break
                    } else if (group.getChildAt(index).visibility == View.VISIBLE) {
                        visibleChild = group.getChildAt(index)
                        break
                    } else {
                        index++
                    }
                }
            }
        }
        if (visibleChild == null) {
            visibleChild = recyclerView
        }
        val childLocation = IntArray(2)
        visibleChild?.getLocationInWindow(childLocation)
        val top = childLocation[1]
        // Above initialY the offset is 0, and below collapsedEnd it is the full scaleRange. So
        // progress runs from 0 to 1; for example, top 284 with the figures above gives 40 / 80 =
        // 0.5.
        val offset = if (top < collapsedEnd) {
            scaleRange
        } else {
            val initial = initialY
            if (top > initial) 0 else initial - top
        }
        scrollHeight = kotlin.math.abs(offset)
        progress = if (top >= collapsedEnd) {
            scrollHeight.toFloat() / scaleRange
        } else {
            1.0f
        }
        if (alphaOnly) {
            val view = searchView
            if (view != null) {
                // The search view is fully transparent once progress reaches 0.5.
                view.alpha = 1.0f - progress * 2.0f
            }
        } else {
            updateBackgroundColor()
            updateSearchHeight()
        }
        // Between initialY and searchAlphaThreshold the icon fades in proportion to the distance
        // scrolled; above that threshold it is fully faded.
        if (top >= searchAlphaThreshold) {
            alphaProgress = scrollHeight.toFloat() / searchAlphaMinHeight.toFloat()
            updateIconAlpha()
        } else {
            alphaProgress = 1.0f
            updateIconAlpha()
        }
        // scrollHeight is reused here for the title offset: 0 while top is above titleThreshold,
        // titleThreshold minus top in between, and the full titleMarginRange past
        // titleMarginThreshold.
        if (top < titleMarginThreshold) {
            titleOffset = titleMarginRange
        } else if (top <= titleThreshold) {
            titleOffset = titleThreshold - top
        }
        val abs = kotlin.math.abs(titleOffset)
        scrollHeight = abs
        // Both sides use the paddingStart captured at setup. Padding is full above scaleThreshold
        // and shrinks linearly to 0 after paddingRange more pixels; for example, 24 at
        // paddingProgress 0.5 gives 12.
        if (top > scaleThreshold) {
            paddingProgress = 0.0f
            val view = searchView
            if (view != null) {
                view.setPaddingRelative(paddingStart, view.paddingTop, paddingStart, view.paddingBottom)
            }
        } else {
            val clamped = if (abs > paddingRange) paddingRange else abs
            paddingProgress = clamped.toFloat() / paddingRange.toFloat()
            val view = searchView
            if (view != null) {
                val start = paddingStart.toFloat()
                val one = 1.0f
                view.setPaddingRelative((start * (one - paddingProgress)).toInt(), view.paddingTop, (paddingStart.toFloat() * (one - paddingProgress)).toInt(), view.paddingBottom)
            }
        }
    }

    /**
     * In dark mode only, sets a white fill whose alpha rises from 38 at progress 0 to 51 at
     * progress 1. This applies only when searchBackground is a GradientDrawable.
     */
    fun updateBackgroundColor() {
        if (DarkModeHelper.isDarkMode(context) && searchBackground is GradientDrawable) {
            (searchBackground as GradientDrawable).setColor(Color.argb((progress * 13.0f + 38.0f).toInt(), 255, 255, 255))
        }
    }

    /**
     * Interpolates the height from the measured searchHeight at progress 0 down to density at
     * progress 1. For example, 120 px with density 3 at progress 0.5 gives 61.
     */
    fun updateSearchHeight() {
        val layoutParams = searchLayoutParams
        if (layoutParams != null) {
            layoutParams.height = (density + (searchHeight - density) * (1.0f - progress)).toInt()
        }
        val view = searchView
        if (view != null) {
            view.setLayoutParams(layoutParams)
        }
    }

    /**
     * The icon is opaque at alphaProgress 0 and transparent at 1.
     */
    fun updateIconAlpha() {
        val icon = searchIcon
        if (icon != null) {
            icon.alpha = 1.0f - alphaProgress
        }
    }

    /**
     * When false, the list listeners skip their work, setup is not run, and scroll starts hide the
     * soft keyboard instead.
     */
    fun setScaleEnable(z: Boolean) {
        Logger.d(HeadScaleWithSearchBhv.TAG, "setScaleEnable $z")
        scaleEnable = z
    }

    companion object {
        private const val TAG = "HeadScaleWithSearchBhv"
    }
}
