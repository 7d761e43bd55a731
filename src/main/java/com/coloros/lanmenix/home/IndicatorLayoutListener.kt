/*
 * On each global layout, checks the page indicator's on-screen y; once nonzero, has the activity
 * recompute its window size and removes itself, firing once per registration.
 */
package com.coloros.lanmenix.home

import android.view.ViewTreeObserver

import com.coui.appcompat.indicator.COUIPageIndicator2

class IndicatorLayoutListener(
    private val indicator: COUIPageIndicator2,
    private val activity: KidHomeActivity,
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val loc = IntArray(2)
        indicator.getLocationOnScreen(loc)
        if (loc[1] != 0) {
            activity.updateWindowSize()
            indicator.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    }
}
